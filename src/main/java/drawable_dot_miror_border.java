import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A border dot drawn as a filled square instead of a disc. Its position, hit test and move come
 * unchanged from drawable_dot.
 */
public class drawable_dot_miror_border extends drawable_dot{
	// get the dot from the localisation of the mouse
	drawable_dot_miror_border(Point  at_the_position_in_inner_coor, int zone_size){
		super(at_the_position_in_inner_coor,zone_size);
	}

	// get the dot from the position in inner coor
	drawable_dot_miror_border(double  at_the_position_in_inner_coor[], int zone_size){
		super(at_the_position_in_inner_coor,zone_size);
	}

	// get the dot from the position in fund zone coor
	drawable_dot_miror_border(double  position_X,double position_Y){
		super(position_X,position_Y);
	}

	/*====================================================================
	* to trace the object which is a dot miror border in the fundamental zone
	====================================================================*/
	@Override
	public void trace(Point zone_origine_in_screen_coor, int zone_size, int aspect, Graphics g){
		
		switch(aspect){
		// mouse over
		case ENLIGHTED:g.setColor(Color.orange.darker());break;
		// selected
		case SELECTED:g.setColor(Color.red);break;
		// else
		default:g.setColor(Color.lightGray);break;
		}
		
		// a square at the dot
		int position_screen_X=(int)(zone_origine_in_screen_coor.getX()+zone_size*position_X);
		int position_screen_Y=(int)(zone_origine_in_screen_coor.getY()-zone_size*position_Y);
		// dot_size/2 is 3, so the 7-pixel square is centred on the dot, as the disc is in
		// drawable_dot.
		g.fillRect(position_screen_X-dot_size/2,
			position_screen_Y-dot_size/2,
			dot_size,
			dot_size);
		// a black little dot
		g.setColor(Color.black);
		g.fillOval(position_screen_X,position_screen_Y,1,1);
	}
	
}
