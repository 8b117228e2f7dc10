package Ekonomi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A program to view your cash flow. Add your income sources and expenditures
 * to see how much money you have left for... umm... clubbing? or ... well ok
 * bills or something.
 *
 */
public class EkonomiIF extends JFrame implements ActionListener, TableModelListener, MenuListener, ListSelectionListener {
	
	// some fields to identify the type of table
	protected static final int STANDARD_EKONOMI = 0;
	protected static final int COMBINED_EKONOMI = 1;
	
	// constants for table types, user action types and positions of data
	// inside a stored user action
	private final int ALL_COLUMNS = -1;
	private final int NONE = 0;
	private final int UNDO = 1;
	private final int REDO = 2;
	private final int INCOME = 3;
	private final int EXPENSE = 4;
	private final int ADD_INCOME = 5;
	private final int REMOVE_INCOME = 6;
	private final int ADD_EXPENSE = 7;
	private final int REMOVE_EXPENSE = 8;
	private final int ACTION_TYPE = 0;
	private final int ACTION_OLD = 1;
	private final int ACTION_NEW = 2;
	private final int ACTION_ROW = 3;
	private final int ACTION_COL = 4;
	private final int TYPE = 0;
	private final int AMOUNT = 1;
	private final String UNSAVED = " ***";
	
	// variables
	private boolean isSaved;
	protected boolean isWipeRedo = false;
	private int focus;
	private int sheetType;
	private int stColWidthType;
	private int stColWidthAmount;
	private int stColWidthTotal;
	private int colWidthFileName;
	private int coColWidthType;
	private int coColWidthAmount;
	private int coColWidthTotal;
	private String theDate;
	private String title = "Untitled";
	protected String value;
	private SimpleDateFormat sdf;
	private Color totalFigureColor;

	// folder directories for saving and loading
	private File saveDirectory = new File(System.getProperty("user.home") 
		+ "/Ekonomi/Saved Ekonomi Files"
		);
	private File savePDFDirectory = new File(System.getProperty("user.home") 
		+ "/Ekonomi/Saved PDFs"
		);
	private File mainDirectory = new File(System.getProperty("user.home")
		+ "/Ekonomi"
		);

	// buttons
	private JButton 
		addIncome,  removeIncome,
		addExpense, removeExpense
		;
	
	// panels
	private JPanel northPanel, southPanel, buttonPanel;
	
	// labels
	private JLabel totalText, totalOutput;
	
	// scrolling panes
	private JScrollPane incomeTablePane, expenseTablePane;
	
	// menu items
	private JMenuBar menuBar;
	private JMenu 
		fileMenu, editMenu, toolsMenu, helpMenu
		;
	private JMenuItem
		fileNew, fileOpen, fileSave, fileSaveAs, fileDelete, fileExport, fileExit,
		editUndo, editRedo, editCut, editCopy, editPaste,
		toolsCombineFiles, 
		helpIntro, helpGuide
		;
	private JPanel helpAuthor;
	
	// tables
	private EkonomiTable incomeTable, expenseTable;
	
	// table data
	private EkonomiTableModel incomeDataTable, expenseDataTable;

	// component listeners
	private JTableKeyAdapter incomeKeyAdapter, expenseKeyAdapter;
	
	// columns
	private ColumnData
		inColType, inColAmount, inColTotal, inColFileName,
		exColType, exColAmount, exColTotal, exColFileName
		;
	private ColumnData[] inCols, exCols;
	
	// rows
	private RowData[] inRows, exRows;
	
	// files
	private File[] options;
	
	// stores user actions and the coordinates that they happened in
	private Vector undoList = new Vector(0, 1);
	private Vector redoList = new Vector(0, 1);
	
	// images
	private URL imageLoc = this.getClass().getResource("logo.png");
	private URL iconLoc = this.getClass().getResource("icon.png");
	private ImageIcon image = new ImageIcon(imageLoc);
	private ImageIcon icon = new ImageIcon(iconLoc);
	private JLabel logo = new JLabel(image);

	/**
	 * Constructor.
	 *
	 */
	public EkonomiIF() {
		// The frame is fixed at 953 wide so the two 453-wide table panes in the east and west
		// slots fill it side by side without resizing.
		setSize(953, 600);
		setLocation(100, 50);
		setResizable(false);
		// Closing the window does nothing by itself; the listener added below routes it through
		// exit() so unsaved changes are offered for saving first.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setLayout(new BorderLayout());
		setIconImage(icon.getImage());
		createFrame();
		setVisible(true);
		// The selection is set only after setVisible, because focus requests on a component that
		// is not yet showing are not honoured.
		if (sheetType == STANDARD_EKONOMI) {
			incomeTable.changeSelection(0, 0, false, false);
			incomeTable.requestFocusInWindow();
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
	}
	
	/**
	 * Creates the frame layout.
	 *
	 */
	private void createFrame() {
		// Order matters here: the defaults must be set before loadData overwrites them from the
		// last file, the column data must exist before configTables builds the tables, and the
		// totals must be calculated before configTables asks for the grand total.
		setVariables();

		setDate();
		setMenu(); setJMenuBar(menuBar);
		setNorthPanel();
		setSouthPanel();
		setColumnData();
		// loadData may change sheetType, title and isSaved, so everything after this line reads
		// the loaded state rather than the defaults.
		loadData();
		calculateTotals(inRows);
		calculateTotals(exRows);
		configTables();
		if (! isSaved) {
			setTitle("Ekonomi v1.1 " 
				+ theDate + " - " + title
				+ UNSAVED
				);
		} else {
			setTitle("Ekonomi v1.1 " 
				+ theDate + " - " + title);
		}
		add(northPanel, BorderLayout.NORTH);
		add(southPanel, BorderLayout.SOUTH);
		if (sheetType == STANDARD_EKONOMI) {
			addIncome.setEnabled(true);
			removeIncome.setEnabled(true);
			addExpense.setEnabled(true);
			removeExpense.setEnabled(true);
		} else if (sheetType == COMBINED_EKONOMI) {
			addIncome.setEnabled(false);
			removeIncome.setEnabled(false);
			addExpense.setEnabled(false);
			removeExpense.setEnabled(false);
		}
	}
	
	/**
	 * Sets up the variables to some default values.
	 *
	 */
	private void setVariables() {
		focus = INCOME;
		sheetType = STANDARD_EKONOMI;
		stColWidthType = 250;
		stColWidthAmount = 100;
		stColWidthTotal = 100;
		coColWidthType = 150;
		coColWidthAmount = 100;
		coColWidthTotal = 100;
		colWidthFileName = 100;
		isSaved = true;
		title = "Untitled";
	}
	
	/**
	 * Sets up the date.
	 *
	 */
	private void setDate() {
		// The default pattern puts the date before the time, separated by a space, so the first
		// space-separated token is the date alone.
		sdf = new SimpleDateFormat();
		Date date = new Date();
		theDate = sdf.format(date);
		String[] dateData = theDate.split(" ");
		theDate = dateData[0];
	}
	
	/**
	 * Sets up the menu bar.
	 *
	 */
	private void setMenu() {
		menuBar = new JMenuBar();

		fileMenu = new JMenu("   File   ");
		editMenu = new JMenu("   Edit   ");
		toolsMenu = new JMenu("   Tools   ");
		helpMenu = new JMenu("   Help   ");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		editMenu.setMnemonic(KeyEvent.VK_E);
		toolsMenu.setMnemonic(KeyEvent.VK_T);
		helpMenu.setMnemonic(KeyEvent.VK_H);
		fileMenu.addMenuListener(this);
		editMenu.addMenuListener(this);
		toolsMenu.addMenuListener(this);
		helpMenu.addMenuListener(this);
		// Etched borders are used on every popup menu so that all four menus look the same.
		fileMenu.getPopupMenu().setBorder(BorderFactory.createEtchedBorder(0));
		editMenu.getPopupMenu().setBorder(BorderFactory.createEtchedBorder(0));
		toolsMenu.getPopupMenu().setBorder(BorderFactory.createEtchedBorder(0));
		helpMenu.getPopupMenu().setBorder(BorderFactory.createEtchedBorder(0));

		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(toolsMenu);
		menuBar.add(helpMenu);
		
		fileNew = new JMenuItem("New");
		fileOpen = new JMenuItem("Open");
		fileSave = new JMenuItem("Save");
		fileSaveAs = new JMenuItem("Save As...");
		fileDelete = new JMenuItem("Delete");
		fileExport = new JMenuItem("Export");
		fileExit = new JMenuItem("Exit");
		editUndo = new JMenuItem("Undo");
		editRedo = new JMenuItem("Redo");
		editCut = new JMenuItem("Cut");
		editCopy = new JMenuItem("Copy");
		editPaste = new JMenuItem("Paste");
		toolsCombineFiles = new JMenuItem("Combine Files");
		helpIntro = new JMenuItem("Introduction");
		helpGuide = new JMenuItem("Guide");
		// Ctrl+Shift+S for Save As and Ctrl+Shift+C for Combine Files differ from Save and Copy
		// only by the Shift key, so these shortcuts must stay distinct from the plain Ctrl ones.
		fileNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		fileOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
		fileSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		fileSaveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		fileDelete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
		fileExport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
		fileExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK));
		editUndo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
		editRedo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
		editCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
		editCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
		editPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
		toolsCombineFiles.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		fileNew.addActionListener(this);
		fileOpen.addActionListener(this);
		fileSave.addActionListener(this);
		fileSaveAs.addActionListener(this);
		fileDelete.addActionListener(this);
		fileExport.addActionListener(this);
		fileExit.addActionListener(this);
		editUndo.addActionListener(this);
		editRedo.addActionListener(this);
		editCut.addActionListener(this);
		editCopy.addActionListener(this);
		editPaste.addActionListener(this);
		toolsCombineFiles.addActionListener(this);
		helpIntro.addActionListener(this);
		helpGuide.addActionListener(this);
		fileMenu.add(fileNew);
		fileMenu.add(fileOpen);
		fileMenu.add(fileSave);
		fileMenu.add(fileSaveAs);
		fileMenu.add(fileDelete);
		fileMenu.add(fileExport);
		fileMenu.add(fileExit);
		editMenu.add(editUndo);
		editMenu.add(editRedo);
		editMenu.add(editCut);
		editMenu.add(editCopy);
		editMenu.add(editPaste);
		toolsMenu.add(toolsCombineFiles);
		helpMenu.add(helpIntro);
		helpMenu.add(helpGuide);
		helpMenu.addSeparator();
		helpMenu.add(new JLabel(" "));
		helpMenu.add(new JLabel("   A product of Example Works   "));
		helpMenu.add(new JLabel(" "));
		helpAuthor = new JPanel();
		helpAuthor.setLayout(new BoxLayout(helpAuthor, BoxLayout.PAGE_AXIS));
		helpAuthor.add(new JLabel("   Jane Doe (designer + programmer)   "));
		helpAuthor.add(new JLabel("          contact@mail.example   "));
		helpAuthor.add(new JLabel("   John Doe (designer)   "));
		helpAuthor.add(new JLabel("   Sam Roe (editor)   "));
		helpMenu.add(helpAuthor);
	}
	
	/**
	 * Sets up the north panel.
	 *
	 */
	private void setNorthPanel() {
		addIncome = new JButton("Add Income");
		removeIncome = new JButton("Remove Income");
		addExpense = new JButton("Add Expense");
		removeExpense = new JButton("Remove Expense");
		addIncome.addActionListener(this);
		addIncome.setMnemonic(KeyEvent.VK_I);
		removeIncome.addActionListener(this);
		removeIncome.setMnemonic(KeyEvent.VK_N);
		addExpense.addActionListener(this);
		addExpense.setMnemonic(KeyEvent.VK_P);
		removeExpense.addActionListener(this);
		removeExpense.setMnemonic(KeyEvent.VK_X);
		northPanel = new JPanel();
		buttonPanel = new JPanel();
		northPanel.setLayout(new BorderLayout());
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		// The rigid areas are fixed pixel gaps that line each button pair up above its own table;
		// changing the frame or pane widths means retuning them.
		buttonPanel.add(Box.createRigidArea(new Dimension(12, 0)));
		buttonPanel.add(logo);
		buttonPanel.add(Box.createRigidArea(new Dimension(109, 0)));
		buttonPanel.add(addIncome, BorderLayout.NORTH);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(removeIncome, BorderLayout.NORTH);
		buttonPanel.add(Box.createRigidArea(new Dimension(42, 0)));
		buttonPanel.add(addExpense, BorderLayout.NORTH);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(removeExpense, BorderLayout.NORTH);
		northPanel.add(buttonPanel);
	}
	
	/**
	 * Sets up the south panel.
	 *
	 */
	private void setSouthPanel() {
		southPanel = new JPanel();
		totalText = new JLabel("NET TOTAL: ");
		totalOutput = new JLabel();
		southPanel.add(totalText);
		southPanel.add(totalOutput);
	}
	
	/**
	 * Sets up the column data.
	 *
	 */
	private void setColumnData() {
		// Both tables share the same width fields, so the income and expense columns always line
		// up. The column names set here are matched by text in tableChanged, so renaming them
		// would stop edits from being recorded.
		inColType = new ColumnData("Income Type", stColWidthType, SwingConstants.CENTER);
		inColAmount = new ColumnData("Income Amount", stColWidthAmount, SwingConstants.RIGHT);
		inColTotal = new ColumnData("Running Total", stColWidthTotal, SwingConstants.RIGHT);
		inColFileName = new ColumnData("File Name", colWidthFileName, SwingConstants.CENTER);
		inCols = new ColumnData[] {
			inColType,
			inColAmount, 
			inColTotal,
			inColFileName
			};
		exColType = new ColumnData("Expense Type", stColWidthType, SwingConstants.CENTER);
		exColAmount = new ColumnData("Expense Amount", stColWidthAmount, SwingConstants.RIGHT);
		exColTotal = new ColumnData("Running Total", stColWidthTotal, SwingConstants.RIGHT);
		exColFileName = new ColumnData("File Name", colWidthFileName, SwingConstants.CENTER);
		exCols = new ColumnData[] {
			exColType,
			exColAmount,
			exColTotal,
			exColFileName
			};
	}
	
	/**
	 * Wipes the redo list when the user does some action. Kind of notifies
	 * that it is a new action path to be doing.
	 *
	 */
	protected void wipeRedo() {
		// Clearing the redo list once a fresh edit is made stops a redo from replaying an action
		// on rows that have since changed.
		redoList.clear();
		isWipeRedo = false;
	}
	
	/**
	 * Sets up the tables using personalised classes.
	 *
	 */
	private void configTables() {

		// get rid of the old table panes if there are some
		if (incomeTablePane != null) {
			// configTables is run again after every change, so the previous panes must be taken
			// off the frame first; otherwise each refresh would stack another pair of panes.
			incomeTablePane.removeAll();
			expenseTablePane.removeAll();
			incomeTable.removeAll();
			expenseTable.removeAll();
			remove(incomeTablePane);
			remove(expenseTablePane);
		}

		incomeDataTable = new EkonomiTableModel(inRows, inCols);
		expenseDataTable = new EkonomiTableModel(exRows, exCols);
		incomeTable = new EkonomiTable();
		expenseTable = new EkonomiTable();
		// Automatic column creation is switched off so that only the columns added in setColumns
		// show. A standard sheet therefore hides the fourth, file-name column.
		incomeTable.setAutoCreateColumnsFromModel(false);
		expenseTable.setAutoCreateColumnsFromModel(false);
		incomeTable.setModel(incomeDataTable);
		expenseTable.setModel(expenseDataTable);
		incomeTable.setSelectionBackground(new Color(225, 225, 225));
		expenseTable.setSelectionBackground(new Color(225, 225, 225));
		incomeTable.getSelectionModel().addListSelectionListener(this);
		expenseTable.getSelectionModel().addListSelectionListener(this);

		// The column widths are chosen by sheet type. Combined sheets use a narrower type column
		// to make room for the file-name column.
		if (sheetType == STANDARD_EKONOMI) {
			inColType.setWidth(stColWidthType);
			inColAmount.setWidth(stColWidthAmount);
			inColTotal.setWidth(stColWidthTotal);
			exColType.setWidth(stColWidthType);
			exColAmount.setWidth(stColWidthAmount);
			exColTotal.setWidth(stColWidthTotal);
		} else if (sheetType == COMBINED_EKONOMI) {
			inColType.setWidth(coColWidthType);
			inColAmount.setWidth(coColWidthAmount);
			inColTotal.setWidth(coColWidthTotal);
			exColType.setWidth(coColWidthType);
			exColAmount.setWidth(coColWidthAmount);
			exColTotal.setWidth(coColWidthTotal);
		}
		
		setColumns();
		
		incomeTablePane = new JScrollPane(incomeTable);
		expenseTablePane = new JScrollPane(expenseTable);
		incomeTablePane.setPreferredSize(new Dimension(453, 500));
		expenseTablePane.setPreferredSize(new Dimension(453, 500));
		add(incomeTablePane, BorderLayout.WEST);
		add(expenseTablePane, BorderLayout.EAST);
		incomeKeyAdapter = new JTableKeyAdapter(incomeTable, this);
		expenseKeyAdapter = new JTableKeyAdapter(expenseTable, this);
		incomeTable.addKeyListener(incomeKeyAdapter);
		expenseTable.addKeyListener(expenseKeyAdapter);
		// The model listener is added after the model is built, and a new model is built on every
		// refresh, so each listener is attached to exactly one live model.
		incomeTable.getModel().addTableModelListener(this);
		expenseTable.getModel().addTableModelListener(this);
		totalOutput.setText(calculateGrandTotal());
		totalOutput.setForeground(totalFigureColor);

		incomeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		expenseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Combined sheets are read-only views of several files, so their tables are disabled
		// rather than given editors.
		if (sheetType == COMBINED_EKONOMI) {
			incomeTable.setEnabled(false);
			expenseTable.setEnabled(false);
		}

		repaint();
	}
	
	/**
	 * Sets the column header appearance, number of columns and cell editor.
	 *
	 */
	private void setColumns() {
	
		// if the loaded sheet is not a combined sheet, then try to edit the cells,
		// if it is a combined sheet, there should be no editing allowed
		if (sheetType == STANDARD_EKONOMI) {
			JTextField centerEdit = new JTextField();
			centerEdit.setHorizontalAlignment(JTextField.CENTER);
			JTextField rightEdit = new JTextField();
			rightEdit.setHorizontalAlignment(JTextField.RIGHT);
			DefaultCellEditor moneys = new DefaultCellEditor(rightEdit);
			DefaultCellEditor types = new DefaultCellEditor(centerEdit);
			// Only the first three columns (type, amount, running total) are shown on a standard
			// sheet. The editor is picked by alignment, so centred columns get the text editor and
			// right-aligned ones get the money editor.
			for (int i = 0; i < 3; i ++) {
				// One renderer is shared by the income and expense column at the same index, so it
				// is safe here only because both use the same alignment.
				DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
				renderer.setHorizontalAlignment(inCols[i].getAlignment());
				TableColumn inCol = new TableColumn(i, inCols[i].getWidth(), renderer, null);
				incomeTable.addColumn(inCol);
				TableColumn exCol = new TableColumn(i, exCols[i].getWidth(), renderer, null);
				expenseTable.addColumn(exCol);
				if (inCols[i].getAlignment() == JTextField.CENTER) {
					inCol.setCellEditor(types);
					exCol.setCellEditor(types);
				} else if (inCols[i].getAlignment() == JTextField.RIGHT) {
					inCol.setCellEditor(moneys);
					exCol.setCellEditor(moneys);
				}
			}
		} else if (sheetType == COMBINED_EKONOMI) {
			// All four columns are shown on a combined sheet. Each column gets its own coloured
			// renderer, fed with the rows for its table.
			for (int i = 0; i < 4; i++) {
				DefaultTableCellRenderer inRend = new ColoredTableCellRenderer(inRows);
				inRend.setHorizontalAlignment(inCols[i].getAlignment());
				TableColumn inCol = new TableColumn(i, inCols[i].getWidth(), inRend, null);
				incomeTable.addColumn(inCol);
				DefaultTableCellRenderer exRend = new ColoredTableCellRenderer(exRows);
				exRend.setHorizontalAlignment(exCols[i].getAlignment());
				TableColumn exCol = new TableColumn(i, exCols[i].getWidth(), exRend, null);
				expenseTable.addColumn(exCol);
			}
		}
	}
	
	/**
	 * Prepares a string amount for being added or subtracted.
	 *
	 * @param    stringIn  any string
	 *
	 * @return  a string that represents the inputted string in the calculating
	 * classes used in the program
	 */
	protected static String unformat(String stringIn) {
		// Turns a typed amount into a digit string in hundredths that can be parsed as a long.
		// Examples: "5" gives "500"; ".5" gives "0050"; "12" gives "1200"; "1,234.56" gives
		// "123456"; "12.5" gives "01250".
		String unformatted;
		if (stringIn.length() == 1) {
			// A single character is taken to be whole units, so two zeros are appended for the
			// hundredths.
			unformatted = stringIn + "00";
		} else if (stringIn.length() == 2 && stringIn.charAt(0) == '.') {
			unformatted = "00" + stringIn.charAt(1) + "0";
		} else {
			unformatted = "";
			char[] chars = stringIn.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				// Dots and commas are dropped; the position of the decimal point is recovered from
				// the original string below.
				if (chars[i] != '.' && chars[i] != ',') {
					unformatted += chars[i];
				}
			}
			// With no decimal point at all, the value is whole units and needs two trailing zeros.
			if (! stringIn.contains(".")) {
				unformatted += "00";
			} else if (stringIn.charAt(stringIn.length() - 2) == '.' && stringIn.length() > 2) {
				if (stringIn.length() == 4 && stringIn.charAt(2) == '.') {
					unformatted = '0' + unformatted;
				}
				unformatted += "0";
			}
		}
		return unformatted;
	}
	
	/**
	 * Sets the directory of the paths the program will use to save
	 * files to when necessary.
	 *
	 * @param    directoryIn  incoming directory
	 *
	 */
	protected void setSaveDirectory(String directoryIn) {
		saveDirectory = new File(directoryIn);
	}
	
	/**
	 * Sets the directory of the paths the program will use to save
	 * PDFs to.
	 *
	 * @param    directoryIn  incoming directory
	 *
	 */
	protected void setSavePDFDirectory(String directoryIn) {
		savePDFDirectory = new File(directoryIn);
	}
	
	/**
	 * Sets the directory of the paths the program will use to save
	 * files to when necessary.
	 *
	 * @param    directoryIn  incoming File
	 *
	 */
	protected void setSaveDirectory(File directoryIn) {
		saveDirectory = directoryIn;
	}
	
	/**
	 * Sets the directory of the paths the program will use to save
	 * PDFs to.
	 *
	 * @param    directoryIn  incoming File
	 *
	 */
	protected void setSavePDFDirectory(File directoryIn) {
		savePDFDirectory = directoryIn;
	}
	
	/**
	 * Formats a string to look like money.
	 *
	 * @param    stringIn  any string
	 *
	 * @return  a string that reperesents amounts of money
	 */
	protected static String format(String stringIn) {
		// The reverse of unformat: inserts a point before the last two digits and commas every
		// three digits above that. Examples: "123456" gives "1,234.56"; "500" gives "5.00"; "50"
		// gives ".50", which is then padded to "00.50".
		// One to nine hundredths come as a single digit after any minus sign; a zero goes before
		// that digit so that the point lands before two digits, e.g. "5" gives "00.05".
		if (stringIn.matches("-?[0-9]")) {
			stringIn = stringIn.replaceFirst("([0-9])", "0$1");
		}
		char[] chars = stringIn.toCharArray();
		String formatted = "";
		// The input "00" is a zero amount, so it is seeded with a leading "00".
		if (stringIn.equals("00")) {
			formatted += "00";
		}
		int counter = 0;
		for (int i = chars.length; i > 0; i--) {
			if (i == 2) {
				formatted += ".";
			} else if (i % 3 == 2 && i != chars.length && (chars[0] != '-')) {
				formatted += ",";
			}
			formatted += chars[counter];
			counter++;
		}
		// A result that starts with the point gets "00" in front so that it always has a leading
		// figure.
		if (formatted.charAt(0) == '.') {
			formatted = "00" + formatted;
		}
		return formatted;
	}
	
	/**
	 * Adds two strings that were converted from currency format whose output
	 * is in currency format.
	 *
	 * @param    string1In  string in form of currency, e.g., "2.00"
	 * @param    string2In  string in form of currency, e.g., "10.00"
	 *
	 * @return   a string in currency format of combining the two number
	 *           values of string1In and string2In, e.g., "12.00"
	 */
	private String plusFormattedStrings(String string1In, String string2In) {
		// Both sides go through unformat, so they are added as whole hundredths in a long; this
		// keeps the sum exact.
		try {	
			Long result = Long.parseLong(unformat(string1In)) 
				+ Long.parseLong(unformat(string2In))
				;
			// A zero sum is written as "00.00", the same zero form used by calculateGrandTotal.
			if (result == 0) return "00.00";
			return format(result.toString());
		} catch (NumberFormatException e) {
		}
		// An amount that cannot be parsed leaves the running total empty instead of stopping the
		// table.
		return "";
	}
	
	/**
	 * Adds up the values in the table models and sets up their total
	 * values.
	 *
	 */
	private void calculateTotals(RowData[] rowsIn) {
		// Each row's total is its amount plus the row above's total, so the last row holds the
		// table total. Row 0 only normalises its own amount, which also means an empty array is
		// left unchanged.
		for (int i = 0; i < rowsIn.length; i++) {
			if (i == 0) {
				rowsIn[i].setTotal(format(unformat((String) rowsIn[i].getAmount())));
			} else {
				rowsIn[i].setTotal(plusFormattedStrings(
					(String) rowsIn[i].getAmount(),
					(String) rowsIn[i - 1].getTotal()
					)
				);
			}
		}
	}
	
	/**
	 * Calculates the grand total of the income and expense rows located
	 * at the bottom of each table.
	 *
	 * @return  string value of the calculated grand total
	 */
	private String calculateGrandTotal() {
		Long grandTotal = new Long(0);
		try {
			Long incomeTotal;
			if (inRows.length == 0) {
				incomeTotal = new Long(0);
			} else {
				for (int i = 0; i < inRows.length; i++) {
					// This only prints the same last-row total once for every income row, as
					// console output; it does not change any value.
					System.out.println("***" + unformat((String) inRows[inRows.length - 1].getTotal()) + "***");
				}
				incomeTotal = Long.parseLong(unformat((String) inRows[inRows.length - 1].getTotal()));
			}
			Long expenseTotal;
			if (exRows.length == 0) {
				expenseTotal = new Long(0);
			} else {
				expenseTotal = Long.parseLong(unformat((String) exRows[exRows.length - 1].getTotal()));
			}
			// The grand total is the income total minus the expense total, both in hundredths. A
			// negative result turns the label red when configTables applies totalFigureColor.
			grandTotal = incomeTotal - expenseTotal;
			if (incomeTotal - expenseTotal < 0) {
				totalFigureColor = Color.RED;
			} else {
				totalFigureColor = Color.BLACK;
			}
			if (grandTotal == 0) return "00.00";
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(
				null,
				"There is an error in the numerical data!",
				"Not a Number!",
				JOptionPane.ERROR_MESSAGE
				);
		}
		return format(grandTotal.toString());
	}
	
	/**
	 * Searchs the table for a value and returns null if it can't match
	 * the same value, or the matched value.
	 *
	 * @param    stringIn     the incoming string to match
	 * @param    rowDataIn    the data to match string with
	 *
	 * @return   the matched string or null if no match found
	 */
	private String search(String stringIn, RowData[] rowDataIn) {
		for (int i = 0; i < rowDataIn.length; i++) {
			// Matching is exact and case-sensitive on the type text. Only the string typed by the
			// user is returned, not the row.
			if (rowDataIn[i].getType().equals(stringIn)) {
				return stringIn;
			}
		}
		return null;
	}
	
	/**
	 * Checks that the incoming string has characters that are compatible
	 * with numerical values and constructing money values.
	 *
	 * @param    stringIn  the incoming string to check
	 *
	 * @return   true if the string does not have any invalid characters,
	 * otherwise false.
	 */
	private boolean checkAmount(String stringIn) {
		char[] chars = stringIn.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Only digits, commas and points are accepted, so minus signs and spaces are refused.
			// An empty string passes this check.
			if (chars[i] != '0' && chars[i] != '1' && chars[i] != '2'
				&& chars[i] != '3' && chars[i] != '4' && chars[i] != '5'
				&& chars[i] != '6' && chars[i] != '7' && chars[i] != '8'
				&& chars[i] != '9' && chars[i] != ',' && chars[i] != '.') {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Compares two Strings to check if they match.
	 *
	 * @param    data1In   data that is compared to data2In
	 * @param    data2In   data that is compared to data1In
	 *
	 */
	private void checkChange(String data1In, String data2In) {
		// This can only set isSaved to true, never to false. tableChanged sets it to false first
		// and then uses it as a "nothing changed" flag.
		if (data1In.equals(data2In)) {
			isSaved = true;
		}
	}

	/**
	 * Check whether or not the saved boolean is 'true', if not, then offer user
	 * options for what they want to do.
	 *
	 * @param	 optionsIn  provided options for options menu
	 * @param    defaultOptionIn  the default option
	 *
	 * @return   an integer corresponding to the response of the user. Either
	 * -1 for no information or scrap and keep working, or some integer for
	 * the predefined options; closing the warning counts as the third option, Cancel.
	 */
	private int checkSaved(Object[] optionsIn, Object defaultOptionIn) {
		// A saved sheet returns -1, which equals neither YES_OPTION nor CANCEL_OPTION, so callers
		// carry on without saving or cancelling.
		if (! isSaved) {
			int response = showOptions(
				"But wait! You have made unsaved changes to this Ekonomi sheet!",
				"Not Saved",
				optionsIn,
				JOptionPane.WARNING_MESSAGE,
				defaultOptionIn
				);
			// Closing the warning with its close button or Escape keeps the sheet, as Cancel does.
			if (response == JOptionPane.CLOSED_OPTION) {
				response = JOptionPane.CANCEL_OPTION;
			}
			return response;
		}
		return -1;
	}
	
	/**
	 * A general purpose method to present more complex options to the
	 * user through a method, rather than having to retype the JOptionPane
	 * blocks every time.
	 *
	 * @param    messageIn the message to display
	 * @param    titleIn the title of the option box
	 * @param    optionsIn the list of optional responses for the user to choose from
	 * @param    iconTypeIn the type of icon to display, e.g, question, information, error
	 * @param    defaultOptionIn the default response, i.e., what will be pressed when
	 * the user opens the message first without reading or simply hits return/enter.
	 *
	 * @return   the response of the user to the options
	 */
	private int showOptions(String messageIn, String titleIn, Object[] optionsIn, int iconTypeIn, Object defaultOptionIn) {
		// The option type follows the number of buttons so that the returned index lines up with
		// YES, NO and CANCEL. In the three-button case, index 0 is Save and 2 is Cancel.
		int optionType = JOptionPane.OK_CANCEL_OPTION;
		if (optionsIn.length == 2) {
			optionType = JOptionPane.YES_NO_OPTION;
		} else if (optionsIn.length == 3) {
			optionType = JOptionPane.YES_NO_CANCEL_OPTION;
		}
		int response = JOptionPane.showOptionDialog(
			null,
			messageIn,
			titleIn,
			optionType,
			iconTypeIn,
			null,
			optionsIn,
			defaultOptionIn
			);
		return response;
	}

	/**
	 * Creates a Vector of the action the user has just inputted. This
	 * action info is stored inside the undo list.
	 *
	 * @param	 actionTypeIn  what type of action did the user do?
	 * @param    oldDataIn     the data before the action was done
	 * @param    newDataIn     the data after the action was done
	 * @param    rowIn the y coordinate for the action
	 * @param    colTypeIn the x coordinate for the action
	 *
	 */
	private void addUserAction(int actionTypeIn, String oldDataIn, String newDataIn, int rowIn, int colTypeIn) {
		// The slot order is fixed by the ACTION_ constants, and replaceAction reads the slots back
		// by the same indices. Row and column are boxed so they can sit in the Vector.
		Vector action = new Vector(5, 0);
		action.add(ACTION_TYPE, Integer.valueOf(actionTypeIn));
		action.add(ACTION_OLD, oldDataIn);
		action.add(ACTION_NEW, newDataIn);
		action.add(ACTION_ROW, Integer.valueOf(rowIn));
		action.add(ACTION_COL, Integer.valueOf(colTypeIn));
		undoList.addElement(action);
	}

	/**
	 * Replace a user action in the data arrays of the panel by either undoing
	 * that action by replacing old data with it's former value or redoing
	 * that action by replacing the new data.
	 *
	 * @param	 functionTypeIn  may be either undo or redo. Changes the
	 * action that is performed.
	 *
	 */
	private void replaceAction(int functionTypeIn) {
	
		int row = 0;
		int col = 0;
		// Undo pops the newest action, puts back its old state, and pushes the action onto the
		// redo list. Redo does the mirror image. The same action object moves between the two
		// lists.
		if (functionTypeIn == UNDO && ! undoList.isEmpty()) {
		
			Vector action = (Vector) undoList.remove(undoList.size() - 1);
			int type = (Integer) action.get(ACTION_TYPE);
			String oldData = (String) action.get(ACTION_OLD);
			String newData = (String) action.get(ACTION_NEW);
			row = (Integer) action.get(ACTION_ROW);
			col = (Integer) action.get(ACTION_COL);
			
			if (type == INCOME) {
				// A column equal to neither TYPE nor AMOUNT changes no cell; only the tables are
				// refreshed.
				if (col == TYPE) {
					inRows[row].setType(oldData);
				} else if (col == AMOUNT) {
					inRows[row].setAmount(oldData);
				}
				refreshChangeAndFocus(INCOME, row, col, NONE);
			} else if (type == EXPENSE) {
				if (col == TYPE) {
					exRows[row].setType(oldData);
				} else if (col == AMOUNT) {
					exRows[row].setAmount(oldData);
				}
				refreshChangeAndFocus(EXPENSE, row, col, NONE);
			} else if (type == ADD_INCOME) {
				// Undoing an add assumes the added row is still the last one, because rows are
				// only ever appended at the end.
				inRows = removeLastRow(inRows);
				refreshChangeAndFocus(INCOME, row, col, UNDO);
			} else if (type == REMOVE_INCOME) {
				// Undoing a removal puts the stored type and amount back at the row index they
				// had. Removals are recorded in descending index order and undone newest first, so
				// the lowest index comes back first and the original order is restored.
				inRows = shuffle(inRows, oldData, newData, row, col, UNDO);
				refreshChangeAndFocus(INCOME, row, col, UNDO);
			} else if (type == ADD_EXPENSE) {
				exRows = removeLastRow(exRows);
				refreshChangeAndFocus(EXPENSE, row, col, UNDO);
			} else if (type == REMOVE_EXPENSE) {
				exRows = shuffle(exRows, oldData, newData, row, col, UNDO);
				refreshChangeAndFocus(EXPENSE, row, col, UNDO);
			}
			redoList.addElement(action);
		} else if (functionTypeIn == REDO && ! redoList.isEmpty()) {
		
			Vector action = (Vector) redoList.remove(redoList.size() - 1);
			int type = (Integer) action.get(ACTION_TYPE);
			String oldData = (String) action.get(ACTION_OLD);
			String newData = (String) action.get(ACTION_NEW);
			row = (Integer) action.get(ACTION_ROW);
			col = (Integer) action.get(ACTION_COL);
		
			if (type == INCOME) {
				if (col == TYPE) {
					inRows[row].setType(newData);
				} else if (col == AMOUNT) {
					inRows[row].setAmount(newData);
				}
				refreshChangeAndFocus(INCOME, row, col, NONE);
			} else if (type == EXPENSE) {
				if (col == TYPE) {
					exRows[row].setType(newData);
				} else if (col == AMOUNT) {
					exRows[row].setAmount(newData);
				}
				refreshChangeAndFocus(EXPENSE, row, col, NONE);
			} else if (type == ADD_INCOME) {
				// Redoing an add appends a blank row, matching what addIncome does.
				inRows = extendRowDataArray(inRows, 1);
				refreshChangeAndFocus(INCOME, row, col, REDO);
			} else if (type == REMOVE_INCOME) {
				inRows = shuffle(inRows, oldData, newData, row, col, REDO);
				refreshChangeAndFocus(INCOME, row, col, REDO);
			} else if (type == ADD_EXPENSE) {
				exRows = extendRowDataArray(exRows, 1);
				refreshChangeAndFocus(EXPENSE, row, col, REDO);
			} else if (type == REMOVE_EXPENSE) {
				exRows = shuffle(exRows, oldData, newData, row, col, REDO);
				refreshChangeAndFocus(EXPENSE, row, col, REDO);
			}
			undoList.addElement(action);
		}
	}

	/**
	 * Refresh the tables and put focus back onto the correct value the user
	 * used when the action was first inputted.
	 *
	 * @param	 tableTypeIn  corresponds to the type of table: an income or
	 * expense table
	 * @param	 rowIn        value of the row to focus on if row+/- not used
	 * @param	 colIn        value of the col to focus on
	 * @param	 rowChange    a value corresponding to how the row focus should
	 * change: NONE will make the rowIn value into the focus row, UNDO and REDO
	 * take the selected row instead, stepping it down (UNDO) or up (REDO) when
	 * it lies past the end of the rows.
	 *
	 */
	private void refreshChangeAndFocus(int tableTypeIn, int rowIn, int colIn, int rowChange) {

		// refreshTables rebuilds the tables, so the selection has to be set again afterwards.
		refreshTables();
		if (tableTypeIn == INCOME) {
		
			// After a row is added or removed, the previous selection is kept where possible. When
			// it points past the end of the rows, it is stepped down one place (UNDO) or up one
			// place (REDO).
			if (rowChange == UNDO) {
				rowIn = incomeTable.getSelectedRow();
				if (rowIn >= inRows.length) {
					rowIn--;
				}
			} else if (rowChange == REDO) {
				rowIn = incomeTable.getSelectedRow();
				if (rowIn >= inRows.length) {
					rowIn++;
				}
			}
			incomeTable.changeSelection(rowIn, colIn, false, false);
			incomeTable.requestFocusInWindow();
		} else if (tableTypeIn == EXPENSE) {
		
			if (rowChange == UNDO) {
				rowIn = expenseTable.getSelectedRow();
				if (rowIn >= exRows.length) {
					rowIn--;
				}
			} else if (rowChange == REDO) {
				rowIn = expenseTable.getSelectedRow();
				if (rowIn >= exRows.length) {
					rowIn++;
				}
			}
			expenseTable.changeSelection(rowIn, colIn, false, false);
			expenseTable.requestFocusInWindow();
		}
	}

	/**
	 * Removes the last row from the given row data.
	 *
	 * @param	 rowDataIn  the row data to remove it from
	 *
	 * @return   a new row data array after the removal of the row
	 */
	private RowData[] removeLastRow(RowData[] rowDataIn) {
		// Throws on an empty array, because the length would be -1. Callers use it only to undo an
		// add, so at least one row exists.
		RowData[] temp = new RowData[rowDataIn.length - 1];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = rowDataIn[i];
		}
		return temp;
	}

	/**
	 * Reinserts or removes an item from the given row data depending
	 * on the state of the function type inputted.
	 *
	 * @param	 rowDataIn    the rowData[] that will have its contents
	 * changed
	 * @param    data1In      the designated type data for the RowData
	 * @param    data2In      the designated amount data for the RowData
	 * @param    rowIn        the row of the item
	 * @param    colIn        the column of the item
	 * @param    functionTypeIn  may be either UNDO or REDO. Changes the
	 * action that is performed.
	 *
	 * @return   a rowData[] with the reinsertion/removal of the item in
	 * the right location.
	 */
	private RowData[] shuffle(RowData[] rowDataIn, String data1In, String data2In, int rowIn, int colIn, int functionTypeIn) {
	
		RowData[] rowDataOut = new RowData[0];

		if (functionTypeIn == UNDO) {
		
			// The array grows by one, the rows before the index stay in place, and the rows from
			// the index onward shift up by one. The running total and file name are left blank
			// until calculateTotals and the next save fill them in.
			rowDataOut = new RowData[rowDataIn.length + 1];
			for (int i = 0; i < rowIn; i++) {
				rowDataOut[i] = rowDataIn[i];
			}
			rowDataOut[rowIn] = new RowData(data1In, data2In, "", "");
			for (int i = rowIn + 1; i < rowDataOut.length; i++) {
				rowDataOut[i] = rowDataIn[i - 1];
			}
		} else if (functionTypeIn == REDO) {
		
			// Redoing a removal drops the row at the index and shifts the later rows down by one.
			rowDataOut = new RowData[rowDataIn.length - 1];
			for (int i = 0; i < rowDataOut.length; i++) {
				if (i < rowIn) {
					rowDataOut[i] = rowDataIn[i];
				} else {
					rowDataOut[i] = rowDataIn[i + 1];
				}
			}
		}
		return rowDataOut;
	}

	/**
	 * Check if the inputted index is the same number as one index located
	 * in the array of integers inputted.
	 *
	 * @param	 indexIn      index integer to check
	 * @param	 indicesIn    an array of integers to search for a match to indexIn
	 *
	 * @return   true if indexIn was found in the indicesIn array, otherwise false
	 */
	private boolean indicesMatch(int indexIn, int[] indicesIn) {
		for (int i = 0; i < indicesIn.length; i++) {
			if (indexIn == indicesIn[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Extends the size of the incoming File array by the amount specified.
	 *
	 * @param	 arrayIn      the incoming array to extend
	 * @param	 numIn        the number of places to extend the array by
	 *
	 * @return   a new File array of the size originalSize + numIn
	 */
	private File[] extendFileArray(File[] arrayIn, int numIn) {
		int y = arrayIn.length;
		File[] arrayOut = new File[y + numIn];
		for (int i = 0; i < y; i++) {
			arrayOut[i] = arrayIn[i];
		}
		for (int i = y; i < y + numIn; i++) {
			arrayOut[i] = null;
		}
		return arrayOut;
	}

	/**
	 * Extends the size of the incoming RowData array by the amount specified.
	 * The array will be filled with "new RowData("", "", "", "") entries.
	 *
	 * @param	 arrayIn      the incoming array to extend
	 * @param	 numIn        the number of places to extend the array by
	 *
	 * @return   a new RowData array of the size originalSize + numIn
	 */
	private RowData[] extendRowDataArray(RowData[] arrayIn, int numIn) {
		int y = arrayIn.length;
		RowData[] arrayOut = new RowData[y + numIn];
		for (int i = 0; i < y; i++) {
			arrayOut[i] = arrayIn[i];
		}
		for (int i = y; i < y + numIn; i++) {
			arrayOut[i] = new RowData("", "", "", "");
		}
		return arrayOut;
	}

	/**
	 * Removes the rows whose type matches the given String from the given
	 * row data, recording each removal as a user action.
	 *
	 * @param	 stringIn     the given String to search for and remove
	 * @param	 rowDataIn    the row data to search and remove it from
	 * @param	 tableTypeIn  INCOME or EXPENSE
	 *
	 * @return   a new row data array after the removal of the rows
	 */
	private RowData[] removeRowData(String stringIn, RowData[] rowDataIn, int tableTypeIn) {

		// -1 means "no match yet"; once the first match is found, each later match grows the array
		// by one.
		int[] indices = {-1};
		int indexCounter = 0;
		// Matches are walked from the last row to the first, so undo puts back the lowest index first.
		for (int i = rowDataIn.length - 1; i >= 0; i--) {
			if (rowDataIn[i].getType().equals(stringIn)) {
				if (tableTypeIn == INCOME) {
					// Each matching row is recorded as a separate action with its own index, so
					// undo puts back one row per step.
					addUserAction(REMOVE_INCOME, stringIn, (String) rowDataIn[i].getAmount(), i, ALL_COLUMNS);
				} else if (tableTypeIn == EXPENSE) {
					addUserAction(REMOVE_EXPENSE, stringIn, (String) rowDataIn[i].getAmount(), i, ALL_COLUMNS);
				}
				if (indices[0] > -1) {
					int[] tempIndices = new int[indices.length + 1];
					for (int j = 0; j < indices.length; j++) {
						tempIndices[j] = indices[j];
					}
					tempIndices[tempIndices.length - 1] = i;
					indices = tempIndices;
				} else {
					indices[0] = i;
				}
			}
		}
		// If nothing matched, the array still has length 1 because of the sentinel, so the result
		// would be one row short. Callers check with search first so that at least one row
		// matches.
		RowData[] rowDataOut = new RowData[rowDataIn.length - indices.length];
		for (int i = 0; i < rowDataIn.length; i++) {
			if (! indicesMatch(i, indices)) {
				rowDataOut[indexCounter] = rowDataIn[i];
				indexCounter++;
			}
		}
		return rowDataOut;
	}
	
	/**
	 * Refreshes the cell contents and the format of the tables.
	 *
	 */
	private void refreshTables() {
		// invalidate and validate wrap the rebuild so the frame lays out the new panes once, after
		// all of them are added.
		invalidate();
		calculateTotals(inRows);
		calculateTotals(exRows);
		configTables();
		if (sheetType == STANDARD_EKONOMI) {
			addIncome.setEnabled(true);
			removeIncome.setEnabled(true);
			addExpense.setEnabled(true);
			removeExpense.setEnabled(true);
		} else if (sheetType == COMBINED_EKONOMI) {
			addIncome.setEnabled(false);
			removeIncome.setEnabled(false);
			addExpense.setEnabled(false);
			removeExpense.setEnabled(false);
		}
		// The " ***" suffix in the title marks unsaved changes and must follow isSaved on every
		// refresh.
		if (! isSaved) {
			setTitle("Ekonomi v1.1 " 
				+ theDate + " - " + title
				+ UNSAVED
				);
		} else {
			setTitle("Ekonomi v1.1 " 
				+ theDate + " - " + title);
		}
		validate();
	}
	
	/**
	 * Prepares the empty row data arrays to the program so that all parts that
	 * use them, as well as entries in the table, are set to some default value.
	 *
	 */
	private void newData() {
		// Empty arrays stand for a blank sheet; the rest of the code treats length 0 as "no rows",
		// never null.
		inRows = new RowData[0];
		exRows = new RowData[0];
		isSaved = true;
		sheetType = STANDARD_EKONOMI;
		undoList.clear();
		redoList.clear();
		title = "Untitled";
	}
	
	/**
	 * Loads the most recent file sheet worked with.
	 *
	 */
	private void loadData() {

		boolean success;
		FileInputStream loadInfoStream;
		FileOutputStream outStream;
		Scanner sc;
		Scanner loadInfoSC;
		
		// read data from previous use of program
		try {
			// loadInfo.txt holds two lines: the PDF folder, then the path of the last sheet (or a
			// folder if there was none). If the file is missing, the IOException branch below
			// treats this as the first run.
			loadInfoStream = new FileInputStream(mainDirectory + "/loadInfo.txt");
			loadInfoSC = new Scanner(loadInfoStream);
			if (loadInfoSC.hasNextLine()) {
				String loadInfoLine = loadInfoSC.nextLine();
				savePDFDirectory = new File(loadInfoLine);
				// If the file has only one line, this throws NoSuchElementException, which is
				// caught at the end of the method.
				loadInfoLine = loadInfoSC.nextLine();
				File file = new File(loadInfoLine);
				String[] fileInfo = getFileInfo(file);
				saveDirectory = new File(fileInfo[0]);
				title = fileInfo[2];
				loadInfoSC.close();
				// A null file name means the second line was a folder, so a blank sheet is started
				// in it.
				if (fileInfo[1] != null) {
					try {
						FileInputStream inputStream = new FileInputStream(loadInfoLine);
						sc = new Scanner(inputStream);
						// The sheet file holds: the type, then for a standard sheet the two row
						// counts followed by a type line and an amount line for each row; for a
						// combined sheet, a count followed by one file path per line.
						sheetType = Integer.parseInt(sc.nextLine());
						if (sheetType == STANDARD_EKONOMI) {
							int incomeItems = Integer.parseInt(sc.nextLine());
							int expenseItems = Integer.parseInt(sc.nextLine());
							inRows = new RowData[incomeItems];
							exRows = new RowData[expenseItems];
							for (int i = 0; i < incomeItems; i++) {
								inRows[i] = new RowData(sc.nextLine(), sc.nextLine(), "", title);
							}
							for (int i = 0; i < expenseItems; i++) {
								exRows[i] = new RowData(sc.nextLine(), sc.nextLine(), "", title);
							}
						} else if (sheetType == COMBINED_EKONOMI) {
							File[] files = new File[Integer.parseInt(sc.nextLine())];
							// The paths of a combined sheet are kept in options so that save can
							// write them back out as a combined sheet.
							options = new File[files.length];
							for (int i = 0; i < files.length; i++) {
								files[i] = new File(sc.nextLine());
								options[i] = files[i];
							}
							loadData(files);
						}
						sc.close();
						inputStream.close();
					} catch (NumberFormatException e) {
						JOptionPane.showMessageDialog(
							null,
							"Ooops, your previous file has some dodgy data! Will load a blank Ekonomi sheet instead.",
							"File Corruption Error",
							JOptionPane.ERROR_MESSAGE
							);
						newData();
					} catch (IOException e) {
						JOptionPane.showMessageDialog(
							null,
							"Ooops, Something has gone wrong while loading your previous file! Will load a blank Ekonomi sheet instead.",
							"Previous File Load Error",
							JOptionPane.ERROR_MESSAGE
							);
						newData();
					}
				} else {
					newData();
				}
			} else {
				newData();
			}
			loadInfoSC.close();
		} catch (IOException e) {
		
			JOptionPane.showMessageDialog(
				null,
				"Welcome to the Ekonomi program!\nMay you keep your finances in check and prosper accordingly!\nPlease contact Jane Doe: contact@mail.example for suggestions or errors you wish to resolve with the program.",
				"Welcome!",
				JOptionPane.PLAIN_MESSAGE
				);
			// On first run the save folder is created; mkdirs also creates the main folder that
			// the initialisation file needs. It returns false if the folder already exists.
			success = saveDirectory.mkdirs();
			
			// create initialisation file
			try {
				// An empty loadInfo.txt makes the next start take the hasNextLine branch and open
				// a blank sheet instead of showing the welcome message again.
				outStream = new FileOutputStream(mainDirectory + "/loadInfo.txt");
				outStream.close();
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(
					null,
					"Ooops, something has gone wrong creating the initialisation file!",
					"Initialisation File Error",
					JOptionPane.ERROR_MESSAGE
					);
				newData();
			}
			
			// create saved files directory
			if (! success) {
				JOptionPane.showMessageDialog(
					null,
					"Ooops, something has gone wrong, the computer can not create the 'Saved Files' directory!",
					"Saved Files Directory Error",
					JOptionPane.ERROR_MESSAGE
					);
				newData();
			}
			
			// create saved pdfs directory
			success = savePDFDirectory.mkdirs();
			if (! success) {
				JOptionPane.showMessageDialog(
					null,
					"Ooops, something has gone wrong, the computer can not create the 'Saved PDFs' directory!",
					"Saved PDFs Directory Error",
					JOptionPane.ERROR_MESSAGE
					);
				newData();
			}
			newData();
		} catch (NoSuchElementException e) {
			JOptionPane.showMessageDialog(
				null,
				"Ooops, bad data alert! You haven't been playing around with the Ekonomi '.txt' files have you?  Otherwise check that you tried to open a '.txt' file that you had saved through Ekonomi.",
				"File Load Error",
				JOptionPane.ERROR_MESSAGE
				);
			newData();
		}
	}
	
	/**
	 * Extracts financial data from files and put them into the current
	 * data arrays of the program.
	 *
	 * @param    filesIn  the incoming files to extract data from
	 *
	 */
	private void loadData(File[] filesIn) {
		FileInputStream inputStream;
		Scanner sc = null;
		int inRowCounter = 0;
		int exRowCounter = 0;
		int failCounter = 0;
		// The rows from all files are joined in file order. Each file extends the arrays by its
		// own counts, and the counters carry on from where the previous file stopped.
		inRows = new RowData[0];
		exRows = new RowData[0];
		for (int i = 0; i < filesIn.length; i++) {
			int inRowStart = inRowCounter;
			int exRowStart = exRowCounter;
			try {
				inputStream = new FileInputStream(filesIn[i]);
				sc = new Scanner(inputStream);
				// The first line of each file (the sheet type) is skipped, so every file is read
				// as a standard sheet.
				sc.nextLine();
				int incomeItems = Integer.parseInt(sc.nextLine());
				inRows = extendRowDataArray(inRows, incomeItems);
				int expenseItems = Integer.parseInt(sc.nextLine());
				exRows = extendRowDataArray(exRows, expenseItems);
				String fileName = filesIn[i].getName();
				// The last four characters are cut off the name, which assumes a ".txt" extension,
				// and the rest is shown as each row's source file.
				fileName = fileName.substring(0, fileName.length() - 4);
				for (int j = 0; j < incomeItems; j++, inRowCounter++) {
					inRows[inRowCounter] = new RowData(sc.nextLine(), sc.nextLine(), "", fileName);
				}
				for (int j = 0; j < expenseItems; j++, exRowCounter++) {
					exRows[exRowCounter] = new RowData(sc.nextLine(), sc.nextLine(), "", fileName);
				}
				sc.close();
				inputStream.close();
			} catch (IOException | NumberFormatException | NoSuchElementException e) {
				// A file that can't be read or parsed is skipped whole: its rows are cut off again
				// and its stream is closed.
				inRows = Arrays.copyOf(inRows, inRowStart);
				exRows = Arrays.copyOf(exRows, exRowStart);
				inRowCounter = inRowStart;
				exRowCounter = exRowStart;
				if (sc != null) {
					sc.close();
				}
				JOptionPane.showMessageDialog(
					null,
					"Ooops, an error has occured while trying to load " + filesIn[i] + "! Skipping that file and moving onto the next...",
					"File Load Error",
					JOptionPane.ERROR_MESSAGE
					);
				failCounter++;
			}
		}
		// A blank sheet is used only when every file failed. Otherwise the history is cleared,
		// because it refers to rows of the sheet that was shown before.
		if (failCounter == filesIn.length) {
			newData();
		} else {
			undoList.clear();
			redoList.clear();
		}
	}
	
	/**
	 * Add an income type to the program.
	 *
	 */
	private void addIncome() {
		// Any cell still being edited is committed first, so its change is recorded before the
		// add.
		setIfEditing();
		// The action is recorded with the new row's index, the current length, before the array
		// grows.
		addUserAction(ADD_INCOME, "", "", inRows.length, ALL_COLUMNS);
		inRows = extendRowDataArray(inRows, 1);
		isSaved = false;
		refreshTables();
		incomeTable.changeSelection(inRows.length - 1, 0, false, false);
		incomeTable.requestFocusInWindow();
	}
	
	/**
	 * Remove an income type and money figure from the program.
	 *
	 */
	private void removeIncome() {
		setIfEditing();
		String response = JOptionPane.showInputDialog(
			null,
			"Which income type to remove?",
			"Enter Income Type",
			JOptionPane.QUESTION_MESSAGE
			);
		if (response != null) {
			String result = search(response, inRows);
			if (result == null) {
				JOptionPane.showMessageDialog(
					null,
					"Can't find '" + response + "' in your income list!",
					"Error - No Match",
					JOptionPane.ERROR_MESSAGE
					);
			} else {
				// Every row with that type is removed, not only the first one.
				inRows = removeRowData(response, inRows, INCOME);
				isSaved = false;
				refreshTables();
				incomeTable.changeSelection(0, 0, false, false);
				incomeTable.requestFocusInWindow();
			}
		}
	}

	/**
	 * Add an expense type to the program.
	 *
	 */
	private void addExpense() {
		setIfEditing();
		addUserAction(ADD_EXPENSE, "", "", exRows.length, ALL_COLUMNS);
		exRows = extendRowDataArray(exRows, 1);
		isSaved = false;
		refreshTables();
		expenseTable.changeSelection(exRows.length - 1, 0, false, false);
		expenseTable.requestFocusInWindow();
	}
	
	/**
	 * Remove an expense type and money figure from the program.
	 *
	 */
	private void removeExpense() {
		setIfEditing();
		String response = JOptionPane.showInputDialog(
			null,
			"Which expense to remove?",
			"Enter Expense Type",
			JOptionPane.QUESTION_MESSAGE
			);
		if (response != null) {
			String result = search(response, exRows);
			if (result == null) {
				JOptionPane.showMessageDialog(
					null,
					"Can't find '" + response + "' in your expense list!",
					"Error - No Match",
					JOptionPane.ERROR_MESSAGE
					);
			} else {
				exRows = removeRowData(response, exRows, EXPENSE);
				isSaved = false;
				refreshTables();
				expenseTable.changeSelection(0, 0, false, false);
				expenseTable.requestFocusInWindow();
			}
		}
	}
	
	/**
	 * Creates a new blank Ekonomi sheet. Making sure that the user has
	 * actually saved any changes they may have made.
	 *
	 */
	private void newSheet() {
		setIfEditing();
		Object[] buttonOptions = {"Save", "New", "Cancel"};
		int response = checkSaved(buttonOptions, buttonOptions[0]);
		// Save runs through Save As. Unless the user cancels, the new sheet then opens even if the
		// save dialog was closed without saving.
		if (response == JOptionPane.YES_OPTION) {
			saveAs();
		}
		// -1 (already saved) and NO also go on to the blank sheet.
		if (response != JOptionPane.CANCEL_OPTION) {
			newData();
			refreshTables();
		}
	}
	
	/**
	 * Takes in a file and extracts just the necessary info from the file.
	 *
	 * @param    fileIn  the incoming file
	 *
	 * @return  a String[] comprised of first the name of the path of where
	 * a file is located, then the file name, then the title of the sheet.
	 * @return  if the fileIn is a folder, then null will be returned for the
	 * file name and "Untitled" for the sheet title.
	 */
	private String[] getFileInfo(File fileIn) {
		String[] arrayOut = new String[3];
		// A folder gives a null file name and the title "Untitled"; callers use the null to mean
		// "no sheet file".
		if (fileIn.isDirectory()) {
			arrayOut[0] = fileIn.toString();
			arrayOut[1] = null;
			arrayOut[2] = "Untitled";
			return arrayOut;
		}
		String fileName = fileIn.getName();
		// The title is the name without its last four characters, which assumes a ".txt"
		// extension. The folder is the full path minus the name and one separator character.
		String title = fileName.substring(0, fileName.length() - 4);
		String directory = fileIn.toString().substring(0, fileIn.toString().length() - (fileName.length() + 1));
		arrayOut[0] = directory;
		arrayOut[1] = fileName;
		arrayOut[2] = title;
		return arrayOut;
	}
	
	/**
	 * Opens an external file and uses it to replace the current Ekonomi
	 * sheet.
	 *
	 */
	private void open() {
	
		incomeTable.repaint(); expenseTable.repaint();
		setIfEditing();
		// Unsaved changes are offered for saving first, as in newSheet and exit.
		Object[] buttonOptions = {"Save", "Open", "Cancel"};
		int response = checkSaved(buttonOptions, buttonOptions[0]);
		if (response == JOptionPane.YES_OPTION) {
			saveAs();
		}
		if (response == JOptionPane.CANCEL_OPTION) {
			return;
		}
		FileOutputStream outStream;
		FileOptions opener = new FileOptions(saveDirectory, "Open", FileOptions.OPEN, 120, 100);
		File selection = opener.getSelection();
		if (selection != null) {
			String[] fileInfo = getFileInfo(selection);
			saveDirectory = new File(fileInfo[0]);
			title = fileInfo[2];
			if (fileInfo[1] != null) {
				try {
					// The chosen file is written into loadInfo.txt, and loadData then reads it
					// back from there, so opening a file and starting the program share one
					// loading path.
					outStream = new FileOutputStream(mainDirectory + "/loadInfo.txt");
					PrintStream printer = new PrintStream(outStream);
					printer.println(savePDFDirectory);
					printer.print(selection);
					outStream.close();
					printer.close();
					loadData();
					// These run after loadData, which may have set its own values, so a
					// just-opened sheet always starts as saved with empty history.
					isSaved = true;
					refreshTables();
					undoList.clear();
					redoList.clear();
					if (sheetType == STANDARD_EKONOMI) {
						incomeTable.changeSelection(0, 0, false, false);
						incomeTable.requestFocusInWindow();
					}
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(
						null,
						"Ooops, Something has gone wrong and your Ekonomi sheet has not loaded :-(",
						"Load Error",
						JOptionPane.ERROR_MESSAGE
						);
				}
			} else {
				newData();
			}
		}
	}
	
	/**
	 * Saves the current Ekonomi sheet to previously determined directory
	 * and name specified by user. If no name is provided, then the program
	 * will do a "Save As" as this Ekonomi sheet must never be saved yet.
	 *
	 */
	private boolean save() {

		FileOutputStream outStream;
		PrintStream printer;
		setIfEditing();
		// "Untitled" means the sheet has never been saved, so there is no file name to write to
		// and the user is asked for one instead.
		if (! title.equals("Untitled")) {
			try {
				outStream = new FileOutputStream(saveDirectory + "/" + title + ".txt");
				printer = new PrintStream(outStream);
				printer.println(sheetType);
				if (sheetType == STANDARD_EKONOMI) {
					printer.println(inRows.length);
					printer.println(exRows.length);
					for (int r = 0; r < inRows.length; r++) {
						printer.println(inRows[r].getType());
						printer.println(inRows[r].getAmount());
					}
					for (int r = 0; r < exRows.length; r++) {
						printer.println(exRows[r].getType());
						printer.println(exRows[r].getAmount());
					}
				} else if (sheetType == COMBINED_EKONOMI) {
					// A combined sheet stores only the paths of its source files, not their rows,
					// so reopening it reads those files again.
					printer.println(options.length);
					for (int i = 0; i < options.length; i++) {
						printer.println(options[i]);
					}
				}
				// The end line follows the data and is never read by loadData.
				printer.println("end");
				printer.close();
				outStream.close();
				outStream = new FileOutputStream(mainDirectory + "/loadInfo.txt");
				printer = new PrintStream(outStream);
				printer.println(savePDFDirectory);
				// The last-sheet path is written with the platform separator so that the next
				// start can open it.
				if (OSCheck.isWindows()) {
					printer.println(saveDirectory + "\\" + title + ".txt");
				} else if (OSCheck.isMac() || OSCheck.isUnix()) {
					printer.println(saveDirectory + "/" + title + ".txt");
				} else {
					JOptionPane.showMessageDialog(
						null,
						"Ooops, can't find which operating system you are using!",
						"Operating System Error",
						JOptionPane.ERROR_MESSAGE
						);
				}
				outStream.close();
				printer.close();
				// After a save, every row of a standard sheet takes the new title as its file
				// name.
				if (sheetType == STANDARD_EKONOMI) {
					for (int i = 0; i < inRows.length; i++) {
						inRows[i].setFileName(title);
					}
					for (int i = 0; i < exRows.length; i++) {
						exRows[i].setFileName(title);
					}
				}
				return true;
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(
					null,
					"Ooops, something has gone wrong and your Ekonomi sheet has not saved! :-(",
					"Save Error",
					JOptionPane.ERROR_MESSAGE
					);
				return false;
			}
		} else {
			saveAs();
		}
		// A save that goes through saveAs returns the isSaved that saveAs has set, so a cancelled
		// Save As leaves it as it was.
		return isSaved;
	}
	
	/**
	 * Saves the current Ekonomi sheet to user specified directory and
	 * name.
	 *
	 */
	private void saveAs() {
		setIfEditing();
		FileOptions saver = new FileOptions(saveDirectory, "Save As...", FileOptions.SAVE, 120, 100);
		File selection = saver.getSelection();
		if (selection != null) {
			String[] fileInfo = getFileInfo(selection);
			title = fileInfo[2];
			saveDirectory = new File(fileInfo[0]);
			// save sets the title and folder just chosen in place of the old ones; isSaved follows
			// whether the write worked.
			isSaved = save();
			// The title is set without the unsaved marker even when the save failed.
			setTitle("Ekonomi v1.1 " 
				+ theDate + " - " + title);
			repaint();
		}
	}
	
	/**
	 * Deletes a single file.
	 *
	 * @param    fileIn  the file to be deleted
	 *
	 */
	private void deleteFile(File fileIn) {
		FileInputStream inStream;
		Scanner sc;
		FileOutputStream outStream;
		PrintStream printer;
		String fileName = fileIn.getName();
		fileName = fileName.substring(0, fileName.length() - 4);
		if (! fileIn.delete()) {
			JOptionPane.showMessageDialog(
				null,
				"Ooops, " + fileName + " is still there!",
				"Delete Error",
				JOptionPane.ERROR_MESSAGE
				);
		} else {
			try {
				inStream = new FileInputStream(mainDirectory + "/loadInfo.txt");
				sc = new Scanner(inStream);
				// If the deleted file was the last sheet, loadInfo.txt is rewritten to point at
				// its folder, so the next start opens a blank sheet there.
				if (sc.hasNextLine()) {
					sc.nextLine();
					File tempFile = new File(sc.nextLine());
					if (tempFile.toString().equals(fileIn.toString())) {
						outStream = new FileOutputStream(mainDirectory + "/loadInfo.txt");
						printer = new PrintStream(outStream);
						printer.println(savePDFDirectory);
						printer.println(saveDirectory);
					}
				}
			
				// set title back to "Untitled" if deleted
				if (title.equals(fileName)) {
					title = "Untitled";
					isSaved = false;
					setTitle("Ekonomi v1.1 " 
						+ theDate + " - " + title);
					repaint();
				}
				
			} catch (IOException e) {
				JOptionPane.showMessageDialog(
					null,
					"Ooops, the program still thinks that " + fileName + " is there even though it was deleted! The program will try to load that Ekonomi sheet next time you open the program!\n"
						+ "If you exit without saving or loading another Ekonomi sheet, a loading error message will be displayed.\n"
						+ "No drama though, just that a blank sheet will be loaded next time.",
					"Internal Loading Information Error",
					JOptionPane.ERROR_MESSAGE
					);
			}
			
		}
	}
	
	/**
	 * Deletes any selected file/s.
	 *
	 */
	private void delete() {
		setIfEditing();
		FileOptions deleter = new FileOptions(saveDirectory, "Delete", FileOptions.DELETE, 120, 100);
		File[] selections = deleter.getSelections();
		if (selections.length > 0) {
			// Only a single deletion moves the save folder to where the file was.
			if (selections.length == 1) {
				String[] fileInfo = getFileInfo(selections[0]);
				saveDirectory = new File(fileInfo[0]);
				deleteFile(selections[0]);
			} else {
				for (int i = 0; i < selections.length; i++) {
					deleteFile(selections[i]);
				}
			}
		}
	}

	/**
	 * Exports the current Ekonomi sheet to a PDF document.
	 *
	 */
	private void export() {
	
		FileInputStream input;
		FileOutputStream outStream;
		Scanner sc;
		PrintStream printer;
		String saved;
		setIfEditing();
		// Export needs at least one row in either table.
		if (inRows.length <= 0 && exRows.length <= 0) {
			JOptionPane.showMessageDialog(
				null,
				"No data = no Pdf!  It's bad for business!",
				"No Data Error",
				JOptionPane.ERROR_MESSAGE
				);
		} else {
			FileOptions pdfer = new FileOptions(savePDFDirectory, "Export", FileOptions.EXPORT, 120, 100);
			File selection = pdfer.getSelection();
			if (selection != null) {
				String[] fileInfo = getFileInfo(selection);
				savePDFDirectory = new File(fileInfo[0]);
				// The column count, orientation and figures come from the dialog and the current
				// label, so the PDF shows the grand total as it is on screen.
				int columnNumber = pdfer.getColumnNumber();
				int pageOrientation = pdfer.getPageOrientation();
				EkonomiPdf pdfWriter = new EkonomiPdf(inRows, exRows,
					inCols, exCols, fileInfo[2], columnNumber, pageOrientation,
					savePDFDirectory, imageLoc, totalOutput.getText()
					);
				pdfWriter.printPdf();
			}
			try {
				saved = "";
				// For an unsaved sheet, the previous last-sheet line is read back so that
				// rewriting loadInfo.txt with the new PDF folder keeps it unchanged.
				if (! isSaved) {
					input = new FileInputStream(mainDirectory + "/loadInfo.txt");
					sc = new Scanner(input);
					sc.nextLine(); saved = sc.nextLine();
					sc.close();
					input.close();
				}
				// The file is rewritten even when the export dialog was cancelled, so the PDF
				// folder is always stored.
				outStream = new FileOutputStream(mainDirectory + "/loadInfo.txt");
				printer = new PrintStream(outStream);
				printer.println(savePDFDirectory);
				if (isSaved) {
					if (OSCheck.isWindows()) {
						printer.println(saveDirectory + "\\" + title + ".txt");
					} else if (OSCheck.isMac() || OSCheck.isUnix()) {
						printer.println(saveDirectory + "/" + title + ".txt");
					} else {
						JOptionPane.showMessageDialog(
							null,
							"Ooops, can't find which operating system you are using!",
							"Operating System Error",
							JOptionPane.ERROR_MESSAGE
							);
					}
				} else {
					printer.println(saved);
				}
				outStream.close();
				printer.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Close the program. Making sure that the user has saved any changes
	 * they may have made to the current Ekonomi sheet.
	 *
	 */
	private void exit() {

		setIfEditing();
		Object[] buttonOptions = {"Save", "Exit", "Cancel"};
		int response = checkSaved(buttonOptions, buttonOptions[0]);
		// Same rule as newSheet: unless Cancel is chosen, the program exits even if the save
		// dialog was closed without saving.
		if (response == JOptionPane.YES_OPTION) {
			saveAs();
		}
		if (response != JOptionPane.CANCEL_OPTION) {
			System.exit(0);
		}
	}
	
	/**
	 * Undo an action.
	 *
	 */
	private void undo() {
		// The flag is set before the undo, which tells other code that the redo list still holds
		// actions to replay.
		isWipeRedo = true;
		setIfEditing();
		replaceAction(UNDO);
	}

	/**
	 * Redo an action.
	 *
	 */
	private void redo() {
		replaceAction(REDO);
		// Once nothing is left to redo, the flag is cleared.
		if (redoList.isEmpty()) {
			isWipeRedo = false;
		}
	}

	/**
	 * Copies and clears the highlighted text.
	 *
	 */
	protected void cut() {
		setIfEditing();
		// Cut, copy and paste act on the selected cell of the table that last had focus.
		// setValueAt sends a model event, so a cut or paste goes through tableChanged and is
		// recorded for undo.
		if (focus == INCOME) {
			int row = incomeTable.getSelectedRow();
			int column = incomeTable.getSelectedColumn();
			value = (String) incomeTable.getValueAt(row, column);
			incomeTable.setValueAt("", row, column);
		} else if (focus == EXPENSE) {
			int row = expenseTable.getSelectedRow();
			int column = expenseTable.getSelectedColumn();
			value = (String) expenseTable.getValueAt(row, column);
			expenseTable.setValueAt("", row, column);
		}
	}
	
	/**
	 * Copies the highlighted text.
	 *
	 */
	protected void copy() {
		setIfEditing();
		if (focus == INCOME) {
			int row = incomeTable.getSelectedRow();
			int column = incomeTable.getSelectedColumn();
			value = (String) incomeTable.getValueAt(row, column);
		} else if (focus == EXPENSE) {
			int row = expenseTable.getSelectedRow();
			int column = expenseTable.getSelectedColumn();
			value = (String) expenseTable.getValueAt(row, column);
		}
	}

	/**
	 * Pastes any copied cut text. Does nothing if nothing has been cut.
	 *
	 */
	protected void paste() {
		// value stays null until the first cut or copy, so pasting before that does nothing.
		if (value != null) {
			if (focus == INCOME) {
				int row = incomeTable.getSelectedRow();
				int column = incomeTable.getSelectedColumn();
				incomeTable.setValueAt(value, row, column);
			} else if (focus == EXPENSE) {
				int row = expenseTable.getSelectedRow();
				int column = expenseTable.getSelectedColumn();
				expenseTable.setValueAt(value, row, column);
			}
		}
	}
	
	/**
	 * Lets the user pick the files to combine and loads them as a
	 * combined sheet.
	 *
	 */
	private void combineFiles() {
	
		incomeTable.repaint(); expenseTable.repaint();
		FileOptions loader = new FileOptions(saveDirectory, "Combine", FileOptions.COMBINE, 120, 100);
		options = loader.getSelections();
		if (options.length > 0) {
			if (loader.getSaveDirectory() != null) {
				saveDirectory = loader.getSaveDirectory();
				loadCombined();
			} else {
				JOptionPane.showMessageDialog(
					null,
					"Ooops, where did you browse to? Your computer no longer knows, so stopping the process now...",
					"Save Directory Error",
					JOptionPane.ERROR_MESSAGE
					);
			}
		}
	}

	/**
	 * Loads all the data from the saved files and combines them into
	 * a single Ekonomi sheet.
	 *
	 */
	private void loadCombined() {
		loadData(options);
		sheetType = COMBINED_EKONOMI;
		isSaved = false;
		title = "Untitled";
		refreshTables();
	}
	
	/**
	 * Sets the focus on the expense table so that in a manual ENTER press
	 * on a given expense allows a single press of ENTER to edit the expense.
	 *
	 */
	protected void setExpenseFocus() {
		expenseTable.requestFocusInWindow();
	}
	
	/**
	 * Sets the focus on the add income buttons so that in a manual ENTER press
	 * on the add income button allows a single press of ENTER to add an
	 * income item.
	 *
	 */
	protected void setButtonFocus() {
		addIncome.requestFocusInWindow();
	}
	
	/**
	 * Method that allows functionality to the JButtons and menu items.
	 *
	 */
	public void actionPerformed(ActionEvent e) {
		// These checks are separate ifs rather than else-ifs; every event source is distinct, so
		// at most one branch runs.
		if (e.getSource() == addIncome) {
			addIncome();
		}
		if (e.getSource() == removeIncome) {
			removeIncome();
		}
		if (e.getSource() == addExpense) {
			addExpense();
		}
		if (e.getSource() == removeExpense) {
			removeExpense();
		}
		if (e.getSource() == fileNew) {
			requestFocusInWindow();
			newSheet();
		}
		if (e.getSource() == fileOpen) {
			open();
		}
		if (e.getSource() == fileSave) {
			// isSaved is set from the result and the tables are refreshed, so the title marker
			// follows whether the write worked.
			isSaved = save();
			refreshTables();
		}
		if (e.getSource() == fileSaveAs) {
			saveAs();
		}
		if (e.getSource() == fileDelete) {
			delete();
		}
		if (e.getSource() == fileExport) {
			export();
		}
		if (e.getSource() == fileExit) {
			exit();
		}
		if (e.getSource() == editUndo) {
			undo();
		}
		if (e.getSource() == editRedo) {
			redo();
		}
		if (e.getSource() == editCut) {
			cut();
		}
		if (e.getSource() == editCopy) {
			copy();
		}
		if (e.getSource() == editPaste) {
			paste();
		}
		if (e.getSource() == toolsCombineFiles) {
			combineFiles();
		}
		if (e.getSource() == helpIntro) {
			incomeTable.repaint(); expenseTable.repaint();
			JOptionPane.showMessageDialog(
				null,
				"This is a small program designed to help you quickly view\n"
				+"how much cashflow you have left to go party with after all those nasty bills!\n"
				+"It will always load the last Ekonomi sheet you saved or opened\n"
				+"so you can just keep adding/removing week after week\n"
				+"or month after month or however you like if you save as a new file each time.\n"
				+"Whats more, you can combine files together to view quarterly, yearly\n"
				+"or whatever to see just how bad or good your finances have been!",
				"Introduction",
				JOptionPane.INFORMATION_MESSAGE
				);
		}
		if (e.getSource() == helpGuide) {
			new EkonomiGuide();
		}
	}
	
	/**
	 * Method that allows table cells to change according to what the
	 * user types into an EkonomiTable.
	 *
	 */
	public void tableChanged(TableModelEvent e) {
		// isSaved is first set to false, then checkChange sets it back to true when the new text
		// equals the old. So "! isSaved" below means a real change; an unchanged edit then puts
		// back the state the sheet had before.
		boolean wasSaved = isSaved;
		isSaved = false;
		int r = e.getFirstRow();
		int c = e.getColumn();
		TableModel model = (TableModel)e.getSource();
		String newData = (String) model.getValueAt(r, c);
		String columnName = model.getColumnName(c);
		if (columnName.equals("Income Type")) {
			focus = INCOME;
			String oldData = (String) inRows[r].getType();
			checkChange(oldData, newData);
			if (! isSaved) {
				addUserAction(INCOME, oldData, newData, r, c);
				inRows[r].setType(newData);
			}
		} else if (columnName.equals("Income Amount")) {
			focus = INCOME;
			// A rejected amount leaves the row unchanged, and the refresh below puts the old value
			// back in the cell.
			if (checkAmount(newData)) {
				String oldData = (String) inRows[r].getAmount();
				checkChange(oldData, newData);
				if (! isSaved) {
					// The stored amount is normalised through unformat and format, but the raw
					// typed text is recorded as the new data, so a redo puts back the text as
					// typed.
					inRows[r].setAmount(format(unformat(newData)));
					addUserAction(INCOME, oldData, newData, r, c);
				}
			} else {
				JOptionPane.showMessageDialog(
					null,
					"Try again, but type a number.",
					"Not a Number!",
					JOptionPane.ERROR_MESSAGE
					);
			}
		}
		if (columnName.equals("Expense Type")) {
			focus = EXPENSE;
			String oldData = (String) exRows[r].getType();
			checkChange(oldData, newData);
			if (! isSaved) {
				addUserAction(EXPENSE, oldData, newData, r, c);
				exRows[r].setType(newData);
			}
		} else if (columnName.equals("Expense Amount")) {
			focus = EXPENSE;
			if (checkAmount(newData)) {
				String oldData = (String) exRows[r].getAmount();
				checkChange(oldData, newData);
				if (! isSaved) {
					exRows[r].setAmount(format(unformat(newData)));
					addUserAction(EXPENSE, oldData, newData, r, c);
				}
			} else {
				JOptionPane.showMessageDialog(
					null,
					"Try again, but type a number!",
					"Not a Number!",
					JOptionPane.ERROR_MESSAGE
					);
			}
		}
		if (isSaved) {
			isSaved = wasSaved;
		}
		// The tables are rebuilt on every change so the running totals and grand total update.
		// Focus then goes back to the edited cell.
		refreshTables();
		if (focus == INCOME) {
			incomeTable.changeSelection(r, c, false, false);
			incomeTable.requestFocusInWindow();
		} else if (focus == EXPENSE) {
			expenseTable.changeSelection(r, c, false, false);
			expenseTable.requestFocusInWindow();
		}
	}
	
	public void menuCanceled(MenuEvent e) {}
	public void menuDeselected(MenuEvent e) {}
	
	/**
	 * Checks to see if anything in the tables is currently being edited.
	 *
	 */
	protected void setIfEditing() {
		// A cell still being edited is committed into the model. This records its change before a
		// menu action, button or undo acts on the data.
		if (focus == INCOME) {
			if (incomeTable.isEditing()) {
				int r = incomeTable.getSelectedRow();
				int c = incomeTable.getSelectedColumn();
				String value = (String) incomeTable.getCellEditor().getCellEditorValue();
				incomeTable.setValueAt(value, r, c);
			}
		} else if (focus == EXPENSE) {
			if (expenseTable.isEditing()) {
				int r = expenseTable.getSelectedRow();
				int c = expenseTable.getSelectedColumn();
				String value = (String) expenseTable.getCellEditor().getCellEditorValue();
				expenseTable.setValueAt(value, r, c);
			}
		}
	}
	
	/**
	 * Method that checks first to see if menu is selected and sets
	 * if a table is currently being edited.
	 *
	 */
	public void menuSelected(MenuEvent e) {
		setIfEditing();
	}
	
	/**
	 * Sets which focus the user is on for table manipulation.
	 *
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Only the table that has keyboard focus updates focus. Selection changes made from code
		// while neither table has focus leave it as it was.
		if (incomeTable.hasFocus()) {
			focus = INCOME;
		} else if (expenseTable.hasFocus()) {
			focus = EXPENSE;
		}
	}
}
