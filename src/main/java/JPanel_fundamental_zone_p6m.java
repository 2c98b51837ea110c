/*
 * Defines the p6m fundamental zone: a right triangle in inner coordinates with corners (0,0),
 * (L,0) and (L, L*tan30), where L is relevant_zone_size(). Is_inside tests that triangle.
 * place_inside clamps an outside screen point to the nearest triangle point, and
 * place_on_miror_border then pushes that point onto one of the three edges. All three edges are
 * mirror borders and none is shared. A dot has one image, itself, and Draw_borders outlines the
 * triangle with a light gray hexagon and midpoint triangle inside.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public class JPanel_fundamental_zone_p6m extends JPanel_fundamental_zone {
    JPanel_fundamental_zone_p6m() {}
    JPanel_fundamental_zone_p6m(int with_frame_width) {
        super(with_frame_width);
    }

    /**
     * Inside points are converted unchanged. Outside points are sorted by region: below the bottom
     * edge, right of x = L, or beyond one of the two corners of the hypotenuse. Each region snaps
     * to the closest edge point or corner.
     */
    @Override
    public double[] place_inside(Point screen_position) {
        if (Is_inside(screen_position))
            return Change_for_inner_coorinate(screen_position);
        else {
            double [] inner_position = Change_for_inner_coorinate(screen_position);
            // Below the bottom edge only x needs clamping, to the range [0, L].
            if (inner_position[1]<0) {
                if (inner_position[0]<=0) {
                    return new double[]{0, 0};
                } else if (inner_position[0]>=relevant_zone_size()) {
                    return new double[]{relevant_zone_size(), 0};
                } else {
                    return new double[]{inner_position[0], 0};
                }
            } else {
                // Right of the vertical edge, y is capped at the top corner's height L*tan30.
                if (inner_position[0]>=relevant_zone_size()) {
                    if (inner_position[1]>=relevant_zone_size()*tan30) {
                        return new double[]{relevant_zone_size(), relevant_zone_size()*tan30};
                    } else {
                        return new double[]{relevant_zone_size(), inner_position[1]};
                    }
                } else {
                    // Points on or below the line of slope -tan60 through the origin have the
                    // origin as their nearest zone point.
                    if (inner_position[1] <= -tan60 * inner_position[0]) {
                        return new double[]{0, 0};
                    } else if (inner_position[1] - tan30 * relevant_zone_size() >= -tan60 * (inner_position[0] - relevant_zone_size())) {
                        return new double[]{relevant_zone_size(), relevant_zone_size()*tan30};
                    } else {
                        // Where the line of slope -tan60 through the point meets y = tan30*x:
                        // tan30*x = y0 + tan60*x0 - tan60*x, which gives this x.
                        double x = (inner_position[1]+tan60*inner_position[0])/(tan30+tan60);
                        return new double[]{x, x*tan30};
                    }
                }
            }
        }
    }

    @Override
    public boolean has_miror_border() {
        return true;
    }
    @Override
    public boolean has_shared_border() {return false;}
    /**
     * The clamped point is assigned to one edge by lines through the corners: slope tan15 through
     * the origin, slope -1 through (L,0), and slope tan60 through the top corner.
     */
    @Override
    public double[] place_on_miror_border(Point screen_position) {
        double [] inner_position = place_inside(screen_position);
        if (inner_position[1] < tan15 * inner_position[0] && inner_position[1] <= -(inner_position[0] - relevant_zone_size())) {
            return new double[] {inner_position[0], 0};
        } else if (inner_position[1] - tan30 * relevant_zone_size() < tan60 * (inner_position[0] - relevant_zone_size())
                && inner_position[1] > -(inner_position[0] - relevant_zone_size())) {
            // Points closer to the vertical edge keep their height and move to x = L.
            return new double[] {relevant_zone_size(), inner_position[1]};
        } else {
            // Remaining points are projected onto the hypotenuse with the same formula as in
            // place_inside.
            double x = (inner_position[1] + tan60 * inner_position[0]) / (tan30 + tan60);
            return new double[] {x, x * tan30};
        }
    }
    /**
     * Returns the edge direction at a dot. The test x >= 1 places the vertical edge at 1, so dot
     * coordinates here are fractions of the zone side. The hypotenuse direction points back toward
     * the origin.
     */
    @Override
    public double[] get_border_vector(drawable_dot a_dot) {
        if (a_dot.position_Y<=0) {
            return new double[]{1, 0};
        } else if (a_dot.position_X>=1) {
            return new double[]{0, 1};
        }  else {
            return new double[]{-Math.cos(Math.PI/6), -0.5};
        }
    }

    @Override
    public String Symmetry_name() {
        return "p6m";
    }
    /**
     * The triangle's height is side/sqrt(3), so the usable height is scaled up before taking the
     * minimum. For example, a 400x200 panel with frame 10 gives min(380, (int)(180*1.7320508)=311)
     * = 311.
     */
    @Override
    public int relevant_zone_size(){
        return Math.min(getSize().width-2*frame_width, (int) ((getSize().height-2*frame_width)*1.7320508));
    }
    @Override
    public Dimension dim_of_the_rectangle_containing_the_zone() {
        return new Dimension (relevant_zone_size(), (int) (relevant_zone_size()*0.5773503));
    }
    @Override
    public boolean Is_inside(Point screen_position) {
        return Is_inside(Change_for_inner_coorinate(screen_position));
    }

    /**
     * The origin is accepted explicitly because the x >= 1 test below rejects it. That test also
     * keeps the division y/x away from zero.
     */
    @Override
    public boolean Is_inside(double[] inner_position) {
        if ( inner_position[1]==0 && inner_position[0]==0) {
            return true;
        } if (inner_position[1]<0) {
            return false;
        }
        if (inner_position[0]>relevant_zone_size()) {
            return false;
        }
        if (inner_position[0]<1) {
            return false;
        }
        if (inner_position[1]/inner_position[0]>tan30) {
            return false;
        }
        return true;
    }

    /**
     * Only the identity image is produced, so every dot maps to itself.
     */
    @Override
    public int Number_of_images(drawable_dot one_dot) {
        return 1;
    }

    @Override
    public drawable_dot get_image_number(int image_number, drawable_dot one_dot) {
        return one_dot;
    }

    /**
     * Screen y grows downward, so the top corner is above the origin by side/sqrt(3). For a side
     * of 300, the corners are (x0,y0), (x0+300,y0) and (x0+300,y0-173).
     */
    @Override
    public void Draw_borders(Graphics g) {
        int side_length=relevant_zone_size();
        int x_pt[]=new int[3];
        int y_pt[]=new int[3];
        Point screen_position = Change_for_screen_coorinate(new double[] {0,0});
        x_pt[0]= (int) (screen_position.getX());
        y_pt[0]= (int) (screen_position.getY());
        x_pt[1]= (int) (screen_position.getX())+side_length;
        y_pt[1]= (int) (screen_position.getY());
        x_pt[2]= (int) (screen_position.getX())+side_length;
        y_pt[2]= (int) (screen_position.getY())-(int) (side_length/Math.sqrt(3));
        g.setColor(Color.lightGray);
        int xPs[],yPs[];
        // Takes the points a quarter and three quarters along each edge in turn. Joined, they form
        // a hexagon, for example 75 and 225 pixels along a bottom edge of 300.
        xPs=new int[]{
                x_pt[0]+(x_pt[1]-x_pt[0])/4, x_pt[0]+3*(x_pt[1]-x_pt[0])/4,
                x_pt[1]+(x_pt[2]-x_pt[1])/4, x_pt[1]+3*(x_pt[2]-x_pt[1])/4,
                x_pt[2]+(x_pt[0]-x_pt[2])/4, x_pt[2]+3*(x_pt[0]-x_pt[2])/4
        };
        yPs=new int[]{
                y_pt[0]+(y_pt[1]-y_pt[0])/4, y_pt[0]+3*(y_pt[1]-y_pt[0])/4,
                y_pt[1]+(y_pt[2]-y_pt[1])/4, y_pt[1]+3*(y_pt[2]-y_pt[1])/4,
                y_pt[2]+(y_pt[0]-y_pt[2])/4, y_pt[2]+3*(y_pt[0]-y_pt[2])/4,
        };
        g.drawPolygon(xPs,yPs,6);
        // Joins the midpoints of the three edges.
        xPs=new int[]{
                x_pt[0]+(x_pt[1]-x_pt[0])/2 , x_pt[1]+(x_pt[2]-x_pt[1])/2,
                x_pt[2]+(x_pt[0]-x_pt[2])/2
        };
        yPs=new int[]{
                y_pt[0]+(y_pt[1]-y_pt[0])/2 , y_pt[1]+(y_pt[2]-y_pt[1])/2,
                y_pt[2]+(y_pt[0]-y_pt[2])/2
        };
        g.drawPolygon(xPs,yPs,3);
        // The black outline is drawn last so it stays on top of the gray guides.
        g.setColor(Color.BLACK);
        g.drawPolygon(x_pt,y_pt,3);
    }

}
