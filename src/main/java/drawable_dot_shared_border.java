import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A border dot paired with its copy, image, the same point seen through the zone's symmetry.
 * Moving or drawing one also moves or draws the other.
 */
public class drawable_dot_shared_border extends drawable_dot{
	public JPanel_fundamental_zone fund_zone;

	// get the dot from the localisation of the mouse
	drawable_dot_shared_border(Point  at_the_position_in_inner_coor, int zone_size){
		super(at_the_position_in_inner_coor,zone_size);
	}

	// get the dot from the position in inner coor
	drawable_dot_shared_border(double  at_the_position_in_inner_coor[], int zone_size){
		super(at_the_position_in_inner_coor,zone_size);
	}

	// get the dot from the position in fund zone coor
	drawable_dot_shared_border(double  position_X,double position_Y){
		super(position_X,position_Y);
	}

	/* =========================================================================
	The set symmetry which permits to compute the corresponding point of an image of this one
	========================================================================= */
	public void set_symmetry(JPanel_fundamental_zone zone){
		// This must run before get_image, move_to_position or trace, which use fund_zone.
		fund_zone=zone;
	}

	/* =========================================================================
	The set image and get image to get the other copy of the point
	for an image of the point after moving it
	========================================================================= */
	public drawable_dot_shared_border image=null;
	public void set_image(drawable_dot_shared_border new_image){
		image=new_image;
	}
	public drawable_dot_shared_border get_image(){
		if(image==null){
			// The image is built lazily from symmetry image number 1 of this dot and linked back,
			// so each dot of the pair is the other's image.
			drawable_dot pre_image=fund_zone.get_image_number(1,this);
			image=new drawable_dot_shared_border(pre_image.position_X,pre_image.position_Y);
			image.set_image(this);
			image.fund_zone=fund_zone;
		}
		return image;
	}

	/* =========================================================================
	More: Move the images after moving this point
	========================================================================= */
	@Override
	public void move_to_position(double at_the_position_in_inner_coor[],int zone_size){
		super.move_to_position(at_the_position_in_inner_coor,zone_size);
		// move_to_position and trace use image directly, so get_image or set_image must have run
		// first.
		if(called_by_image==false){
			// move the image
			drawable_dot pre_image=fund_zone.get_image_number(1,this);
			// The image is flagged before it is moved. It then moves only itself and clears its
			// flag instead of moving this dot back, which would recurse without end.
			image.called_by_image=true;
			// The position is converted back to inner pixels because move_to_position divides by
			// zone_size again, e.g. 0.2 in a zone of 300 is passed as 60.
			image.move_to_position(new double[]{
				pre_image.position_X*zone_size,pre_image.position_Y*zone_size},
				zone_size);
		}else{
			called_by_image=false;
		}
	}
	/*====================================================================
	More: to find the movable object under the mouse -> list them
	====================================================================*/
	@Override
	public boolean is_bellow_this_position(double at_the_position_in_inner_coor[],int zone_size){
		// Only this dot answers the hit test; its image answers for itself.
		return super.is_bellow_this_position(at_the_position_in_inner_coor,zone_size);
	}

	/*====================================================================
	More: to trace the object which is a dot shared border in the fundamental zone
	====================================================================*/
	// set while the image is being moved or traced, so that it does not recurse back
	public boolean called_by_image=false;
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
		
		int position_screen_X=(int)(zone_origine_in_screen_coor.getX()+zone_size*position_X);
		int position_screen_Y=(int)(zone_origine_in_screen_coor.getY()-zone_size*position_Y);

		// a triangle at the dot
		int pos_h[]={position_screen_X-dot_size/2,
			position_screen_X+dot_size/2,
			position_screen_X};
		// The triangle points up: the third point is 3 pixels above the centre on screen, and the
		// base is 3 below.
		int pos_v[]={position_screen_Y+dot_size/2,
			position_screen_Y+dot_size/2,
			position_screen_Y-dot_size/2};
		g.fillPolygon(pos_h,pos_v,3);
		// a black little dot
		g.setColor(Color.black);
		g.fillOval(position_screen_X,position_screen_Y,1,1);
		if(called_by_image==false){
			image.called_by_image=true;
			// The image is drawn with the same aspect, so hovering over or selecting one
			// highlights both.
			image.trace(zone_origine_in_screen_coor,zone_size,aspect,g);
		}else{
			called_by_image=false;
		}
	}

}
