import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Transparency;

public class JPanel_tiling_result_p31m  extends JPanel_tiling_result{
    JPanel_tiling_result_p31m(My_mediator mediator){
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
        // For L=100, vert_sub_im = 3*57 = 171, so the tile is 100x171 and is stepped by its own
        // size.
        int vert_sub_im=3*(int) (0.5773503*relevant_length);
        Image til = create_pt_image_tiling();
        if (null!=til) {
            for (int s_x = 0; s_x <= getSize().width/ relevant_length; s_x++) {
                for (int s_y = 0; s_y <= getSize().height /vert_sub_im; s_y++) {
                    g.drawImage(til, s_x * relevant_length, s_y * vert_sub_im, this);
                }
            }
        }

        return bimage;
    }

    public Image create_pt_image_tiling() {
        // create a picture that can be used to tile the plane and displays in it
        // segments, their rotations, the the intersections of their borders.
        // We take the border of the fundamental zone as for center of the rotations all fixed pts, and this symmetry
        // has translation vectors (L,0) and (-L/2,sqrt(3)L/2), where L is the relevant length
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        Image bimage = null;
        int relevant_length = (int) (Math.max(getSize().width, getSize().height) / zoom_factor);
        int vert_sub_im=3*(int) (0.5773503*relevant_length);

        bimage = gc.createCompatibleImage(relevant_length, vert_sub_im, Transparency.TRANSLUCENT);

        Graphics g = bimage.getGraphics();

        Point V2=new Point(0,(int) (0.5773503*relevant_length));
        Point V3=new Point(relevant_length,0);

        // 3 rotations, 2 copies L apart per row, and 3 rows. Odd rows shift by -L/2, and rows rise
        // by 1.5*57 = 85.5 px; the cast comes after multiplying, so the rows sit at 0, 85 and 171.
        print_a_segment_list(g,mediator.segment_list_vector,relevant_length,3,2,3,
                1,0,0,0,vert_sub_im,
                new double[] {V3.getX(),-0.5*V3.getX(),0},new double[] {0,(3*V2.getY()/2),0},
                false);
        // The same list is drawn mirrored to add the reflected copies.
        print_a_segment_list(g,mediator.segment_list_vector,relevant_length,3,2,3,
                1,0,0,0,vert_sub_im,
                new double[] {V3.getX(),-0.5*V3.getX(),0},new double[] {0,(3*V2.getY()/2),0},
                true);
        // Intersections go on top of the segments, the plain list unmirrored and the other list
        // mirrored.
        print_a_segment_list(g,mediator.intersection_list_vector,relevant_length,3,2,3,
                1,0,0,0,vert_sub_im,
                new double[] {V3.getX(),-0.5*V3.getX(),0},new double[] {0,(3*V2.getY()/2),0},
                false);
        print_a_segment_list(g,mediator.other_intersection_list_vector,relevant_length,3,2,3,
                1,0,0,0,vert_sub_im,
                new double[] {V3.getX(),-0.5*V3.getX(),0},new double[] {0,(3*V2.getY()/2),0},
                true);
        return bimage;
    }


}
