import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Transparency;

public class JPanel_tiling_result_p3m1  extends JPanel_tiling_result{
    JPanel_tiling_result_p3m1(My_mediator mediator){
        super(mediator);
    }
    @Override
    public Image crate_image_tiling() {
        // create an image, prints into it a subdivision of the image into picture
        // create a picture, and display it
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        Image bimage = null;
        bimage = gc.createCompatibleImage(getSize().width, getSize().height, Transparency.TRANSLUCENT);

        Graphics g = bimage.getGraphics();

        int relevant_length = (int) (Math.max(getSize().width, getSize().height) / zoom_factor);
        // For L=100 the tile is 300x173.
        int vert_sub_im= (int) (1.7320508*relevant_length);
        Image til = create_pt_image_tiling();
        if (null!=til) {
            // Columns step 3L while the count follows width/L, so columns past the panel edge are
            // clipped.
            for (int s_x = 0; s_x <= getSize().width / relevant_length; s_x++) {
                for (int s_y = 0; s_y <= getSize().height / vert_sub_im; s_y++) {
                    g.drawImage(til, s_x * 3 * relevant_length, s_y * vert_sub_im, this);
                }
            }
        }

        return bimage;
    }

    public Image create_pt_image_tiling() {
        // create a picture that can be used to tile the plane and displays in it
        // segments, their rotations, the the intersections of their borders.
        // We take the border of the fundamental zone as for center of the rotations all fixed pts, and this symmetry
        // has translation vectors (3L,0) and (3L/2,0.866025403784*L), where L is the relevant length
        //   ____  (0,sqrt(3)L)
        //  \    \ *
        //   \    \     <- many shared bordes
        //  * \____\
        //(0,0) (3L,0)
        //
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        Image bimage = null;
        int relevant_length = (int) (Math.max(getSize().width, getSize().height) / zoom_factor);
        int vert_sub_im= (int) (1.7320508*relevant_length);
        bimage = gc.createCompatibleImage(3*relevant_length, vert_sub_im, Transparency.TRANSLUCENT);

        Graphics g = bimage.getGraphics();

        Point V2=new Point(0,(int) (0.8660254*relevant_length));
        Point V3=new Point(3*relevant_length,0);

        // Halved to put the origin at the tile's mid-height, 86 px for L=100.
        vert_sub_im=vert_sub_im/2;
        // Rows -1 and 0 (y_sh_special = -1, y_sh = 1). Row -1 counts as odd, so it moves 1.5L
        // right and 0.866L down, giving the staggered half. Each row has 2 copies 3L apart, with 3
        // rotations.
        print_a_segment_list(g,mediator.segment_list_vector,relevant_length,3,2,2,
                1,-1,0,0,vert_sub_im,
                new double[] {V3.getX(),V3.getX()*0.5,0},new double[] {0,V2.getY(),0},false);
        // The mirrored pass adds the reflected segments.
        print_a_segment_list(g,mediator.segment_list_vector,relevant_length,3,2,2,
                1,-1,0,0,vert_sub_im,
                new double[] {V3.getX(),V3.getX()*0.5,0},new double[] {0,V2.getY(),0},true);
        // Intersections go on top, the plain list unmirrored and the other list mirrored.
        print_a_segment_list(g,mediator.intersection_list_vector,relevant_length,3,2,2,
                1,-1,0,0,vert_sub_im,
                new double[] {V3.getX(),V3.getX()*0.5,0},new double[] {0,V2.getY(),0},false);
        print_a_segment_list(g,mediator.other_intersection_list_vector,relevant_length,3,2,2,
                1,-1,0,0,vert_sub_im,
                new double[] {V3.getX(),V3.getX()*0.5,0},new double[] {0,V2.getY(),0},true);
        return bimage;
    }


}
