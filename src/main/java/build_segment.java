import java.util.Vector;

/**
 * Turns the ropes in mediator.rope_list_vector into drawable strips. It inserts intersection dots
 * into the ropes, fills segment_list_vector, intersection_list_vector and
 * other_intersection_list_vector, then removes the intersection dots again.
 */
public class build_segment {
		
	public My_mediator mediator = null;
	
	build_segment( My_mediator Mediator ){   ///< Constructor
		mediator = Mediator;
	}
	
	/** computes the norm of the vector */
	public  double norm( double[]v ){
		return Math.sqrt( v[0]*v[0]+v[1]*v[1] );
	}

	/** normalize the vector */
	public  double[] normalize( double[] v ){  
		// A zero-length vector yields NaN components (0/0).
		double nm = norm(v);
		return new double[]{ v[0]/nm, v[1]/nm };
	}

	/** rotates the vector */
	public  double[] rotate( double[] v, double angle 
    ){  
    // Turns counterclockwise by angle in radians when y points up, so it turns clockwise in screen
    // coordinates where y points down.
    return new double[]{ 
      v[0] * Math.cos(angle) - v[1] * Math.sin(angle), 
      v[0] * Math.sin(angle) + v[1] * Math.cos(angle) };
  }

	
	/**
	 * clear the intersection dots
	 */
	public void clear_intersection(){
		for( int rope_cmptr =0; rope_cmptr < mediator.rope_list_vector.size(); rope_cmptr++ ){  ///< for each rope
			drawable_rope rope = (drawable_rope ) mediator.rope_list_vector.get(rope_cmptr);
			int dot_1 = 0;
			while( dot_1 < rope.dot.size() ){										///< for each dot
				if( !(rope.dot.get(dot_1) instanceof drawable_dot_intersection ) ){		///< that is not a intersection dot
					dot_1++;
				}else{																	///< if intersection
					// The index is not advanced after a removal because the next dot moves into
					// this slot. If the removal fails, the rope is left as is; otherwise the same
					// dot would be tried forever.
					if( !rope.remove_a_dot((drawable_dot)rope.dot.get(dot_1) ) ){		///< remove it
						break;
					}
				}
			}
		}
	}

		
	/** get the next dot in the rope, that is not an intersection dot
	 * @param dot_num the reference dot number in the rope 
	 * @return the next non intersection dot number in the rope 
	 */
  public int next_true_dot_index( drawable_rope rope, int dot_num ){
		int dot_number = dot_num;
		do{
  		dot_number++;
  		// An open rope clamps at its last index instead of wrapping; only a loop wraps to 0.
  		if( dot_number == rope.dot.size() ){
  			if( !rope.is_a_loop ){
  				return rope.dot.size()-1;
  			}else{
  				dot_number = 0;
  			}
  		}
		}while( rope.dot.get(dot_number) instanceof drawable_dot_intersection );
		return dot_number;
	}
	
	/** get the Last dot in the rope, that is not an intersection dot
	 * @param dot_num the reference dot number in the rope 
	 * @return the Last non intersection dot number in the rope 
	 */
	public int last_true_dot_index( drawable_rope rope, int dot_num ){
		// Called with the index of an intersection, this finds the true dot the intersection was
		// inserted after.
		int dot_number = dot_num;
		do{
  		dot_number--;
  		if( dot_number == -1 ){
  			if( !rope.is_a_loop ){
  				return 0;
  			}else{
  				dot_number = rope.dot.size()-1;
  			}
  		}
		}while( rope.dot.get(dot_number) instanceof drawable_dot_intersection );
		return dot_number;
	}

	/** get the segment, ie. the two true dots starting with a given dot
   * @param a_dot starting dot 
	 * @return the two dots in a drawable_dot[2] array 
 	 */
	public drawable_dot[] get_segment_starting_with( drawable_rope rope, drawable_dot a_dot ){		
		// Intersection dots never start a segment, so the result always joins two true dots. In a
		// loop where a_dot is the only true dot, the walk comes back to a_dot and returns it as
		// both ends.
		if( a_dot instanceof drawable_dot_intersection ) return null;
		int dot_number = rope.dot.indexOf(a_dot);
		drawable_dot second_dot = null;
		do{
  		///< find next dot
			dot_number++;
			if( dot_number == rope.dot.size() ){
				// An open rope has no segment after its last true dot.
				if( !rope.is_a_loop ) return null;
				dot_number = 0;
			}
  		///< get the second segment point
			if( !(rope.dot.get(dot_number) instanceof drawable_dot_intersection ) ){
				second_dot = (drawable_dot)rope.dot.get(dot_number);
			}
		}while( second_dot == null );
		
		///< verify if the element is alone
		if( a_dot instanceof drawable_dot_shared_border )
		if( ((drawable_dot_shared_border)a_dot).get_image()==second_dot )
		if( a_dot != rope.dot.firstElement() || second_dot != rope.dot.lastElement() ){
			// A shared border dot whose next true dot is its own image marks the jump across the
			// border, not a drawn segment. It is kept only when the rope is just that pair, as
			// first and last element.
			return null;
		}
		
		return new drawable_dot[]{ a_dot, second_dot };
	}
	

	/** get the segment, ie. the two true dots ending with a given dot
   * @param a_dot ending dot 
	 * @return the two dots in a drawable_dot[2] array 
 	 */
	public drawable_dot[] get_segment_ending_with( drawable_rope rope, drawable_dot a_dot ){		
		if( a_dot instanceof drawable_dot_intersection ) return null;
		int dot_number = rope.dot.indexOf(a_dot);
		drawable_dot second_dot = null;
		do{
  		///< find previous dot
			dot_number--;
			if( dot_number == -1 ){
				if( !rope.is_a_loop ) return null;
				dot_number = rope.dot.size()-1;
			}
  		///< get the second segment point
			if( !(rope.dot.get(dot_number) instanceof drawable_dot_intersection ) ){
				second_dot = (drawable_dot)rope.dot.get(dot_number);
			}
		}while( second_dot == null );
		
		///< verify if the element is alone
		if( a_dot instanceof drawable_dot_shared_border )
		if( ((drawable_dot_shared_border)a_dot).get_image()==second_dot )
		if( a_dot != rope.dot.lastElement() || second_dot != rope.dot.firstElement() ){
			// Same border rule as in get_segment_starting_with, seen from the segment's end.
			return null;
		}
		
		return new drawable_dot[]{ a_dot, second_dot };
	}
	

	/** test if two segment share a common dot 
	 * @param segA first segment
	 * @param segB second segment
	 * @return true if the segments share a dot, false otherwise
 	 */
	public boolean dose_share_a_dot( drawable_dot[] segA, drawable_dot[] segB ){
		// Compares references, not positions: two distinct dots at the same place do not count as
		// shared.
		if( segA[0] ==segB[0] ) return true;
		if( segA[0] ==segB[1] ) return true;
		if( segA[1] ==segB[0] ) return true;
		if( segA[1] ==segB[1] ) return true;
		return false;
	}

	/** insert the intersection in the rope, in the sorted position, starting form dot_befor
	 * @param rope the element to which the intersection is inserted
	 * @param dot_befor position where to start looking for intersection
	 * @param dot_inter The Intersection that should be inserted
 	 */
	public void insert_intersection( drawable_rope rope, drawable_dot dot_befor, drawable_dot_intersection dot_inter ){
		int dot_number = rope.dot.indexOf(dot_befor);
		int insert = -1;
		double d1_squar = ( dot_inter.position_X -dot_befor.position_X ) * ( dot_inter.position_X-dot_befor.position_X )
									   +( dot_inter.position_Y -dot_befor.position_Y ) * ( dot_inter.position_Y-dot_befor.position_Y )
										 ;///< square distance from intersection to dot_befor
		// The sign of insert is the stop flag. It stays negative while the walk goes on and turns
		// positive at the first true dot, or at the first intersection farther from dot_befor than
		// dot_inter. Equal distances keep going, so a tie lands after the existing intersection.
		do{
			dot_number ++;
			// The value is taken before the wrap below. Walking off the end of a loop therefore
			// gives insert == size, and the new dot is appended after the last element rather than
			// put at index 0.
			insert = -dot_number;		///< by defaut insert after this dot
			
			if(dot_number == rope.dot.size() )
  			dot_number = 0;
			
			if( rope.dot.get(dot_number) instanceof drawable_dot_intersection ){
				double d2_squar =   ( ((drawable_dot)rope.dot.get(dot_number)).position_X -dot_befor.position_X ) * ( ((drawable_dot)rope.dot.get(dot_number)).position_X -dot_befor.position_X )
                           +( ((drawable_dot)rope.dot.get(dot_number)).position_Y -dot_befor.position_Y ) * ( ((drawable_dot)rope.dot.get(dot_number)).position_Y -dot_befor.position_Y )
										 ;///< square distance from intersection to dot_befor
				if( d2_squar > d1_squar ){
					insert = -insert;		///< if furter than intersection, invert insert
				}
			}else
				insert = -insert;		///< if a normal dot, stop and invert
	
		}while( insert < 0 );	 ///< continue until test insert not inverted (positive)
			
		// Example: dots [A, I1, B] with dot_befor A, and I1 closer to A than dot_inter. Index 1 is
		// passed over and index 2 holds the true dot B, so dot_inter goes in at 2, between I1 and
		// B.
		rope.dot.add( insert, dot_inter );
	}

	
	/** generates all intersection list by putting them in the rope list
	 */
	public void generate_intersection(){
		for( int rope_cmptr =0; rope_cmptr < mediator.rope_list_vector.size(); rope_cmptr++ ){  ///< for each rope
  			drawable_rope rope_1 = (drawable_rope)mediator.rope_list_vector.get(rope_cmptr);
  				
  			for( int dot_1=0; dot_1 < rope_1.dot.size(); dot_1++ ) 			///< for each segment in the rope
    			{		
    				drawable_dot[] dot_on_rope_1 = get_segment_starting_with(rope_1,(drawable_dot)rope_1.dot.get(dot_1) );
    				if( null != dot_on_rope_1 )							///< not null
    				for( int rope_cmptr_2 = rope_cmptr; rope_cmptr_2 < mediator.rope_list_vector.size(); rope_cmptr_2++ ){		///< for each other rope
  						int start_at = 0;									///< initial dot
    					drawable_rope rope_2 = (drawable_rope)mediator.rope_list_vector.get(rope_cmptr_2);
    					if( rope_cmptr_2 == rope_cmptr ){
    						start_at = rope_1.dot.indexOf(dot_on_rope_1[0]);	///< if on same rope, only test beond dot
    					}
    					
    					for( int dot_2=start_at; dot_2 < rope_2.dot.size(); dot_2++ ) 		///< for each sgment in the other rope
    					{

    						drawable_dot[] dot_on_rope_2 = get_segment_starting_with(rope_2,(drawable_dot)rope_2.dot.get(dot_2) );
        				if( null != dot_on_rope_2 )						///< not null
      					if( !dose_share_a_dot( dot_on_rope_1, dot_on_rope_2 ) ){		///< No priority for common dot
      						
      						double[] position_untersection = intersect( 
    								dot_on_rope_1[0], dot_on_rope_1[1],     ///< Two input segment 
      							dot_on_rope_2[0], dot_on_rope_2[1]
    								);																				///< When intersection
      						
        					if( null != position_untersection ){							///< not null
                  double[] v1 = new double[]{ dot_on_rope_1[1].position_X-dot_on_rope_1[0].position_X, dot_on_rope_1[1].position_Y-dot_on_rope_1[0].position_Y };
                  double[] v2 = new double[]{ dot_on_rope_2[1].position_X-dot_on_rope_2[0].position_X, dot_on_rope_2[1].position_Y-dot_on_rope_2[0].position_Y };
                          
                  drawable_dot_intersection dot_inter = new drawable_dot_intersection( position_untersection[0], position_untersection[1],
                                      normalize(v1), normalize(v2), rope_1, rope_2, dot_on_rope_1[0], dot_on_rope_2[0] );
                    
          				insert_intersection( rope_1, dot_on_rope_1[0], dot_inter );						///< insert in first rope
          				insert_intersection( rope_2, dot_on_rope_2[0], dot_inter );						///< insert in other rope
          				// The inserted dot lands after the segment start and shifts later elements
          				// by one. The extra step compensates for that shift.
          				dot_1++;														///< since one dot has been inserted
          				dot_2++;
            		}									
            	
      				}
  	    		}
    		}
    	}
		}
	}
	
	
	/** algorithm to draw the intersection boxes
	 */
	public void generate_intersection_patch(){  ///< generates the drawable intersection box segments
		
		
		// Both intersection lists are renewed first, so with no ropes they are left empty.
		mediator.intersection_list_vector = new Vector< segment >();
		mediator.other_intersection_list_vector = new Vector< segment >();
		if( mediator.rope_list_vector.size() == 0 )
			return;
		
		boolean[] rope_done = new boolean[mediator.rope_list_vector.size()] ;
		
		// Every mark is reset to 0 (undecided) and every rope to unconstrained, so decisions from
		// an earlier run never carry over.
		for( int rope_cmptr =0; rope_cmptr < mediator.rope_list_vector.size(); rope_cmptr++ ){  ///< for each rope
			rope_done[rope_cmptr] = false;
			((drawable_rope) mediator.rope_list_vector.get(rope_cmptr)).constrained = false;
			for( int dot_number =0; dot_number < ((drawable_rope) mediator.rope_list_vector.get(rope_cmptr)).dot.size(); dot_number++ ){
				if( ((drawable_rope) mediator.rope_list_vector.get(rope_cmptr)).dot.get(dot_number) instanceof drawable_dot_intersection ){
          ((drawable_dot_intersection)((drawable_rope) mediator.rope_list_vector.get(rope_cmptr)).dot.get(dot_number)).rope_1_below_rope_2 = 0;
				}
			}
		}
		
		int position = 0;
		int start_dot_index = 0;
    
    
		int rope_cmptr = 0;
    // Ropes that already touch a decided crossing are taken first, so their alternation continues
    // from that crossing. Only when none is left does a free rope start with position -1. The loop
    // ends when every rope is done.
    while( true ){
      
			///< find the next rope to process: a constrained one first, otherwise any rope not yet done
			for(  rope_cmptr =0; rope_cmptr < mediator.rope_list_vector.size(); rope_cmptr++ ){  ///< for each rope
				if( !rope_done[rope_cmptr] )
        if( ((drawable_rope)(mediator.rope_list_vector.get(rope_cmptr))).constrained ) break;
			}
      if( rope_cmptr==mediator.rope_list_vector.size() )
     	for( rope_cmptr =0; rope_cmptr < mediator.rope_list_vector.size(); rope_cmptr++ ){  ///< for each rope
				if( !rope_done[rope_cmptr] ) break;
			}
      if( rope_cmptr==mediator.rope_list_vector.size() ){
             break;
      }
			rope_done[rope_cmptr] = true;
			
			///< generates all segments for that particular rope
			drawable_rope rope = (drawable_rope)(mediator.rope_list_vector.get(rope_cmptr));
			if( rope.constrained ){
  			for( int dot_number=0; dot_number < rope.dot.size(); dot_number++ ){	///< find the first intersection already set
  				if( rope.dot.get(dot_number) instanceof drawable_dot_intersection )
  				if( ((drawable_dot_intersection)rope.dot.get(dot_number)).rope_1_below_rope_2 != 0 ){
  				  start_dot_index = dot_number;
              
  					drawable_dot_intersection inter = (drawable_dot_intersection)rope.dot.get(dot_number);
  					drawable_dot last_true_dot = (drawable_dot)rope.dot.get(last_true_dot_index(rope,dot_number));
  					// The preceding true dot must match as well as the rope. When a rope crosses
  					// itself it is both rope_1 and rope_2 of the same intersection, and only
  					// dot_before_rope_1 tells which pass this is.
  					if( inter.rope_1 == rope && inter.dot_before_rope_1 == last_true_dot ){
              ///< the first dot concern "rope"
  						if( inter.rope_1_below_rope_2 == 1 )
                position = -1;
  						else
                position = 1;
              
  					}else{
              ///< the first dot dose not concern "rope"
  						if( inter.rope_1_below_rope_2 == 1 )
                position = 1;
  						else{
  							position = -1;
              }
  					}
            
            break;
  				}
  			}
		  }else{
  			rope.constrained = true;
  			position = -1;
        start_dot_index = 0;
      }
      // position < 0 means "rope" passes below at the intersection being visited. store_position
      // keeps the start state for the forward walk.
      int store_position = position;
			
			///< go backward from the starting dot to the first one, then forward from the starting dot to the last one
			for( int dot_number=0; dot_number <=rope.dot.size(); dot_number++ ){
        int dot_num;
        if( dot_number <= start_dot_index ) dot_num = start_dot_index-dot_number;
        else if( dot_number == (start_dot_index+1) ){ dot_num = start_dot_index; position = store_position; }
        else dot_num = dot_number-1;
        
        
        
				if( rope.dot.get(dot_num) instanceof drawable_dot_intersection ){
				// Only undecided crossings make a patch. Each intersection is drawn once even
				// though both its ropes, or both passes of one rope, walk over it.
				if( ((drawable_dot_intersection)rope.dot.get(dot_num)).rope_1_below_rope_2 == 0 ){  ///< that is not yet part on any intersection of one of the last rope
					drawable_dot_intersection inter = (drawable_dot_intersection)rope.dot.get(dot_num);
					drawable_dot last_true_dot = (drawable_dot)rope.dot.get(last_true_dot_index(rope,dot_num));
					
					
          // Both ropes become constrained, so the other rope is picked early and keeps alternating
          // from this decision.
          inter.rope_1.constrained = true;
          inter.rope_2.constrained = true;
          
					
          segment current_segment =
  					new segment( inter.rope_1.internal_color, inter.rope_1.line_color );
					double[] v_w = inter.get_width_vector( inter.rope_1, inter.dot_before_rope_1 );
					double[] v_g = inter.get_gap_vector( inter.rope_1, inter.dot_before_rope_1 );
          
					// Each patch holds two cross sections of the rope, at +gap and -gap around the
					// crossing, each spanning ±width. Together they cover the gap that
					// generate_segment_list leaves in the rope.
					current_segment.add_to_segment(
						new double[]{ inter.position_X + v_w[0] + v_g[0], inter.position_Y + v_w[1] + v_g[1] },
						new double[]{ inter.position_X - v_w[0] + v_g[0], inter.position_Y - v_w[1] + v_g[1] }
						);																///< add it to the list
          
					current_segment.add_to_segment(
						new double[]{ inter.position_X + v_w[0] - v_g[0], inter.position_Y + v_w[1] - v_g[1] },
						new double[]{ inter.position_X - v_w[0] - v_g[0], inter.position_Y - v_w[1] - v_g[1] }
						);																///< add it to the list
          
          
					segment current_segment_2 =
						new segment( inter.rope_2.internal_color, inter.rope_2.line_color );
					v_w = inter.get_width_vector( inter.rope_2, inter.dot_before_rope_2 );
					v_g = inter.get_gap_vector( inter.rope_2, inter.dot_before_rope_2 );
				
					current_segment_2.add_to_segment(
						new double[]{ inter.position_X + v_w[0] + v_g[0], inter.position_Y + v_w[1] + v_g[1] },
						new double[]{ inter.position_X - v_w[0] + v_g[0], inter.position_Y - v_w[1] + v_g[1] }
						);																///< add it to the list
          
					current_segment_2.add_to_segment(
						new double[]{ inter.position_X + v_w[0] - v_g[0], inter.position_Y + v_w[1] - v_g[1] },
						new double[]{ inter.position_X - v_w[0] - v_g[0], inter.position_Y - v_w[1] - v_g[1] }
						);																///< add it to the list
          
          
					if( inter.rope_1 == rope && inter.dot_before_rope_1 == last_true_dot ){	///< is "rope" the first rope of the intersection ?
						///< yes
            
						if( position < 0 ){																///< "rope" goes below
							// intersection_list_vector receives the patch of the rope underneath,
							// and other_intersection_list_vector the one on top.
							// rope_1_below_rope_2 is 1 when rope_1 is underneath and -1 otherwise.
							mediator.intersection_list_vector.add( current_segment );										///< first rope is below
							mediator.other_intersection_list_vector.add( current_segment_2 );									///< the other rope is above
							inter.rope_1_below_rope_2 = 1;										///< mark current intersection
						}else{
							mediator.intersection_list_vector.add( current_segment_2 );
							mediator.other_intersection_list_vector.add( current_segment );
							inter.rope_1_below_rope_2 = -1;										///< mark current intersection
						}
					}else{																///< "rope" is the second rope of the intersection
						if( position < 0 ){																///< "rope" goes below
							mediator.intersection_list_vector.add( current_segment_2 );
							mediator.other_intersection_list_vector.add( current_segment );
							inter.rope_1_below_rope_2 = -1;										///< mark current intersection
						}else{
							mediator.intersection_list_vector.add( current_segment );										///< first rope is below
							mediator.other_intersection_list_vector.add( current_segment_2 );									///< the other rope is above
							inter.rope_1_below_rope_2 = 1;										///< mark current intersection
						}
					}
				}
				// Flips after every intersection, decided or not, so crossings already decided by
				// earlier ropes still count in the over/under alternation.
				position = -position;												///< alternate above / below at each intersection
				}
			}
		}
	}
	
	/** generates the segment list of all ropes, split at the intersections
	 */
	public void generate_segment_list(){			///< generates the rope segments
		// Order matters: the patches need the intersection dots, the segment list below splits at
		// them, and they are removed only at the end.
		generate_intersection();	///< generates all intersection dots
		generate_intersection_patch();	///< generates all intersection patches to fill the gaps, to allow gradient when semi transparent
		
		mediator.segment_list_vector = new Vector< segment >();
					
		for( int rope_cmptr =0; rope_cmptr < mediator.rope_list_vector.size(); rope_cmptr++ ){  ///< for each rope
			drawable_rope rope = (drawable_rope)mediator.rope_list_vector.get(rope_cmptr);
			
      segment current_segment = null;
      
      drawable_dot last_true_dot = null;
      int nb_dot;
      
      // Seeds last_true_dot with the rope's last true dot, so an intersection reached before any
      // true dot in this pass still has a preceding dot.
      for(nb_dot=rope.dot.size()-1; rope.dot.get(nb_dot) instanceof drawable_dot_intersection; nb_dot-- );
      last_true_dot = (drawable_dot)(rope.dot.get(nb_dot));
      
      nb_dot = rope.dot.size();
      // A loop gets one extra step that revisits dot 0 to close the shape. The exception is a
      // first dot that is a shared border whose image is the last dot, since that closing edge
      // lies across the border.
      if( rope.is_a_loop ){
        if( !(rope.dot.firstElement() instanceof drawable_dot_shared_border) )
          nb_dot++;
        else
         if( ((drawable_dot_shared_border)(rope.dot.firstElement())).get_image() != rope.dot.lastElement() )
          nb_dot++;
      }
      for( int dot_number=0; dot_number < nb_dot; dot_number++ )
			{		
        int dot_cmptr = dot_number;
        if( dot_cmptr == rope.dot.size() )
          dot_cmptr=0;
        
        drawable_dot current_dot = (drawable_dot)rope.dot.get(dot_cmptr);
        
        if(  null == current_segment ){
					current_segment =
						new segment( rope.internal_color, rope.line_color );
					mediator.segment_list_vector.add( current_segment );
          
				}
        
        
        double[] v1 = null;
        boolean break_segment = false;
        double cos_angle_ref = 0f;
        
        ///< intersection point
        if( current_dot instanceof drawable_dot_intersection ){
            // At a crossing the current segment ends at the +gap cross section and a new one
            // starts at -gap. This leaves the gap that the patch fills.
            drawable_dot_intersection inter = (drawable_dot_intersection)current_dot;
            double[] v_w = inter.get_width_vector(rope,last_true_dot);
            double[] v_g = inter.get_gap_vector(rope,last_true_dot);
            current_segment.add_to_segment(
              new double[]{ inter.position_X + v_w[0] + v_g[0], inter.position_Y + v_w[1] + v_g[1] },
              new double[]{ inter.position_X - v_w[0] + v_g[0], inter.position_Y - v_w[1] + v_g[1] }
              );																///< add it to the list

            current_segment =
              new segment( rope.internal_color, rope.line_color );
          
            mediator.segment_list_vector.add( current_segment );							///< add it to the current list
          
            current_segment.add_to_segment(
              new double[]{ inter.position_X + v_w[0] - v_g[0], inter.position_Y + v_w[1] - v_g[1] },
              new double[]{ inter.position_X - v_w[0] - v_g[0], inter.position_Y - v_w[1] - v_g[1] }
              );																///< add it to the list
          
        }else{
          last_true_dot = current_dot;
  				// At a mirror border end the offset runs along the border, so the rope end is cut
  				// flush with it. cos_angle_ref is measured against the rope direction.
  				if( current_dot instanceof drawable_dot_miror_border ){
            
            double[] vperp;
            
            if( current_dot == rope.dot.firstElement() ){
              ///< if its the first dot
              
              double[] border_vector = mediator.jpanel_fundamental.get_border_vector((drawable_dot)rope.dot.firstElement());
              
              v1 = normalize(border_vector);
              
              vperp = normalize( new double[]{
                ((drawable_dot)rope.dot.get(1)).position_X-((drawable_dot)rope.dot.firstElement()).position_X,
                ((drawable_dot)rope.dot.get(1)).position_Y-((drawable_dot)rope.dot.firstElement()).position_Y
                } );
              
            }else{
              ///< if its the last dot
              double[] border_vector = mediator.jpanel_fundamental.get_border_vector((drawable_dot)rope.dot.lastElement());
              
              v1 = normalize(border_vector);
              
              vperp = normalize( new double[]{
                ((drawable_dot)rope.dot.get(rope.dot.size()-2)).position_X-((drawable_dot)rope.dot.lastElement()).position_X,
                ((drawable_dot)rope.dot.get(rope.dot.size()-2)).position_Y-((drawable_dot)rope.dot.lastElement()).position_Y
                } );
              
            }
            
            cos_angle_ref = (v1[0]*vperp[0] + v1[1]*vperp[1]);
            
          }else{
            
            drawable_dot P_bef = null;
            drawable_dot P_aft = null;
            if( 0 == dot_cmptr )	///< if its the first dot
                P_bef = (drawable_dot)rope.dot.lastElement();		///< previous element is last
            else															///< no
                P_bef = (drawable_dot)rope.dot.get(dot_cmptr-1);///< previous element
            
            if( rope.dot.size()-1 == dot_cmptr )	///< if its the last dot
                P_aft = (drawable_dot)rope.dot.firstElement();		///< next element is first
            else															///< no
                P_aft = (drawable_dot)rope.dot.get(dot_cmptr+1);	///< next element
            
            if( current_dot instanceof drawable_dot_shared_border ){
                if( P_aft == ((drawable_dot_shared_border)current_dot).get_image() )		///< if next is image
                if( rope.dot.size() > 2 )											///< and not a single quad
                    break_segment = true;											///< this is were to put a break in the segment
                
            }
            
            double[] V_bef = new double[]{ P_bef.position_X - current_dot.position_X, P_bef.position_Y - current_dot.position_Y };
            double[] V_aft = new double[]{ P_aft.position_X - current_dot.position_X, P_aft.position_Y - current_dot.position_Y };
            
            // When a neighbour is this dot's image, the rope continues on the other side of the
            // border. The dot beyond the image is used instead, measured from the image and
            // rotated by the border angle into this dot's frame. This is skipped when the rope is
            // only this pair.
            if( current_dot instanceof drawable_dot_shared_border ){			///< if border, use previous next dot, instead
                if( P_bef == ((drawable_dot_shared_border)current_dot).get_image()	///< if previous is image
                &&( current_dot != rope.dot.lastElement() || P_bef != rope.dot.firstElement() ) ){	///< and this is NOT the only two points, then
                    // Two steps back with wrap: at index 1 that is the last element, at index 0
                    // the one before it.
                    if( dot_cmptr > 1 )
                        P_bef = (drawable_dot)rope.dot.get(dot_cmptr-2);		///< select the two previous, instead
                    else if( dot_cmptr == 1 )
                        P_bef = (drawable_dot)rope.dot.lastElement();
                    else
                        P_bef = (drawable_dot)rope.dot.get(rope.dot.size()-2);
                    
                    V_bef = new double[]{ P_bef.position_X - ((drawable_dot_shared_border)current_dot).get_image().position_X, P_bef.position_Y - ((drawable_dot_shared_border)current_dot).get_image().position_Y };
                    V_bef = rotate( V_bef, mediator.jpanel_fundamental.get_border_rotation_angle( current_dot ) );
                }
  
                if( P_aft == ((drawable_dot_shared_border)current_dot).get_image() 		///< if next is image
                &&( current_dot != rope.dot.firstElement() || P_aft != rope.dot.lastElement() ) ){	///< and this is NOT the only two points, then
                    if( dot_cmptr < rope.dot.size()-2 )
                        P_aft = (drawable_dot)rope.dot.get(dot_cmptr+2);		///< select the two next, instead
                    else if( dot_cmptr == rope.dot.size()-2 )
                        P_aft = (drawable_dot)rope.dot.firstElement();
                    else
                        P_aft = (drawable_dot)rope.dot.get(1);
                    
                    V_aft = new double[]{ P_aft.position_X - ((drawable_dot_shared_border)current_dot).get_image().position_X, P_aft.position_Y - ((drawable_dot_shared_border)current_dot).get_image().position_Y };
                    V_aft = rotate( V_aft, mediator.jpanel_fundamental.get_border_rotation_angle( current_dot ) );
                }
            }
            
            V_bef = normalize(V_bef);
            V_aft = normalize(V_aft);
            
            ///< nearly aligned vectors: use the perpendicular instead of the bisector
            if( (V_bef[0]*V_aft[0]+V_bef[1]*V_aft[1])>0.999 || (V_bef[0]*V_aft[0]+V_bef[1]*V_aft[1])<-0.999  ) v1 = rotate(V_bef,Math.PI/2f);
            else v1 = normalize( new double[]{ V_bef[0] + V_aft[0], V_bef[1] + V_aft[1] } );

            
            // The cap keeps 1-cos² above zero. At 0.999999 the offset is at most about 354 times
            // the line width.
            cos_angle_ref = Math.min( V_bef[0]*v1[0]+V_bef[1]*v1[1], 0.999999 );
  				}
          
          // Miter length is half the width divided by the sine of the angle between V_bef and the
          // offset. For a straight rope cos is 0 and l = width/2; for a right angle cos is 0.707
          // and l ≈ 0.707·width.
          double l = rope.line_width/Math.sqrt(1-cos_angle_ref*cos_angle_ref)/2.0f;
    			v1 = new double[]{ v1[0]*l, v1[1]*l };
    				
    			current_segment.add_to_segment(
                                           new double[]{ current_dot.position_X + v1[0], current_dot.position_Y + v1[1] },
                                           new double[]{ current_dot.position_X - v1[0], current_dot.position_Y - v1[1] }
                                           );///< add it to the current list
          
    			if( break_segment ){		///< break the segment at the shared border and start a new one
              if( current_segment.first_border.size() < 2 ){														///< Since its a share border, check number in current list
                mediator.segment_list_vector.remove(current_segment);									///< if below 2 then remove it since it is a double border
              }
              current_segment =
                new segment( rope.internal_color, rope.line_color );
              mediator.segment_list_vector.add( current_segment );
              break_segment = false;
    			}
        }
  		}
    if( current_segment.first_border.size() < 2 ){														///< Since its a share border, check number in current list
      mediator.segment_list_vector.remove(current_segment);									///< if below 2 then remove it since it is a double border
    }
    
		}
		clear_intersection();									///< clear intersection points, now that they are not needed any further
	}	
	
	
	
  	/** finds the intersection point of two segments, or null if none
  	 */
  	public static double[] intersect( ///< static function to find the intersection of segments
  		drawable_dot a_dot, drawable_dot a2_dot,          ///< given two segments
  		drawable_dot b_dot, drawable_dot b2_dot
  		)
  	{				
  		// Vertical segments are handled apart because their slope would divide by zero. b must
  		// strictly straddle the line x = a.x; touching, or b also vertical (product ≥ 0), returns
  		// null.
  		if( a_dot.position_X == a2_dot.position_X ){
  			if( (b_dot.position_X-a_dot.position_X)*(b2_dot.position_X-a_dot.position_X) >= 0 )
  				return null;
  			double pente = ( b2_dot.position_Y - b_dot.position_Y ) / (b2_dot.position_X - b_dot.position_X);
  			double intersect_Y = (a_dot.position_X - b_dot.position_X) * pente + b_dot.position_Y;
  				
  			if( intersect_Y < Math.min( a_dot.position_Y, a2_dot.position_Y) || intersect_Y > Math.max( a_dot.position_Y, a2_dot.position_Y) )
  				return null;
  			return new double[]{ a_dot.position_X, intersect_Y  };
  		}else if( b_dot.position_X == b2_dot.position_X ){
  			if( (a_dot.position_X-b_dot.position_X)*(a2_dot.position_X-b_dot.position_X)>=0 )
  				return null;
  			double pente = ( a2_dot.position_Y - a_dot.position_Y ) / (a2_dot.position_X - a_dot.position_X);
  			double intersect_Y = (b_dot.position_X - a_dot.position_X) * pente + a_dot.position_Y;
  				
  			if( intersect_Y < Math.min( b_dot.position_Y, b2_dot.position_Y) || intersect_Y > Math.max( b_dot.position_Y, b2_dot.position_Y) )
  				return null;
  			return new double[]{ b_dot.position_X, intersect_Y  };
  		}else{
  			double pente_a = ( a2_dot.position_Y - a_dot.position_Y ) / (a2_dot.position_X - a_dot.position_X);
  			double pente_b = ( b2_dot.position_Y - b_dot.position_Y ) / (b2_dot.position_X - b_dot.position_X);
  			
  			// Equal slopes, whether parallel or collinear, return null even when the segments
  			// overlap.
  			if( pente_a == pente_b )
  				return null;
  			
  			// Example: a from (0,0) to (2,2) and b from (0,2) to (2,0) give pente_a 1 and pente_b
  			// -1, so x = 2/2 = 1 and y = 1.
  			double intersect_x = ( b_dot.position_Y - b_dot.position_X * pente_b - a_dot.position_Y + a_dot.position_X * pente_a ) / ( pente_a - pente_b );
  					
  			// x must lie in the overlap of both x ranges; endpoints count as inside.
  			if( intersect_x < Math.max( Math.min(a_dot.position_X,a2_dot.position_X), Math.min(b_dot.position_X,b2_dot.position_X) )
    				||intersect_x > Math.min( Math.max(a_dot.position_X,a2_dot.position_X), Math.max(b_dot.position_X,b2_dot.position_X) ) )
  				return null;
  			
  			
  			double intersect_y = ( intersect_x - a_dot.position_X ) * pente_a + a_dot.position_Y;  				
  			return new double[]{ intersect_x, intersect_y };
  		}
  	}
  	
  
  
}
