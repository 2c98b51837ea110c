/*
 * Coordinates the tools panel, the fundamental zone panel and the tiling result panel, which are
 * attached through setters after construction. Commands from one panel are routed here and
 * forwarded to the others: tool changes update the button states and the zone's cursor, and edits
 * to the zone's objects lead to a rebuilt segment list and a repainted result panel. The segment
 * builder receives this mediator at construction. Most methods dereference the panels directly, so
 * all three must be set first.
 */
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

// The mediator object is used to manage the interactions between the
// three main components of the session: tools and specifications
// panel, the fundamental zone and the tiling result panel
public class My_mediator {
    /**
     * These panel references stay null until their setters run; Initialization_completed reports
     * whether all three are present.
     */
    JPanel_tools tools_and_specifications_panel = null;
    JPanel_tiling_result jpanel_tiling_result = null;
    public JPanel_fundamental_zone jpanel_fundamental = null;
    /**
     * initialise replaces this with a fresh vector, and every rope found in the zone is then given
     * that same shared instance.
     */
    public Vector rope_list_vector = new Vector();
    public Vector segment_list_vector = new Vector();
    public Vector intersection_list_vector = new Vector();       
    public Vector other_intersection_list_vector = new Vector(); 
    public build_segment segment_builder = null;     
    
     //constructor
    My_mediator(){
        // The builder is handed this mediator, before any panel has been set.
        segment_builder = new build_segment(this);
    }
    
    //setter
    public void set_tools_and_specifications_panel(
                        JPanel_tools Tools_and_specifications_panel) {
        tools_and_specifications_panel = Tools_and_specifications_panel;
        }
    
    //setter
    public void set_result_panel(
                        JPanel_tiling_result Jpanel_tiling_result) {
        jpanel_tiling_result = Jpanel_tiling_result;
        }
    
    //setter
    public void set_fundemental_zone_panel(
                        JPanel_fundamental_zone jpanel_fundamental_zone) {
        jpanel_fundamental = jpanel_fundamental_zone;
        }
    
    //verify tha all the references of the components have been provided
    boolean Initialization_completed() {
        return tools_and_specifications_panel != null && 
                            jpanel_tiling_result != null && 
                            jpanel_fundamental != null;
    }
    
    /**
     * Needs the fundamental zone and the result panel to be set. Ropes are given the newly created
     * empty rope list and shared-border dots are given the zone as their symmetry source. The
     * segments are then rebuilt and the result redrawn.
     */
    public void initialise() {
        //putting the rope list in the ropes and the symmetry in the shared border dots
        rope_list_vector = new Vector();
        for (int objec = 0; objec < jpanel_fundamental.vector_of_object_in_the_zone.size(); objec++){
            if ( jpanel_fundamental.vector_of_object_in_the_zone.get(objec) instanceof drawable_rope){
                ((drawable_rope) jpanel_fundamental.vector_of_object_in_the_zone.get(objec)
                    ).set_rope_list(rope_list_vector);
            } else if ( jpanel_fundamental.vector_of_object_in_the_zone.get(
                        objec) instanceof drawable_dot_shared_border){
                ((drawable_dot_shared_border) jpanel_fundamental.
                    vector_of_object_in_the_zone.get(objec)).set_symmetry(
                        jpanel_fundamental
                );
            }
        }
        repaint_result_panel();
    }
    
    public String[] get_commande_string() {
        return tools_and_specifications_panel.tools_string_array;
        }
    
    public String get_button_color_string() {
        return tools_and_specifications_panel.button_color_string;
        }
    
    public String get_button_delete_string() {
        return tools_and_specifications_panel.button_delete_string;
    }
    
    public void show_current_tool(){
        // This call sits outside the try block, so an invalid tool number throws here before any
        // cursor is set.
        update_the_selected_tool_button(
                jpanel_fundamental.current_tool_number
                );

        // The selection tool uses the default arrow cursor, and every other tool uses its button image.
        if (jpanel_fundamental.current_tool_number == JPanel_fundamental_zone.SELECTION_TOOL){
        //               defaut pointer cursors
            jpanel_fundamental.setCursor(
                    new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR)
                    );
        } else{
            // Both failures are swallowed, so the cursor simply keeps its previous look when the
            // image lookup fails or there is no display.
            try{
                //             creating cursor from the image
                java.awt.Toolkit toolkit =
                    java.awt.Toolkit.getDefaultToolkit();
                // The hotspot is the point (24,8) in the button image, not its top-left corner.
                java.awt.Cursor cur =
                    toolkit.createCustomCursor(get_create_image(
                               jpanel_fundamental.current_tool_number
                                ),
                            new Point(24,8),
                            "custom cursor"
                            );
                jpanel_fundamental.setCursor(cur);
                  
            } catch(IndexOutOfBoundsException ioe) {
                    }
            catch(java.awt.HeadlessException he) {};
            
      } //  end else
    }// end method
    
    public void update_info_display() {
        // Only the tools panel is null-checked; the zone must already be set, and only the first
        // entry of its selection is shown.
        if (tools_and_specifications_panel != null) {
            tools_and_specifications_panel.display_Info(jpanel_fundamental,
             jpanel_fundamental.selected_object[0]);
            }
        }
    
    public void update_the_selected_tool_button(int which_one) {
        // Indices 0 to 5 are cleared, so the button array must hold at least six entries.
        // which_one must also be a valid index, and only that button ends up selected.
        for (int tool_compter = 0; tool_compter < 6; tool_compter++) {
            tools_and_specifications_panel.
                    tools_button_array[tool_compter].setSelected(false);
                }
        tools_and_specifications_panel.
                    tools_button_array[which_one].setSelected(true);
        }
    
    //return the image of the button
    // corresponding to the tool number
    public Image get_create_image(int which_one) {
        return tools_and_specifications_panel.create_image(which_one);
        }
    
    //builds the segment list
    public void generate_segment_list() {
        segment_builder.generate_segment_list();
    }
    
    public void repaint_result_panel() {
        // The segments are rebuilt first so the result panel draws the current contents of the
        // zone rather than stale segments.
        generate_segment_list();
        jpanel_tiling_result.repaint();
        }
    
    public double get_zoom_factor() {
        return jpanel_tiling_result.zoom_factor;
        }

    /**
     * Only stores the value; nothing here repaints, so the caller must trigger a redraw to see the
     * new zoom.
     */
    public void set_zoom_factor(double zf) {
        jpanel_tiling_result.zoom_factor = zf;
        }
    
    public Image get_result_image() {
        // Rebuilt for the same reason as in repaint_result_panel, so the exported image matches
        // the zone.
        generate_segment_list();
        return jpanel_tiling_result.crate_image_tiling();
        }

    public void set_mediator_to_fund_zone(){
        jpanel_fundamental.set_mediator(this);
        }
    
    public String get_symmetry_name() { return jpanel_fundamental.Symmetry_name(); }
    public Vector get_objects_vector() {return jpanel_fundamental.vector_of_object_in_the_zone; }
    /**
     * The zone keeps the given vector itself, and ropes keep whatever list they already hold until
     * initialise runs again.
     */
    public void set_objects_vector(Vector vect_of_objects) {jpanel_fundamental.
                                    vector_of_object_in_the_zone = vect_of_objects; }
    
    public void change_tool_selection_rule() {
        // Each call flips the flag, so two calls restore the original rule.
        jpanel_fundamental.change_tool_for_selection_tool =
                        !jpanel_fundamental.change_tool_for_selection_tool;
    }
 }
