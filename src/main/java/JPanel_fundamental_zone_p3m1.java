/*
 * Describes a p3m1 fundamental zone as the equilateral triangle (0,0), (s,0), (0.5s, s·cos30), s
 * being relevant_zone_size() in pixels with inner y upward. Screen points are clamped onto the
 * triangle by place_inside and then moved to the nearest edge by place_on_miror_border; all three
 * edges are mirror borders and none is shared. Each dot has one image, itself, and
 * get_border_vector gives the unit direction of the edge a dot sits on.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class JPanel_fundamental_zone_p3m1 extends JPanel_fundamental_zone {
    JPanel_fundamental_zone_p3m1() {
	super();
    }
    JPanel_fundamental_zone_p3m1(int with_frame_width) {
	super(with_frame_width);
    }
    @Override
    public double[] place_inside(Point screen_position) {
	// Outside points drop onto the base from below, go to the perpendicular foot on a slanted
	// edge, or to a corner once past the perpendiculars through it.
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
	// Left of the left edge line y = x·tan60.
	if (inner_position[1]>=inner_position[0]*tan60) {
	    if (inner_position[1]<=-inner_position[0]*tan30)
		return (new double[] {0.,0.});
	    if ((inner_position[1]-cos30*relevant_zone_size())> 
		-(inner_position[0]-0.5*relevant_zone_size())*tan30) 
		return (new double[] {relevant_zone_size()/2., 
				      relevant_zone_size()*cos30});
	    // Foot on the left edge, from the line of slope −tan30 through the point.
	    double x=(inner_position[1]+tan30*inner_position[0])/(tan30+tan60);
	    return (new double[] {x, x*tan60});
	}
	// What remains lies right of the right edge; below the perpendicular through (s,0), of slope
	// tan30, it goes to that corner.
	if (inner_position[1]<=(inner_position[0]-relevant_zone_size())*tan30) 
	    return (new double[] {relevant_zone_size(), 0.});
	// Past the perpendicular through the top corner the point goes to that corner.
	if ((inner_position[1]-cos30*relevant_zone_size())>=
	    (inner_position[0]-relevant_zone_size()/2.)*tan30) 
	    return (new double[] {relevant_zone_size()*0.5, 
				  relevant_zone_size()*cos30});
	// Foot on the right edge y = (s − x)·tan60.
	double x=(tan60*relevant_zone_size()+tan30*inner_position[0]-inner_position[1])/
	    (tan30+tan60);
	return (new double[] {x, -(x-relevant_zone_size())*tan60});
    }
    @Override
    public boolean has_miror_border() {
	return true;
    }
    @Override
    public double[] place_on_miror_border(Point screen_position) {
	double[] inner_position=place_inside(screen_position); 
	// nearest to the bottom edge
	if ((inner_position[1]<=tan30*inner_position[0])&&
	    (inner_position[1]<=-tan30*(inner_position[0]-relevant_zone_size())))
	    return (new double[] {inner_position[0], 0.}); 
	// Otherwise the perpendicular foot on the slanted edge of the point's half.
	if (inner_position[0]*2<relevant_zone_size()) {
	    double x=(tan30*inner_position[0]+inner_position[1])/(tan30+tan60);
	    return (new double[] {x,x*tan60});
	}
	double x=(tan60*relevant_zone_size()+tan30*inner_position[0]-inner_position[1])/
	    (tan30+tan60);
	return (new double[] {x,-(x-relevant_zone_size())*tan60});
    }
    @Override
    public boolean has_shared_border() {
	return false;
    }
    @Override
    public double[] get_border_vector(drawable_dot a_dot) {
	// Unit vectors walking the edges counterclockwise: along the base, up the right edge from
	// (s,0), down the left edge toward (0,0); 0.25 + 0.75 = 1 keeps unit length.
	if (a_dot.position_Y<=0.) 
	    return new double[] {1., 0.};
	if (a_dot.position_X<=0.5) 
	    return new double[] {-0.5, -0.8660254}; 
	return new double[] {-0.5, 0.8660254}; 
    }
    @Override
    public String Symmetry_name() {
	return "p3m1";
    }
    @Override
    public int relevant_zone_size() {
	// the triangle is one side wide and sqrt(3)/2 sides high
	return (int)Math.min((double)getSize().width-2*frame_width,
			     ((double)getSize().height-2*frame_width)*1.1547005);
    }
    @Override
    public Dimension dim_of_the_rectangle_containing_the_zone() {
	// s = 323 gives a 323 by 279 box.
	return (new Dimension(relevant_zone_size(),(int)(relevant_zone_size()*0.86600254)));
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
	if (inner_position[1]>inner_position[0]*tan60) 
	    return false;
	if (inner_position[1]>tan60*(relevant_zone_size()-inner_position[0])) 
	    return false;
	return true;
    }
    @Override
    public int Number_of_images(drawable_dot one_dot) {
	// Every dot has one image, and get_image_number returns the same dot for any index.
	return 1;
    }
    @Override
    public drawable_dot get_image_number(int image_number, drawable_dot one_dot) {
	return one_dot;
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
	yPoints[2]=(int)screen_position.getY()-(int)(side_length*0.8660254);
	g.setColor(Color.lightGray);
	// Grey hexagon through the points at 1/4 and 3/4 along each edge, in order round the triangle;
	// integer division truncates each offset.
	int[] xPs={xPoints[0]+(xPoints[1]-xPoints[0])/4, xPoints[0]+3*(xPoints[1]-xPoints[0])/4,
		   xPoints[1]+(xPoints[2]-xPoints[1])/4, xPoints[1]+3*(xPoints[2]-xPoints[1])/4,
		   xPoints[2]+(xPoints[0]-xPoints[2])/4, xPoints[2]+3*(xPoints[0]-xPoints[2])/4};
	int[] yPs={yPoints[0]+(yPoints[1]-yPoints[0])/4, yPoints[0]+3*(yPoints[1]-yPoints[0])/4,
		   yPoints[1]+(yPoints[2]-yPoints[1])/4, yPoints[1]+3*(yPoints[2]-yPoints[1])/4,
		   yPoints[2]+(yPoints[0]-yPoints[2])/4, yPoints[2]+3*(yPoints[0]-yPoints[2])/4};
	g.drawPolygon(xPs,yPs,6);
	// Grey triangle joining the three edge midpoints.
	xPs=new int[] {xPoints[0]+(xPoints[1]-xPoints[0])/2,
		       xPoints[1]+(xPoints[2]-xPoints[1])/2,
		       xPoints[2]+(xPoints[0]-xPoints[2])/2};
	yPs=new int[] {yPoints[0]+(yPoints[1]-yPoints[0])/2,
		       yPoints[1]+(yPoints[2]-yPoints[1])/2,
		       yPoints[2]+(yPoints[0]-yPoints[2])/2};						
	g.drawPolygon(xPs,yPs,3);
	// Black outline last, over the grey guides.
	g.setColor(Color.BLACK);
	g.drawPolygon(xPoints,yPoints,3);						
    }    
}
