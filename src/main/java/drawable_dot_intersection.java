import java.awt.Graphics;
import java.awt.Point;

/*====================================================================
intersection dot
A dot which also has a direction corresponding to
- the two dots before or the two ropes which intersect at this dot
	(this may be used to draw ropes with double lines)
	the gaps between the two lines which continue the two ropes on one side and the other
====================================================================*/
public class drawable_dot_intersection extends drawable_dot{
	// the ropes
	drawable_rope rope_1=null;
	drawable_dot dot_before_rope_1=null;
	drawable_rope rope_2=null;
	drawable_dot dot_before_rope_2=null;

	// the direction of the ropes
	double direction_1[]=null;
	double direction_2[]=null;

	// which rope hides the other
	public int rope_1_below_rope_2=0;

	// get the dot from the localisation of the mouse
	drawable_dot_intersection(Point  at_the_position_in_inner_coor, int zone_size){
		super(at_the_position_in_inner_coor,zone_size);
	}

	// get the dot from the position in inner coor
	drawable_dot_intersection(double  at_the_position_in_inner_coor[], int zone_size){
		super(at_the_position_in_inner_coor,zone_size);
	}

	// get the dot from the position in fund zone coor
	drawable_dot_intersection(double  position_X, double position_Y){
		super(position_X,position_Y);
	}

	// full constructor
	drawable_dot_intersection(
		double  position_X,
		double position_Y,
		double first_direction[],
		double second_direction[],
		drawable_rope first_rope,
		drawable_rope second_rope,
		drawable_dot first_dot,
		drawable_dot second_dot){
		super(position_X,position_Y);
		rope_1=first_rope;
		rope_2=second_rope;
		dot_before_rope_1=first_dot;
		dot_before_rope_2=second_dot;
		// Only this constructor sets the ropes and directions. The gap and width methods
		// dereference them and throw NullPointerException on a dot built otherwise. The directions
		// are used as unit vectors, since their dot product is taken as the cosine.
		direction_1=first_direction;
		direction_2=second_direction;
	}

	// get the gap vector from the first or the second rope in the same direction as the rope
	public double[] get_gap_vector(drawable_rope rope,drawable_dot dot){
		double cos_th=( direction_1[0]*direction_2[0] +direction_1[1]*direction_2[1] );
		double sin_th=Math.sqrt(Math.max(0,1-cos_th*cos_th));
		// avoid a division by zero when the directions are parallel
		sin_th=Math.max(sin_th,0.00001);
		// The floor keeps parallel ropes finite but makes the vectors very long, up to 100000
		// times the norm.
		double[] v_gap={0,0};
		// Ropes and dots are compared by identity. Only the exact pair rope_1 and
		// dot_before_rope_1 selects this case; every other pair is treated as the second rope.
		if(rope==rope_1 && dot==dot_before_rope_1){
			// vector from the dot to the outer line, opposite to direction_1
			double norm=(rope_2.line_width/2.0+rope_1.line_gap)/sin_th;
			v_gap[0]=-direction_1[0]*norm;
			v_gap[1]=-direction_1[1]*norm;
		}else{
			// same as before for the second rope
			double norm=(rope_1.line_width/2.0+rope_2.line_gap)/sin_th;
			v_gap[0]=-direction_2[0]*norm;
			v_gap[1]=-direction_2[1]*norm;
		}
		return v_gap;
	}

	// get the width vector from the first or the second rope in the same direction as the rope
	public double[] get_width_vector(drawable_rope rope,drawable_dot dot){
		double cos_th=( direction_1[0]*direction_2[0] +direction_1[1]*direction_2[1] );
		double sin_th=Math.sqrt(Math.max(0,1-cos_th*cos_th));
		// avoid a division by zero when the directions are parallel
		sin_th=Math.max(sin_th,0.00001);
		double[] v_gap={0,0};
		if(rope==rope_1  && dot==dot_before_rope_1){
			// get the vector represeting the line width the rope following dot_before_rope_1 to the dot!
			double norm=(rope_1.line_width/2.0)/sin_th;
			v_gap[0]=direction_2[0]*norm;
			v_gap[1]=direction_2[1]*norm;
		}else{
			// same as before for the second rope
			double norm=(rope_2.line_width/2.0)/sin_th;
			v_gap[0]=direction_1[0]*norm;
			v_gap[1]=direction_1[1]*norm;
		}
		return v_gap;
	}

	/*====================================================================
	* nothing is traced for an intersection dot
	====================================================================*/
	@Override
	public void trace(Point zone_origine_in_screen_coor, int zone_size, int aspect, Graphics g){
	}
}
