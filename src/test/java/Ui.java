import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Test helper: drives the program's own windows on the event thread, as a user would, with mouse
 * events dispatched to the zone panel and dialogs answered from the test.
 */
class Ui {
    /** Kept open so that closing the tested windows never ends the test JVM. */
    static Window_for_a_symmetry anchor;

    static Window_for_a_symmetry open(String symmetry){
        return get(() -> {
            if(anchor==null) anchor=new Window_for_a_symmetry(new Application_window_listener(),"p3");
            return new Window_for_a_symmetry(anchor.getWindowListeners()[0],symmetry);
        });
    }

    /** Disposes every symmetry window but the anchor. */
    static void close_all(){
        run(() -> {
            for(Window w : Window.getWindows())
                if(w!=anchor && w.isDisplayable()) w.dispose();
        });
    }

    static void run(Runnable r){
        get(() -> { r.run(); return null; });
    }

    static <T> T get(Callable<T> c){
        AtomicReference<T> result=new AtomicReference<>();
        try{
            SwingUtilities.invokeAndWait(() -> {
                try{ result.set(c.call()); }catch(Exception e){ throw new RuntimeException(e); }
            });
        }catch(Exception e){ throw new RuntimeException(e); }
        return result.get();
    }

    /** Screen point of the zone point (x,y), in units of the zone size. */
    static Point at(Window_for_a_symmetry w, double x, double y){
        JPanel_fundamental_zone z=w.mediator.jpanel_fundamental;
        return get(() -> z.Change_for_screen_coorinate(new double[]{x*z.relevant_zone_size(),y*z.relevant_zone_size()}));
    }

    static void mouse(Window_for_a_symmetry w, int id, double x, double y){
        JPanel_fundamental_zone z=w.mediator.jpanel_fundamental;
        Point p=at(w,x,y);
        run(() -> z.dispatchEvent(new MouseEvent(z,id,System.currentTimeMillis(),
                id==MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,p.x,p.y,1,false,MouseEvent.BUTTON1)));
    }

    static void click(Window_for_a_symmetry w, double x, double y){
        mouse(w,MouseEvent.MOUSE_PRESSED,x,y);
        mouse(w,MouseEvent.MOUSE_RELEASED,x,y);
    }

    static void drag(Window_for_a_symmetry w, double x, double y, double to_x, double to_y){
        mouse(w,MouseEvent.MOUSE_PRESSED,x,y);
        mouse(w,MouseEvent.MOUSE_DRAGGED,to_x,to_y);
        mouse(w,MouseEvent.MOUSE_RELEASED,to_x,to_y);
    }

    static void tool(Window_for_a_symmetry w, int tool_number){
        run(() -> w.mediator.tools_and_specifications_panel.tools_button_array[tool_number].doClick());
    }

    /** Draws a loop through three points with the New loop tool. */
    static drawable_rope loop(Window_for_a_symmetry w, double[]... points){
        tool(w,JPanel_fundamental_zone.NEW_LOOP_TOOL);
        for(double[] p : points) click(w,p[0],p[1]);
        return (drawable_rope) w.mediator.get_objects_vector().lastElement();
    }

    /** Clicks a menu item of the window; later, so that its modal dialogs can be answered. */
    static void menu(Window_for_a_symmetry w, String label){
        SwingUtilities.invokeLater(() -> ((AbstractButton) find(w.getJMenuBar(),JMenuItem.class,i -> label.equals(i.getText()))).doClick());
    }

    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test){
        for(Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()){
            if(type.isInstance(child) && test.test(type.cast(child))) return type.cast(child);
            if(child instanceof Container){
                T found=find((Container) child,type,test);
                if(found!=null) return found;
            }
        }
        return null;
    }

    /** Waits for a showing window that holds a component of that type. */
    static <T extends Component> T wait_for(Class<T> type, Predicate<T> test){
        for(int tries=0;tries<200;tries++){
            T found=get(() -> {
                for(Window w : Window.getWindows())
                    if(w.isShowing()){
                        T f=find(w,type,test);
                        if(f!=null) return f;
                    }
                return null;
            });
            if(found!=null) return found;
            try{ Thread.sleep(50); }catch(InterruptedException e){}
        }
        throw new AssertionError("no "+type.getSimpleName()+" shown");
    }

    /** Clicks the button with that text in the dialog now shown. */
    static void answer(String button){
        AbstractButton b=wait_for(AbstractButton.class,x -> button.equals(x.getText()) && SwingUtilities.getWindowAncestor(x) instanceof Dialog);
        run(b::doClick);
    }

    /** The newest symmetry window still open. */
    static Window_for_a_symmetry newest(){
        return get(() -> {
            Window_for_a_symmetry last=null;
            for(Frame f : Frame.getFrames())
                if(f instanceof Window_for_a_symmetry && f.isDisplayable()) last=(Window_for_a_symmetry) f;
            return last;
        });
    }

    /** Approves the file chooser now shown with that file, or cancels it when file is null. */
    static void choose(File file){
        JFileChooser fc=wait_for(JFileChooser.class,f -> true);
        run(() -> {
            if(file==null) fc.cancelSelection();
            else { fc.setSelectedFile(file); fc.approveSelection(); }
        });
    }

    /** Waits until the event queue has run all that is posted now. */
    static void settle(){
        for(int i=0;i<3;i++) run(() -> {});
    }

    /** Number of pixels that the tiling panel draws. */
    static int drawn_pixels(Window_for_a_symmetry w){
        BufferedImage image=(BufferedImage) get(() -> w.mediator.get_result_image());
        int count=0;
        for(int x=0;x<image.getWidth();x++)
            for(int y=0;y<image.getHeight();y++)
                if((image.getRGB(x,y)>>>24)!=0) count++;
        return count;
    }
}
