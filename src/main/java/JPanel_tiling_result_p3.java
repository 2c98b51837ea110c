import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Transparency;

/**
 * p3 tiling: a tile built by create_pt_image_tiling is repeated across the panel.
 */
public class JPanel_tiling_result_p3 extends JPanel_tiling_result{
    JPanel_tiling_result_p3(My_mediator mediator){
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

        // An 800x600 panel at zoom 8 gives L=100 and vert_sub_im = 2*86 = 172, so the tile is
        // 300x172.
        int relevant_length = (int) (Math.max(getSize().width, getSize().height) / zoom_factor);
        int vert_sub_im=2*(int) (0.8660254*relevant_length);

        Image til = create_pt_image_tiling();
        if (null!=til) {
            // The bounds use <= so partly visible tiles at the right and bottom edges are still
            // drawn; the example gives 3 columns and 4 rows.
            for (int s_x = 0; s_x <= getSize().width/ relevant_length/3; s_x++) {
                for (int s_y = 0; s_y <= getSize().height /vert_sub_im; s_y++) {
                    g.drawImage(til, s_x * relevant_length*3, s_y * vert_sub_im, this);
                }
            }
        }

        return bimage;
    }

    public Image create_pt_image_tiling() {
        // create a picture that can be used to tile the plane and displays in it
        // segments, their rotations, the the intersections of their borders.
        // We take the border of the fundamental zone as for center of the rotations all fixed pts, and this symmetry
        // has translation vectors (3*L,0) and (3*L/2,0.866025403784*L), where L is the relevant length
        //
        //  (0,Sqrt(3)L)
        //      *
        //      \  \
        //       \ \
        //        \(3L/2,sqrt(3)L/2)
        //          \
        //           \
        //            \
        // (0,0)*******\
        //             (3L,0)
        //
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        Image bimage = null;
        int relevant_length = (int) (Math.max(getSize().width, getSize().height) / zoom_factor);

        Point V1=new Point(3*relevant_length/2, (int) (relevant_length*0.8660254));
        Point V2=new Point(3*relevant_length,0);
        Point V3=new Point(0,(int) (relevant_length*1.7320508));
        int vert_sub_im=2*(int) (0.8660254*relevant_length);
        bimage = gc.createCompatibleImage(3*relevant_length, vert_sub_im, Transparency.TRANSLUCENT);
        Graphics g = bimage.getGraphics();

        // 3 rotations; 2 x copies 3L apart, 2 rows sqrt(3)L apart, and 2 internal copies offset by
        // (3L/2, 0.866L). The origin is the tile's bottom-left (pos_V = vert_sub_im), and copies
        // past the tile are clipped.
        print_a_segment_list(g,mediator.segment_list_vector,relevant_length,3,2,2,
                2,0,0,0,vert_sub_im,
                new double[] {V2.getX(),0,V1.getX()}, new double[] {0,V3.getY(),V1.getY()},
                false);
        // Intersections are drawn after the segments so they appear on top.
        print_a_segment_list(g,mediator.intersection_list_vector,relevant_length,3,2,2,
                2,0,0,0,vert_sub_im,
                new double[] {V2.getX(),0,V1.getX()}, new double[] {0,V3.getY(),V1.getY()},
                false);

        return bimage;
    }
}
