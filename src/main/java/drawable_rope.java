import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

/** 
 * Class generating on base Zone a path.
 */
public class drawable_rope extends drawable_object {
    /**
     * Ordered drawable_dot entries. Each adjacent pair is one segment. When is_a_loop is set, the
     * last dot also joins the first.
     */
    public Vector dot=new Vector();// a vector of dot the path is passing by.
    public Vector rope_list=null;// the list of rope in which this rope has to be drawn.
    public Color line_color=Color.black;// Line color.
    public Color internal_color=Color.white;
    public double line_width=0.02;
    public double line_gap=0.005;
    public boolean is_a_loop=false;// true if path is a loop.
    public boolean constrained=false;
    
    /** 
     * Public constructor
     *
     */
    drawable_rope(){
        super();
        }//drawable_rope
        
    /** 
     * Public constructor
     *
     * @param  first_end_dot is the first dot at the end of the line.
     * @param  second_end_dot is the second dot at the other end of the line.
     */    
    drawable_rope(drawable_dot first_end_dot,drawable_dot second_end_dot){
        super();
        dot.add(first_end_dot);
        dot.add(second_end_dot);
    }//drawable_rope
    
    /** 
     * set the list of rope in which this rope has to be drawn.
     *
     * @param List is the list of rope in which this rope has to be drawn.
     */
    public void set_rope_list(Vector List){
        // Each call appends this rope to List.
        rope_list=List;
        rope_list.add(this);
    }//set_rope_list
    
    /** 
     * delete the rope.
     *
     */    
    public void clean(){
        // After this, only trace tolerates the null dot vector. The other methods use it directly.
        dot=null;
        if(null!=rope_list){
            rope_list.remove(this);
        }
    }//clean
    
    /** 
     * Set rope internal color.
     *
     * @param  new_color is color to set.
     */
    public void set_color(Color new_color) {
        internal_color=new_color;
    }//set_color
    
    public void set_line_width(double new_line_width){
        line_width=new_line_width;
    }
    
    public void set_line_gap(double new_line_gap){
        line_gap=new_line_gap;
    }
    
    /** 
     * remove a dot.
     *
     * @param  a_dot is the dot to remove.
     * @return a boolean: true if rope remains.
     */
    public boolean remove_a_dot(drawable_dot a_dot){
        // A mirror-border dot found in the path drops the first and last entries, which need not
        // be a_dot itself, and closes the path into a loop.
        if(a_dot instanceof drawable_dot_miror_border){
            if(dot.contains(a_dot)){
                dot.remove(dot.firstElement());
                dot.remove(dot.lastElement() );
                is_a_loop=true;
            }
        }
        else if(a_dot instanceof drawable_dot_shared_border){
            // Removing a shared-border dot at either end joins the remaining ends, so the path
            // becomes a loop.
            if(a_dot==dot.firstElement() || a_dot==dot.lastElement()){
                is_a_loop=true;
            }
            dot.remove(a_dot);
            // Its image is removed with it, since the two are inserted as an adjacent pair.
            dot.remove(((drawable_dot_shared_border)a_dot).get_image());

        }
        else{
            dot.remove(a_dot);            
        }
        // Removing an intersection dot never deletes the rope. Otherwise the rope is deleted when
        // fewer than 2 dots remain, or exactly 2 whose first is not a shared-border dot.
        if( ! (a_dot instanceof drawable_dot_intersection) && (   (dot.size()<2) || ((dot.size()==2) && !(dot.firstElement() instanceof drawable_dot_shared_border) ))){
            clean();
            return false;
        }
        else{
            return true;
        }
    }//remove_a_dot
    
    /** 
     * return the first dot of the path.
     *
     * @return first dot.
     */
    public drawable_dot give_the_first_dot(){
        return (drawable_dot)dot.firstElement();
    }
    
    /** 
     * return the last dot of the path.
     *
     * @return last dot.
     */
    public drawable_dot give_the_last_dot(){
        return (drawable_dot)dot.lastElement();
    }
    
    /** 
     * Add a dot at one end of the path: after the last dot if old_dot is the last dot, else before the first dot.
     *
     * @param  a_dot is the dot to add.
     * @param old_dot is the dot that user came from to reach current position.
     */
    public void add_a_segment(drawable_dot a_dot,drawable_dot old_dot){
        // Only the exact last dot appends. Any other old_dot, even one not in the path, prepends.
        if(old_dot==dot.lastElement()){
            dot.add(a_dot);
        }
        else{
            dot.add(0, a_dot);
        }
    }//add_a_segment
    
    /** 
     * Add a dot in the path. The dot is added in the middle of the path.
     *
     * @param  a_dot is the dot to add.
     * @param  zone_size is the size of zone.
     */
    public void add_a_dot_in_a_segment(drawable_dot a_dot,int zone_size){
        // The dot goes between the first adjacent pair whose line lies under it. Its position is
        // scaled by zone_size to match is_bellow_this_position. If nothing matches on an open
        // path, the dot is not added.
        for(int number=0;number<dot.size()-1;number++){
            drawable_line a_line=new drawable_line((drawable_dot)dot.get(number),(drawable_dot)dot.get(number+1));
            if(a_line.is_bellow_this_position(new double[]{a_dot.position_X*zone_size,a_dot.position_Y*zone_size},zone_size)){
                dot.add(number+1,a_dot);
                return;
            }
        }
        // Appending at the end places the dot on the closing segment from last back to first.
        if(is_a_loop){
            drawable_line a_line=new drawable_line((drawable_dot)dot.get(dot.size()-1),(drawable_dot)dot.get(0));
            if(a_line.is_bellow_this_position(new double[]{a_dot.position_X*zone_size,a_dot.position_Y*zone_size},zone_size)){
                dot.add(dot.size(),a_dot);
            }
        }
    }//add_a_dot_in_a_segment
    
    /** 
     * Add a shared dot and its image in the path. The dots are added in the middle of the path.
     *
     * @param  zone_position_in_inner_coor is the position in zone basis.
     * @param  a_shared_dot is the dot to add.
     * @param  zone_size is the size of zone.
     */
    public void add_a_2dot_in_a_segment(double [] zone_position_in_inner_coor,drawable_dot_shared_border a_shared_dot,int zone_size){
        for(int number=0;number<dot.size()-1;number++){
            drawable_line a_line=new drawable_line((drawable_dot)dot.get(number),(drawable_dot)dot.get(number+1));
            if(a_line.is_bellow_this_position(zone_position_in_inner_coor,zone_size)){
                // The image goes right after the shared dot so the pair stays adjacent, as
                // remove_a_dot and trace expect.
                dot.add(number+1,a_shared_dot);
                dot.add(number+2,a_shared_dot.get_image());
                return;
            }
        }
        if(is_a_loop){
            drawable_line a_line=new drawable_line((drawable_dot)dot.get(dot.size()-1),(drawable_dot)dot.get(0));
            if(a_line.is_bellow_this_position(zone_position_in_inner_coor,zone_size)){
                dot.add(dot.size(),a_shared_dot);
                dot.add(dot.size(),a_shared_dot.get_image());
            }
        }
    }//add_a_2dot_in_a_segment

    /** 
     * If the user press the mouse at this position, return true if the mouse cursor is at right coordinate to select this line.
     *
     * @param  zone_position_in_inner_coor is the coordinate of the mouse cursor in zone basis.
     * @param  zone_size is the size of zone.
     * @return true if the user click to select this line.
     */public boolean is_bellow_this_position(double [] zone_position_in_inner_coor, int zone_size){
    
        for(int number=0;number<dot.size()-1;number++){
            drawable_line a_line=new drawable_line((drawable_dot)dot.get(number),(drawable_dot)dot.get(number+1));
            if(a_line.is_bellow_this_position(zone_position_in_inner_coor,zone_size)){
                        // A link from a shared-border dot to its own image is not selectable,
                        // matching trace, which does not draw it. The exception is a rope of just
                        // those two dots.
                        if(!((drawable_dot)dot.get(number) instanceof drawable_dot_shared_border)){ 
                            return true;
                        }
                        else if(((drawable_dot_shared_border)dot.get(number)).get_image()!=dot.get(number+1)){
                            return true;
                        }
                        else if(dot.size()==2){
                            return true;
                        }
            }
        }
        if(is_a_loop){
            drawable_line a_line=new drawable_line((drawable_dot)dot.get(dot.size()-1),(drawable_dot)dot.get(0));
            if(a_line.is_bellow_this_position(zone_position_in_inner_coor,zone_size)){
                if(!((drawable_dot)dot.get(dot.size()-1) instanceof drawable_dot_shared_border)){ 
                    return true;
                }
                else if(((drawable_dot_shared_border)dot.get(dot.size()-1)).get_image()!=/*on cherche l'image du tout dernier pixel.*/(drawable_dot)dot.get(0)){
                    return true;
                }
            }
        }      
        return false;  
    }//is_bellow_this_position
    
    /** 
     * Draw rope.
     *
     * @param  zone_origine_in_screen_coor is the coordinate of the zone origin on the screen.
     * @param  zone_size is the size of zone.
     * @param  aspect enable to draw selected line with the right color.
     * @param  g is the graphics element on which line is drawing.
     */
    public void trace(Point zone_origine_in_screen_coor,int zone_size,int aspect,Graphics g){
        // A cleaned rope draws nothing. Calling clean again only removes it from rope_list once
        // more.
        if(null==dot){
            clean();
        }
        else{
            for(int number=0;number<dot.size()-1;number++){
                // A link from a shared-border dot to its own image is not drawn.
                if((!((drawable_dot)dot.get(number) instanceof drawable_dot_shared_border))||((drawable_dot_shared_border)dot.get(number)).get_image()!=dot.get(number+1)){
                    drawable_line a_line=new drawable_line((drawable_dot)dot.get(number),(drawable_dot)dot.get(number+1));
                    a_line.set_color(internal_color);
                    a_line.trace(zone_origine_in_screen_coor,zone_size,aspect,g);
                }
            }
            if(is_a_loop){
                // The closing line is skipped when it would be a shared dot's link to its own
                // image, unless the path has only two dots.
                if( (give_the_first_dot() instanceof drawable_dot_shared_border)     &&
                    ((drawable_dot_shared_border)give_the_first_dot()).get_image() == give_the_last_dot() &&
                    dot.size()>2
                  ){//Don't draw the closing line.
                    ;
                }
                else{
                    drawable_line a_line=new drawable_line((drawable_dot)dot.get(dot.size()-1),(drawable_dot)dot.get(0));
                    a_line.set_color(internal_color);
                    a_line.trace(zone_origine_in_screen_coor,zone_size,aspect,g);
                }
            }
        }
    }//trace
}//drawable_rope
