/*
 * Renders a repeating pattern into a translucent, panel-sized image, using a tile whose height is
 * scaled by 1/cos(pi/6). create_pt_image_tiling draws the tile from the segment and intersection
 * lists through the inherited print_a_segment_list. crate_image_tiling stamps that tile in a grid
 * sized from the current panel size and zoom_factor.
 */
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;

public class JPanel_tiling_result_p6 extends JPanel_tiling_result {

    JPanel_tiling_result_p6(My_mediator a_mediator) {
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

	// This is half the row step. With relevant_length 200 it gives (int)(300/0.866) = 346, so rows
	// start every 692 pixels, matching the 692-pixel tile height computed in
	// create_pt_image_tiling.
	int im_height = (int) (1.5*relevant_length/Math.cos(Math.PI/6));

	Image til = create_pt_image_tiling();

        if (null != til) {
	// Both loop bounds divide by relevant_length, not im_height, and a relevant_length of 0 throws
	// ArithmeticException here.
	for (int s_x=0; s_x <= getSize().width/relevant_length/2; s_x++)
		for (int s_y=0; s_y <= getSize().height/relevant_length/2; s_y++) {
		    // Columns advance by 2*relevant_length-1, one pixel less than the tile width, so
		    // neighbouring tiles overlap by one column.
		    g.drawImage(til, s_x*(2*relevant_length-1), s_y*im_height*2 , this);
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

	print_a_segment_list(g, mediator.segment_list_vector,
		     relevant_length,
		     6,
		     1, 3, 1, 
		     0, -1,
		     relevant_length, vert_sub_im,
		     new double[]{2*relevant_length,-relevant_length,0},
		     new double[]{0,vert_sub_im/2,0},
		     false);

	// Drawn after the segments, so intersection lines paint over them. Both passes share the same
	// geometry arguments.
	print_a_segment_list(g, mediator.intersection_list_vector,
		     relevant_length,
		     6,
		     1, 3, 1, 
		     0, -1,
		     relevant_length, vert_sub_im,
		     new double[]{2*relevant_length,-relevant_length,0},
		     new double[]{0,vert_sub_im/2,0},
		     false);

	return bimage;
    }

}
