/*
 * Checks the geometry and model rules directly on zone panels, mediators, ropes and segments,
 * without opening windows. zone() sizes a panel so that relevant_zone_size() has a value, and
 * unit() and screen() divide by or multiply with that size, so the expected values in the tables
 * are written in zone units. Tables of cases are run in loops, with the symmetry name and input
 * put into each assertion message so a failing row can be found.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules that the jobs rest on: zone geometry, crossings, strips, rope edits and the export.
 */
class RulesTest {
    /**
     * The inner square side in pixels before the frame is added.
     */
    static final int SIZE=500;

    static JPanel_fundamental_zone zone(JPanel_fundamental_zone z){
        // The frame width is added on both sides, so the inner square stays SIZE by SIZE.
        z.setSize(SIZE+2*z.frame_width,SIZE+2*z.frame_width);
        return z;
    }

    static double[] px(double x, double y){
        return new double[]{x*SIZE,y*SIZE};
    }

    /**
     * Divides both coordinates by relevant_zone_size() to get zone units back from panel
     * coordinates.
     */
    static double[] unit(double[] inner, JPanel_fundamental_zone z){
        return new double[]{inner[0]/z.relevant_zone_size(),inner[1]/z.relevant_zone_size()};
    }

    /**
     * Scales zone units by relevant_zone_size() and lets the zone turn them into a screen point,
     * the form the border placement methods take.
     */
    static java.awt.Point screen(JPanel_fundamental_zone z, double x, double y){
        return z.Change_for_screen_coorinate(new double[]{x*z.relevant_zone_size(),y*z.relevant_zone_size()});
    }

    @Test
    void each_zone_tells_inside_from_outside(){
        Object[][] cases={
            {new JPanel_fundamental_zone_p3(),.5,.2,.05,.5},
            {new JPanel_fundamental_zone_p3m1(),.5,.3,.1,.5},
            {new JPanel_fundamental_zone_p31m(),.5,.1,.5,.3},
            {new JPanel_fundamental_zone_p4(),.5,.5,1.1,.5},
            {new JPanel_fundamental_zone_p4m(),.6,.3,.3,.6},
            {new JPanel_fundamental_zone_p6(),.7,.3,.3,.7},
            {new JPanel_fundamental_zone_p6m(),.8,.2,.5,.5}};
        for(Object[] c : cases){
            JPanel_fundamental_zone z=zone((JPanel_fundamental_zone) c[0]);
            double s=z.relevant_zone_size();
            assertTrue(z.Is_inside(new double[]{(double) c[1]*s,(double) c[2]*s}),z.Symmetry_name());
            assertFalse(z.Is_inside(new double[]{(double) c[3]*s,(double) c[4]*s}),z.Symmetry_name());
            assertFalse(z.Is_inside(new double[]{.5*s,-1}),z.Symmetry_name());
        }
        assertTrue(zone(new JPanel_fundamental_zone_p6()).Is_inside(new double[]{0,0}));
        assertTrue(zone(new JPanel_fundamental_zone_p6m()).Is_inside(new double[]{0,0}));
    }

    @Test
    void border_dots_land_on_the_nearest_border(){
        // zone, mirror (true) or shared border, the pressed point, the point on the border
        Object[][] cases={
            {new JPanel_fundamental_zone_p4m(),true,.5,.03,.5,0.},
            {new JPanel_fundamental_zone_p4m(),true,.97,.5,1.,.5},
            {new JPanel_fundamental_zone_p4m(),true,.5,.46,.48,.48},
            {new JPanel_fundamental_zone_p3m1(),true,.5,.03,.5,0.},
            {new JPanel_fundamental_zone_p3m1(),true,.25,.4,.225,.39},
            {new JPanel_fundamental_zone_p3m1(),true,.75,.4,.775,.39},
            {new JPanel_fundamental_zone_p31m(),true,.5,.1,.5,0.},
            {new JPanel_fundamental_zone_p6m(),true,.5,.03,.5,0.},
            {new JPanel_fundamental_zone_p6m(),true,.98,.4,1.,.4},
            {new JPanel_fundamental_zone_p6m(),true,.6,.33,.61,.35},
            {new JPanel_fundamental_zone_p31m(),false,.25,.12,.24,.14},
            {new JPanel_fundamental_zone_p31m(),false,.75,.12,.76,.14},
            {new JPanel_fundamental_zone_p4(),false,.5,.1,.5,0.},
            {new JPanel_fundamental_zone_p4(),false,.9,.5,1.,.5},
            {new JPanel_fundamental_zone_p4(),false,.5,.9,.5,1.},
            {new JPanel_fundamental_zone_p4(),false,.1,.5,0.,.5},
            {new JPanel_fundamental_zone_p3(),false,.5,.1,.5,0.},
            {new JPanel_fundamental_zone_p3(),false,1.,.8,1.,.866},
            {new JPanel_fundamental_zone_p3(),false,.4,.5,.289,.5},
            {new JPanel_fundamental_zone_p3(),false,1.1,.3,1.173,.3},
            {new JPanel_fundamental_zone_p6(),false,.5,.05,.5,0.},
            {new JPanel_fundamental_zone_p6(),false,.95,.3,1.,.3},
            {new JPanel_fundamental_zone_p6(),false,.25,.4,.236,.408},
            {new JPanel_fundamental_zone_p6(),false,.8,.65,.81,.67}};
        for(Object[] c : cases){
            JPanel_fundamental_zone z=zone((JPanel_fundamental_zone) c[0]);
            java.awt.Point pressed=screen(z,(double) c[2],(double) c[3]);
            // The boolean column picks placement on a mirror border or on a shared border.
            double[] placed=unit((boolean) c[1] ? z.place_on_miror_border(pressed) : z.place_on_shared_border(pressed),z);
            String name=z.Symmetry_name()+" "+c[2]+","+c[3];
            assertEquals((double) c[4],placed[0],.02,name);
            assertEquals((double) c[5],placed[1],.02,name);
        }
    }

    @Test
    void shared_border_dots_and_their_images_pair_up(){
        // zone, a dot on a border, its image on the partner border
        Object[][] cases={
            {new JPanel_fundamental_zone_p4(),.3,0.,0.,.3},
            {new JPanel_fundamental_zone_p4(),1.,.6,.6,1.},
            {new JPanel_fundamental_zone_p3(),.4,0.,1.3,.52},
            {new JPanel_fundamental_zone_p3(),1.,.866,.25,.433},
            {new JPanel_fundamental_zone_p31m(),.2,.115,.8,.115},
            {new JPanel_fundamental_zone_p6(),.5,0.,.25,.433},
            {new JPanel_fundamental_zone_p6(),1.,.2773503,.74,.727}};
        for(Object[] c : cases){
            JPanel_fundamental_zone z=zone((JPanel_fundamental_zone) c[0]);
            drawable_dot dot=new drawable_dot((double) c[1],(double) c[2]);
            drawable_dot image=z.get_image_number(1,dot);
            String name=z.Symmetry_name()+" "+c[1]+","+c[2];
            assertEquals((double) c[3],image.position_X,.01,name);
            assertEquals((double) c[4],image.position_Y,.01,name);
            drawable_dot back=z.get_image_number(1,image);
            assertEquals(dot.position_X,back.position_X,.01,name);
            assertEquals(dot.position_Y,back.position_Y,.01,name);
            assertSame(dot,z.get_image_number(0,dot));
        }
        drawable_dot inner=new drawable_dot(.5,.5);
        assertSame(inner,zone(new JPanel_fundamental_zone_p4()).get_image_number(1,inner));
        drawable_dot p3_inner=new drawable_dot(.75,.4);
        assertSame(p3_inner,zone(new JPanel_fundamental_zone_p3()).get_image_number(1,p3_inner));
    }

    @Test
    void intersect_finds_crossings_inside_both_segments_only(){
        drawable_dot a=new drawable_dot(0,0),b=new drawable_dot(2,2),c=new drawable_dot(0,2),d=new drawable_dot(2,0);
        assertArrayEquals(new double[]{1,1},build_segment.intersect(a,b,c,d),1e-12);
        // parallel, and crossing only where the lines run past the segments
        assertNull(build_segment.intersect(a,b,new drawable_dot(0,1),new drawable_dot(2,3)));
        // The lines still cross at 1,1, but the first segment ends at .5,.5, so no crossing.
        assertNull(build_segment.intersect(a,new drawable_dot(.5,.5),c,d));
        // vertical segments
        drawable_dot v1=new drawable_dot(1,0),v2=new drawable_dot(1,2);
        assertArrayEquals(new double[]{1,1},build_segment.intersect(v1,v2,c,d),1e-12);
        assertArrayEquals(new double[]{1,1},build_segment.intersect(c,d,v1,v2),1e-12);
        // This segment from 1,1 to 2,0 touches x = 1 only at its own end, and the result is still
        // null.
        assertNull(build_segment.intersect(v1,v2,new drawable_dot(1,1),d));
        assertNull(build_segment.intersect(v1,new drawable_dot(1,.5),c,d));
    }

    @Test
    void a_rope_crossing_two_others_alternates_and_is_cut_at_each_crossing(){
        My_mediator mediator=new My_mediator();
        drawable_rope across=rope(mediator,Color.red,.1,.5,.9,.5);
        rope(mediator,Color.blue,.3,.1,.35,.9);
        rope(mediator,Color.blue,.7,.1,.75,.9);
        mediator.generate_segment_list();

        // Each crossing gives one patch below and one mirrored patch.
        assertEquals(2,mediator.intersection_list_vector.size());
        assertEquals(2,mediator.other_intersection_list_vector.size());
        // the crossing rope goes under the first and over the second
        assertEquals(Color.red,((segment) mediator.intersection_list_vector.get(0)).fill_color);
        assertEquals(Color.blue,((segment) mediator.intersection_list_vector.get(1)).fill_color);
        assertEquals(Color.blue,((segment) mediator.other_intersection_list_vector.get(0)).fill_color);
        assertEquals(Color.red,((segment) mediator.other_intersection_list_vector.get(1)).fill_color);
        // three pieces for the rope that crosses twice, two for each other rope
        assertEquals(7,mediator.segment_list_vector.size());
        segment first=(segment) mediator.segment_list_vector.get(0);
        double end=((double[]) first.first_border.lastElement())[0];
        // it stops short of the first crossing, at x = .325, by half the other width and its gap
        assertEquals(.325-(.02/2+across.line_gap),end,.002);
        assertEquals(2,across.dot.size());
    }

    /**
     * Builds a two-dot rope and registers it in the mediator's rope list with set_rope_list, the
     * only call that ties the rope to the mediator here.
     */
    static drawable_rope rope(My_mediator mediator, Color color, double x1, double y1, double x2, double y2){
        drawable_rope rope=new drawable_rope(new drawable_dot(x1,y1),new drawable_dot(x2,y2));
        rope.set_color(color);
        rope.set_rope_list(mediator.rope_list_vector);
        return rope;
    }

    @Test
    void segment_borders_take_the_most_parallel_way(){
        segment seg=new segment(Color.white,Color.black);
        seg.add_to_segment(new double[]{0,1},new double[]{0,-1});
        seg.add_to_segment(new double[]{1,-1},new double[]{1,1});
        assertArrayEquals(new double[]{1,1},(double[]) seg.first_border.get(1));
        seg.add_to_segment(new double[]{2,1},new double[]{2,-1});
        assertArrayEquals(new double[]{2,1},(double[]) seg.first_border.get(2));
        assertArrayEquals(new double[]{2,-1},(double[]) seg.second_border.get(2));
        // a point that stays where its border was keeps to that border
        seg.add_to_segment(new double[]{2,1},new double[]{3,-1});
        assertArrayEquals(new double[]{2,1},(double[]) seg.first_border.get(3));
    }

    @Test
    void removing_a_dot_keeps_the_rope_only_while_it_can_stand(){
        java.util.Vector ropes=new java.util.Vector();
        drawable_dot a=new drawable_dot(0,0),b=new drawable_dot(1,0),c=new drawable_dot(1,1),d=new drawable_dot(0,1);
        drawable_rope loop=through(a,b,c,d);
        loop.is_a_loop=true;
        loop.set_rope_list(ropes);
        assertTrue(loop.remove_a_dot(d));
        assertEquals(3,loop.dot.size());
        assertFalse(loop.remove_a_dot(c));
        assertFalse(ropes.contains(loop));

        drawable_dot m1=new drawable_dot_miror_border(0,0),m2=new drawable_dot_miror_border(1,0);
        drawable_rope mirror=through(m1,a,b,c,m2);
        // Removing an end mirror dot also drops the mirror dot at the other end, leaving a, b, c,
        // and the rope becomes a loop.
        assertTrue(mirror.remove_a_dot(m2));
        assertEquals(java.util.Arrays.asList(a,b,c),mirror.dot);
        assertTrue(mirror.is_a_loop);

        drawable_dot_shared_border s=new drawable_dot_shared_border(.5,0),image=new drawable_dot_shared_border(0,.5);
        s.set_image(image);
        drawable_rope shared=through(a,s,image,b,c);
        // Removing a shared border dot also drops its image, and the rope stays open.
        assertTrue(shared.remove_a_dot(s));
        assertEquals(java.util.Arrays.asList(a,b,c),shared.dot);
        assertFalse(shared.is_a_loop);

        drawable_rope crossed=through(a,b);
        crossed.dot.add(1,new drawable_dot_intersection(.5,0,new double[]{1,0},new double[]{0,1},crossed,crossed,a,a));
        // Removing a crossing dot brings the rope back to its two original dots.
        assertTrue(crossed.remove_a_dot((drawable_dot) crossed.dot.get(1)));
        assertEquals(2,crossed.dot.size());
    }

    /**
     * Fills the dot vector in the order given and registers the rope in no list, so only the first
     * loop above is in ropes.
     */
    static drawable_rope through(drawable_dot... dots){
        drawable_rope rope=new drawable_rope();
        rope.dot.addAll(java.util.Arrays.asList(dots));
        return rope;
    }

    @Test
    void export_writes_the_pattern_of_each_symmetry(@TempDir Path dir) throws Exception {
        Object[][] cases={{new JPanel_fundamental_zone_p3(),"{0 120 350","3 mul l mul"},
            {new JPanel_fundamental_zone_p3m1(),"{0 120 350","3 mul l mul"},
            {new JPanel_fundamental_zone_p31m(),"{0 120 350","30 tan mul"},
            {new JPanel_fundamental_zone_p4(),"{0 90 350","2 mul l mul 0 exch"},
            {new JPanel_fundamental_zone_p4m(),"{0 90 350","2 mul l mul 0 exch"},
            {new JPanel_fundamental_zone_p6(),"{0 60 350","30 cos div"},
            {new JPanel_fundamental_zone_p6m(),"{0 60 350","30 cos div"}};
        for(Object[] c : cases){
            My_mediator mediator=new My_mediator();
            mediator.jpanel_fundamental=(JPanel_fundamental_zone) c[0];
            String name=mediator.get_symmetry_name();
            mediator.jpanel_tiling_result=new JPanel_tiling_result(mediator);
            rope(mediator,Color.red,.6,.1,.9,.2);
            File ps=dir.resolve(name+".ps").toFile();
            assertTrue(new save_to_PS(mediator,"").export_PS(ps.getPath()));
            String text=new String(Files.readAllBytes(ps.toPath()));
            assertTrue(text.startsWith("%!PS\n/l{75.0}def"),name);
            assertTrue(text.contains((String) c[1]),name);
            assertTrue(text.contains((String) c[2]),name);
            // mirrored symmetries draw every strip a second time, turned over
            assertEquals(name.contains("m") ? 2 : 1,text.split("\nfill\n").length-1,name);
            assertTrue(text.endsWith("showpage\n"),name);
        }
    }
}
