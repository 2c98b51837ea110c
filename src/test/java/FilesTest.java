/*
 * Drives the file menu entries of real symmetry windows and checks the files, window titles and
 * dialogs that result. Most tests start from drawing(), a p31m window holding a shared rope and a
 * mirror rope that cross, with the mirror rope turned red and thickened, and saved() then writes
 * it into a fresh temporary folder. The checks read the written text back, counting tags by
 * splitting on them, comparing the two intersection sections of the companion .seg file and
 * testing the PostScript header and trailer. The last test starts a second JVM, because
 * Application_window_listener calls System.exit(0) once no symmetry window is left.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file jobs: save, open, export, print and close, through the menus and their dialogs.
 */
class FilesTest {
    /**
     * JUnit injects a new temporary directory for every test, so the a.till and b.till names used
     * below never see files from an earlier test.
     */
    @TempDir
    Path dir;

    @AfterEach
    void close(){
        Ui.close_all();
    }

    /**
     * Reads the whole file and decodes it with the platform default charset, which is enough for
     * the tag and prefix checks made on it.
     */
    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /** A p31m window with a mirror rope and a shared rope that cross. */
    static Window_for_a_symmetry drawing(){
        Window_for_a_symmetry w=Ui.open("p31m");
        Ui.tool(w,JPanel_fundamental_zone.NEW_SHARED_ROPE_TOOL);
        Ui.click(w,.5,.05);
        Ui.tool(w,JPanel_fundamental_zone.NEW_MIROR_ROPE_TOOL);
        Ui.click(w,.2,0);
        Ui.click(w,.5,.27);
        Ui.click(w,.95,0);
        Ui.run(() -> {
            // The cast relies on the mirror rope being the newest element of the objects vector
            // once its third point is placed.
            drawable_rope rope=(drawable_rope) w.mediator.get_objects_vector().lastElement();
            // The red colour set here is what the export test later finds as 1.0 0.0 0.0
            // setrgbcolor, since each channel of Color.red is 255 out of 255.
            rope.set_color(Color.red);
            rope.line_width=0.03;
            w.mediator.repaint_result_panel();
        });
        return w;
    }

    /**
     * The name carries no extension; the assertions that follow expect the save to add .till and
     * to write a second file named with .till.seg.
     */
    Window_for_a_symmetry saved(String name){
        Window_for_a_symmetry w=drawing();
        Ui.menu(w,"Save");
        Ui.choose(dir.resolve(name).toFile());
        Ui.settle();
        return w;
    }

    @Test
    void save_writes_the_tiling_and_its_strips_and_save_again_overwrites(){
        // Splitting on a tag and subtracting one counts its occurrences, because text always
        // follows the last tag: two ropes give three pieces, so 2.
        Window_for_a_symmetry w=saved("a");
        File till=dir.resolve("a.till").toFile(),seg=dir.resolve("a.till.seg").toFile();
        assertTrue(till.exists());
        assertTrue(seg.exists());
        assertEquals("Tiling:p31m:"+till.getAbsolutePath(),w.getTitle());

        assertEquals(2,assertDoesNotThrow(() -> read(till)).split("<rope>").length-1);
        // This is the middle point of the mirror rope in drawing(), so the delete that follows
        // acts on that rope and the file should then hold one rope.
        Ui.click(w,.5,.27);
        JobsTest.delete(w);
        // No file is chosen this time; the overwrite of a.till is expected to reuse the path the
        // window already shows in its title.
        Ui.menu(w,"Save");
        Ui.settle();
        assertEquals(1,assertDoesNotThrow(() -> read(till)).split("<rope>").length-1);
    }

    @Test
    void save_as_asks_before_overwriting_and_cancel_changes_nothing() throws Exception {
        Window_for_a_symmetry w=saved("a");
        File b=dir.resolve("b.till").toFile();
        Files.write(b.toPath(),"old".getBytes());
        Ui.menu(w,"Save as...");
        Ui.choose(b);
        Ui.answer("no");
        Ui.choose(null);
        Ui.settle();
        assertEquals("old",read(b));
        // Concatenating a File uses its path, so this names b.till.seg beside b.till.
        assertFalse(new File(b+".seg").exists());
        assertTrue(w.getTitle().endsWith("a.till"));

        Ui.menu(w,"Save as...");
        Ui.choose(b);
        Ui.answer("yes");
        Ui.settle();
        assertTrue(read(b).startsWith("<tiling>"));
        assertTrue(w.getTitle().endsWith("b.till"));

        Window_for_a_symmetry fresh=Ui.open("p4");
        Ui.menu(fresh,"Save");
        Ui.choose(null);
        Ui.settle();
        assertEquals("Tiling:p4:",fresh.getTitle());
        assertFalse(new File(".seg").exists());
    }

    @Test
    void the_mirror_section_lists_the_mirrored_patches() throws Exception {
        Window_for_a_symmetry w=saved("a");
        String seg=read(dir.resolve("a.till.seg").toFile());
        // The text between each opening tag and its closing tag is one section: the list of
        // patches below the crossings and the list of mirrored patches.
        String below=seg.substring(seg.indexOf("<segment_intersection_list>"),seg.indexOf("</segment_intersection_list>"));
        String mirror=seg.substring(seg.indexOf("<segment_intersection_miror_list>"),seg.indexOf("</segment_intersection_miror_list>"));
        assertFalse(w.mediator.other_intersection_list_vector.isEmpty());
        // Each mirrored patch is written as one segment tag, so the section holds as many as
        // other_intersection_list_vector.
        assertEquals(w.mediator.other_intersection_list_vector.size(),mirror.split("<segment>").length-1);
        // Both bodies start after their first line break, which drops the differing opening tag,
        // so this proves the mirrored section is not a copy of the other one.
        assertNotEquals(below.substring(below.indexOf('\n')),mirror.substring(mirror.indexOf('\n')));
    }

    @Test
    void open_reads_a_saved_tiling_into_a_new_window(){
        Window_for_a_symmetry w=saved("a");
        Ui.menu(w,"Open...");
        Ui.choose(dir.resolve("a.till").toFile());
        Ui.settle();
        Window_for_a_symmetry read=Ui.newest();
        assertNotSame(w,read);
        assertEquals(w.getTitle(),read.getTitle());
        java.util.Vector before=w.mediator.get_objects_vector(),after=read.mediator.get_objects_vector();
        assertEquals(before.size(),after.size());
        for(int i=0;i<before.size();i++){
            assertEquals(before.get(i).getClass(),after.get(i).getClass());
            if(before.get(i) instanceof drawable_dot){
                assertEquals(((drawable_dot) before.get(i)).position_X,((drawable_dot) after.get(i)).position_X);
                assertEquals(((drawable_dot) before.get(i)).position_Y,((drawable_dot) after.get(i)).position_Y);
            }
            // Objects of two windows cannot be compared by reference, so a shared border dot and
            // its image are matched by the index of the image in each objects vector.
            if(before.get(i) instanceof drawable_dot_shared_border)
                assertEquals(before.indexOf(((drawable_dot_shared_border) before.get(i)).get_image()),
                             after.indexOf(((drawable_dot_shared_border) after.get(i)).image));
            if(before.get(i) instanceof drawable_rope){
                drawable_rope r1=(drawable_rope) before.get(i),r2=(drawable_rope) after.get(i);
                assertEquals(r1.internal_color,r2.internal_color);
                assertEquals(r1.line_width,r2.line_width);
                assertEquals(r1.is_a_loop,r2.is_a_loop);
                assertEquals(r1.dot.size(),r2.dot.size());
                // Each rope read back must also be registered in the new mediator's rope list, not
                // only sit in the objects vector.
                assertTrue(read.mediator.rope_list_vector.contains(r2));
            }
        }
        assertEquals(Ui.drawn_pixels(w),Ui.drawn_pixels(read));
    }

    @Test
    void open_of_a_file_that_is_not_a_tiling_shows_the_error() throws Exception {
        Window_for_a_symmetry w=Ui.open("p4");
        String[] bad={
            // a field out of order, a rope naming a dot not read yet, a file cut short
            "<tiling>\n<symmetry>p4</symmetry>\n <dot>\n  <int property=\"rope number\">0</int>\n",
            "<tiling>\n<symmetry>p4</symmetry>\n <rope>\n"+Save_and_read_files.return_XML_String("rope number",0)+"\n"
                +Save_and_read_files.return_XML_String("is_a_loop",true)+"\n"+Save_and_read_files.return_XML_String("line_width",.02)+"\n"
                +Save_and_read_files.return_XML_String("line_gap",.005)+"\n <Color property=\"line_color\">\n"
                +"  <int property=\"Red\">0</int>\n  <int property=\"Green\">0</int>\n  <int property=\"Blue\">0</int>\n </Color>\n"
                +" <Color property=\"internal_color\">\n  <int property=\"Red\">0</int>\n  <int property=\"Green\">0</int>\n"
                +"  <int property=\"Blue\">0</int>\n </Color>\n"+Save_and_read_files.return_XML_String("number of dots",1)+"\n"
                +Save_and_read_files.return_XML_String("add dot number",3)+"\n </rope>\n</tiling>\n",
            "<tiling>\n<symmetry>p4</symmetry>\n"};
        for(String text : bad){
            File file=dir.resolve("bad.till").toFile();
            Files.write(file.toPath(),text.getBytes());
            Ui.menu(w,"Open...");
            Ui.choose(file);
            javax.swing.JLabel message=Ui.wait_for(javax.swing.JLabel.class,l -> String.valueOf(l.getText()).startsWith("Error opening the file"));
            assertTrue(message.getText().contains("bad.till"));
            Ui.answer("OK");
            Ui.settle();
            // The original window must still be the newest one, so a failed read leaves no new
            // window open.
            assertSame(w,Ui.newest());
        }
    }

    @Test
    void export_writes_a_postscript_page_and_cancel_writes_nothing() throws Exception {
        Window_for_a_symmetry w=saved("a");
        Ui.menu(w,"Export to PS...");
        Ui.choose(null);
        Ui.settle();
        assertFalse(dir.resolve("a.till.ps").toFile().exists());

        Ui.menu(w,"Export to PS...");
        Ui.choose(dir.resolve("out").toFile());
        Ui.settle();
        String ps=read(dir.resolve("out.ps").toFile());
        assertTrue(ps.startsWith("%!PS"));
        assertTrue(ps.trim().endsWith("showpage"));
        assertTrue(ps.contains("1.0 0.0 0.0 setrgbcolor"));
    }

    @Test
    void print_sends_the_tiling_to_the_chosen_printer() throws Exception {
        File pdf=new File(System.getProperty("user.home"),"PDF");
        int before=pdf.exists() ? pdf.list().length : 0;
        Window_for_a_symmetry w=drawing();
        Ui.menu(w,"Print...");
        Ui.answer("Print");
        Ui.settle();
        // The print job must not leave a tmp.ps file behind in the working directory.
        assertFalse(new File("tmp.ps").exists());
        // Polls at most 100 times with 200 ms pauses, about 20 seconds, for the new file to
        // appear.
        for(int tries=0;tries<100 && !(pdf.exists() && pdf.list().length>before);tries++) Thread.sleep(200);
        assertTrue(pdf.list().length>before);
    }

    @Test
    void closing_asks_to_save_first(){
        Window_for_a_symmetry w=Ui.open("p4");
        // The close event is queued with invokeLater so the dispatch returns at once and the test
        // thread stays free to answer the modal question the close raises.
        javax.swing.SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w,WindowEvent.WINDOW_CLOSING)));
        Ui.answer("Cancel");
        Ui.settle();
        assertTrue(w.isDisplayable());

        Ui.menu(w,"Close window");
        Ui.answer("Yes");
        Ui.choose(null);
        Ui.settle();
        assertTrue(w.isDisplayable());

        javax.swing.SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w,WindowEvent.WINDOW_CLOSING)));
        Ui.answer("No");
        Ui.settle();
        assertFalse(w.isDisplayable());
    }

    @Test
    void the_program_ends_when_its_last_window_is_closed() throws Exception {
        Process program=new ProcessBuilder(new File(System.getProperty("java.home"),"bin/java").getPath(),
                "-cp",System.getProperty("java.class.path"),"FilesTest$Last_window").inheritIO().start();
        // waitFor returns false if the child is still running after 30 seconds, and
        // destroyForcibly then keeps a hung child from outliving the test.
        boolean ended=program.waitFor(30,TimeUnit.SECONDS);
        program.destroyForcibly();
        assertTrue(ended);
        // Exit status 0 matches the System.exit(0) in Application_window_listener.windowClosed.
        assertEquals(0,program.exitValue());
    }

    /** Starts the program, then closes its only window with the close button. */
    public static class Last_window {
        public static void main(String[] args){
            Ui.run(() -> Tiling.main(args));
            Window_for_a_symmetry w=Ui.newest();
            // As in closing_asks_to_save_first, the close event is queued so that this thread can
            // answer No to the save question.
            javax.swing.SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w,WindowEvent.WINDOW_CLOSING)));
            Ui.answer("No");
        }
    }
}
