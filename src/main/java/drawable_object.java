/*
 * Default base for every drawable element: the hit test answers false and the color and drawing
 * methods do nothing until a subclass overrides them, while the three constants select the aspect
 * passed to trace.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** 
 * Virtual class for any element on base Zone that could be displayed on the screen.
 */
public class drawable_object {
    public static final int NORMAL = 0;
    public static final int ENLIGHTED = 1;
    public static final int SELECTED = 2;
    
    public boolean is_bellow_this_position(double [] zone_position_in_inner_coor, int zone_size){
        return false;
    }//is_bellow_this_position
    
    public void set_color(Color new_color) {}//set_color
    
    public void trace(Point zone_origine_in_screen_coor,int zone_size,int aspect,Graphics g){}//trace
    
    public static boolean are_2_points_on_the_same_side_of_a_line(Point P1,Point P2,Point Line_start,Point Line_end){
        double vector_product_1=(Line_end.getX()-Line_start.getX())*(P1.getY()-Line_start.getY())-((Line_end.getY()-Line_start.getY())*(P1.getX()-Line_start.getX()));
        double vector_product_2=(Line_end.getX()-Line_start.getX())*(P2.getY()-Line_start.getY())-((Line_end.getY()-Line_start.getY())*(P2.getX()-Line_start.getX()));
        // Each cross product's sign shows which side of the line through Line_start and Line_end a
        // point lies on; a point on that line gives zero and counts as the same side.
        return (vector_product_1*vector_product_2>=0);
    }
}
