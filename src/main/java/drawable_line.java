import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** 
 * Class generating line.
 */
public class drawable_line extends drawable_object {
    final int line_size = 5;// a constant that define line width.
    public drawable_dot first_dot = null;// first dot at line end.
    public drawable_dot second_dot = null;// second dot at line end.
    public Color line_color = Color.black;// Line color.

    /** 
     * Public constructor
     *
     * @param  first_end_dot is the first dot at the end of the line.
     * @param  second_end_dot is the second dot at the other end of the line.
     */
    drawable_line(drawable_dot first_end_dot, drawable_dot second_end_dot) {
        super();
        first_dot = first_end_dot;
        second_dot = second_end_dot;
    }//drawable_line
    
    /** 
     * Set line color.
     *
     * @param  new_color is color to set.
     */
    public void set_color(Color new_color) {
        line_color = new_color;
    }//drawable_line.set_color

    /** 
     * If the user press the mouse at this position, return true if the mouse cursor is at right coordinate to select this line.
     *
     * @param  zone_position_in_inner_coor is the coordinate of the mouse cursor in zone basis.
     * @param  zone_size is the size of zone.
     * @return true if the user click to select this line.
     */
    public boolean is_bellow_this_position(double [] zone_position_in_inner_coor, int zone_size){
    
        // Dot positions are in zone units and the cursor is already scaled by zone_size, so every
        // distance here is compared in the scaled basis.
        double line_length_squared=zone_size*zone_size*((first_dot.position_X-second_dot.position_X)*(first_dot.position_X-second_dot.position_X)
                                                       +(first_dot.position_Y-second_dot.position_Y)*(first_dot.position_Y-second_dot.position_Y));
        double distance_to_first_dot_squared=(zone_size*first_dot.position_X -zone_position_in_inner_coor[0])
                                            *(zone_size*first_dot.position_X -zone_position_in_inner_coor[0])
                                            +(zone_size*first_dot.position_Y -zone_position_in_inner_coor[1])
                                            *(zone_size*first_dot.position_Y -zone_position_in_inner_coor[1]);
        double distance_to_second_dot_squared=(zone_size*second_dot.position_X-zone_position_in_inner_coor[0])
                                            *(zone_size*second_dot.position_X-zone_position_in_inner_coor[0])
                                            +(zone_size*second_dot.position_Y-zone_position_in_inner_coor[1])
                                            *(zone_size*second_dot.position_Y-zone_position_in_inner_coor[1]);
        // clicks on one of the end dots (dot size 7) do not select the line
        if(distance_to_first_dot_squared <= (7/2)*(7/2) ||
           distance_to_second_dot_squared <= (7/2)*(7/2)){
           // 7/2 is integer division, so the end-dot radius is 3 and the threshold is 9, not
           // 12.25.
           return false;
        }
        else if(Math.sqrt(distance_to_first_dot_squared)+Math.sqrt(distance_to_second_dot_squared)
                 <=Math.sqrt(line_length_squared) +1 ){
                 // A point is on the line when its two end distances sum to at most the length
                 // plus 1, a thin ellipse around the segment. With length 100, a point 5 off the
                 // middle gives about 100.5 and selects; 8 off gives about 101.3 and does not.
                 return true;
        }
        return false;  
    }//drawable_line.is_bellow_this_position

    /** 
     * Draw line.
     *
     * @param  zone_origine_in_screen_coor is the coordinate of the zone origin on the screen.
     * @param  zone_size is the size of zone.
     * @param  aspect enable to draw selected line with the right color.
     * @param  g is the graphics element on which line is drawing.
     */
    public void trace(Point zone_origine_in_screen_coor,int zone_size,int aspect,Graphics g){
        // NORMAL and any unknown aspect use the light gray halo.
        switch(aspect){
            case ENLIGHTED:
                g.setColor(Color.orange.darker());
            break;
            case SELECTED:
                g.setColor(Color.red);
            break;
            default:
                g.setColor(Color.lightGray);
            break;        
        }
        int position1_X=(int)(first_dot.position_X*zone_size +zone_origine_in_screen_coor.getX());
        int position2_X=(int)(second_dot.position_X*zone_size+zone_origine_in_screen_coor.getX());
        // Y is negated because zone Y grows upward while screen Y grows downward.
        int position1_Y=(int)(-first_dot.position_Y*zone_size+zone_origine_in_screen_coor.getY());
        int position2_Y=(int)(-second_dot.position_Y*zone_size+zone_origine_in_screen_coor.getY());
        // line_size/2 is 2, so offsets run from -2 to 2. Five horizontally and five vertically
        // shifted copies make a halo about 5 pixels thick.
        for(int offset=-(line_size/2) ; offset <=line_size/2 ; offset ++){
            g.drawLine(position1_X+offset ,position1_Y               ,position2_X+offset ,position2_Y                 );
            g.drawLine(position1_X        ,position1_Y+offset        ,position2_X        ,position2_Y+offset          );
        }
        // The 1-pixel core in line_color is drawn last so it sits on top of the halo.
        g.setColor(line_color);
        g.drawLine(position1_X,position1_Y,position2_X,position2_Y);

    }//drawable_line.trace
}//drawable_line
