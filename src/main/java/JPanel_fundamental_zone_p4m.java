/*
 * Models the p4m fundamental zone, the right triangle with corners (0, 0), (s, 0) and (s, s) in
 * inner coordinates, where s = relevant_zone_size(). place_inside clamps a screen point into the
 * triangle, and place_on_miror_border then moves it onto one of the three mirror edges. Every dot
 * has a single image, itself, and get_border_vector reads dots on a triangle of side 1.
 * Draw_borders paints the gray guide shapes first, then the black outline.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class JPanel_fundamental_zone_p4m extends JPanel_fundamental_zone{

	
	JPanel_fundamental_zone_p4m(){
	}
	JPanel_fundamental_zone_p4m(int with_frame_width){
		super(with_frame_width);
	}
	
	/**
	 * A point below the bottom edge or right of the right edge is clamped to that edge. Otherwise
	 * it lies above the diagonal and drops perpendicularly onto y = x; past the diagonal's ends, x
	 * + y <= 0 gives (0, 0) and x + y >= 2s gives (s, s). With s = 100, (20, 60) gives (40, 40).
	 */
	public double[] place_inside(Point screen_position){
		if (Is_inside(screen_position))
			return Change_for_inner_coorinate(screen_position);
		double[] inner_position = Change_for_inner_coorinate(screen_position);
		if (inner_position[1] < 0){
			if (inner_position[0] <= 0)
				return new double[]{0,0};
			else if (inner_position[0] >= relevant_zone_size())
				return new double[]{relevant_zone_size(), 0};
			else
				return new double[]{inner_position[0], 0};
		} else if (inner_position[0] > relevant_zone_size()){
			if (inner_position[1] < 0)
				return new double[]{relevant_zone_size(),0};
			else if (inner_position[1] > relevant_zone_size())
				return new double[]{relevant_zone_size(), relevant_zone_size()};
			else
				return new double[]{relevant_zone_size(), inner_position[1]};
		} else if (inner_position[1] <= -inner_position[0])
			return new double[]{0, 0}; 
		else if (inner_position[1]-relevant_zone_size() >= -inner_position[0]+relevant_zone_size())
			return new double[]{relevant_zone_size(), relevant_zone_size()};
		return new double[]{(inner_position[0]+inner_position[1])/2, (inner_position[0]+inner_position[1])/2};
	}

	public double[] place_on_miror_border(Point screen_position){
		double[] inner_position = place_inside(screen_position);
		// Under y = 0.414x and left of x + y = s the point goes to the bottom edge; under y = 2(x
		// - s/2) it goes to the right edge; otherwise it goes to the diagonal. With s = 100, (60,
		// 10) gives (60, 0), (90, 50) gives (100, 50) and (50, 40) gives (45, 45).
		if ((inner_position[1] <= 0.414 * inner_position[0]) && (inner_position[1] <= -(inner_position[0]-relevant_zone_size())))
			return new double[]{inner_position[0],0};
		if (inner_position[1] < 2*(inner_position[0]-relevant_zone_size()/2.0))
				return new double[]{relevant_zone_size(), inner_position[1]};
		return new double[]{(inner_position[0]+inner_position[1])/2, (inner_position[0]+inner_position[1])/2};
	}

	
	public boolean has_miror_border() {return true;}

	public boolean has_shared_border() {return false;}

	/**
	 * The bottom edge gives (1, 0), X >= 0.9999 counts as the right edge at 1 and gives (0, 1),
	 * and any other dot gets (-√2, -√2).
	 */
	public double[] get_border_vector(drawable_dot a_dot) {
		if (a_dot.position_Y <= 0)
			return new double[]{1,0};
		if (a_dot.position_X >= 0.9999)
			return new double[]{0,1};
		else
			return new double[]{-Math.sqrt(2), -Math.sqrt(2)};
	}

	public String Symmetry_name(){return "p4m";}

	public int relevant_zone_size(){
		return Math.min(this.getSize().width - 2*frame_width, this.getSize().height - 2*frame_width);}

	public Dimension dim_of_the_rectangle_containing_the_zone(){
		return new Dimension(relevant_zone_size(), relevant_zone_size());}


	public boolean Is_inside(Point screen_position){
		return Is_inside(Change_for_inner_coorinate(screen_position));}

	/**
	 * y >= 0 together with y <= x already forces x >= 0, so three tests bound all three edges;
	 * points on an edge count as inside.
	 */
	public boolean Is_inside(double[] inner_position){
		if (inner_position[1] < 0)
			return false;
		if (inner_position[0] > relevant_zone_size())
			return false;
		if (inner_position[1] > inner_position[0])
			return false;
		return true;
	}

	public int Number_of_images(drawable_dot one_dot){
		return 1;
	}

	public drawable_dot get_image_number(int image_number, drawable_dot one_dot){
		return one_dot;
	}

	public void Draw_borders(Graphics g){
		int side_length = relevant_zone_size();
		int[] xPoints = new int[3];
		int[] yPoints = new int[3];
		Point screen_position = Change_for_screen_coorinate(new double[]{0,0});
		xPoints[0] = (int) screen_position.getX();
		yPoints[0] = (int) screen_position.getY();
		xPoints[1] = (int) screen_position.getX() + side_length;
		yPoints[1] = (int) screen_position.getY();
		xPoints[2] = (int) screen_position.getX() + side_length;
		yPoints[2] = (int) screen_position.getY() - side_length;
		g.setColor(Color.lightGray);
		// The gray hexagon uses the points a quarter and three quarters along each edge, and the
		// inner triangle joins the edge midpoints; integer division truncates these pixel
		// positions.
		int[] xPs = new int[]{xPoints[0] + (xPoints[1]-xPoints[0])/4, xPoints[0] + 3*(xPoints[1]-xPoints[0])/4,
				 			  xPoints[1] + (xPoints[2]-xPoints[1])/4, xPoints[1] + 3*(xPoints[2]-xPoints[1])/4,
				 			  xPoints[2] + (xPoints[0]-xPoints[2])/4, xPoints[2] + 3*(xPoints[0]-xPoints[2])/4 };
		int[] yPs = new int[]{yPoints[0] + (yPoints[1]-yPoints[0])/4, yPoints[0] + 3*(yPoints[1]-yPoints[0])/4,
				 			  yPoints[1] + (yPoints[2]-yPoints[1])/4, yPoints[1] + 3*(yPoints[2]-yPoints[1])/4,
				 			  yPoints[2] + (yPoints[0]-yPoints[2])/4, yPoints[2] + 3*(yPoints[0]-yPoints[2])/4 };
		g.drawPolygon(xPs, yPs, 6);
		xPs = new int[]{xPoints[0] + (xPoints[1]-xPoints[0])/2, xPoints[1] + (xPoints[2]-xPoints[1])/2, xPoints[2] + (xPoints[0]-xPoints[2])/2 };
		yPs = new int[]{yPoints[0] + (yPoints[1]-yPoints[0])/2, yPoints[1] + (yPoints[2]-yPoints[1])/2, yPoints[2] + (yPoints[0]-yPoints[2])/2 };
		g.drawPolygon(xPs, yPs, 3);

		g.setColor(Color.BLACK);
		g.drawPolygon(xPoints, yPoints, 3);
	}
}
