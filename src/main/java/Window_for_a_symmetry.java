import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/*
====================================================================
Symmetry windows.
====================================================================

On one (double panel) window:
- gather the mediator
- the fundamental zone and the tiling-result panel
- a tool bar
- a menu bar and its actions
====================================================================

*/
public class Window_for_a_symmetry extends JFrame implements ActionListener{
	/**
	 * The mediator holds both panels, the tool panel and the objects. It stays null when the file
	 * constructor returns early.
	 */
	My_mediator mediator=null;

	/* the different symmetries */
	String[] SYMMETRY={"p3","p3m1","p31m","p4","p4m","p6","p6m"};

	/**
	 * This is empty for a tiling that has not been saved yet. It is shown after the last colon of
	 * the title and passed to the save and export code.
	 */
	String Current_file_name="";

	// the usual constructor
	Window_for_a_symmetry(WindowListener window_listener, String symmetry_name){
		super("Tiling");
		// The listener is added first so that actionPerformed can hand it on to new windows as
		// getWindowListeners()[0]. With DO_NOTHING_ON_CLOSE, the close button never disposes the
		// frame by itself.
		addWindowListener(window_listener);
		
		// set the size of the window		
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setSize(1200,700);

//========================================================================
		// put the parts on a horizontal -static- box layout
		getContentPane().setLayout ( new BoxLayout ( getContentPane(), BoxLayout.X_AXIS ) );

		// create the mediator
		this.mediator=new My_mediator();

		// the panels
		get_the_zone_and_result_panels(symmetry_name,null);

		// the fundamental zone
		mediator.set_mediator_to_fund_zone();
		// Both panels ask for 500 by 500 inside the 1200 by 700 frame. The box layouts read these
		// as preferred sizes.
		mediator.jpanel_fundamental.setPreferredSize( new Dimension(500,500) );
		mediator.jpanel_tiling_result.setPreferredSize( new Dimension(500,500) );

		// second line with tools and other
		JPanel JPL=new JPanel();
		// JPanel_tools reads which border dots the chosen zone has, so it must come after
		// get_the_zone_and_result_panels and set_mediator_to_fund_zone.
		mediator.set_tools_and_specifications_panel(new JPanel_tools(mediator.jpanel_fundamental,
									     mediator.jpanel_fundamental,
									     mediator.jpanel_fundamental.has_miror_border(),
									     mediator.jpanel_fundamental.has_shared_border()));
		JPL.setLayout ( new BoxLayout ( JPL, BoxLayout.PAGE_AXIS ) );
		JPL.add(mediator.jpanel_fundamental);
		JPL.add(mediator.tools_and_specifications_panel);
		getContentPane().add(JPL);

		// add the tiling panel
		getContentPane().add(Box.createHorizontalGlue());

		// The horizontal glue before it takes the free width, so the result panel sits at the
		// right edge.
		getContentPane().add(mediator.jpanel_tiling_result);
		
		// create the menu bar
		create_menu_bar();

		// become visible
		validate();
		setVisible(true);

		// A new tiling has no file yet, so the title ends with a bare colon, e.g. "Tiling:p4:".
		Current_file_name="";
		setTitle("Tiling:"+mediator.get_symmetry_name()+":");
	}

	// the constructor to read a file configuration
	Window_for_a_symmetry(WindowListener window_listener){
		super("Tiling");
		addWindowListener(window_listener);

		// Current_file_name is still the empty string here, so Open is given no file name.
		Save_and_read_files save_and_read=new Save_and_read_files(this);

		// read the file
		if( save_and_read.Open(Current_file_name)==false){
			// A null parent centres the dialog on the screen. The frame is disposed before it is
			// ever shown, and mediator stays null.
			JOptionPane.showOptionDialog(null,
								"Error opening the file \""+save_and_read.file_name+"\"",
								"ERROR",
								JOptionPane.DEFAULT_OPTION,
								JOptionPane.ERROR_MESSAGE,
								null, 
								new String[] {"OK"},
								"OK"); 
			dispose();
			return;
		}else{

			// A null symmetry name closes the window without any message.
			if(save_and_read.symmetry_name==null){
				dispose();
				return;
			}
			
			String symmetry_name=save_and_read.symmetry_name;
			
			// set the size of the window
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			setSize(1200,700);

//========================================================================
		// put the parts on a horizontal static box layout
		getContentPane().setLayout ( new BoxLayout ( getContentPane(), BoxLayout.X_AXIS ) );

		// create the mediator
		this.mediator=new My_mediator();

		// the panels
		get_the_zone_and_result_panels(symmetry_name,save_and_read.vector_object_in_the_zone);

		// the fundamental zone
		mediator.set_mediator_to_fund_zone();
		mediator.jpanel_fundamental.setPreferredSize( new Dimension(500,500) );
		mediator.jpanel_tiling_result.setPreferredSize( new Dimension(500,500) );

		// second line with tools and other
		JPanel JPL=new JPanel();
		mediator.set_tools_and_specifications_panel(new JPanel_tools(mediator.jpanel_fundamental,
									     mediator.jpanel_fundamental,
									     mediator.jpanel_fundamental.has_miror_border(),
									     mediator.jpanel_fundamental.has_shared_border()));
		JPL.setLayout ( new BoxLayout ( JPL, BoxLayout.PAGE_AXIS ) );
		JPL.add(mediator.jpanel_fundamental);
		JPL.add(mediator.tools_and_specifications_panel);
		getContentPane().add(JPL);

		getContentPane().add(Box.createHorizontalGlue());

		// add the tiling panel
		getContentPane().add(mediator.jpanel_tiling_result);
			
			// create the menu bar
			create_menu_bar();

			// become visible
			validate();
			setVisible(true);

			Current_file_name=save_and_read.get_file_name();
			// The title shows the name reported by the reader. Only this constructor calls
			// mediator.initialise, once the loaded objects are set and the window is shown.
			setTitle("Tiling:"+mediator.get_symmetry_name()+":"+Current_file_name);

			// initialise the fundamental zone
			mediator.initialise();
		}
	}

	/**
	 * Any name other than the first six, including an unknown one, gives p6m, and a null name
	 * throws NullPointerException. The objects vector goes to the mediator after the zone exists
	 * and before the result panel is built from the mediator. A null vector leaves
	 * set_objects_vector uncalled.
	 */
	void get_the_zone_and_result_panels(String sym_name, Vector object_vector){
		if(sym_name.equals(SYMMETRY[0])){
			mediator.jpanel_fundamental=new JPanel_fundamental_zone_p3();
			if(object_vector!=null)
				mediator.set_objects_vector(object_vector);
			mediator.jpanel_tiling_result=new JPanel_tiling_result_p3(mediator);
		}else if(sym_name.equals(SYMMETRY[1])){
			mediator.jpanel_fundamental=new JPanel_fundamental_zone_p3m1();
			if(object_vector!=null)
				mediator.set_objects_vector(object_vector);
			mediator.jpanel_tiling_result=new JPanel_tiling_result_p3m1(mediator);
		}else if(sym_name.equals(SYMMETRY[2])){
			mediator.jpanel_fundamental=new JPanel_fundamental_zone_p31m();
			if(object_vector!=null)
				mediator.set_objects_vector(object_vector);
			mediator.jpanel_tiling_result=new JPanel_tiling_result_p31m(mediator);
		}else if(sym_name.equals(SYMMETRY[3])){
			mediator.jpanel_fundamental=new JPanel_fundamental_zone_p4();
			if(object_vector!=null)
				mediator.set_objects_vector(object_vector);
			mediator.jpanel_tiling_result=new JPanel_tiling_result_p4(mediator);
		}else if(sym_name.equals(SYMMETRY[4])){
			mediator.jpanel_fundamental=new JPanel_fundamental_zone_p4m();
			if(object_vector!=null)
				mediator.set_objects_vector(object_vector);
			mediator.jpanel_tiling_result=new JPanel_tiling_result_p4m(mediator);
		}else if(sym_name.equals(SYMMETRY[5])){
			mediator.jpanel_fundamental=new JPanel_fundamental_zone_p6();
			if(object_vector!=null)
				mediator.set_objects_vector(object_vector);
			mediator.jpanel_tiling_result=new JPanel_tiling_result_p6(mediator);
		}else{
			mediator.jpanel_fundamental=new JPanel_fundamental_zone_p6m();
			if(object_vector!=null)
				mediator.set_objects_vector(object_vector);
			mediator.jpanel_tiling_result=new JPanel_tiling_result_p6m(mediator);
		}
	}

	/**
	 * After saving, the field and the title take the name the saver reports, which may differ from
	 * the name passed in. When the save is cancelled or fails, nothing changes and false is returned.
	 */
	boolean save_as_current_frame(boolean Save_as){
		Save_and_read_files save_and_read=new Save_and_read_files(
				mediator.get_objects_vector(),
				mediator.get_symmetry_name(),
				this);
		if(!save_and_read.Save_as(Current_file_name,Save_as))
			return false;
		save_and_read.Save_segment(mediator);
		Current_file_name=save_and_read.get_file_name();
		setTitle("Tiling:"+mediator.get_symmetry_name()+":"+Current_file_name);
		return true;
	}

	void close_current_frame(){
		// This returns the index of the chosen button, or -1 when the dialog is closed. -1 falls
		// to the Cancel branch and keeps the window open.
		int choice=JOptionPane.showOptionDialog(this,
				    "Do you want to save this tiling before closing it?",
				    "SAVE?",
				    JOptionPane.DEFAULT_OPTION,
				    JOptionPane.QUESTION_MESSAGE,
				    null, 
				    new String[] {"Yes", "No", "Cancel"},
				    "Yes"); 
		switch(choice){
		case 0:  // Yes, save
			if(save_as_current_frame(false))
				dispose();
			break;
		case 1:  // No
			dispose();
			break;
		default: // Cancel
			break;
		}
	}

	/**
	 * Item labels double as action commands: actionPerformed compares them as strings, so renaming
	 * an item needs the same change there. Accelerators use the Meta modifier, the Command key on
	 * macOS.
	 */
	public void create_menu_bar(){
		JMenuBar menu_bar;
		JMenu file_menu,Option_menu,symmetry_sub_menu;
		
		menu_bar=new JMenuBar();

		file_menu=new JMenu("File");menu_bar.add(file_menu);
		symmetry_sub_menu=new JMenu("New...");JMenuItem menuItem;
		/* the symmetry sub menu */
		for(int sym_compteur=0;sym_compteur<SYMMETRY.length;sym_compteur++){
			// Each symmetry item's command is its symmetry name, matched against SYMMETRY in
			// actionPerformed.
			menuItem=new JMenuItem(SYMMETRY[sym_compteur]);symmetry_sub_menu.add(menuItem);
			menuItem.addActionListener(this);
		}
		file_menu.add(symmetry_sub_menu);
		/* the Open item */
		menuItem=new JMenuItem("Open...");menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.META_MASK));file_menu.add(menuItem);
		menuItem.addActionListener(this);

		file_menu.addSeparator();

		/* the close window item */
		menuItem=new JMenuItem("Close window");menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.META_MASK));file_menu.add(menuItem);
		menuItem.addActionListener(this);
		/* the Save item */
		menuItem=new JMenuItem("Save");menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.META_MASK));file_menu.add(menuItem);
		menuItem.addActionListener(this);
		/* the Save as item */
		menuItem=new JMenuItem("Save as...");file_menu.add(menuItem);
		menuItem.addActionListener(this);

		file_menu.addSeparator();

		menuItem=new JMenuItem("Export to PS...");file_menu.add(menuItem);
		menuItem.addActionListener(this);

		/* the Print item */
		menuItem=new JMenuItem("Print...");menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.META_MASK));file_menu.add(menuItem);
		menuItem.addActionListener(this);

		Option_menu=new JMenu("Options");menu_bar.add(Option_menu);
		/* the Keep the tool selected item */
		menuItem=new JCheckBoxMenuItem("Keep the tool selected");menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.META_MASK));
		// The check box state is not read here; each click just calls change_tool_selection_rule.
		menuItem.addActionListener(this);Option_menu.add(menuItem);
		/* the Tiling view item */
		menuItem=new JMenuItem("Tiling view");menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.META_MASK));
		menuItem.addActionListener(this);Option_menu.add(menuItem);

		setJMenuBar(menu_bar);
	}
	
	public void actionPerformed(ActionEvent event){
		// Commands are tested one after another. The labels all differ, so at most one branch
		// runs.
		String command_string=event.getActionCommand();
		for(int sym_compteur=0;sym_compteur<SYMMETRY.length;sym_compteur++){
			if(command_string.equals(SYMMETRY[sym_compteur])){
				// The new window gets this window's first window listener; with none registered,
				// indexing [0] throws ArrayIndexOutOfBoundsException.
				new Window_for_a_symmetry(this.getWindowListeners()[0],command_string);
			}
		}

		if(command_string.equals("Open...")){
			new Window_for_a_symmetry(this.getWindowListeners()[0]);
		}
		if(command_string.equals("Save")){
			save_as_current_frame(false);
		}
		if(command_string.equals("Save as...")){
			save_as_current_frame(true);
		}
		if(command_string.equals("Export to PS...")){
			// Export runs only when get_ps_name reports true.
			save_to_PS save_ps=new save_to_PS(mediator,Current_file_name);
			if(save_ps.get_ps_name(this)==true){
				save_ps.export_PS(null);
			}
		}
		if(command_string.equals("Close window")){
			close_current_frame();
		}
		if(command_string.equals("Keep the tool selected")){
			mediator.change_tool_selection_rule();
		}
		if(command_string.equals("Tiling view")){
			// Only these values can be chosen, so parseDouble below always gets a number string.
			// The preselection is the current zoom truncated to an int, e.g. 4.0 becomes "4".
			Object[] possibilities={ "1","2","4","6","8","10","12","14"};
			String input_str = (String)JOptionPane.showInputDialog(this,
										"Number of zones",
										"Magnification",
										JOptionPane.PLAIN_MESSAGE,
										null,
										possibilities,
										(int)mediator.get_zoom_factor()+"");
			// the dialog gives null when it is cancelled
			if(input_str!=null){
				// For example, "10" gives a zoom factor of 10.0, and the result panel is repainted
				// to show it.
				mediator.set_zoom_factor(Double.parseDouble (input_str));
				mediator.repaint_result_panel();
			}
		}
		if(command_string.equals("Print...")){
			print_ps();
		}
	}

	/**
	 * AWT printing of the on-screen result image at the page origin. getPrintJob returns null when
	 * its dialog is cancelled.
	 */
	public void print(){
		PrintJob pjb=this.getToolkit().getPrintJob(this,"Print a Tiling",null);
		// if a print job was obtained
		if(pjb!=null){
			Graphics pg=pjb.getGraphics();
			if(pg!=null){
				Image  image_tiling=mediator.get_result_image();
				if(image_tiling!=null){
					// draw on-screen image (no export/PS on image)
					pg.drawImage(image_tiling, 0, 0, this);
				}
				// dispose of the graphics object
				pg.dispose();
			}
			// end the print job 
			pjb.end();
		}				

	}

	public void print_ps(){
		save_to_PS save_ps;
	
		// creat a PS from the tiling
		save_ps=new save_to_PS(mediator,"");
		// The temporary file is tmp.ps in the working directory. It is written first, then
		// reopened as a stream for printing.
		save_ps.export_PS("."+File.separator+"tmp"+".ps");

		// print the PS file
		FileInputStream psStream = null;
		try {
		    psStream = new FileInputStream("."+File.separator+"tmp"+".ps");
		} catch (FileNotFoundException file_not_found_exception) {
		}
		// The file could not be opened, so nothing is printed.
		if (psStream == null) {
		    System.out.println("psStream == null");
		    return;
		}
	
        	// creat a print job for PS
		DocFlavor psInFormat = DocFlavor.INPUT_STREAM.POSTSCRIPT;
		Doc myDoc = new SimpleDoc(psStream, psInFormat, null);
		// One copy is requested for the print job. The lookup asks only for services that accept
		// a PostScript stream, since some report Copies as unsupported for that flavor.
		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		aset.add(new Copies(1));
		// get the list of the available print services
		PrintService[] services = PrintServiceLookup.lookupPrintServices(psInFormat, null);
		if (services.length > 0) {
	    		// The dialog opens at screen position 50,50 with the first service preselected. It
	    		// returns null when cancelled.
	    		PrintService service = ServiceUI.printDialog(null, 50, 50, services, services[0], null, aset);
	    		if (service != null) {
				// actual print
				DocPrintJob job = service.createPrintJob();
            			try {
                			job.print(myDoc, aset);
					System.out.println("printed on "+job.getPrintService().getName());
				}catch (PrintException pe) { 
					System.out.println("PrintException "+pe.getMessage()); 
				}catch(Exception exception){
					System.out.println("Exception "+exception.getMessage()); 
				}
	    		}
		} else {
	    		System.out.println("services.length <= 0");
		}
		try { psStream.close(); } catch (IOException io_exception) {}
		// suppress the PS file
		File tmp_file=new File("."+File.separator+"tmp"+".ps");
		// This is reached after any print attempt or when no service exists, so tmp.ps is removed
		// in those cases.
		tmp_file.delete();
	}

}
