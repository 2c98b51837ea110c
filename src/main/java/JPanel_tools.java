/*
 * Builds a horizontal control strip: a titled grid of six tool buttons with icons drawn in code,
 * and an info area rebuilt for the object passed to display_Info. Every button and slider reports
 * to listeners supplied by the caller, which tell them apart by action command strings taken from
 * the public string fields. The constructor must set the border flags and change listener and
 * create panel_info before building its children, because make_tool_panel reads the flags and
 * display_Info clears panel_info. Each later display_Info call replaces the info contents,
 * including the sliders.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

public class JPanel_tools extends JPanel {

    /**
     * Indexes match tools_string_array. make_tool_panel fills all six buttons and lays them out
     * three per row.
     */
    JButton tools_button_array[] = new JButton[6];
    /**
     * Each string is both the icon description and the action command of its button, so the parent
     * listener identifies tools by these exact texts.
     */
    public String  tools_string_array[] = { "Selection",
						"New dot",
						"New shared dot",
						"New loop",
						"New rope from a border (M)",
						"New rope from a border (S)"};

    public JButton button_image;

    /**
     * These are used as button labels. Because no action command is set on those buttons, Swing
     * reports the label itself as the command.
     */
    public String button_color_string = "Color",
	    	  button_delete_string= "Delete";


    /**
     * Both sliders are replaced by new ones on every make_sliders_panel call, so they refer to the
     * sliders of the latest rope shown.
     */
    public JSlider thickness_slider;
    public JSlider gap_slider;


    ChangeListener change_listener;

    public JPanel panel_info;

    /**
     * Holds the object last passed to display_Info, or null when nothing is shown.
     */
    public drawable_object selected_object_with_displayed_info=null;
    public boolean has_shared_border=false, has_miror_border=false;

    JPanel_tools(ActionListener parent_action_listener, ChangeListener parent_change_listener,
			boolean miror, // has a miror border
			boolean shared // has a shared border
		){
	// The flags are stored first because make_tool_panel reads them to enable or disable the
	// border tools.
	has_shared_border= shared;
	has_miror_border= miror;
	change_listener = parent_change_listener;

	// panel_info must exist before display_Info runs, since that method empties and refills it.
	// Passing null shows the empty state.
	panel_info = new JPanel();
	panel_info.setLayout(new BoxLayout(panel_info, BoxLayout.X_AXIS));
   	display_Info(parent_action_listener,null);

	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	add(Box.createHorizontalGlue());
        add(make_tool_panel(parent_action_listener));
	add(Box.createHorizontalGlue());
	add(Box.createRigidArea(new Dimension(5,0)));

	add(panel_info);
	
	add(Box.createHorizontalGlue());
    }

    public JPanel make_sliders_panel(double width, double gap) {
	thickness_slider = new JSlider(JSlider.VERTICAL, 0, 100, 40);
	// Thickness maps on a log scale: value = (ln width + 8) * 12.5, so width 1 gives 100 and width
	// 0.01 gives (-4.605+8)*12.5 = 42. The slider model clamps results outside 0 to 100; width 0
	// gives -Infinity, which casts to Integer.MIN_VALUE and lands at 0.
	int pos=(int)((Math.log(width)+8)*12.5);
	thickness_slider.setValue(pos);
	// The listener is attached after setValue so that positioning the slider sends no change event
	// to the parent.
	thickness_slider.addChangeListener(change_listener);

	//Turn on major tick marks.
	thickness_slider.setMajorTickSpacing(20);
	thickness_slider.setPaintTicks(true);
	
	Hashtable labelTable = new Hashtable();
	labelTable.put( new Integer( 0 ), new JLabel("Thin") );
	labelTable.put( new Integer( 100 ), new JLabel("Thick") );
	thickness_slider.setLabelTable( labelTable );
	
	thickness_slider.setPaintLabels(true);

	gap_slider = new JSlider(JSlider.VERTICAL, 0, 100, 40);
	// Gap uses an offset of 10 instead of 8: gap 0.01 gives (-4.605+10)*12.5 = 67, and any gap
	// above about 0.135 clamps to 100.
	pos=(int) ((Math.log(gap)+10)*12.5);
	gap_slider.setValue(pos);
	// Both sliders share one listener, which has to tell them apart by event source.
	gap_slider.addChangeListener(change_listener);

	//Turn on major tick marks.
	gap_slider.setMajorTickSpacing(20);
	gap_slider.setPaintTicks(true);
	
	labelTable = new Hashtable();
	labelTable.put( new Integer( 0 ), new JLabel("Narrow") );
	labelTable.put( new Integer( 100 ), new JLabel("Wide") );
	gap_slider.setLabelTable( labelTable );
	
	gap_slider.setPaintLabels(true);

	JPanel JPS = new JPanel();
	JPS.setLayout(new BoxLayout(JPS, BoxLayout.X_AXIS));
	JPS.add(thickness_slider);
	JPS.add(gap_slider);
	return JPS;
    }

    public JPanel make_tool_panel( ActionListener parent_action_listener){
   	for(int tool_compter=0; tool_compter<6;tool_compter++){
       		tools_button_array[tool_compter]=new JButton(new ImageIcon(create_image(tool_compter),tools_string_array[tool_compter]) );
		tools_button_array[tool_compter].setActionCommand(tools_string_array[tool_compter]);
		tools_button_array[tool_compter].addActionListener(parent_action_listener);
	}
	// Index 0 is the Selection tool, marked as the initial choice.
	tools_button_array[0].setSelected(true);

	// The mirror-border rope tool needs a mirror border; the shared-dot and shared-border rope
	// tools need a shared border.
	tools_button_array[4].setEnabled(has_miror_border);
	tools_button_array[2].setEnabled(has_shared_border);
	tools_button_array[5].setEnabled(has_shared_border);

        JPanel panel_tools=new JPanel();
        panel_tools.setLayout(new BoxLayout(panel_tools, BoxLayout.PAGE_AXIS));

	JPanel sub_panel_tools=null;
	// Two rows of three: row r holds buttons 3r to 3r+2, so row 0 shows buttons 0 to 2 and row 1
	// shows buttons 3 to 5.
	for(int sub_panel_compter=0; sub_panel_compter<2; sub_panel_compter++ ) {
        	sub_panel_tools=new JPanel();
        	sub_panel_tools.setLayout(new BoxLayout(sub_panel_tools, BoxLayout.X_AXIS));
        	for(int tool_compter=0; tool_compter<3; tool_compter++ )
			sub_panel_tools.add(tools_button_array[tool_compter+3*sub_panel_compter]);
        	panel_tools.add(sub_panel_tools);
	}

	TitledBorder border_with_title= BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.black),"Tools");
        border_with_title.setTitleJustification(TitledBorder.CENTER);
        panel_tools.setBorder(border_with_title);

	return panel_tools;
    }

    public void display_Info(ActionListener parent_action_listener,
				drawable_object Selected_object_with_displayed_info) {
	selected_object_with_displayed_info = Selected_object_with_displayed_info;
   	// The area is rebuilt from scratch on every call, dropping any previous buttons and sliders.
   	panel_info.removeAll();

	// Equal preferred, minimum and maximum sizes keep the area the same size whatever it shows.
	panel_info.setPreferredSize(new Dimension(300,150));
	panel_info.setMinimumSize(new Dimension(300,150));
	panel_info.setMaximumSize(new Dimension(300,150));
	
	String title_of_the_border=null;

	JPanel sub_panel_info=new JPanel();
	sub_panel_info.setLayout(new BoxLayout(sub_panel_info, BoxLayout.PAGE_AXIS));

	// Null shows a blank label under the title. A dot gets only Delete, and a rope also gets Color
	// plus sliders set from its width and gap. Any other object gets Delete with no border title.
	if (Selected_object_with_displayed_info == null) {
		title_of_the_border="Nothing selected";
		sub_panel_info.add(new JLabel(" "));
	}
	else {
		if (Selected_object_with_displayed_info instanceof drawable_dot) {
			title_of_the_border="Selected dot";
		} else if (Selected_object_with_displayed_info instanceof drawable_rope) {
			title_of_the_border="Selected line";

			JButton color_button=new JButton(button_color_string);
			color_button.addActionListener(parent_action_listener);
				color_button.setAlignmentX(Component.CENTER_ALIGNMENT);

		JPanel sub_sub_panel=new JPanel();
		sub_sub_panel.setLayout(new BoxLayout(sub_sub_panel, BoxLayout.X_AXIS));
		sub_sub_panel.add(color_button);
		sub_sub_panel.add(make_sliders_panel(
				((drawable_rope) Selected_object_with_displayed_info).line_width,
				((drawable_rope) Selected_object_with_displayed_info).line_gap
			));
		sub_panel_info.add(sub_sub_panel);
		}

		JButton delete_button=new JButton(button_delete_string);
		delete_button.addActionListener(parent_action_listener);
		delete_button.setAlignmentX(Component.CENTER_ALIGNMENT);
		sub_panel_info.add(delete_button);
	}

        TitledBorder border_with_title= BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.black),title_of_the_border);
        border_with_title.setTitleJustification(TitledBorder.CENTER);
        panel_info.setBorder(border_with_title);

	panel_info.add(Box.createHorizontalGlue());
   	panel_info.add(sub_panel_info);
	panel_info.add(Box.createHorizontalGlue());

	// Swing needs this after removing and adding children of a shown container, so the new
	// contents get laid out before the repaint.
	panel_info.validate();
	repaint();
    }

    /**
     * Draws a 32x32 translucent icon for tool index which_one. An index above 5 yields only the
     * plus mark, and an index below 0 yields a blank image.
     */
    Image create_image(int which_one) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gs.getDefaultConfiguration();
        
	Image bimage = null;
	bimage = gc.createCompatibleImage(32, 32,Transparency.TRANSLUCENT);
	Graphics g = bimage.getGraphics();
	int[] xPoints, yPoints;

	// Every tool except Selection gets a small black plus sign in the top-right corner.
	if (which_one>0) {
	g.setColor(Color.black);
	g.drawLine(20,8,28,8);
	g.drawLine(24,4,24,12);
	}
	switch(which_one) {
	case 0: //Selection
	    	g.setColor(Color.black);
	    	int[] xPointss={4,24,16,25,23,14,8};
	    	int[] yPointss={4,8,14,23,25,16,24};
	    	g.fillPolygon(xPointss,yPointss,7);
		break;
	case 1: //New dot
		// Light gray lines one and two pixels above and below the black diagonal form a band
		// around it.
		g.setColor(Color.lightGray);
		g.drawLine(8,6,24,22);
		g.drawLine(8,7,24,23);
		g.drawLine(8,9,24,25);
		g.drawLine(8,10,24,26);
		g.setColor(Color.black);
		g.drawLine(8,8,24,24);

		g.setColor(Color.orange.darker());
		g.fillOval(14,15,7,7);

		g.setColor(Color.black);
		// A 1x1 fillOval marks the dot's centre pixel.
		g.fillOval(17,18,1,1);
		break;
	case 2: //New shared dot
		g.setColor(Color.lightGray);
		g.drawLine(8,6,10,17);
		g.drawLine(8,7,10,18);
		g.drawLine(8,9,10,20);
		g.drawLine(8,10,10,21);
		g.drawLine(18,20,24,22);
		g.drawLine(18,21,24,23);
		g.drawLine(18,23,24,25);
		g.drawLine(18,24,24,26);

		g.setColor(Color.black);
		g.drawLine(18,22,24,24);
		g.drawLine(8,8,10,19);

		g.setColor(Color.orange.darker());
		xPoints=new int[]{7,14,10};
		yPoints=new int[]{22,22,15};
		g.fillPolygon(xPoints,yPoints,3);
		xPoints=new int[]{15,21,18};
		yPoints=new int[]{24,24,17};
		g.fillPolygon(xPoints,yPoints,3);

		g.setColor(Color.black);
	    	g.fillOval(10,19,1,1);
	    	g.fillOval(18,22,1,1);
		break;
	case 3: //New loop
		g.setColor(Color.orange.darker());
		xPoints=new int[]{4,4,23};
		yPoints=new int[]{24,2,23};
		g.fillPolygon(xPoints,yPoints,3);
		g.setColor(Color.black);
		xPoints=new int[]{5,5,20};
		yPoints=new int[]{5,23,20};
		g.drawPolygon(xPoints,yPoints,3);
		g.setColor(Color.white);
		xPoints=new int[]{7,7,14};
		yPoints=new int[]{10,19,19};
		g.fillPolygon(xPoints,yPoints,3);

		g.setColor(Color.lightGray);
	    	g.fillOval(17,17,7,7);
	    	g.fillOval(2,20,7,7);
	    	g.fillOval(2,2,7,7);

		g.setColor(Color.black);
	    	g.fillOval(20,20,1,1);
	    	g.fillOval(5,23,1,1);
	    	g.fillOval(5,5,1,1);
		break;
	case 4: //New rope from a border - M
		g.setColor(Color.orange.darker());
		g.drawLine(3, 5,3, 23);
		g.drawLine(4, 5,4, 23);
		g.drawLine(6, 5,6, 23);
		g.drawLine(7, 5,7, 23);
		g.drawLine(3, 5,18,23);
		g.drawLine(4, 5,19,23);
		g.drawLine(5, 3,20,21);
		g.drawLine(5, 4,20,22);
		g.setColor(Color.black);
		g.drawLine(5,5,20,23);

		g.drawLine(5,5,5,23);

		g.setColor(Color.lightGray);
	    	g.fillRect(17,20,7,7);
	    	g.fillRect(2,20,7,7);
	    	g.fillOval(2,2,7,7);

		g.setColor(Color.black);
	    	g.fillOval(20,23,1,1);
	    	g.fillOval(5,23,1,1);
	    	g.fillOval(5,5,1,1);
		break;
	case 5: //New rope from a border - S
		g.setColor(Color.orange.darker());
		g.drawLine(8,6,20,17);
		g.drawLine(8,7,20,18);
		g.drawLine(8,9,20,20);
		g.drawLine(8,10,20,21);

		g.setColor(Color.black);
		g.drawLine(8,8,20,19);

		g.setColor(Color.lightGray);
		xPoints=new int[]{5,8,11};
		yPoints=new int[]{12,6,12};
		g.fillPolygon(xPoints,yPoints,3);
		xPoints=new int[]{17,20,23};
		yPoints=new int[]{22,16,22};
		g.fillPolygon(xPoints,yPoints,3);

		g.setColor(Color.black);
	    	g.fillOval(8,9,1,1);
	    	g.fillOval(20,19,1,1);
		break;
	}

	return(bimage);
   }


}
