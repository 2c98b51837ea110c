/*
 * Exercises the drawing tools of Window_for_a_symmetry through real windows, one job per test.
 * Each test opens a window by symmetry name, picks a tool, acts on the fundamental zone with
 * points given in the same units as dot positions, as the drag checks in
 * selection_highlights_selects_and_drags show, then inspects the mediator's objects, rope, segment
 * and intersection vectors. The tool left selected, the title of the info panel's border and a
 * count of drawn pixels in the tiling serve as the visible results. delete() is shared with
 * FilesTest.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The drawing jobs, each through a real window as Window_for_a_symmetry joins its parts.
 */
class JobsTest {
    /**
     * After a single use most tools hand back this tool; keep_the_tool_selected_toggles shows the
     * menu switch that stops that.
     */
    static final int SELECTION=JPanel_fundamental_zone.SELECTION_TOOL;

    @AfterEach
    void close(){
        Ui.close_all();
    }

    static JPanel_fundamental_zone zone(Window_for_a_symmetry w){
        return w.mediator.jpanel_fundamental;
    }

    /**
     * The info panel's border title serves as the status text the tests compare, such as Nothing
     * selected, Selected line and Selected dot; the cast assumes that border is a TitledBorder.
     */
    static String info(Window_for_a_symmetry w){
        return ((TitledBorder) w.mediator.tools_and_specifications_panel.panel_info.getBorder()).getTitle();
    }

    @Test
    void start_opens_the_p3_window_with_its_panels(){
        Ui.open("p3");
        Ui.run(() -> Tiling.main(new String[0]));
        Window_for_a_symmetry w=Ui.newest();
        assertEquals("Tiling:p3:",w.getTitle());
        assertTrue(zone(w) instanceof JPanel_fundamental_zone_p3);
        assertTrue(w.mediator.jpanel_tiling_result.isShowing());
        assertEquals("Nothing selected",info(w));
        // zone top left, the tools and info box below it, the tiling on the right
        assertTrue(zone(w).getY()<w.mediator.tools_and_specifications_panel.getParent().getY()+w.mediator.tools_and_specifications_panel.getY());
        // The zone's right edge must not pass the left edge of the tiling result, which keeps the
        // tiling on the right.
        assertTrue(zone(w).getX()+zone(w).getWidth()<=w.mediator.jpanel_tiling_result.getX());
    }

    @Test
    void new_opens_each_zone_with_its_own_tools(){
        Window_for_a_symmetry w=Ui.open("p3");
        for(String symmetry : w.SYMMETRY){
            Ui.menu(w,symmetry);
            Ui.settle();
            Window_for_a_symmetry n=Ui.newest();
            assertEquals("Tiling:"+symmetry+":",n.getTitle());
            JButton[] tools=n.mediator.tools_and_specifications_panel.tools_button_array;
            boolean mirror=Arrays.asList("p3m1","p31m","p4m","p6m").contains(symmetry);
            boolean shared=Arrays.asList("p3","p31m","p4","p6").contains(symmetry);
            assertEquals(mirror,tools[4].isEnabled(),symmetry);
            assertEquals(shared,tools[2].isEnabled(),symmetry);
            assertEquals(shared,tools[5].isEnabled(),symmetry);
        }
    }

    @Test
    void new_loop_makes_a_closed_rope_that_the_tiling_repeats(){
        Window_for_a_symmetry w=Ui.open("p4");
        assertEquals(0,Ui.drawn_pixels(w));
        drawable_rope rope=Ui.loop(w,new double[]{.2,.2},new double[]{.8,.3},new double[]{.5,.8});
        assertTrue(rope.is_a_loop);
        assertEquals(3,rope.dot.size());
        assertEquals(SELECTION,zone(w).current_tool_number);
        assertTrue(Ui.drawn_pixels(w)>0);

        // a loop through free dots takes those dots instead of new ones
        delete(w);
        // Deleting the rope leaves its three dots as free objects.
        assertEquals(3,w.mediator.get_objects_vector().size());
        drawable_rope again=Ui.loop(w,new double[]{.2,.2},new double[]{.8,.3},new double[]{.5,.8});
        // Three dots plus the new rope give 4, so no new dot was made for the second loop.
        assertEquals(4,w.mediator.get_objects_vector().size());
        assertTrue(w.mediator.get_objects_vector().containsAll(again.dot));
    }

    @Test
    void new_rope_from_a_mirror_border_joins_two_border_dots(){
        Window_for_a_symmetry w=Ui.open("p4m");
        Ui.tool(w,JPanel_fundamental_zone.NEW_MIROR_ROPE_TOOL);
        Ui.click(w,.5,.02);
        Ui.click(w,.7,.3);
        Ui.click(w,.98,.6);
        drawable_rope rope=(drawable_rope) w.mediator.get_objects_vector().lastElement();
        assertFalse(rope.is_a_loop);
        assertEquals(3,rope.dot.size());
        drawable_dot first=rope.give_the_first_dot(),last=rope.give_the_last_dot();
        assertTrue(first instanceof drawable_dot_miror_border && last instanceof drawable_dot_miror_border);
        assertFalse(rope.dot.get(1) instanceof drawable_dot_miror_border);
        assertEquals(0.,first.position_Y);
        assertEquals(1.,last.position_X);
        assertTrue(Ui.drawn_pixels(w)>0);
    }

    @Test
    void new_rope_from_a_shared_border_joins_a_dot_to_its_image(){
        Window_for_a_symmetry w=Ui.open("p4");
        Ui.tool(w,JPanel_fundamental_zone.NEW_SHARED_ROPE_TOOL);
        Ui.click(w,.4,.05);
        drawable_rope rope=(drawable_rope) w.mediator.get_objects_vector().lastElement();
        drawable_dot_shared_border dot=(drawable_dot_shared_border) rope.give_the_first_dot();
        assertEquals(.0,dot.position_Y);
        assertSame(dot.get_image(),rope.give_the_last_dot());
        assertTrue(w.mediator.get_objects_vector().contains(dot.get_image()));
        assertEquals(0.,dot.get_image().position_X);
        assertSame(rope,zone(w).selected_object[0]);
        assertEquals(SELECTION,zone(w).current_tool_number);
        assertFalse(w.mediator.segment_list_vector.isEmpty());
    }

    @Test
    void a_press_outside_the_zone_makes_no_shared_rope(){
        Window_for_a_symmetry w=Ui.open("p4");
        Ui.tool(w,JPanel_fundamental_zone.NEW_SHARED_ROPE_TOOL);
        Ui.click(w,-.1,.5);
        assertTrue(w.mediator.get_objects_vector().isEmpty());
        Ui.loop(w,new double[]{.2,.2},new double[]{.8,.3},new double[]{.5,.8});
        Ui.tool(w,JPanel_fundamental_zone.NEW_SHARED_ROPE_TOOL);
        Ui.click(w,-.1,.5);
        assertEquals(JPanel_fundamental_zone.NEW_SHARED_ROPE_TOOL,zone(w).current_tool_number);
        assertNull(zone(w).selected_object[0]);
    }

    @Test
    void new_dot_splits_a_segment_and_can_be_dragged(){
        Window_for_a_symmetry w=Ui.open("p4");
        drawable_rope rope=Ui.loop(w,new double[]{.2,.2},new double[]{.8,.2},new double[]{.5,.8});
        Ui.tool(w,JPanel_fundamental_zone.NEW_DOT_IN_SEGMENT_TOOL);
        Ui.drag(w,.5,.2,.5,.1);
        assertEquals(4,rope.dot.size());
        drawable_dot added=(drawable_dot) rope.dot.get(1);
        assertTrue(w.mediator.get_objects_vector().contains(added));
        assertEquals(.1,added.position_Y,.01);
        assertEquals(SELECTION,zone(w).current_tool_number);
    }

    @Test
    void new_shared_dot_puts_a_border_dot_and_its_image_in_the_rope(){
        Window_for_a_symmetry w=Ui.open("p4");
        drawable_rope rope=Ui.loop(w,new double[]{.2,.1},new double[]{.8,.1},new double[]{.5,.8});
        Ui.tool(w,JPanel_fundamental_zone.NEW_SHARED_DOT_IN_SEGMENT_TOOL);
        Ui.click(w,.5,.1);
        assertEquals(5,rope.dot.size());
        drawable_dot_shared_border dot=(drawable_dot_shared_border) rope.dot.get(1);
        assertEquals(0.,dot.position_Y);
        assertSame(dot.get_image(),rope.dot.get(2));
        assertTrue(w.mediator.get_objects_vector().contains(dot.get_image()));
    }

    @Test
    void selection_highlights_selects_and_drags(){
        Window_for_a_symmetry w=Ui.open("p4");
        drawable_rope rope=Ui.loop(w,new double[]{.2,.2},new double[]{.8,.2},new double[]{.5,.8});
        drawable_dot dot=(drawable_dot) rope.dot.get(0);
        Ui.mouse(w,MouseEvent.MOUSE_MOVED,dot.position_X,dot.position_Y);
        assertSame(dot,zone(w).enlighted_object);
        Ui.click(w,.5,.2);
        assertSame(rope,zone(w).selected_object[0]);
        assertEquals("Selected line",info(w));
        int before=Ui.drawn_pixels(w);
        Ui.drag(w,dot.position_X,dot.position_Y,.3,.6);
        assertEquals("Selected dot",info(w));
        assertEquals(.3,dot.position_X,.01);
        assertEquals(.6,dot.position_Y,.01);
        assertNotEquals(before,Ui.drawn_pixels(w));

        // a dot dragged out beyond the tip of p6 or the top corner of p6m stops there
        Object[][] beyond={{"p6",1.5,.8},{"p6m",1.2,.7},{"p6m",.95,.9}};
        for(Object[] b : beyond){
            Window_for_a_symmetry z=Ui.open((String) b[0]);
            drawable_rope drawn=Ui.loop(z,new double[]{.3,.05},new double[]{.6,.05},new double[]{.9,.3});
            drawable_dot tip=(drawable_dot) drawn.dot.get(2);
            Ui.drag(z,tip.position_X,tip.position_Y,(double) b[1],(double) b[2]);
            assertEquals(1.,tip.position_X,.01,b[0]+" "+b[1]);
            assertEquals(.577,tip.position_Y,.01,b[0]+" "+b[1]);
        }
    }

    @Test
    void dragged_border_dots_stay_on_their_border(){
        Window_for_a_symmetry w=Ui.open("p4m");
        Ui.tool(w,JPanel_fundamental_zone.NEW_MIROR_ROPE_TOOL);
        Ui.click(w,.5,0);
        Ui.click(w,.7,.3);
        Ui.click(w,.98,.6);
        drawable_rope rope=(drawable_rope) w.mediator.get_objects_vector().lastElement();
        drawable_dot mirror=rope.give_the_first_dot();
        Ui.drag(w,mirror.position_X,mirror.position_Y,.6,.1);
        assertEquals(.6,mirror.position_X,.01);
        assertEquals(0.,mirror.position_Y);

        Window_for_a_symmetry p4=Ui.open("p4");
        Ui.tool(p4,JPanel_fundamental_zone.NEW_SHARED_ROPE_TOOL);
        Ui.click(p4,.4,0);
        drawable_dot_shared_border shared=(drawable_dot_shared_border) ((drawable_rope) p4.mediator.get_objects_vector().lastElement()).give_the_first_dot();
        Ui.drag(p4,shared.position_X,shared.position_Y,.7,.1);
        assertEquals(.7,shared.position_X,.01);
        assertEquals(0.,shared.position_Y);
        assertEquals(0.,shared.get_image().position_X);
        assertEquals(.7,shared.get_image().position_Y,.01);
    }

    @Test
    void color_and_sliders_set_the_selected_rope(){
        Window_for_a_symmetry w=Ui.open("p4");
        drawable_rope rope=Ui.loop(w,new double[]{.2,.2},new double[]{.8,.2},new double[]{.5,.8});
        JPanel_tools tools=w.mediator.tools_and_specifications_panel;
        JButton color=Ui.find(tools.panel_info,JButton.class,b -> "Color".equals(b.getText()));
        javax.swing.SwingUtilities.invokeLater(color::doClick);
        JColorChooser chooser=Ui.wait_for(JColorChooser.class,c -> true);
        Ui.run(() -> chooser.setColor(Color.red));
        Ui.answer("OK");
        Ui.settle();
        assertEquals(Color.red,rope.internal_color);
        assertEquals(Color.red,((segment) w.mediator.segment_list_vector.get(0)).fill_color);

        int thin=Ui.drawn_pixels(w);
        Ui.run(() -> tools.thickness_slider.setValue(75));
        // Thickness follows exp(value / 12.5 - 8): 75 gives exp(6 - 8) = exp(-2), about .135.
        assertEquals(Math.exp(75/12.5-8),rope.line_width,1e-9);
        assertTrue(Ui.drawn_pixels(w)>thin);
        Ui.run(() -> tools.gap_slider.setValue(20));
        // Gap follows exp(value / 12.5 - 10): 20 gives exp(1.6 - 10) = exp(-8.4), about .000225.
        assertEquals(Math.exp(20/12.5-10),rope.line_gap,1e-9);
    }

    @Test
    void delete_removes_a_rope_or_a_dot_with_the_ropes_that_cannot_stand(){
        Window_for_a_symmetry w=Ui.open("p4");
        drawable_rope rope=Ui.loop(w,new double[]{.2,.2},new double[]{.8,.2},new double[]{.5,.8});
        delete(w);
        assertEquals(3,w.mediator.get_objects_vector().size());
        assertTrue(w.mediator.rope_list_vector.isEmpty());
        assertEquals(0,Ui.drawn_pixels(w));

        rope=Ui.loop(w,new double[]{.2,.2},new double[]{.8,.2},new double[]{.5,.8});
        Ui.click(w,.2,.2);
        assertEquals("Selected dot",info(w));
        delete(w);
        assertFalse(w.mediator.get_objects_vector().contains(rope));
        // Two of the three reused dots remain; the rope and the deleted dot are gone.
        assertEquals(2,w.mediator.get_objects_vector().size());
        assertEquals("Nothing selected",info(w));
    }

    /**
     * Clicks the Delete button found in the info panel; FilesTest also uses it to delete the
     * selected rope before saving again.
     */
    static void delete(Window_for_a_symmetry w){
        Ui.run(Ui.find(w.mediator.tools_and_specifications_panel.panel_info,JButton.class,b -> "Delete".equals(b.getText()))::doClick);
    }

    @Test
    void crossing_ropes_go_over_and_under_in_turn(){
        Window_for_a_symmetry w=Ui.open("p4");
        drawable_rope big=Ui.loop(w,new double[]{.1,.3},new double[]{.9,.3},new double[]{.5,.9});
        drawable_rope small=Ui.loop(w,new double[]{.4,.1},new double[]{.6,.1},new double[]{.5,.6});
        Ui.run(() -> { small.set_color(Color.red); w.mediator.repaint_result_panel(); });
        // two crossings: the patch below is once the big rope's, once the small one's
        assertEquals(2,w.mediator.intersection_list_vector.size());
        // Different fill colours for the two crossing patches show the over and under order
        // alternating along the ropes.
        assertNotEquals(((segment) w.mediator.intersection_list_vector.get(0)).fill_color,
                        ((segment) w.mediator.intersection_list_vector.get(1)).fill_color);
        // Crossings do not add dots to the ropes themselves.
        assertEquals(3,big.dot.size());
        assertEquals(3,small.dot.size());
    }

    @Test
    void deleting_the_last_crossing_rope_clears_its_patches(){
        Window_for_a_symmetry w=Ui.open("p4");
        Ui.loop(w,new double[]{.2,.2},new double[]{.8,.2},new double[]{.2,.8});
        Ui.tool(w,JPanel_fundamental_zone.NEW_DOT_IN_SEGMENT_TOOL);
        Ui.drag(w,.5,.2,.8,.8);
        assertEquals(1,w.mediator.intersection_list_vector.size());
        // This point is the middle of the edge from .8,.8 to .8,.2, so the rope is selected and
        // then deleted.
        Ui.click(w,.8,.5);
        delete(w);
        assertTrue(w.mediator.intersection_list_vector.isEmpty());
        assertTrue(w.mediator.other_intersection_list_vector.isEmpty());
        assertEquals(0,Ui.drawn_pixels(w));
    }

    @Test
    void tiling_view_sets_the_number_of_zones(){
        Window_for_a_symmetry w=Ui.open("p4");
        Ui.loop(w,new double[]{.2,.2},new double[]{.8,.2},new double[]{.5,.8});
        int at_eight=Ui.drawn_pixels(w);
        Ui.menu(w,"Tiling view");
        @SuppressWarnings("unchecked")
        JComboBox<Object> numbers=Ui.wait_for(JComboBox.class,c -> true);
        Ui.run(() -> numbers.setSelectedItem("2"));
        Ui.answer("OK");
        Ui.settle();
        assertEquals(2.,w.mediator.get_zoom_factor());
        assertNotEquals(at_eight,Ui.drawn_pixels(w));

        Ui.menu(w,"Tiling view");
        Ui.answer("Cancel");
        Ui.settle();
        assertEquals(2.,w.mediator.get_zoom_factor());
    }

    @Test
    void keep_the_tool_selected_toggles(){
        Window_for_a_symmetry w=Ui.open("p4");
        Ui.menu(w,"Keep the tool selected");
        Ui.settle();
        Ui.loop(w,new double[]{.2,.2},new double[]{.8,.2},new double[]{.5,.8});
        assertEquals(JPanel_fundamental_zone.NEW_LOOP_TOOL,zone(w).current_tool_number);
        Ui.menu(w,"Keep the tool selected");
        Ui.settle();
        Ui.loop(w,new double[]{.2,.5},new double[]{.8,.5},new double[]{.5,.9});
        assertEquals(SELECTION,zone(w).current_tool_number);
        assertEquals(2,w.mediator.rope_list_vector.size());
    }
}
