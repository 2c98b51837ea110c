/*
 * Renders a repeating pattern into a translucent, panel-sized image from a tile whose height is
 * scaled by 1/cos(pi/6). create_pt_image_tiling builds the tile in four passes of the inherited
 * print_a_segment_list with identical geometry. crate_image_tiling copies the tile across the
 * panel, recomputing every size from the current panel size and zoom_factor on each call.
 */
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;

public class JPanel_tiling_result_p6m extends JPanel_tiling_result {

    JPanel_tiling_result_p6m(My_mediator a_mediator) {
		super(a_mediator);
    }

	public Image crate_image_tiling() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        
	Image bimage = null;
	bimage = gc.createCompatibleImage(getSize().width, getSize().height,Transparency.TRANSLUCENT);
	Graphics g = bimage.getGraphics();

	int relevant_length = (int) (Math.max(getSize().width, getSize().height)/zoom_factor);

	// This is half the row step. Relevant_length 200 gives (int)(300/0.866) = 346, so rows start
	// every 692 pixels, the same as the tile height computed in create_pt_image_tiling.
	int im_height = (int) (1.5*relevant_length/Math.cos(Math.PI/6));

	Image til = create_pt_image_tiling();

        if (null != til) {
	// Columns step by the full tile width 2*relevant_length, so copies meet edge to edge. Both
	// bounds divide by relevant_length, so a value of 0 throws ArithmeticException.
	for (int s_x=0; s_x <= getSize().width/relevant_length/2; s_x++)
		for (int s_y=0; s_y <= getSize().height/relevant_length/2; s_y++) {
		    g.drawImage(til, s_x*relevant_length*2, s_y*im_height*2 , this);
		}
        }
	return bimage;
    }


    public Image create_pt_image_tiling() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        
	Image bimage = null;
	int relevant_length = (int) (Math.max(getSize().width, getSize().height)/zoom_factor);

	// With relevant_length 200 this is (int)(600/0.866) = 692, and the vert_sub_im/2 passed below
	// is 346.
	int vert_sub_im = (int) (3.0*relevant_length/Math.cos(Math.PI/6));
	bimage = gc.createCompatibleImage(2*relevant_length, vert_sub_im,Transparency.TRANSLUCENT);

	Graphics g = bimage.getGraphics();

	// Each later pass paints over the earlier ones, so the order of the four lists fixes which
	// lines show on top. Only the list and the final flag differ between passes.
	print_a_segment_list(g, mediator.segment_list_vector,
		     relevant_length,
		     6,
		     1, 3, 1, 
		     0, -1,
		     relevant_length, vert_sub_im,
		     new double[]{2*relevant_length,-relevant_length,0},
		     new double[]{0,vert_sub_im/2,0},
			false);

	print_a_segment_list(g, mediator.segment_list_vector,
		     relevant_length,
		     6,
		     1, 3, 1, 
		     0, -1,
		     relevant_length, vert_sub_im,
		     new double[]{2*relevant_length,-relevant_length,0},
		     new double[]{0,vert_sub_im/2,0},
			true);

	print_a_segment_list(g, mediator.intersection_list_vector,
		     relevant_length,
		     6,
		     1, 3, 1, 
		     0, -1,
		     relevant_length, vert_sub_im,
		     new double[]{2*relevant_length,-relevant_length,0},
		     new double[]{0,vert_sub_im/2,0},
			false);

	print_a_segment_list(g, mediator.other_intersection_list_vector,
		     relevant_length,
		     6,
		     1, 3, 1, 
		     0, -1,
		     relevant_length, vert_sub_im,
		     new double[]{2*relevant_length,-relevant_length,0},
		     new double[]{0,vert_sub_im/2,0},
			true);

	return bimage;
    }

}
