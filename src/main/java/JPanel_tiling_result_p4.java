import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;

public class JPanel_tiling_result_p4  extends JPanel_tiling_result{
    JPanel_tiling_result_p4(My_mediator mediator){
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

        Image til = create_pt_image_tiling();
        if (null!=til){
            // The tile is a 2L square, e.g. 200 px for an 800 px panel at zoom 8. The bounds use
            // <= so edge tiles are drawn.
            for (int s_x = 0; s_x <= getSize().width  /relevant_length /2; s_x++) {
                for (int s_y = 0; s_y <= getSize().height /relevant_length/2; s_y++) {
                    g.drawImage(til, s_x * relevant_length*2, s_y *  relevant_length*2, this);
                }
            }
        }

        return bimage;
    }

    public Image create_pt_image_tiling() {
        // create a picture that can be used to tile the plane and displays in it
        // segments, their rotations, the the intersections of their borders.
        // We take the border of the fundamental zone as for center of the rotations all fixed pts.

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        Image bimage = null;
        int relevant_length = (int) (Math.max(getSize().width, getSize().height) / zoom_factor);
        int vert_sub_im= 2*relevant_length;
        bimage = gc.createCompatibleImage(2 * relevant_length, vert_sub_im, Transparency.TRANSLUCENT);

        Graphics g = bimage.getGraphics();

        // 4 rotations by 90° about the tile center (L, L). With one copy in each direction, the
        // dx/dy steps are multiplied by zero and only the rotations show.
        print_a_segment_list(g,mediator.segment_list_vector,relevant_length,4,1,1,
                1,0,0,
                vert_sub_im/2,vert_sub_im/2,
                new double[] {vert_sub_im,0,0},new double[] {0,vert_sub_im,0},
                false);
        // Intersections are drawn after the segments so they stay on top.
        print_a_segment_list(g,mediator.intersection_list_vector,relevant_length,4,1,1,
                1,0,0,
                vert_sub_im/2,vert_sub_im/2,
                new double[] {vert_sub_im,0,0},new double[] {0,vert_sub_im,0},
                false);
        return bimage;
    }


}
