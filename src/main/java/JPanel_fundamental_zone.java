/*
 * Swing panel for editing dots and ropes (chains of segments between dots) inside a zone whose
 * geometry hooks (inside test, border placement, images, size) return neutral defaults here and
 * can be overridden. Mouse press, drag and release events are filtered by the current tool number:
 * they hit-test the objects in vector_of_object_in_the_zone, create dots through add_a_dot, and
 * build ropes in the four selected_object slots until they are committed to the vector. Positions
 * are kept in inner coordinates, with y pointing up, and are converted back to screen pixels for
 * painting. Tool buttons and sliders reach the panel through actionPerformed and stateChanged, and
 * every handler reports back through the mediator, so set_mediator must be called before any event
 * arrives.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JPanel_fundamental_zone extends JPanel implements MouseListener,MouseMotionListener, ActionListener, ChangeListener{
    
        //variable containing the different command numbers
        static final int SELECTION_TOOL=0;
        /**
         * Tool numbers run from 0 to 5 and double as indexes into the mediator's command string
         * array in actionPerformed, so their order must match that array.
         */
        static final int NEW_DOT_IN_SEGMENT_TOOL=1;
        static final int NEW_SHARED_DOT_IN_SEGMENT_TOOL=2;
        static final int NEW_LOOP_TOOL=3;
        static final int NEW_MIROR_ROPE_TOOL=4;
        static final int NEW_SHARED_ROPE_TOOL=5;
        
        //other constants
        static final double cos30=Math.cos(Math.PI/6);
        /**
         * Trigonometric helpers for 30, 60 and 15 degrees, that is π/6, π/3 and π/12 radians.
         */
        static final double tan30=Math.tan(Math.PI/6);
        static final double tan60=Math.tan(Math.PI/3);
        static final double tan15=Math.tan(Math.PI/12);
        
        //frame size
        int frame_width=5;
        
        //the current tool number
        int current_tool_number=SELECTION_TOOL;
       
        /**
         * Counts the points placed so far for the rope being built: 0 before the first point, then
         * 1 and 2, and 3 once a three-point rope is complete and ready to commit on mouse release.
         */
        int number_of_the_point_for_the_line=0;
        
        //specify if we do  change tool after every creation
        public boolean change_tool_for_selection_tool=true;
        
        //mouse information
        drawable_object selected_object[]=new drawable_object [4];
        /**
         * Object under the cursor that is drawn highlighted; mouseMoved clears it and then
         * recomputes it on every move.
         */
        drawable_object enlighted_object=null;
        /**
         * Set back to null whenever a tool command is handled.
         */
        drawable_rope curent_rope=null;
        /**
         * True between a press that selected or created a dot and the next release; mouseDragged
         * moves the dot only while it is set.
         */
        boolean drag_it=false;
        
        //the mediator
        My_mediator mediator=null;
        
        //vector containing the object which are a part of the zone
        Vector vector_of_object_in_the_zone=new Vector();
        
        /**
         * Registers the panel as its own mouse and motion listener. It is not registered as an
         * action or change listener here, and both of those handlers dereference mediator, so
         * set_mediator must run first.
         */
        JPanel_fundamental_zone(){
            
            this.addMouseListener(this);
            this.addMouseMotionListener(this);
        }
        
        /**
         * Calls this() first so the mouse listeners are registered before the frame width is
         * changed.
         */
        JPanel_fundamental_zone(int with_frame_width){
            this();
            frame_width=with_frame_width;
        }
        
        ///////////////////////
        //geometric functions//
        ///////////////////////
        
        //set the mediator for the action listener
        public void set_mediator(My_mediator mediat){
            // Almost every handler calls through this reference, so it must be non-null before the
            // panel receives events.
            mediator=mediat;
        }
        
        //to coorect the laking part of the zone
        public double[] Change_for_inner_coorinate(Point screen_position){
            // dx and dy are the slack left after removing the frame on both sides and the zone
            // rectangle; half of it is taken off each side to centre the zone. The y axis is
            // flipped so inner y grows upward. With the default rectangle, which is the full panel
            // size, dx = -2*frame_width and the offsets cancel: inner x equals screen x and inner
            // y equals height minus screen y.
            int dx=this.getSize().width-2*frame_width-this.dim_of_the_rectangle_containing_the_zone().width;
            int dy=this.getSize().height-2*frame_width-this.dim_of_the_rectangle_containing_the_zone().height;
            return new double[] { screen_position.getX()-frame_width-((double) dx)/2, this.getSize().height-screen_position.getY()-frame_width-((double) dy)/2 };
        }
        
        public Point Change_for_screen_coorinate(double [] inner_position){
            int dx=this.getSize().width-2*frame_width-this.dim_of_the_rectangle_containing_the_zone().width;
            int dy=this.getSize().height-2*frame_width-this.dim_of_the_rectangle_containing_the_zone().height;
            // Inverse of Change_for_inner_coorinate. Here dx/2 and dy/2 are integer divisions and
            // the final cast truncates, so the pixel is rounded toward zero.
            return new Point( (int) (inner_position[0]+frame_width+dx/2),(int) (this.getSize().height-inner_position[1]-frame_width-dy/2));
        }
        
        //return a String representability of the symmetry
        public String Symmetry_name(){
            // In this class the symmetry name is empty and both border tests below return false.
            return "";
        }
        
        //tell if the zone has a mirro border
        public boolean has_miror_border(){
            return false;
        }
        
        //tell if the zone has a shared border
        public boolean has_shared_border(){
            return false;
        }

        //tell if a point on the screen is inside the zone
        public boolean Is_inside(Point screen_position){
            // Returns false in this class, so every mouse action gated on this test does nothing
            // unless it is overridden.
            return false;
        }
        
        //tell if an inner  point is inside the zone
        public boolean Is_inside(double[] inner_position){
            return false;
        }
        
        //return the position of a dot to place a new dot inside the zone
        public double[] place_inside(Point screen_position){
            // All three placement methods just convert to inner coordinates here, with no snapping
            // to a border.
            return Change_for_inner_coorinate(screen_position);
        }
        
        //return the position of a dot to place a new dot on the miror border of the zone
        public double[] place_on_miror_border(Point screen_position){
            return Change_for_inner_coorinate(screen_position);
        }
        
        //return the position of a dot to place a new dot on the shared border of the zone
        public double[] place_on_shared_border(Point screen_position){
           return Change_for_inner_coorinate(screen_position);
        }
        
        //return the number of image
        public int Number_of_images(drawable_dot one_dot){
            // A dot has exactly one image, and the image with any number is the dot itself.
            return 1;
        }
        
        //this function return the image number
        public drawable_dot get_image_number(int image_number, drawable_dot one_dot){
            return one_dot;
        }
        
        //this function return the vector corresponding to the shared border
        public double[] get_border_vector(drawable_dot a_dot){
            // The default border direction is the unit x vector, and the default rotation angle
            // below is zero.
            return (new double []{1.0,0.0});
        }
        
        //this function return  the rotation number for the border
        public double get_border_rotation_angle(drawable_dot a_dot){
            return 0.0;
        }
        
        
        //////////////////////
        //drawing functions //
        //////////////////////
        
        //To trace the zone
        public void Draw_borders(Graphics g){
        }
        
        //return the size of the zon
        public int relevant_zone_size(){
            // This value is passed as the scale to every trace, hit test, move and new dot, so all
            // of them share one size.
            return 1;
        }
        
        //the size of the rectangle containing the zone
        public Dimension dim_of_the_rectangle_containing_the_zone(){
            // The full panel size, which makes the centring slack in the coordinate converters
            // exactly minus twice the frame width.
            return new Dimension (this.getSize().width,this.getSize().height);
        }
        
        
        //////////////////
        //GUI fonctions//
        /////////////////
        
            //add a dot to the zone and return a reference to the drawable_dot
            //type 0: simple dot, 1: dot on the miror border, 2: dot on the shared border
            public drawable_dot add_a_dot(int type, Point screen_pos){
                //we search for the position in the vector among the dots and before any ropes
                int object_compter=0;
                // Scans for the first element that is not a drawable_dot to choose the insertion
                // index. If every element is a dot, the loop runs to size() and the new dot is
                // appended at the end.
                for(object_compter=0;object_compter<vector_of_object_in_the_zone.size();object_compter++){
                    if(!(vector_of_object_in_the_zone.get(object_compter) instanceof drawable_dot)){
                        object_compter--;
                        break;
                    }
                }
                // A plain dot is built first and replaced for types 1 and 2; any other type value
                // keeps the plain dot.
                drawable_dot a_new_dot= new drawable_dot(Change_for_inner_coorinate(screen_pos), relevant_zone_size());
                switch (type){
                    case 1:a_new_dot=new drawable_dot_miror_border(this.place_on_miror_border(screen_pos),relevant_zone_size());break;
                    case 2:
                        a_new_dot=new drawable_dot_shared_border(this.place_on_shared_border(screen_pos),relevant_zone_size());
                        ((drawable_dot_shared_border) a_new_dot).set_symmetry(this);
                        // The shared dot's image is inserted at the index first, and the dot is
                        // then inserted at the same index, which pushes the image one place right
                        // so the dot sits just before its image.
                        vector_of_object_in_the_zone.add(object_compter,((drawable_dot_shared_border) a_new_dot).get_image());
                        break;
                    default:break;
                }
                vector_of_object_in_the_zone.add(object_compter, a_new_dot);
                return a_new_dot;
            }
            
            //here we see is a dot is relevant for current operation
            boolean is_selectable(drawable_dot a_dot){
                //if we are doing a new loop
                if(current_tool_number==NEW_LOOP_TOOL){
                    // For a loop, only plain dots qualify; dots on either border are refused.
                    if((a_dot instanceof drawable_dot_shared_border) || (a_dot instanceof drawable_dot_miror_border)){
                        return false;
                    }
                }
                //if we are doing a new mirror rope 
                else if((current_tool_number==NEW_MIROR_ROPE_TOOL)){
                    // For a mirror rope, the middle point (count 1) must be a plain dot, and the
                    // first and last points must lie on the mirror border. This matches the dot
                    // types mousePressed creates when no dot is under the click.
                    if(number_of_the_point_for_the_line==1){
                        if((a_dot instanceof drawable_dot_shared_border) || (a_dot instanceof drawable_dot_miror_border)){
                            return false;
                        }
                    }
                    else if(!(a_dot instanceof drawable_dot_miror_border)){
                        return false;
                    }
                }
                //if we are doing a new shared rope
                else if((current_tool_number==NEW_SHARED_ROPE_TOOL)){
                    // For a shared rope, only dots on the shared border qualify.
                    if(!(a_dot instanceof drawable_dot_shared_border)){
                        return false;
                    }
                }

                //we do not select a dot which already belongs to a rope
                for(int rope_cmpter=0;rope_cmpter<mediator.rope_list_vector.size();rope_cmpter++){
                    // Any dot already used by a rope in the mediator's rope list is refused,
                    // whatever the tool. This needs the mediator to be set.
                    for(int dot_cmpter=0;dot_cmpter<((drawable_rope) mediator.rope_list_vector.get(rope_cmpter)).dot.size();dot_cmpter++){
                        if(a_dot==((drawable_rope) mediator.rope_list_vector.get(rope_cmpter)).dot.get(dot_cmpter)){
                            return false;
                        }
                    }
                }
                return true;
            }

            //clean up thise object for restarting after a rope
            public void cleaning(){
                // Slot 3 holds the rope under construction. It is cleaned before the slots are
                // cleared, because clearing the slots drops the only reference to it held here.
                if(this.selected_object[3] instanceof drawable_rope){
                    ((drawable_rope) this.selected_object[3]).clean();
                }
                for(int compter_selected=0;compter_selected<4;compter_selected++){
                    this.selected_object[compter_selected]=null;
                }
                this.number_of_the_point_for_the_line=0;
            }
            
        /////////////////////////
        //GUI listener funtions//
        /////////////////////////
            
         //when the cursor is dragged after a click
        public void mouseDragged(MouseEvent e){
            // A drag acts only on a dot chosen by the last press and only while the cursor stays
            // inside the zone. The inner-coordinate overload of Is_inside is used here because
            // place_inside returns a double array.
            if(this.selected_object[0]!=null && this.drag_it && this.Is_inside(this.place_inside(new Point(e.getX(), e.getY()) )) && this.selected_object[0] instanceof drawable_dot){
                    //if it is a dot on the miror border we move it on the miror border
                    if(this.selected_object[0] instanceof drawable_dot && this.selected_object[0] instanceof drawable_dot_miror_border ){
                        ((drawable_dot_miror_border) this.selected_object[0]).move_to_position(this.place_on_miror_border(new Point(e.getX(), e.getY())),this.relevant_zone_size());
                    }
                    //if it is a dot on the shared border that we move it on the shared border
                    else if(this.selected_object[0] instanceof drawable_dot && this.selected_object[0] instanceof drawable_dot_shared_border){
                        ((drawable_dot_shared_border) this.selected_object[0]).move_to_position(this.place_on_shared_border(new Point(e.getX(), e.getY())),this.relevant_zone_size());
                    }
                    else if(this.selected_object[0] instanceof drawable_dot)
                        ((drawable_dot) this.selected_object[0]).move_to_position(this.place_inside(new Point(e.getX(), e.getY())),this.relevant_zone_size());
                    // Both this panel and the mediator's result panel are redrawn, because a moved
                    // dot changes the rope shown in both.
                    this.repaint();
                    this.mediator.repaint_result_panel();
            }
        }

        //when the cursor is moved without clic
        public void mouseMoved(MouseEvent e){
            // The highlight is cleared first, so moving off every object or outside the zone
            // leaves nothing highlighted.
            this.enlighted_object=null;
            if(this.Is_inside(new Point(e.getX(),e.getY()))){
                for(int object_compter=0;object_compter<vector_of_object_in_the_zone.size();object_compter++){
                    // Objects are tested from index 0 upward and the first qualifying hit wins.
                    // paint draws index 0 last, so the topmost drawn object is the one that gets
                    // chosen.
                    if(((drawable_object) vector_of_object_in_the_zone.get(object_compter)).is_bellow_this_position(Change_for_inner_coorinate(new Point(e.getX(),e.getY())),this.relevant_zone_size())){
                        // The selection tool highlights any object. The two dot-in-segment tools
                        // highlight only ropes, because they act on a segment.
                        if(this.current_tool_number==SELECTION_TOOL  || ((this.current_tool_number==NEW_DOT_IN_SEGMENT_TOOL || this.current_tool_number==NEW_SHARED_DOT_IN_SEGMENT_TOOL) && (vector_of_object_in_the_zone.get(object_compter) instanceof drawable_rope))){
                            this.enlighted_object=(drawable_object) vector_of_object_in_the_zone.get(object_compter);
                            break;
                        }
                        else if(((this.current_tool_number==NEW_LOOP_TOOL) ||(this.current_tool_number==NEW_MIROR_ROPE_TOOL) ||(this.current_tool_number==NEW_SHARED_ROPE_TOOL)) && ((vector_of_object_in_the_zone.get(object_compter) instanceof drawable_dot)
                                                                                && this.is_selectable((drawable_dot) vector_of_object_in_the_zone.get(object_compter)))){
                                this.enlighted_object=(drawable_object) vector_of_object_in_the_zone.get(object_compter);
                                break;
                        }
                        
                    }
                }
            }
            this.repaint();
        }
        
        public void mouseClicked(MouseEvent e){
        }
       
       //when the mouse is just pressed
        public void mousePressed(MouseEvent e){
            // Records whether a rope tool found an existing dot under the click; if none was
            // found, the branch creates a new one.
            boolean something_under_the_clic=false;
            if(this.current_tool_number==SELECTION_TOOL){
                // Slot 0 is cleared and the info display refreshed before the hit test, so a click
                // on empty space deselects.
                this.selected_object[0]=null;
                this.mediator.update_info_display();
                if(this.Is_inside(new Point(e.getX(),e.getY()))){
                    for(int object_compter=0;object_compter<vector_of_object_in_the_zone.size();object_compter++){
                        
                        if(((drawable_object) vector_of_object_in_the_zone.get(object_compter)).is_bellow_this_position(Change_for_inner_coorinate(new Point(e.getX(),e.getY())),this.relevant_zone_size())){
                            this.selected_object[0]=(drawable_object) vector_of_object_in_the_zone.get(object_compter);
                            this.mediator.update_info_display();
                            break;
                        }
                    }
                }
                if(this.selected_object[0] instanceof drawable_dot )
                    this.drag_it=true;
                this.repaint();
            }
            //if the tool is for a new shared rope
            else if(this.current_tool_number==NEW_SHARED_ROPE_TOOL){
                if(this.Is_inside(new Point(e.getX(),e.getY()))){
                    // drag_it is set for any press inside the zone. It later tells mouseReleased
                    // that a rope was just appended.
                    this.drag_it=true;
                    drawable_rope new_rope=null;
                    //we search for a dot under the clic
                    for(int object_compter=0;object_compter<vector_of_object_in_the_zone.size();object_compter++){
                        // This loop has no break, so if several shared dots overlap the click, the
                        // last matching one starts the rope.
                        if(((drawable_object) vector_of_object_in_the_zone.get(object_compter)).is_bellow_this_position(Change_for_inner_coorinate(new Point(e.getX(),e.getY())),this.relevant_zone_size()) && (vector_of_object_in_the_zone.get(object_compter) instanceof drawable_dot_shared_border)  &&  is_selectable(((drawable_dot) vector_of_object_in_the_zone.get(object_compter)))){
                            something_under_the_clic=true;
                            this.selected_object[0]=(drawable_dot) vector_of_object_in_the_zone.get(object_compter);
                            // A shared rope is started between the dot and its image, and is
                            // marked as a loop below.
                            new_rope=new drawable_rope((drawable_dot) this.selected_object[0], ((drawable_dot_shared_border) this.selected_object[0]).get_image());
                        }
                    }
                    //if no dot under the clic we create it on the shared border
                    if(!something_under_the_clic){
                        this.selected_object[0]=this.add_a_dot(2,new Point(e.getX(),e.getY()));
                        new_rope=new drawable_rope(((drawable_dot) this.selected_object[0]),((drawable_dot_shared_border) this.selected_object[0]).get_image());
                    }
                    // Unlike the mirror and loop ropes, this rope is appended to the vector
                    // immediately, at the end, which is why mouseReleased can take lastElement as
                    // the new rope.
                    new_rope.set_rope_list(mediator.rope_list_vector);
                    new_rope.is_a_loop=true;
                    this.vector_of_object_in_the_zone.add(new_rope);
                    this.repaint();
                 }
            }
            else if((this.current_tool_number==NEW_MIROR_ROPE_TOOL) || (this.current_tool_number==NEW_LOOP_TOOL)){
                //we define at wich point of the line we are
                if(this.selected_object[0]==null){this.number_of_the_point_for_the_line=0;}
                else if(this.selected_object[1]==null) {this.number_of_the_point_for_the_line=1;}
                // In this branch, slot 0 is the newest point, slot 1 the previous one, slot 2 the
                // one before that, and slot 3 the rope being built. The count was set just above
                // from which slots are empty, so a cleared state always restarts at point 0.
                if(this.Is_inside(new Point(e.getX(),e.getY()))){
                    this.drag_it=true;
                    //we search for a dot under the clic
                    for(int object_compter=0;object_compter<vector_of_object_in_the_zone.size();object_compter++){
                        if(((drawable_object) vector_of_object_in_the_zone.get(object_compter)).is_bellow_this_position(Change_for_inner_coorinate(new Point(e.getX(),e.getY())),this.relevant_zone_size()) && (vector_of_object_in_the_zone.get(object_compter) instanceof drawable_dot) &&  is_selectable(((drawable_dot) vector_of_object_in_the_zone.get(object_compter)))){
                            something_under_the_clic=true;
                            // Point 0 only selects the dot. Point 1 shifts it to slot 1 and
                            // creates the rope from the first dot to the second.
                            if(this.number_of_the_point_for_the_line==0){
                                this.selected_object[0]=(drawable_object) vector_of_object_in_the_zone.get(object_compter);
                                this.number_of_the_point_for_the_line++;
                            }
                            else if(this.number_of_the_point_for_the_line==1){
                                this.selected_object[1]=this.selected_object[0];
                                this.selected_object[0]=(drawable_object) vector_of_object_in_the_zone.get(object_compter);
                                this.selected_object[3]=new drawable_rope((drawable_dot) this.selected_object[1],(drawable_dot) this.selected_object[0]);
                                ((drawable_rope) this.selected_object[3]).set_rope_list(mediator.rope_list_vector);
                                this.number_of_the_point_for_the_line++;
                            }
                            else {
                                // From point 2 on, the slots shift down by one and a segment from
                                // the previous dot to the new one is added to the rope in slot 3.
                                // The loop tool also marks the rope closed.
                                this.selected_object[2]=this.selected_object[1];
                                this.selected_object[1]=this.selected_object[0];
                                this.selected_object[0]=(drawable_object) vector_of_object_in_the_zone.get(object_compter);
                                ((drawable_rope) this.selected_object[3]).add_a_segment((drawable_dot) this.selected_object[0],(drawable_dot) this.selected_object[1]);
                                if(this.current_tool_number==NEW_LOOP_TOOL)
                                    ((drawable_rope) this.selected_object[3]).is_a_loop=true;
                                this.number_of_the_point_for_the_line++;
                            }
                        }
                    }
                    //if no dot under the clic we create it
                    if(!something_under_the_clic){
                        // The older selections are shifted down before slot 0 is overwritten by
                        // the new dot.
                        if(this.number_of_the_point_for_the_line==2){
                            this.selected_object[2]=this.selected_object[1];
                        }
                        if(this.number_of_the_point_for_the_line==1){
                            this.selected_object[1]=this.selected_object[0];
                        }
                        //a simple dot, or a dot on the miror border
                        if(this.current_tool_number==NEW_LOOP_TOOL || this.number_of_the_point_for_the_line==1 )
                            this.selected_object[0]=this.add_a_dot(0,new Point(e.getX(),e.getY()));
                        else
                            this.selected_object[0]=this.add_a_dot(1,new Point(e.getX(),e.getY()));
                         // At point 1 the rope is created and attached to the mediator's rope
                         // list. The rope is not yet added to the vector; that happens on release.
                         if(this.number_of_the_point_for_the_line==1){
                            this.selected_object[3]=new drawable_rope((drawable_dot) this.selected_object[1],(drawable_dot) this.selected_object[0]);
                            ((drawable_rope) this.selected_object[3]).set_rope_list(mediator.rope_list_vector);
                         }
                         // At point 2 the new dot is joined to the rope's current last dot rather
                         // than to a slot, then the loop tool closes the rope.
                         if(this.number_of_the_point_for_the_line==2){
                            ((drawable_rope) this.selected_object[3]).add_a_segment((drawable_dot) this.selected_object[0], ((drawable_rope) this.selected_object[3]).give_the_last_dot());
                            if(this.current_tool_number==NEW_LOOP_TOOL)
                                ((drawable_rope) this.selected_object[3]).is_a_loop=true;
                        }
                        this.number_of_the_point_for_the_line++;
                    }
                    this.repaint();
                }

            }
            else if((this.current_tool_number==NEW_DOT_IN_SEGMENT_TOOL) || (this.current_tool_number==NEW_SHARED_DOT_IN_SEGMENT_TOOL)  ){
                //search for the segment under the clic
                for(int object_compter=0;object_compter<vector_of_object_in_the_zone.size();object_compter++){
                    // Only ropes are considered, and the first rope under the click is kept in
                    // slot 1.
                    if(vector_of_object_in_the_zone.get(object_compter) instanceof drawable_rope) {
                        if(((drawable_object) vector_of_object_in_the_zone.get(object_compter)).is_bellow_this_position(Change_for_inner_coorinate(new Point(e.getX(),e.getY())),this.relevant_zone_size())) {
                            this.selected_object[1]=(drawable_object) vector_of_object_in_the_zone.get(object_compter);
                            break;
                        }
                    }
                }
                //if we have found a segment
                if(selected_object[1]!=null && this.Is_inside(new Point(e.getX(),e.getY()))){
                    // The plain tool inserts one new dot into the segment. The shared tool creates
                    // a shared-border dot and passes the raw inner click position together with
                    // that dot.
                    if(this.current_tool_number==NEW_DOT_IN_SEGMENT_TOOL){
                         this.selected_object[0]=this.add_a_dot(0,new Point(e.getX(),e.getY()));
                        ((drawable_rope) this.selected_object[1]).add_a_dot_in_a_segment((drawable_dot) this.selected_object[0],this.relevant_zone_size());
                    }
                    else {
                        this.selected_object[0]=this.add_a_dot(2,new Point(e.getX(),e.getY()));
                        ((drawable_rope) this.selected_object[1]).add_a_2dot_in_a_segment(Change_for_inner_coorinate(new Point(e.getX(),e.getY())), ((drawable_dot_shared_border)this.selected_object[0]),this.relevant_zone_size());
                    }
                    // drag_it lets the user keep dragging the new dot, which is in slot 0, before
                    // releasing.
                    this.drag_it=true;
                    this.repaint();
                }
            }
        }
      
        //when the mouse is released
        public  void mouseReleased(MouseEvent e){
            if(this.current_tool_number==NEW_SHARED_ROPE_TOOL){
                // drag_it is set only by a press that made a rope, which is then the last element.
                if(this.change_tool_for_selection_tool && this.drag_it){
                   // The rope appended on press is the last element of the vector, so it becomes
                   // the selection when the tool switches back to selection.
                   this.selected_object[0]=(drawable_object) this.vector_of_object_in_the_zone.lastElement();
                   this.current_tool_number=SELECTION_TOOL;
                   this.mediator.show_current_tool();
                }
             }
             else if(this.current_tool_number==NEW_MIROR_ROPE_TOOL || this.current_tool_number==NEW_LOOP_TOOL){
               // A mirror or loop rope is committed only once three points exist. Earlier releases
               // keep the partial state for the next press.
               if(this.number_of_the_point_for_the_line==3){
                   this.vector_of_object_in_the_zone.add(vector_of_object_in_the_zone.size(), this.selected_object[3]);
                   for(int compter_selected =0;compter_selected<4;compter_selected++){
                       this.selected_object[compter_selected]=null;
                   }
                   this.number_of_the_point_for_the_line=0;
                   if(this.change_tool_for_selection_tool){
                       // Slots were cleared just above, so the rope is reselected from the end of
                       // the vector, where it was appended.
                       this.selected_object[0]=(drawable_object) this.vector_of_object_in_the_zone.lastElement();
                       this.current_tool_number=SELECTION_TOOL;
                       this.mediator.show_current_tool();
                    }
               }
            }
            else if((this.current_tool_number==NEW_DOT_IN_SEGMENT_TOOL) || (this.current_tool_number==NEW_SHARED_DOT_IN_SEGMENT_TOOL) ){
                 // Slot 1 held the rope found on press. It is cleared so the next press starts a
                 // fresh search. When the tool switches back to selection, the new dot stays
                 // selected in slot 0.
                 if(this.selected_object[1]!=null){
                    this.selected_object[1]=null;
                    if(this.change_tool_for_selection_tool){
                        current_tool_number=SELECTION_TOOL;
                        this.mediator.show_current_tool();
                    }
                    else this.selected_object[0]=null;
                }
            }
          // Every release ends any drag and refreshes both the info display and the result panel,
          // whatever the tool.
          this.drag_it=false;
          this.mediator.update_info_display();
          this.mediator.repaint_result_panel();
          repaint();
       }
        //useless mouse function
        public void mouseEntered(MouseEvent e){
        }
        public void mouseExited(MouseEvent e){
        }
        
        //action listener for tool listening
        public void actionPerformed(ActionEvent event){
            String command_string = event.getActionCommand();
            // The loop index equals the tool constant, because the mediator's first six command
            // strings are compared in tool order. Switching tools cleans any rope in progress.
            for(int tool_compter=0;tool_compter<6;tool_compter++){
                if (command_string.equals(this.mediator.get_commande_string()[tool_compter])) {
                    this.current_tool_number=tool_compter;
                    mediator.show_current_tool();
                    this.cleaning();
                    curent_rope=null;
                }
            }
            if (command_string.equals(this.mediator.get_button_color_string())) {
                 Color newColor = null;
                 // The cast requires the selected object to be a drawable_rope, whose current line
                 // color becomes the dialog's starting value. showDialog returns null when the
                 // user cancels, in which case the color is left unchanged.
                 newColor = JColorChooser.showDialog(this,"Choose the line color",((drawable_rope) this.selected_object[0]).line_color);
                 if(newColor != null){
                     this.selected_object[0].set_color(newColor);
                     this.mediator.repaint_result_panel();
                 }
             }
             else if (command_string.equals(this.mediator.get_button_delete_string())) {
                 // The selected object is removed from the vector first. A rope is then cleaned,
                 // while a dot is detached from every rope that contains it.
                 this.vector_of_object_in_the_zone.remove(this.selected_object[0]);
                 if(this.selected_object[0] instanceof drawable_rope){
                     ((drawable_rope) this.selected_object[0]).clean();
                 }
                 else if(this.selected_object[0] instanceof drawable_dot){
                    Vector vect_to_remove=new Vector();
                    for(int object_compter=0;object_compter<vector_of_object_in_the_zone.size();object_compter++){
                        if(vector_of_object_in_the_zone.get(object_compter) instanceof drawable_rope){
                             // When remove_a_dot returns false, the rope is collected and removed
                             // after the loop, so the vector is not changed while it is being
                             // indexed.
                             if(!((drawable_rope) vector_of_object_in_the_zone.get(object_compter)).remove_a_dot(((drawable_dot)this.selected_object[0]))){
                                 vect_to_remove.add(vector_of_object_in_the_zone.get(object_compter));
                            }
                        }
                    }
                    if(this.selected_object[0] instanceof drawable_dot_shared_border){
                        // A shared-border dot also has its image removed from the vector.
                        vector_of_object_in_the_zone.remove(((drawable_dot_shared_border)this.selected_object[0]).get_image());
                    }
                    for(int compter=0;compter<vect_to_remove.size();compter++){
                        vector_of_object_in_the_zone.remove(vect_to_remove.get(compter));
                    }
                 }
                // The highlight and the selection are cleared, because either may refer to the
                // object that was just deleted.
                this.enlighted_object=null;
                this.selected_object[0]=null;
                this.mediator.repaint_result_panel();
             }
            this.mediator.update_info_display();
            this.repaint();
        }
        
        //when a slider change it value
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider)e.getSource();
            // The slider value maps exponentially onto the selected rope, which must be a
            // drawable_rope. For example, 100 gives a width of exp(100/12.5 - 8) = 1 and 50 gives
            // exp(-4) ≈ 0.018. Any other slider sets the gap, which equals 1 at a value of 125.
            if(source==this.mediator.tools_and_specifications_panel.thickness_slider){
                ((drawable_rope) this.selected_object[0]).line_width=Math.exp(source.getValue()/12.5-8);
            }
            else {
                ((drawable_rope) this.selected_object[0]).line_gap=Math.exp(source.getValue()/12.5-10);
            }
           this.mediator.repaint_result_panel();
        }
        
        //this paint function
        @Override
        public void paint(Graphics g){
            super.paint(g);
            // Borders are drawn before the objects so the objects cover them. The objects are then
            // drawn from the last index down to 0, so index 0 ends up on top, matching the hit
            // tests that take the first match from index 0.
            this.Draw_borders(g);
            //we draw the objects
            for(int object_compter=vector_of_object_in_the_zone.size()-1;object_compter>=0;object_compter--){
                ((drawable_object) vector_of_object_in_the_zone.get(object_compter)).trace(this.Change_for_screen_coorinate(new double[]{0.0,0.0}),this.relevant_zone_size(),drawable_object.NORMAL,g);
            }
            //we draw the enlighted point
            if(this.enlighted_object!=null){
                 // The highlight (ENLIGHTED) and then the selections (SELECTED) are drawn after
                 // everything else, so they appear on top. The inner origin gives every object the
                 // same screen reference.
                 this.enlighted_object.trace(this.Change_for_screen_coorinate(new double[]{0.0,0.0}),this.relevant_zone_size(),drawable_object.ENLIGHTED,g);
             }
            //we draw the selected points
             for(int compter_selected=0;compter_selected<4;compter_selected++){
                // All four slots are drawn as selected, so during rope building the earlier points
                // and the partial rope in slot 3 stay visible.
                if(this.selected_object[compter_selected]!=null){
                     this.selected_object[compter_selected].trace(this.Change_for_screen_coorinate(new double[]{0.0,0.0}),this.relevant_zone_size(),drawable_object.SELECTED,g);
                 }
                
             }
        }
}
