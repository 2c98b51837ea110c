import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/*
====================================================================
The dots:
Gather the calculus used in the different fundamental zone.
====================================================================
cf JPanel_fundamental_zone
====================================================================
*/
public class drawable_dot extends drawable_object{
	// INNER position in the fundamental zone
	// 	ORDINARY coordinates
	//	Non dimensional (divided by zone_size)
	public	double position_X,position_Y;
	/**
	 * Drawn size in screen pixels. dot_size/2 is 3 in integer division, so the 7-pixel dot spans 3
	 * pixels each side of the centre.
	 */
	final int dot_size=7;	// pixels in the zone on the screen
	
	// get the dot from the localisation of the mouse
	drawable_dot(Point  at_the_position_in_inner_coor,int zone_size){
		// The position is stored as a fraction of zone_size so the dot keeps its place when the
		// zone is resized, e.g. (150,75) in a zone of 300 gives (0.5,0.25). A zone_size of 0 gives
		// infinite or NaN positions.
		position_X=at_the_position_in_inner_coor.getX()/zone_size;
		position_Y=at_the_position_in_inner_coor.getY()/zone_size;
	}

	// get the dot from the position in inner coor
	drawable_dot(double  at_the_position_in_inner_coor[],int zone_size){
		position_X=at_the_position_in_inner_coor[0]/zone_size;
		position_Y=at_the_position_in_inner_coor[1]/zone_size;
	}

	// get the dot from the position in fund zone coor
	drawable_dot(double  position_X,double position_Y){
		this.position_X=position_X;
		this.position_Y=position_Y;
	}

	// move the dot to the new position in inner coor
	public void move_to_position(double at_the_position_in_inner_coor[],int zone_size){
		this.position_X=at_the_position_in_inner_coor[0]/zone_size;
		this.position_Y=at_the_position_in_inner_coor[1]/zone_size;
	}

	// true if the dot is bellow the mouse, false otherwise
	@Override
	public boolean is_bellow_this_position(double at_the_position_in_inner_coor[], int zone_size){
		// This is the squared distance in pixels: 3 means within about 1.7 pixels of the centre,
		// tighter than the 3.5-pixel radius drawn.
		if((
		    (at_the_position_in_inner_coor[0]-position_X*zone_size)*
		    (at_the_position_in_inner_coor[0]-position_X*zone_size)+
		    (at_the_position_in_inner_coor[1]-position_Y*zone_size)*
		    (at_the_position_in_inner_coor[1]-position_Y*zone_size))<=3){
			return true;
		}else{
			return false;
		}
	}

	// to trace the object which is a dot in the fundamental zone
	//	zone_origine_in_screen_coor: the origine of the zone (0,0) in the panel
	//	zone_size: the width of the a fundamental zone in pixels
	//	aspect:
	//		ENLIGHTED: dark orange (mouse over)
	//		SELECTED: red (selected)
	//		otherwise: light gray
	//	g: the graphic used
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
		// a big dot
		int position_screen_X=(int)(zone_origine_in_screen_coor.getX()+zone_size*position_X);
		// Y is subtracted because position_Y grows upward while screen Y grows downward.
		int position_screen_Y=(int)(zone_origine_in_screen_coor.getY()-zone_size*position_Y);

		g.fillOval(
			position_screen_X-dot_size/2,
			position_screen_Y-dot_size/2,
			dot_size,
			dot_size);
		// a black little dot
		g.setColor(Color.black);
		g.fillOval(
			position_screen_X,
			position_screen_Y,
			1,
			1);
	}
	
}
