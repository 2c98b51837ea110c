/*
 * Provides the base panel for tiling previews. paint draws whatever image crate_image_tiling
 * returns, and subclasses build that image from the mediator's segment lists. print_a_segment_list
 * turns each segment, stored as two borders in zone-relative coordinates, into a filled polygon.
 * It repeats that polygon over rotations and a grid of translations described by its arguments.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.JPanel;

public class JPanel_tiling_result extends JPanel {
    /**
     * Subclasses divide the panel's larger dimension by this factor to get the zone side length in
     * pixels, so a larger factor gives smaller, more numerous tiles.
     */
    public double zoom_factor = 8;
    public Vector vect_object_in_the_fundamental_zone = null;
    public My_mediator mediator;
    JPanel_tiling_result (My_mediator Mediator){
        mediator = Mediator;
    }
    public void set_zoom_factor(double zoom) {
        zoom_factor = zoom;
    }

    public Image crate_image_tiling() {
        // overridden by each symmetry to build its tiling image; the base class provides none.
        return null;
    }

    @Override
    public void paint(Graphics g) {
        // paint the panel by creating an image with the method crate_image_tiling,
        // and drawing that image into the graphics object g.
        super.paint(g);
        // A null image leaves only the default panel background.
        Image content_image = crate_image_tiling();
        if (null != content_image) {
            g.drawImage(content_image, 0, 0, this);
        }
    }

    /**
     * Coordinates in the lists are multiplied by relevant_length, rotated number_of_orientation
     * times by equal angles, and then offset by pos_H and pos_V. The offset from the grid indices
     * is x_shift*dx[0] + (odd row ? dx[1] : 0) + internal_shift*dx[2] horizontally, and
     * x_shift*dy[0] + y_shift*dy[1] + internal_shift*dy[2] vertically. For example, with 4
     * orientations, every count set to 1 and pos_H = pos_V = L, each segment is drawn four times
     * at 90 degrees around (L, L).
     */
    void print_a_segment_list(Graphics g, Vector segment_list, double relevant_length, int number_of_orientation,
                              int x_sh, int y_sh, int i_sh, int y_sh_special, int x_sh_special,
                              int pos_H, int pos_V, double [] dx, double [] dy, boolean mirror){
        // print a collection of segments in the graphics g, taking into account the size of the zone, the representation scale,
        // how many times we vant to rotate this set of segments, how many times we want to repeate
        // this set as x and y translation are given by the symmetry constant,
        // and if we want non rectangular subdivisions the vectors of translations and shifts.
        int mir=1;
        // Mirroring negates every y before rotation, which reflects the segment across the x axis.
        if (mirror) mir=-1;
        if (segment_list != null) {
            for (int segment_number = 0; segment_number < segment_list.size(); segment_number++) {
                if (segment_list.get(segment_number) instanceof segment) {
                    segment seg = (segment) segment_list.get(segment_number);
                    // The polygon runs forward along first_border and then backward along
                    // second_border, so the two borders close into one outline. second_border is
                    // read with first_border's size.
                    double coordinate_X[] = new double[2 * seg.first_border.size()];
                    double coordinate_Y[] = new double[2 * seg.first_border.size()];
                    for (int dot_cmpt = 0; dot_cmpt < seg.first_border.size(); dot_cmpt++) {
                        coordinate_X[dot_cmpt] = ((double[]) seg.first_border.get(dot_cmpt))[0] * relevant_length;
                        coordinate_Y[dot_cmpt] = ((double[]) seg.first_border.get(dot_cmpt))[1] * relevant_length*mir;
                        coordinate_X[2 * seg.first_border.size() - 1 - dot_cmpt] = ((double[]) seg.second_border.get(dot_cmpt))[0] * relevant_length;
                        coordinate_Y[2 * seg.first_border.size() - 1 - dot_cmpt] = mir*(((double[]) seg.second_border.get(dot_cmpt))[1] * relevant_length);
                    }

                    // Each orientation rotates by 2*pi/number_of_orientation*k about the origin,
                    // before any translation. The rotated values are truncated to int.
                    for (int orientation = 0; orientation < number_of_orientation; orientation++) {
                        double angle = Math.PI * 2 / number_of_orientation * orientation;
                        int coox[] = new int[2 * seg.first_border.size()];
                        int cooy[] = new int[2 * seg.first_border.size()];
                        for (int dot_cmpt = 0; dot_cmpt < 2 * seg.first_border.size(); dot_cmpt++) {
                            coox[dot_cmpt] = (int) (Math.cos(angle) * coordinate_X[dot_cmpt] - Math.sin(angle) * coordinate_Y[dot_cmpt]);
                            cooy[dot_cmpt] = (int) (Math.sin(angle) * coordinate_X[dot_cmpt] + Math.cos(angle) * coordinate_Y[dot_cmpt]);
                        }
                        for (int y_shift = y_sh_special; y_shift < y_sh; y_shift++) {
                            // Columns start at 0. With * and % evaluated left to right, a row
                            // loses (x_sh_special*|y_shift|) % 2 columns, so for x_sh_special = 1
                            // every odd row gets one column fewer.
                            for (int x_shift = 0; x_shift < x_sh - x_sh_special * Math.abs(y_shift) % 2; x_shift++) {
                                for (int internal_shift = 0; internal_shift < i_sh; internal_shift++) {
                                    int coox_s[] = new int[2 * seg.first_border.size()];
                                    int cooy_s[] = new int[2 * seg.first_border.size()];
                                    int coox_es[] = new int[seg.first_border.size()];
                                    int cooy_es[] = new int[seg.first_border.size()];
                                    for (int dot_cmpt = 0; dot_cmpt < 2 * seg.first_border.size(); dot_cmpt++) {
                                        coox_s[dot_cmpt] = pos_H + coox[dot_cmpt] +
                                                (int) (x_shift * dx[0] + dx[1] * (Math.abs(y_shift) % 2) + internal_shift * dx[2]);
                                        // Screen y grows downward, so the rotated y is subtracted
                                        // from pos_V. The grid offsets are subtracted too, which
                                        // moves rows upward on screen.
                                        cooy_s[dot_cmpt] = pos_V - cooy[dot_cmpt] -
                                                (int) (x_shift * dy[0] + y_shift * dy[1] + internal_shift * dy[2]);
                                        // The second half of the outline, the reversed
                                        // second_border, is also copied out so it can be stroked
                                        // on its own.
                                        if (dot_cmpt >= seg.first_border.size()) {
                                            coox_es[dot_cmpt - seg.first_border.size()] = coox_s[dot_cmpt];
                                            cooy_es[dot_cmpt - seg.first_border.size()] = cooy_s[dot_cmpt];
                                        }
                                    }
                                    g.setColor(seg.fill_color);
                                    g.fillPolygon(coox_s, cooy_s, 2 * seg.first_border.size());
                                    g.setColor(seg.border_color);
                                    // The two borders are stroked separately, so the edges joining
                                    // their ends are filled but not outlined.
                                    g.drawPolyline(coox_s, cooy_s, seg.first_border.size());
                                    g.drawPolyline(coox_es, cooy_es, seg.first_border.size());
                                }
                            }
                        }
                    }
                } else {
                    // Entries that are not segments are reported and skipped, and the rest of the
                    // list is still drawn.
                    System.out.println("not a segment");
                }
            }
        }else System.out.println("list empty");
    }
}
