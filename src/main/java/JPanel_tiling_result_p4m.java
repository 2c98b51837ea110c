/*
 * Renders a repeating pattern into a translucent image the size of the panel.
 * create_pt_image_tiling draws one square tile by calling the inherited print_a_segment_list four
 * times with identical geometry. crate_image_tiling then stamps that tile across the panel in a
 * grid. Both recompute their sizes from the current panel size and zoom_factor on each call.
 */
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;

public class JPanel_tiling_result_p4m extends JPanel_tiling_result {

    JPanel_tiling_result_p4m(My_mediator a_mediator) {
		super(a_mediator);
    }

	public Image crate_image_tiling() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        
	Image bimage = null;
	bimage = gc.createCompatibleImage(getSize().width, getSize().height,Transparency.TRANSLUCENT);
	Graphics g = bimage.getGraphics();

	// This sets the grid step. For example, an 800x600 panel with zoom_factor 4 gives 800/4-1 =
	// 199, so tiles start every 398 pixels while each tile is 400 wide, and neighbours overlap by
	// two columns. If this comes out 0, the integer divisions below throw ArithmeticException.
	int relevant_length = (int) (Math.max(getSize().width, getSize().height)/zoom_factor)-1;

	Image til = create_pt_image_tiling();

        // With no tile, the empty transparent panel-sized image is returned as is.
        if (null != til) {
	// The inclusive bound lets the last copy run past the far edge: 800/199/2 = 2 places tiles at
	// x = 0, 398 and 796.
	for (int s_x=0; s_x <= getSize().width/relevant_length/2; s_x++)
		for (int s_y=0; s_y <= getSize().height/relevant_length/2; s_y++) {
		    g.drawImage(til, s_x*relevant_length*2, s_y*relevant_length*2 , this);
		}
        }
	return bimage;
    }

    public Image create_pt_image_tiling() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        
	Image bimage = null;
	// Nothing is subtracted here, so the tile is exactly 2*relevant_length square, 400x400 in the
	// example above.
	int relevant_length = (int) (Math.max(getSize().width, getSize().height)/zoom_factor);

	int vert_sub_im = 2*relevant_length;
	bimage = gc.createCompatibleImage(2*relevant_length, vert_sub_im,Transparency.TRANSLUCENT);

	Graphics g = bimage.getGraphics();

	// Each pass paints over the earlier ones, so this order decides which lines end up on top.
	// Only the list and the final flag change between passes.
	print_a_segment_list(g, mediator.segment_list_vector,
		     relevant_length,
		     4,
		     1, 1, 1, 
		     0, 0,
		     vert_sub_im/2, vert_sub_im/2,
		     new double[]{vert_sub_im,0,0},
		     new double[]{0,vert_sub_im,0},
			false);

	print_a_segment_list(g, mediator.segment_list_vector,
		     relevant_length,
		     4,
		     1, 1, 1, 
		     0, 0,
		     vert_sub_im/2, vert_sub_im/2,
		     new double[]{vert_sub_im,0,0},
		     new double[]{0,vert_sub_im,0},
			true);

	print_a_segment_list(g, mediator.intersection_list_vector,
		     relevant_length,
		     4,
		     1, 1, 1, 
		     0, 0,
		     vert_sub_im/2, vert_sub_im/2,
		     new double[]{vert_sub_im,0,0},
		     new double[]{0,vert_sub_im,0},
			false);
	
	print_a_segment_list(g, mediator.other_intersection_list_vector,
		     relevant_length,
		     4,
		     1, 1, 1, 
		     0, 0,
		     vert_sub_im/2, vert_sub_im/2,
		     new double[]{vert_sub_im,0,0},
		     new double[]{0,vert_sub_im,0},
			true);

	return bimage;
    }

}
