import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The one listener that every symmetry window shares. The windows are DO_NOTHING_ON_CLOSE, so the
 * close button goes through close_current_frame, and the program ends once no symmetry window is
 * left.
 */
public class Application_window_listener extends WindowAdapter {
    public void windowClosing(WindowEvent e){
        ((Window_for_a_symmetry) e.getWindow()).close_current_frame();
    }

    public void windowClosed(WindowEvent e){
        Frame[] frames=Frame.getFrames();
        for(int frame_compter=0;frame_compter<frames.length;frame_compter++){
            if(frames[frame_compter] instanceof Window_for_a_symmetry && frames[frame_compter].isDisplayable())
                return;
        }
        System.exit(0);
    }
}
