import java.awt.Color;
import java.util.Vector;

/** 
 * Class to describe segment
 */
public class segment{
    public Color fill_color=Color.white;// fill color.
    public Color border_color=Color.black;// border color.
    /**
     * Each element is a double[2] of x and y. add_to_segment keeps both borders the same length.
     */
    public Vector first_border=new Vector();/* Vector containing point on a border*/
    public Vector second_border=new Vector();/* Vector containing point on the other border*/

    /** 
     * Public constructor
     *
     * @param  Fill_color is the fill color.
     * @param  Border_color is the color of the border of the segment.
     */
    segment(Color Fill_color,Color Border_color){
        fill_color=Fill_color; 
        border_color=Border_color;
    }//segment
          
    /** 
     * Add 2 border point to segment.
     *
     * @param  p1 is the first dot to add to one border.
     * @param  p2 is the second dot to add to the other border.
     */
    public void add_to_segment(double [] p1,double [] p2){
        // The first pair has no previous step to compare, so it is stored as given.
        if(first_border.size()==0){
            first_border.add(p1);
            second_border.add(p2);
        }
        else{// choose which border each point goes to so that both borders move in the most parallel way.
            double []  v1=new double[2];
            double []  v2=new double[2];
            v1[0]=p1[0]-((double[])first_border.lastElement())[0];
            v1[1]=p1[1]-((double[])first_border.lastElement())[1];
            v2[0]=p2[0]-((double[])second_border.lastElement())[0];
            v2[1]=p2[1]-((double[])second_border.lastElement())[1];
            // Cosine of the angle between the step of each border with p1 on the first border. A
            // zero-length step yields NaN; that point stays on its own border, so a NaN here keeps
            // p1 first and a NaN in cos_theta2 swaps.
            double cos_theta=((v1[0]*v2[0])+(v1[1]*v2[1]))/(Math.sqrt((v1[0]*v1[0]+(v1[1]*v1[1]))*(v2[0]*v2[0]+v2[1]*v2[1])));
            // We try the other way.
            v1[0]=p2[0]-((double[])first_border.lastElement())[0];
            v1[1]=p2[1]-((double[])first_border.lastElement())[1];
            v2[0]=p1[0]-((double[])second_border.lastElement())[0];
            v2[1]=p1[1]-((double[])second_border.lastElement())[1];
            double cos_theta2=((v1[0]*v2[0])+(v1[1]*v2[1]))/(Math.sqrt((v1[0]*v1[0]+(v1[1]*v1[1]))*(v2[0]*v2[0]+v2[1]*v2[1])));
            // A smaller 1 - cos means more parallel steps. For example, 0.9 against -0.2 keeps p1
            // on the first border.
            if(Double.isNaN(cos_theta) || 1-cos_theta<1-cos_theta2){
               first_border.add(p1);
               second_border.add(p2);
            }
            else{
                first_border.add(p2);
                second_border.add(p1);
            }
        }
    }//add_to_segment
}//segment
