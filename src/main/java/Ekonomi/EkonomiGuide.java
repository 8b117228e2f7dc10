package Ekonomi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 * This class is responsible for providing a help guide
 * to the user. It acts in a similar way to a tutorial
 * but rather than taking the user through each step
 * one at a time, they can read about one part of the
 * program at a time.
 */

public class EkonomiGuide extends JFrame implements ActionListener, MouseListener
{
	// Declare GUI Objects
	private JPanel containerPanel; // This holds all other panels
	private JPanel mainArea;       // This holds optionPanel and infoPanel
	private JPanel titlePanel;     // This holds the help guide title
	private JPanel optionPanel;    // This holds a list of options to pick from
	private JPanel infoPanel;      // This holds the information explaining the program
	private JPanel buttonPanel;    // This holds the done button to exit
	private JLabel titleText;      // This is the title of the help guide
	private JLabel optionNew;      // This information regarding new files
	private JLabel optionOpen;     // This information regarding open files
	private JLabel optionSave;     // This information regarding saving files
	private JLabel optionSaveAs;   // This information regarding save as files
	private JLabel optionDelete;   // This information regarding deleting files
	private JLabel optionExport;   // This information regarding exporting to Pdf
	private JLabel optionEdit;     // This information regarding editing Ekonomi sheets
	private JLabel optionCombine;  // This information regarding combining files
	private JLabel infoTitle;      // This is the title of the information panel
	private JTextArea info;        // This shows the information as selected from optionPanel
	private JButton doneButton;    // This allows user to exit the help guide
	// Strings to hold information text
	private String textNew = "You can start a clean fresh Ekonomi sheet by clicking 'File' > 'New' "
			+ "or keyboard shortcut 'CTRL' + 'N'.\nIf you have altered your sheet and not saved it then you will be prompted "
			+ "to save it in case that had slipped your mind!\nA new sheet is quite literally that... You will need to add expenses and/or "
			+ "incomes to begin editing it.";
	private String textOpen = "You can open any of your saved Ekonomi sheets be clicking 'File' > 'Open' or keyboard shortcut 'CTRL' + 'O'.\nEach time "
			+ "you run the program, your last opened Ekonomi sheet will load, unless you have saved since.";
	private String textSave = "You can save your work by clicking 'File' > 'Save' or keyboard shortcut 'CTRL' + 'S'.\nIf you are saving a new sheet, "
			+ "combined files or having deleted the current Ekonomi sheet you are working on, then the 'Save As' dialog box will pop up "
			+ "since the program doesn't know what to save it as yet!\nBeware however, if you do this after opening or previously saving an Ekonomi "
			+ "sheet, it will simply overwrite without warning.";
	private String textSaveAs = "You can save any of your Ekonomi sheets under a different name by clicking 'File' > 'Save As...' or keyboard shortcut 'CTRL' + 'SHIFT' + 'S'.\nEkonomi uses "
			+ "simple '.txt' files to save its data.  You can not save as anything else, although you can export to pdf (see export for details).\nThese text files are sensitive of course and "
			+ "it is not advisable that you open them and change the data... Let Ekonomi do that bit!\nBy default, Ekonomi will save your files to a save folder it creates in a folder called Ekonomi, which you can "
			+ "locate in your user directory.\nYou can navigate around and save elsewhere if you so wish!";
	private String textDelete = "The oh so wonderful delete function! You can do this by clicking 'File' > 'Delete' or keyboard shortcut 'CTRL' + 'D'.\nEkonomi will only allow you to delete '.txt' files and '.pdf'.  "
			+ "This is for your own good!\nThe button is in big red capitals and you will be prompted that you really mean to do this before the action is performed.\nThis might seem overkill, and it probably is, "
			+ "but I designed this program like this due to my own bad experiences!  There really are no excuses if you delete something you didn't mean to!\nA word of warning though, and this applies to all the "
			+ "dialogs that pop up with file lists... a double click will perform the same way as hitting enter or the 'OK' button.\nAlthough delete will warn - opening, saving, exporting and combining will not.";
	private String textExport = "You can export your Ekonomi sheet to a Pdf file by clicking 'File' > 'Export' or keyboard shortcut 'CTRL' + 'P'.\nSince there is no printing feature in this program (unless requested sufficiently), "
			+ "this is the alternative.\nIf you wish to have a hard copy of your data, you can simply print from your Pdf reader program instead.  When exporting, you will be faced with two options.\n1. You can choose to print in either landscape or portrait.\n2. You "
			+ "can choose whether to show the file names in the tables or not.  Although this is possible with single file Ekonomi sheets, it can be particularly useful with combined Ekonomi sheets.";
	private String textEdit = "Ekonomi supports the most common editing functions - Undo - (CTRL + Z), Redo - (CTRL + Y), Cut - (CTRL + X), "
			+ "Copy - (CTRL + C) and Paste - (CTRL + V).\nUndoing and redoing will act upon each completed cell within the tables, not the individual key strokes "
			+ "within the cells.\nSo if, for example, you hit undo while you are editing a cell, it will simply return the cell to its original value.";
	private String textCombine = "You can combine multiple Ekonomi sheets together by clicking 'Tools' > 'Combine Files' or keyboard shortcut 'CTRL' + 'C'.\nThe resulting Ekonomi sheet will be in "
			+ "viewing mode only.  You shouldn't need to edit the combined file as it relies directly on the Ekonomi sheets behind it and those sheets "
			+ "should be changed if needed.\nYou can save these combined files to open quickly at a later date but be warned!  If you delete one of the composite "
			+ "Ekonomi sheets, you will get a loading error when you try to load the combined file that uses the Ekonomi sheet.\nThe combined sheet will still load but without the "
			+ "data from the deleted file, since it is missing of course!  This method of combining is quick and easy.\nYou will be presented with a dialog displaying all files you have saved. "
			+ " You can hold down 'CTRL' or 'SHIFT' in the usual manner to select multiple Ekonomi sheets.\nOnce satisfied with your selection, hit the 'Combine' button and you will see all the "
			+ "data presented in the order you selected them.";
	// Strings to hold the title of the text as it changes
	private String textNewTitle = "Opening a New Ekonomi Sheet";
	private String textOpenTitle = "Opening a Previously Saved Ekonomi Sheet";
	private String textSaveTitle = "Saving an Ekonomi Sheet";
	private String textSaveAsTitle = "Saving an Ekonomi Sheet With a New Name";
	private String textDeleteTitle = "Deleting Files";
	private String textExportTitle = "Exporting to a Pdf Document";
	private String textEditTitle = "Editing Your Ekonomi Sheet";
	private String textCombineTitle = "Combining Multiple Ekonomi Sheets";

	
	/*
	 * Constructor
	 */
	public EkonomiGuide()
	{
		// Initialise class
		setSize(600,400);
		setLocation(600,100);
		// DISPOSE_ON_CLOSE closes only this guide window and leaves the rest of the program
		// running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Ekonomi Help Guide");
		containerPanel = new JPanel();
		// PAGE_AXIS stacks the title, the main area and the button panel vertically, in the order
		// they are added in create.
		containerPanel.setLayout(new BoxLayout(containerPanel, BoxLayout.PAGE_AXIS));
		// create must run before add and setVisible so that the frame lays out its full contents
		// when it first appears.
		create();
		add(containerPanel);
		setVisible(true);
	}
	
	/*
	 * This method puts all elements together
	 */
	private void create()
	{
		// Initialise elements
		createTitle();
		createOptions();
		createInfo();
		
		mainArea = new JPanel(); // Panel to hold optionPanel and infoPanel
		mainArea.setLayout(new BorderLayout());
		// The 800 pixel height is larger than the 400 pixel frame. The BoxLayout parent shares
		// space among the panels, and the title and button panels are capped at 50 pixels high, so
		// this panel takes up the remaining height.
		mainArea.setPreferredSize(new Dimension(400,800));
		mainArea.add(optionPanel, BorderLayout.WEST);
		mainArea.add(infoPanel, BorderLayout.CENTER);
		
		createButton();
		
		// Add to container panel
		containerPanel.add(titlePanel);
		containerPanel.add(mainArea);
		containerPanel.add(buttonPanel);
	}
	
	/*
	 * This method creates the title panel
	 */
	private void createTitle()
	{
		titlePanel = new JPanel();
		titlePanel.setMaximumSize(new Dimension(400,50));
		titleText = new JLabel("Select one of the program functions on the left to find out more!");
		titlePanel.add(titleText);
	}
	
	/*
	 * This method creates the options panel
	 */
	private void createOptions()
	{
		optionPanel = new JPanel();
		// Initialise each option label
		optionNew = new JLabel("New");
		optionOpen = new JLabel("Open");
		optionSave = new JLabel("Save");
		optionSaveAs = new JLabel("Save as");
		optionDelete = new JLabel("Delete");
		optionExport = new JLabel("Export");
		optionEdit = new JLabel("Editing");
		optionCombine = new JLabel("Combine Files");
		// Add mouse listener for change of colour
		optionNew.addMouseListener(this);
		optionOpen.addMouseListener(this);
		optionSave.addMouseListener(this);
		optionSaveAs.addMouseListener(this);
		optionDelete.addMouseListener(this);
		optionExport.addMouseListener(this);
		optionEdit.addMouseListener(this);
		optionCombine.addMouseListener(this);
		// Create sub panels to hold the labels
		JPanel[] optionPanels = new JPanel[9];
		for (int i = 0; i < optionPanels.length; i++)
		{
			optionPanels[i] = new JPanel();
			optionPanel.add(optionPanels[i]);
			// White sub panels make the option list look like a single white column inside the
			// etched border.
			optionPanels[i].setBackground(Color.WHITE);
			optionPanels[i].setPreferredSize(new Dimension(120,30));
		}
		
		// Set optionPanel border and layout manager to box layout (top-to-bottom)
		optionPanel.setBorder(BorderFactory.createEtchedBorder());
		// The layout is replaced after the sub panels have been added. BoxLayout then stacks them
		// top to bottom in the order they were added, which matches the indexes below.
		optionPanel.setLayout(new BoxLayout(optionPanel, BoxLayout.PAGE_AXIS));
		
		// Add each option label to their own sub panel
		optionPanels[0].add(optionNew);
		optionPanels[1].add(optionOpen);
		optionPanels[2].add(optionSave);
		optionPanels[3].add(optionSaveAs);
		optionPanels[4].add(optionDelete);
		optionPanels[5].add(optionExport);
		optionPanels[6].add(optionEdit);
		optionPanels[7].add(optionCombine);
	}
	
	/*
	 * This method creates the info panel
	 */
	private void createInfo()
	{
		infoPanel = new JPanel();
		// Initialise information text - initial text will be 'new'
		infoTitle = new JLabel(textNewTitle);
		Font titleFont = new Font("Dialog", Font.BOLD, 14);
		infoTitle.setFont(titleFont);
		info = new JTextArea(textNew, 15, 40);
		// The area takes the frame's background colour so the read-only help text reads like a
		// label rather than an input box.
		info.setBackground(getBackground()); // Change background to frame colour
		info.setLineWrap(true); // Enable the text to automatically wrap if it goes 'out of panel'
		info.setWrapStyleWord(true); // Enable words to wrap to avoid being chopped words
		info.setEditable(false);
		
		// Add title and text to their own sub panels
		JPanel infoTitlePanel = new JPanel();
		infoTitlePanel.add(infoTitle);
		JPanel infoTextPanel = new JPanel();
		// The scroll pane keeps the size that the text area's 15 rows and 40 columns give, so
		// longer help text set later scrolls rather than growing the layout or being cut off.
		infoTextPanel.add(new JScrollPane(info)); // Stop the textarea manipulating the layout
		// Finally add these sub panels to infoPanel using border layout
		infoPanel.setLayout(new BorderLayout());
		infoPanel.add(infoTitlePanel, BorderLayout.NORTH);
		infoPanel.add(infoTextPanel, BorderLayout.CENTER);
		infoPanel.setBorder(BorderFactory.createLoweredBevelBorder());
	}
	
	/*
	 * This method creates the button panel with the done
	 * button, which is to exit the help guide
	 */
	private void createButton()
	{
		// Initialise button and add to button panel
		buttonPanel = new JPanel();
		buttonPanel.setMaximumSize(new Dimension(400,50));
		doneButton = new JButton("I know enough now!");
		doneButton.addActionListener(this);
		buttonPanel.add(doneButton);
	}

	/*
	 * Action listener
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// If the done button has been clicked then dispose (exit)
		if (e.getSource() == doneButton)
		{
			// dispose frees this window only, the same as closing it with the frame's close
			// button.
			this.dispose();
		}
	}
	
	/*
	 * This method sets the text color to black
	 */
	private void textBlack(JLabel labelIn)
	{
		labelIn.setForeground(Color.BLACK);
	}
	
	/*
	 * This method sets the text color to blue
	 */
	private void textBlue(JLabel labelIn)
	{
		// The hand cursor is set on the first hover and never reset, so it stays on for that label
		// afterwards. This is harmless because it only shows over the label.
		labelIn.setCursor(new Cursor(Cursor.HAND_CURSOR));
		labelIn.setForeground(new Color(80,130,190));
	}
	
	/*
	 * Mouse listener
	 */
	@Override
	public void mouseExited(MouseEvent e)
	{
		// Set text back to black
		Object item = e.getSource();
		// Only the option labels register this listener, but the type check keeps the cast from
		// failing if another component is ever added.
		if (item instanceof JLabel)
		{
			textBlack((JLabel)item);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		// Set text to blue
		Object item = e.getSource();
		if (item instanceof JLabel)
		{
			textBlue((JLabel)item);
		}		
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
			
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
			
	}

	/**
	 * Each click is matched against every option label. Sources are unique, so at most one branch
	 * runs, and a click elsewhere only triggers the repaints.
	 */
	@Override
	public void mouseClicked(MouseEvent e)
	{
		// Check where the mouse clicked and alter text accordingly
		if (e.getSource() == optionNew)
		{
			// The text and its title are changed together so the heading always matches the text
			// shown.
			info.setText(textNew);
			infoTitle.setText(textNewTitle);
		}
		
		if (e.getSource() == optionOpen)
		{
			info.setText(textOpen);
			infoTitle.setText(textOpenTitle);
		}
		
		if (e.getSource() == optionSave)
		{
			info.setText(textSave);
			infoTitle.setText(textSaveTitle);
		}
		
		if (e.getSource() == optionSaveAs)
		{
			info.setText(textSaveAs);
			infoTitle.setText(textSaveAsTitle);
		}
		
		if (e.getSource() == optionDelete)
		{
			info.setText(textDelete);
			infoTitle.setText(textDeleteTitle);
		}
		
		if (e.getSource() == optionExport)
		{
			info.setText(textExport);
			infoTitle.setText(textExportTitle);
		}
		
		if (e.getSource() == optionEdit)
		{
			info.setText(textEdit);
			infoTitle.setText(textEditTitle);
		}
		
		if (e.getSource() == optionCombine)
		{
			info.setText(textCombine);
			infoTitle.setText(textCombineTitle);
		}
		
		// Repaint text, scrolled back to its start
		info.setCaretPosition(0);
		infoTitle.repaint();
		info.repaint();
	}

}
