/*
 * Models the kite-shaped p6 zone with corners (0, 0), (s, 0), (s, s·tan30) and (s/2, s·√3/2) in
 * inner coordinates, where s = relevant_zone_size(). The left edge lies on y = x·tan60 and the
 * upper-right edge on y = tan30·(2s - x). place_inside clamps a screen point into the kite,
 * dropping it perpendicularly onto a slanted edge, and place_on_shared_border then picks one edge.
 * Dots are read on a kite of side 1, with the bottom edge paired with the left edge and the right
 * edge with the upper-right edge.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class JPanel_fundamental_zone_p6 extends JPanel_fundamental_zone {

	final static double tan30 = Math.tan(Math.PI/6);
	final static double tan60 = Math.tan(Math.PI/3);
	
	JPanel_fundamental_zone_p6(){
	}
	JPanel_fundamental_zone_p6(int with_frame_width){
		super(with_frame_width);
	}
	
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
		} else if (inner_position[1] >= inner_position[0]*tan60){
			if (inner_position[1] <= -inner_position[0]*tan30)
				return new double[]{0,0};
			else if (inner_position[1]-cos30*relevant_zone_size() > -(inner_position[0] - 0.5*relevant_zone_size())*tan30)
				return new double[]{relevant_zone_size()/2.0, relevant_zone_size()*cos30};
			else
			{
				double x = (tan30*inner_position[0]+inner_position[1])/(tan30+tan60);
				return new double[]{x, x*tan60};
			}
		} else if (inner_position[0] >= relevant_zone_size()){
			if (inner_position[1] <= 0)
				return new double[]{relevant_zone_size(),0};
			else if (inner_position[1] >= tan30*relevant_zone_size()); //nothing
			else
				return new double[]{relevant_zone_size(), inner_position[1]};
		}
		// This handles points beyond the upper-right edge, including those that fell through
		// above. Points below the perpendicular through (s, s·tan30), of slope tan60, snap to that
		// corner; the rest drop onto the edge, so with s = 100, (120, 80) gives (100, 57.7).
		if (inner_position[1]-tan30*relevant_zone_size() <= (inner_position[0]-relevant_zone_size())*tan60)
			return new double[]{relevant_zone_size(), relevant_zone_size()*tan30};
		else{
			double x = (2*tan30*relevant_zone_size() - inner_position[1] + tan60*inner_position[0])/(tan30+tan60);
			return new double[]{x, tan30*(-x+2*relevant_zone_size())};
		}
	}
	
	public boolean has_miror_border() {return false;}

	public boolean has_shared_border() {return true;}

	/**
	 * Below y = x·tan30 (the line from the origin to (s, s·tan30)), y < tan30·(s - x) picks the
	 * bottom edge over the right edge. Above it, x < s/2 picks the left edge over the upper-right
	 * edge, each reached by a perpendicular drop.
	 */
	public double[] place_on_shared_border(Point screen_position){
		double[] inner_position = place_inside(screen_position);
		if (inner_position[1] < tan30 * inner_position[0]){
			if (inner_position[1] < -tan30 * (inner_position[0]-relevant_zone_size()))
				return new double[]{inner_position[0], 0};
			else
				return new double[]{relevant_zone_size(), inner_position[1]};
		} else {
			if (inner_position[0] < 0.5 * relevant_zone_size()) { 
				double x = (tan30*inner_position[0] + inner_position[1])/(tan30 + tan60);
				return new double[]{x, x * tan60};
			} else {
				double x = (2*tan30*relevant_zone_size() - inner_position[1] + tan60*inner_position[0])/(tan30+tan60);
				return new double[]{x, tan30*(-x+2*relevant_zone_size())};
			}
		}
	}

	/**
	 * Uses the same four-way split as place_on_shared_border on side 1: bottom gives -π/3, right
	 * 2π/3, left π/3 and upper-right -2π/3.
	 */
	public double get_border_rotation_angle(drawable_dot a_dot){
		if (a_dot.position_Y < tan30 * a_dot.position_X){
			if (a_dot.position_Y < -tan30 * (a_dot.position_X-1))
				return -Math.PI/3;
			else 
				return 2*Math.PI/3;
		} else {
			if (a_dot.position_X <= 0.5)
				return Math.PI/3;
			else
				return -2*Math.PI/3;
		}
	}

	public String Symmetry_name(){return "p6";}

	public int relevant_zone_size(){
		// The zone is s·√3/2 tall, so the available height is scaled by 2/√3; a 500 × 400 panel
		// with frame_width 20 gives min(460, 415) = 415.
		return Math.min(this.getSize().width - 2*frame_width, (int) ((this.getSize().height - 2*frame_width) * 2.0 / Math.sqrt(3)));}

	public Dimension dim_of_the_rectangle_containing_the_zone(){
		return new Dimension(relevant_zone_size(), (int) (relevant_zone_size() * 0.8660254));}

	public boolean Is_inside(Point screen_position){
		return Is_inside(Change_for_inner_coorinate(screen_position));}

	public boolean Is_inside(double[] inner_position) {
		if ((inner_position[1] == 0) && (inner_position[0] == 0))
			return true;
		if (inner_position[1] < 0)
			return false;
		if (inner_position[0] > relevant_zone_size())
			return false;
		// Rejecting 0 < x < 1 keeps the y / x test below from dividing by zero; the origin itself
		// was accepted by the first test.
		if (inner_position[0] < 1)
			return false;
		if ((inner_position[1] / inner_position[0]) > Math.sqrt(3))
			return false;
		if (inner_position[1] > tan30*(-inner_position[0]+2*relevant_zone_size()))
			return false;
		return true;
	}

	public int Number_of_images(drawable_dot one_dot){
		int border_tolerance = 1;
		if ((one_dot.position_X == 0) && (one_dot.position_Y == 0))
			return 1;
		if ((one_dot.position_X >= 1) && (one_dot.position_Y >= 0.57))
			return 1;
		if (one_dot.position_Y <= 0)
			return 2;
		if (one_dot.position_X >= 1)
			return 2;
		// A dot on the left edge (slope at least 1.7) or near the upper-right line gives 2; that
		// line is Is_inside's y = tan30·(2s - x) with s = 1, and 0.01 of slack.
		if ((one_dot.position_X > 0) && (one_dot.position_Y / one_dot.position_X >= 1.7))
			return 2;
		if ((one_dot.position_Y + 0.01) >= (-0.5773503*one_dot.position_X+1.1547005)) // small tolerance near the border
			return 2;
		return 1;
	}

	public drawable_dot get_image_number(int image_number, drawable_dot one_dot){
	if (image_number == 0)
		return one_dot;
	if (image_number >= Number_of_images(one_dot))
		return one_dot;
	// A bottom dot (x, 0) becomes (x/2, 0.866x), keeping its distance x from the origin, so (0.4,
	// 0) gives (0.2, 0.3464); a left dot goes to (r, 0), where r is its distance from the origin.
	if (one_dot.position_Y <= 0)
		return new drawable_dot(one_dot.position_X / 2, one_dot.position_X * 0.8660254);
	if ((one_dot.position_X > 0) && (one_dot.position_Y / one_dot.position_X >= 1.7))
		return new drawable_dot(Math.sqrt(one_dot.position_X * one_dot.position_X + one_dot.position_Y * one_dot.position_Y), 0);
	// Right-edge and upper-right dots pivot about the corner (1, 0.5773503): a right-edge dot at
	// distance d moves d along the upper-right edge in direction (-0.866, 0.5), and an upper-right
	// dot moves d down the right edge.
	double distance_to_the_second_tip = Math.sqrt((one_dot.position_X-1)*(one_dot.position_X-1) + (one_dot.position_Y - 0.5773503)*(one_dot.position_Y - 0.5773503));
	if (one_dot.position_X >= 1)
		return new drawable_dot(1-0.8660254*distance_to_the_second_tip, 0.5773503 + distance_to_the_second_tip / 2);
	if ((one_dot.position_Y + 0.01) >= (-0.5773503*one_dot.position_X+1.1547005))
		return new drawable_dot(1, 0.5773503-distance_to_the_second_tip);
	return one_dot;
	}

	public void Draw_borders(Graphics g){
		int side_length = relevant_zone_size();
		int[] xPoints = new int[4];
		int[] yPoints = new int[4];
		Point screen_position = Change_for_screen_coorinate(new double[]{0,0});
		xPoints[0] = (int) screen_position.getX();
		yPoints[0] = (int) screen_position.getY();
		xPoints[1] = (int) screen_position.getX() + side_length;
		yPoints[1] = (int) screen_position.getY();
		xPoints[2] = (int) screen_position.getX() + side_length;
		yPoints[2] = (int) screen_position.getY() - (int) (side_length / Math.sqrt(3));
		screen_position = Change_for_screen_coorinate(new double[]{side_length/2,side_length*Math.sqrt(3)/2});
		xPoints[3] = (int) screen_position.getX();
		yPoints[3] = (int) screen_position.getY();
		
		g.setColor(Color.lightGray);
		// The 60° arcs round the origin sit between the bottom edge (0°) and the left edge (60°);
		// the 120° arcs from 150° round corner 2 sit between the upper-right edge and the downward
		// right edge.
		g.drawArc(xPoints[0] - 3*side_length/4, yPoints[0] - 3*side_length/4, 3*side_length/2, 3*side_length/2, 0, 60); //fulkrum1
		g.drawArc(xPoints[0] - side_length/2, yPoints[0] - side_length/2, side_length, side_length, 0, 60); //fulkrum1
		g.drawArc(xPoints[0] - side_length/4, yPoints[0] - side_length/4, side_length/2,side_length/2, 0, 60); //fulkrum1
		g.drawArc(xPoints[2] - (int) (1.73205 * side_length/4), yPoints[2] - (int) (1.73205 * side_length/4),
			  	  (int) (1.73205 * side_length/2),(int) (1.73205 * side_length/2), 150, 120); //fulkrum2
		g.drawArc(xPoints[2] - (int) (0.57735 * side_length/2), yPoints[2] - (int) (0.57735 * side_length/2),
		  	 	  (int) (0.57735 * side_length), (int) (0.57735 * side_length),150, 120); //fulkrum2
		g.drawArc(xPoints[2] - (int) (0.57735 * side_length/4), yPoints[2] - (int) (0.57735 * side_length/4),
		 	 	  (int) (0.57735 * side_length/2), (int) (0.57735 * side_length/2), 150, 120); //fulkrum2
		g.drawLine(xPoints[0], yPoints[0], xPoints[2], yPoints[2]);
		g.drawLine(xPoints[1], yPoints[1], xPoints[3], yPoints[3]);

		g.setColor(Color.BLACK);
		g.drawPolygon(xPoints, yPoints, 4);
	}
}
