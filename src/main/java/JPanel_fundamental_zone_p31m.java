/*
 * Describes a p31m fundamental zone as the triangle (0,0), (s,0), (0.5s, 0.5·s·tan30) with a 120°
 * top corner, s being relevant_zone_size() in pixels and inner y growing upward. Screen points are
 * clamped onto the triangle by place_inside, then dropped onto the base, the mirror border, or
 * moved onto the nearer slanted edge, both of which are shared borders. Dots in side-1 units near
 * a slanted edge get a second image mirrored across x = 0.5.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class JPanel_fundamental_zone_p31m extends JPanel_fundamental_zone {
    JPanel_fundamental_zone_p31m() {
	super();
    }
    JPanel_fundamental_zone_p31m(int with_frame_width) {
	super(with_frame_width);
    }
    @Override
    public double[] place_inside(Point screen_position) {
	if (Is_inside(screen_position)) 
	    return Change_for_inner_coorinate(screen_position);
	double[] inner_position=Change_for_inner_coorinate(screen_position);
	if (inner_position[1]<0.) {
	    if (inner_position[0]<=0.) 
		return (new double[] {0.,0.});
	    if (inner_position[0]>=relevant_zone_size())
		return (new double[] {relevant_zone_size(), 0.});
	    return (new double[] {inner_position[0], 0.});
	}
	// Left half, above the left edge line y = x·tan30.
	if (inner_position[1]>=inner_position[0]*tan30 && 2*inner_position[0]<=relevant_zone_size()) {
	    if (inner_position[1]<=-inner_position[0]*tan60)
		return (new double[] {0.,0.});
	    if ((inner_position[1]-0.5*tan30*relevant_zone_size())<=
		-(inner_position[0]-0.5*relevant_zone_size())*tan60) {
		// Perpendicular foot on y = x·tan30, from the line of slope −tan60 through the point.
		double x=(tan60*inner_position[0]+inner_position[1])/(tan30+tan60);
		return (new double[] {x, x*tan30});
	    }
	}
	else {
	    // Remaining outside points lie beyond the right edge; past the perpendicular through (s,0)
	    // they go to that corner.
	    if (inner_position[1]<=(inner_position[0]-relevant_zone_size())*tan60) 
		return (new double[] {relevant_zone_size(), 0.});
	    if ((inner_position[1]-0.5*tan30*relevant_zone_size())<=
		(inner_position[0]-relevant_zone_size()*0.5)*tan60) {
		// Foot on the right edge y = (s − x)·tan30.
		double x=(tan30*relevant_zone_size()+tan60*inner_position[0]-inner_position[1])/
		    (tan30+tan60);
		return (new double[] {x, -(x-relevant_zone_size())*tan30});
	    }
	}
	// beyond the top vertex
	return (new double[] {relevant_zone_size()*0.5, 
			      relevant_zone_size()*0.5*tan30});
    }
    @Override
    public double[] place_on_miror_border(Point screen_position) {
	// Clamped point keeps its x and drops to y = 0.
	double[] inner_position=place_inside(screen_position); 
	return (new double[] {inner_position[0], 0.}); 
    }
    @Override
    public double[] place_on_shared_border(Point screen_position) {
	double[] inner_position=place_inside(screen_position); 
	// Clamped point goes to the perpendicular foot on the slanted edge of its half, split at x =
	// s/2.
	if (2*inner_position[0]<=relevant_zone_size()) {
	    double x=(tan60*inner_position[0]+inner_position[1])/(tan30+tan60);
	    return (new double[] {x,x*tan30});
	}
	double x=(tan30*relevant_zone_size()+tan60*inner_position[0]-inner_position[1])/
	    (tan30+tan60);
	return (new double[] {x,-(x-relevant_zone_size())*tan30});
    }
    @Override
    public boolean has_miror_border() {
	return true;
    }
    @Override
    public boolean has_shared_border() {
	return true;
    }
    @Override
    public double get_border_rotation_angle(drawable_dot a_dot) {
	// Left slanted edge gives −2π/3, right one 2π/3, split at the unit midpoint.
	if (a_dot.position_X<=0.5) 
	    return -2*Math.PI/3.;
	return 2*Math.PI/3.;	
    }
    @Override
    public String Symmetry_name() {
	return "p31m";
    }
    @Override
    public int relevant_zone_size() {
	// the triangle is one side wide and tan(30)/2 sides high
	return (int)Math.min((double)getSize().width-2*frame_width,
			     ((double)getSize().height-2*frame_width)*3.4641016);
    }
    @Override
    public Dimension dim_of_the_rectangle_containing_the_zone() {
	// Height factor matches the top corner, e.g. s = 380 gives 380 by 109.
	return (new Dimension(relevant_zone_size(),(int)(relevant_zone_size()*0.2886751)));
    }
    @Override
    public boolean Is_inside(Point screen_position) {
	return Is_inside(Change_for_inner_coorinate(screen_position));
    }
    @Override
    public boolean Is_inside(double[] inner_position) {
	// Inside means on or above the base and on or below both slanted edge lines.
	if (inner_position[1]<0.) 
	    return false;
	if (inner_position[1]>inner_position[0]*tan30) 
	    return false;
	if (inner_position[1]>tan30*(relevant_zone_size()-inner_position[0])) 
	    return false;
	return true;
    }
    @Override
    public int Number_of_images(drawable_dot one_dot) {
	int size=relevant_zone_size();
	// A dot with x exactly 0.5 gets one image; one within 1 pixel below the left edge or 3 pixels
	// below the right edge, 0.5773503 being their slope, gets two.
	if ((one_dot.position_X==0.5)&&(one_dot.position_Y+1>=0.2886752))
	    return 1;
	if (one_dot.position_Y*size+1>=one_dot.position_X*0.5773503*size) 
	    return 2;
	if (one_dot.position_Y*size+3>=0.5773503*(1-one_dot.position_X)*size)
	    return 2;
	return 1;
    }
    @Override
    public drawable_dot get_image_number(int image_number, drawable_dot one_dot) {
	if (image_number==0)
	    return one_dot;
	if (image_number>=Number_of_images(one_dot))
	    return one_dot;
	// Reflection across x = 0.5, e.g. (0.2, 0.1) to (0.8, 0.1), so a dot near one slanted edge
	// lands near the other.
	return new drawable_dot(1-one_dot.position_X, one_dot.position_Y);
    }
    @Override
    public void Draw_borders(Graphics g) {
	int side_length=relevant_zone_size(); 
	int[] xPoints=new int[3];
	int[] yPoints=new int[3];
	Point screen_position=Change_for_screen_coorinate(new double[] {0.,0.});
	xPoints[0]=(int)screen_position.getX();
	yPoints[0]=(int)screen_position.getY();
	xPoints[1]=(int)screen_position.getX()+side_length;
	yPoints[1]=(int)screen_position.getY();
	xPoints[2]=(int)screen_position.getX()+side_length/2;
	// Screen y grows downward, so the top corner subtracts s·0.2886751 from the base y.
	yPoints[2]=(int)screen_position.getY()-(int)(side_length*0.2886751);
	g.setColor(Color.lightGray);
	// Grey lines from the base at s/4, s/2 and 3s/4 to the top corner.
	for (int k=1; k<4; ++k)
	    g.drawLine(xPoints[0]+k*side_length/4,yPoints[0],xPoints[2],yPoints[2]);
	// Rescales to the slanted edge length, truncated to int by the compound assignment; e.g. 380
	// becomes 219.
	side_length*=0.5773503;
	// The top corner's inner angle spans 210° to 330°: the outer radius gets only a 12° tick at
	// each end, the two inner radii full 120° arcs.
	g.drawArc(xPoints[2]-3*side_length/4,yPoints[2]-3*side_length/4,3*side_length/2,3*side_length/2,210,12);
	g.drawArc(xPoints[2]-3*side_length/4,yPoints[2]-3*side_length/4,3*side_length/2,3*side_length/2,318,12);
	g.drawArc(xPoints[2]-side_length/2,yPoints[2]-side_length/2,side_length,side_length,210,120);
	g.drawArc(xPoints[2]-side_length/4,yPoints[2]-side_length/4,side_length/2,side_length/2,210,120);
	// Black outline last, over the grey guides.
	g.setColor(Color.BLACK);
	g.drawPolygon(xPoints,yPoints,3);
    }    
}
