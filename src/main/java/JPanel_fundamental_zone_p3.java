/*
 * Describes a p3 fundamental zone as a rhombus with corners (0,0), (s,0), (1.5s, s·cos30) and
 * (0.5s, s·cos30), where s is relevant_zone_size() in pixels and inner y grows upward. Screen
 * points go through the inherited Change_for_inner_coorinate, are tested by Is_inside, clamped
 * onto the rhombus by place_inside and then moved onto an edge by place_on_shared_border.
 * Number_of_images, get_image_number and get_border_rotation_angle take dots in units where the
 * side is 1, so their pixel margins are scaled by s. All four edges are shared borders, paired
 * bottom with right and top with left, and none is a mirror.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class JPanel_fundamental_zone_p3 extends JPanel_fundamental_zone{
    JPanel_fundamental_zone_p3() {
	super();
    }
    JPanel_fundamental_zone_p3(int with_frame_width) {
	super(with_frame_width);
    }
    @Override
    public double[] place_inside(Point screen_position) {
	if (Is_inside(screen_position)) 
	    return Change_for_inner_coorinate(screen_position);
	double[] inner_position=Change_for_inner_coorinate(screen_position);
	// points beyond the outer corners fall through to the slanted-edge cases below
	if (inner_position[1]<0.) {
	    if (inner_position[0]<=0.) 
		return (new double[] {0.,0.});
	    // Below the base with x between 0 and s the point drops straight down; with x at or beyond
	    // s it is left to the right-edge case.
	    if (inner_position[0]<relevant_zone_size())
		return (new double[] {inner_position[0], 0.});
	}
	else if ((inner_position[1]>relevant_zone_size()*cos30)&&
		 (inner_position[0]>relevant_zone_size()*0.5)) {
	    // Above the top edge and right of its left corner: clamp to the top-right corner or drop
	    // straight down onto the top edge.
	    if (inner_position[0]>=relevant_zone_size()*1.5)
		return (new double[] {relevant_zone_size()*1.5, relevant_zone_size()*cos30});
	    return (new double[] {inner_position[0], relevant_zone_size()*cos30});
	}	
	// Left of the left edge line y = x·tan60.
	if (inner_position[1]>inner_position[0]*tan60) {
	    if (inner_position[1]<-inner_position[0]*tan30) 
		return (new double[] {0.,0.});
	    if (inner_position[1]-relevant_zone_size()*cos30>
		-(inner_position[0]-relevant_zone_size()*0.5)*tan30) 
		return (new double[] {relevant_zone_size()*0.5, relevant_zone_size()*cos30});
	    // Foot of the perpendicular on y = x·tan60, found by intersecting it with the line of
	    // slope −tan30 through the point.
	    double x=(inner_position[1]+tan30*inner_position[0])/(tan30+tan60);
	    return (new double[] {x, x*tan60});
	}
	// Right of the right edge, the same line shifted right by s.
	if (inner_position[1]<(inner_position[0]-relevant_zone_size())*tan60) {
	     if (inner_position[1]<-(inner_position[0]-relevant_zone_size())*tan30) 
	 	return (new double[] {relevant_zone_size(), 0.});
	     if (inner_position[1]-relevant_zone_size()*cos30>
	 	-(inner_position[0]-relevant_zone_size()*1.5)*tan30) 
	 	return (new double[] {relevant_zone_size()*1.5, relevant_zone_size()*cos30});
	     // Same foot construction with the edge line shifted by s, which adds the tan60·s term.
	     double x=(inner_position[1]+tan30*inner_position[0]+tan60*relevant_zone_size())/
	 	(tan30+tan60);
	     return (new double[] {x, (x-relevant_zone_size())*tan60});
	}
	// Returned unclamped when no case above matched.
	return Change_for_inner_coorinate(screen_position);
    }
    @Override
    public double[] place_on_shared_border(Point screen_position) {
	double[] inner_position=place_inside(screen_position);
	// The long diagonal y = x·tan30 and the short one y = tan60·(s − x) cut the rhombus into four
	// parts, one per edge; the clamped point moves horizontally onto the right or left edge
	// keeping y, or vertically onto the bottom or top edge keeping x.
	if (inner_position[1]<tan30*inner_position[0]) {
	    if (inner_position[1]-tan60*relevant_zone_size()<-tan60*inner_position[0]) 
		return (new double[] {inner_position[0],0.});
	    return (new double[] {relevant_zone_size()+inner_position[1]*tan30, inner_position[1]});
	}
	if (inner_position[1]-tan60*relevant_zone_size()<-tan60*inner_position[0]) 
	    return (new double[] {inner_position[1]*tan30, inner_position[1]});
	return (new double[] {inner_position[0],relevant_zone_size()*cos30});
    }
    @Override
    public boolean has_miror_border() {
	return false;
    }
    @Override
    public boolean has_shared_border() {
	return true;
    }
    @Override
    public double get_border_rotation_angle(drawable_dot a_dot) {
	// Dot is in side-1 units, and 0.5773503 = 0.8660254/1.5 is the slope of the long diagonal: the
	// bottom and top edges give 2π/3, the right and left edges −2π/3.
	if (a_dot.position_Y<=0.) 
	    return 2*Math.PI/3.;
	if (a_dot.position_Y<=0.5773503*a_dot.position_X) 
	    return -2*Math.PI/3.;
	if (a_dot.position_X<=0.5) 
	    return -2*Math.PI/3.;
	return 2*Math.PI/3.;
    }
    @Override
    public String Symmetry_name() {
	return "p3";
    }
    @Override
    public int relevant_zone_size() {
	// the rhombus is 1.5 sides wide and sqrt(3)/2 sides high
	return (int)Math.min(((double)getSize().width-2*frame_width)/(1.5), 
			     ((double)getSize().height-2*frame_width)*1.1547005);
    }
    @Override
    public Dimension dim_of_the_rectangle_containing_the_zone() {
	// Integer bounding box of the rhombus, e.g. s = 253 gives 379 by 219.
	return (new Dimension((int)(relevant_zone_size()*1.5),(int)(relevant_zone_size()*0.86600254)));
    }
    @Override
    public boolean Is_inside(Point screen_position) {
	return Is_inside(Change_for_inner_coorinate(screen_position));
    }
    @Override
    public boolean Is_inside(double[] inner_position) {
	// Inside means not below the base, not above the top edge, not left of the left edge line and
	// not right of the right edge line; points on an edge count as inside.
	if (inner_position[1]<0.) 
	    return false;
	if (inner_position[1]>relevant_zone_size()*cos30) 
	    return false;
	if (inner_position[1]>inner_position[0]*tan60) 
	    return false;
	if (inner_position[1]<(inner_position[0]-relevant_zone_size())*tan60) 
	    return false;
	return true;
    }
    @Override
    public int Number_of_images(drawable_dot one_dot) {
	// Corners (1,0) and (0.5, top) get one image; other dots on the bottom (y ≤ 0), on the top (y
	// ≥ 0.86), within 5 pixels of the left edge or within 10 pixels of the right edge get two.
	if ((one_dot.position_Y<=0.)&&(one_dot.position_X>=1.0)) 
	    return 1; 
	if ((one_dot.position_Y>=0.86)&&(one_dot.position_X<=0.5))
	   return 1; 
	if (one_dot.position_Y<=0.) 
	    return 2;
	if (one_dot.position_Y>=0.86) 
	    return 2;
	// Multiplying by s turns the 5-pixel margin into side units: the dot lies at most 5 pixels
	// below the left edge line.
	if (one_dot.position_Y*relevant_zone_size()+5>=
	    one_dot.position_X*1.732*relevant_zone_size())
	    return 2;
	if (one_dot.position_Y-10./relevant_zone_size()<=
	    (one_dot.position_X-1.)*1.7320508)
	    return 2;
	return 1;
    }
    @Override
    public drawable_dot get_image_number(int image_number, drawable_dot one_dot) {
	// Image 0, and any index at or beyond the count, return the same dot object.
	if ((image_number==0)||(image_number>=Number_of_images(one_dot))) 
	    return one_dot;
	// A dot at distance d from (0,0) maps to the partner edge's point at distance d from (1.5,
	// 0.8660254), and the reverse: bottom to right, left to top, top to left, right to bottom;
	// e.g. (0.4, 0) has d1 = 0.4 and maps to (1.3, 0.6928).
	double d1=Math.sqrt(one_dot.position_X*one_dot.position_X+
			    one_dot.position_Y*one_dot.position_Y); 
	double d2=Math.sqrt((one_dot.position_X-1.5)*(one_dot.position_X-1.5)+ 
			    (one_dot.position_Y-0.8660254)*(one_dot.position_Y-0.8660254)); 
	if (one_dot.position_Y<=0.) 
	    return new drawable_dot(1.5-d1/2,0.8660254*(1-d1)); 
	if (one_dot.position_Y>=0.86) 
	    return new drawable_dot(d2/2,0.8660254*d2);
	if (one_dot.position_Y*relevant_zone_size()+5>=
	    one_dot.position_X*1.732*relevant_zone_size())
	    return new drawable_dot(1.5-d1,0.8660254); 
	return new drawable_dot(d2,0.); 
    }
    @Override
    public void Draw_borders(Graphics g) {
	int side_length=relevant_zone_size();
	int[] xPoints=new int[4];
	int[] yPoints=new int[4];
	// Screen y grows downward, so the top corners subtract s·0.8660254 from the base y.
	Point screen_position=Change_for_screen_coorinate(new double[] {0.,0.});
	xPoints[0]=(int)screen_position.getX();
	yPoints[0]=(int)screen_position.getY();
	xPoints[1]=(int)screen_position.getX()+side_length;
	yPoints[1]=(int)screen_position.getY();
	xPoints[2]=(int)screen_position.getX()+3*side_length/2;
	yPoints[2]=(int)screen_position.getY()-(int)(side_length*0.8660254);
	xPoints[3]=(int)screen_position.getX()+side_length/2;
	yPoints[3]=(int)screen_position.getY()-(int)(side_length*0.8660254);
	g.setColor(Color.lightGray);
	// Light-grey arcs of radius 3s/4, s/2 and s/4 around (s,0) span 60° to 180°, its 120° inner
	// angle; the next three sweep 240° to 360° around the top-left corner.
	g.drawArc(xPoints[1]-3*side_length/4,yPoints[1]-3*side_length/4,3*side_length/2,3*side_length/2,60,120);
	g.drawArc(xPoints[1]-side_length/2,yPoints[1]-side_length/2,side_length,side_length,60,120);
	g.drawArc(xPoints[1]-side_length/4,yPoints[1]-side_length/4,side_length/2,side_length/2,60,120);	
	g.drawArc(xPoints[3]-3*side_length/4,yPoints[3]-3*side_length/4,3*side_length/2,3*side_length/2,240,120);
	g.drawArc(xPoints[3]-side_length/2,yPoints[3]-side_length/2,side_length,side_length,240,120);
	g.drawArc(xPoints[3]-side_length/4,yPoints[3]-side_length/4,side_length/2,side_length/2,240,120);
	// The two diagonals that place_on_shared_border uses to choose an edge.
	g.drawLine(xPoints[0],yPoints[0],xPoints[2],yPoints[2]);
	g.drawLine(xPoints[1],yPoints[1],xPoints[3],yPoints[3]);
	// Outline drawn last in black so it stays over the grey guides.
	g.setColor(Color.BLACK);
	g.drawPolygon(xPoints,yPoints,4);
    }
}
