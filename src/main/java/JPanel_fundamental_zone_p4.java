/*
 * Models a square fundamental zone for p4 symmetry, in inner coordinates from
 * Change_for_inner_coorinate where the square spans 0 to relevant_zone_size() on both axes. A
 * screen point is clamped into the square by place_inside, and place_on_shared_border then moves
 * that result onto one edge. drawable_dot positions are tested against 0 and 1, so they are read
 * on a unit square. Number_of_images and get_image_number pair each edge dot with its partner on
 * the adjacent edge. Draw_borders paints the gray guides first and the black outline last.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class JPanel_fundamental_zone_p4 extends JPanel_fundamental_zone {

	JPanel_fundamental_zone_p4(){
	}
	JPanel_fundamental_zone_p4(int with_frame_width){
		super(with_frame_width);
	}
	
	/**
	 * Clamps each coordinate on its own to [0, s], with s = relevant_zone_size(), so a point past
	 * a corner snaps to that corner; with s = 100, (150, -20) gives (100, 0) and (-5, 40) gives
	 * (0, 40).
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
		} else if (inner_position[1] > relevant_zone_size()){
			if (inner_position[0] <= 0)
				return new double[]{0, relevant_zone_size()};
			else if (inner_position[0] >= relevant_zone_size())
				return new double[]{relevant_zone_size(), relevant_zone_size()};
			else
				return new double[]{inner_position[0], relevant_zone_size()};
		} else if (inner_position[0] < 0){
			if (inner_position[1] <= 0)
				return new double[]{0,0};
			else if (inner_position[1] >= relevant_zone_size())
				return new double[]{0, relevant_zone_size()};
			else
				return new double[]{0, inner_position[1]};
		}
		// remaining case: beyond the right border
		else if (inner_position[1] <= 0)
			return new double[]{relevant_zone_size(),0};
		else if (inner_position[1] >= relevant_zone_size())
			return new double[]{relevant_zone_size(), relevant_zone_size()};
		else
			return new double[]{relevant_zone_size(), inner_position[1]};
	}

	/**
	 * The diagonal y = x splits bottom/right from left/top, and the test y - s < -x (that is, x +
	 * y < s) splits bottom/left from right/top; with s = 100, (30, 10) lands on (30, 0) and (90,
	 * 60) on (100, 60).
	 */
	public double[] place_on_shared_border(Point screen_position){
		double[] inner_position = place_inside(screen_position);
		if (inner_position[1] <= inner_position[0]){
			if (inner_position[1]-relevant_zone_size() < -inner_position[0])
				return new double[]{inner_position[0],0};
			else
				return new double[]{relevant_zone_size(), inner_position[1]};
		} else {
			if (inner_position[1]-relevant_zone_size() < -inner_position[0])
				return new double[]{0, inner_position[1]};
			else
				return new double[]{inner_position[0], relevant_zone_size()};
		}
	}

	public boolean has_miror_border() {return false;}

	public boolean has_shared_border() {return true;}

	/**
	 * The tests run in order, so a corner takes the first match: (0, 0), (1, 0) and (1, 1) give
	 * -π/2, and (0, 1) gives π/2.
	 */
	public double get_border_rotation_angle(drawable_dot a_dot){
		if (a_dot.position_Y <= 0)
			return -Math.PI/2;
		if (a_dot.position_X <= 0)
			return Math.PI/2;
		if (a_dot.position_Y >= 1)
			return -Math.PI/2;
		else
			return Math.PI/2;
	}

	public String Symmetry_name(){return "p4";}

	/**
	 * Gives the side of the largest square that fits after a frame_width margin on every side; a
	 * 500 × 400 panel with frame_width 20 gives min(460, 360) = 360.
	 */
	public int relevant_zone_size(){
		return Math.min(this.getSize().width - 2*frame_width, this.getSize().height - 2*frame_width);}

	public Dimension dim_of_the_rectangle_containing_the_zone(){
		return new Dimension(relevant_zone_size(), relevant_zone_size());}

	public boolean Is_inside(Point screen_position){
		return Is_inside(Change_for_inner_coorinate(screen_position));}

	public boolean Is_inside(double[] inner_position) {
		if (inner_position[1] < 0)
			return false;
		if (inner_position[0] > relevant_zone_size())
			return false;
		if (inner_position[0] < 0)
			return false;
		if (inner_position[1] > relevant_zone_size())
			return false;
		return true;
	}

	/**
	 * An interior dot has 1 image and an edge dot 2; the cap keeps the corners (0, 1) and (1, 0),
	 * which pass two edge tests, at 2, while (0, 0) and (1, 1) return 1 before counting.
	 */
	public int Number_of_images(drawable_dot one_dot){
		int number = 1;
		if ((one_dot.position_X <= 0) && (one_dot.position_Y <= 0))
			return 1;
		if ((one_dot.position_X >= 1) && (one_dot.position_Y >= 1))
			return 1;
		if (one_dot.position_X <= 0)
			number++;
		if (one_dot.position_Y <= 0)
			number++;
		if (one_dot.position_X >= 1)
			number++;
		if (one_dot.position_Y >= 1)
			number++;
		if (number > 2)
			number = 2;
		return number;
	}

	/**
	 * Image 0, or any index past the count, is the dot itself; otherwise the first matching edge
	 * decides the partner: left pairs with bottom, and right with top. A dot with X = 0, Y = 0.3
	 * yields new drawable_dot(0.3, 0).
	 */
	public drawable_dot get_image_number(int image_number, drawable_dot one_dot){
	if (image_number == 0)
		return one_dot;
	if (image_number >= Number_of_images(one_dot))
		return one_dot;
	if (one_dot.position_X <= 0)
		return new drawable_dot(one_dot.position_Y, 0);
	if (one_dot.position_Y <= 0)
		return new drawable_dot(0, one_dot.position_X);
	if (one_dot.position_X >= 1)
		return new drawable_dot(one_dot.position_Y, 1);
	if (one_dot.position_Y >= 1)
		return new drawable_dot(1, one_dot.position_X);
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
		yPoints[2] = (int) screen_position.getY() - side_length;
		xPoints[3] = (int) screen_position.getX();
		yPoints[3] = (int) screen_position.getY() - side_length;
		g.setColor(Color.lightGray);
		// Each guide arc has a radius of 3/4, 1/2 or 1/4 of the side; its box is the centre minus
		// the radius, sized twice the radius. Angles run counterclockwise from 3 o'clock, so 0–90
		// at corner 0 and 180–270 at corner 2 stay inside the square.
		g.drawArc(xPoints[0] - 3*side_length/4, yPoints[0] - 3*side_length/4, 3*side_length/2, 3*side_length/2, 0, 90); //fulkrum1
		g.drawArc(xPoints[0] - side_length/2, yPoints[0] - side_length/2, side_length, side_length, 0, 90); //fulkrum1
		g.drawArc(xPoints[0] - side_length/4, yPoints[0] - side_length/4, side_length/2, side_length/2, 0, 90); //fulkrum1
		g.drawArc(xPoints[2] - 3*side_length/4, yPoints[2] - 3*side_length/4, 3*side_length/2, 3*side_length/2, 180, 90); //fulkrum2
		g.drawArc(xPoints[2] - side_length/2, yPoints[2] - side_length/2, side_length, side_length, 180, 90); //fulkrum2
		g.drawArc(xPoints[2] - side_length/4, yPoints[2] - side_length/4, side_length/2, side_length/2, 180, 90); //fulkrum2
		g.drawLine(xPoints[0], yPoints[0], xPoints[2], yPoints[2]);
		g.drawLine(xPoints[1], yPoints[1], xPoints[3], yPoints[3]);

		g.setColor(Color.BLACK);
		g.drawPolygon(xPoints, yPoints, 4);
	}
}
