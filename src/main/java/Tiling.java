/*
 * Entry point: enables decorated frames and creates a "p3" symmetry window with a listener.
 */
import java.awt.event.WindowListener;

import javax.swing.JFrame;

public class Tiling
{
    public static void main(String[] args) 
	{
        JFrame.setDefaultLookAndFeelDecorated(true);
	WindowListener awl=new Application_window_listener();
        new Window_for_a_symmetry(awl,"p3");
	}
}
