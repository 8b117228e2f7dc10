/*
 * Runs a modal Swing dialog that lets the user browse folders and pick files for one of five
 * modes: save, open, delete, export or combine. The constructor stores the start folder and mode,
 * then calls createComponents, which runs the mode's builder and fills the list through findFiles
 * and sortFiles. The constructor then shows the dialog, and that call blocks the caller until
 * dispose. List entries are padded display strings, with a trailing "*" marking a folder, and
 * convertStringToFile maps them back to File objects in saveDirectory. The five listener methods
 * share the flags isFolder and isCancelled and the fields selectedFile and selectedFiles, and the
 * caller reads these through the getters once the dialog has closed. Back and forward moves use
 * two Vector stacks, and every folder change goes through changeFolder and refreshList.
 */
package Ekonomi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The dialog is its own listener for buttons, lists, keys, the check box and the icon labels, and
 * each handler tells its source apart by comparing it with the component fields.
 */
public class FileOptions extends JDialog implements ActionListener, ListSelectionListener, KeyListener, ItemListener,
        MouseListener {
    /**
     * Values returned by getPageOrientation; the export radio buttons switch between them.
     */
    protected static final int PORTRAIT = 0;
    protected static final int LANDSCAPE = 1;
    /**
     * Mode codes accepted as optionTypeIn; any other value falls through to createDefaultDialog
     * and gives a plain "OK" dialog.
     */
    protected static final int SAVE = 0;
    protected static final int OPEN = 1;
    protected static final int DELETE = 2;
    protected static final int EXPORT = 3;
    protected static final int COMBINE = 4;
    /**
     * Private move codes passed to changeFolder; ACTION means entering the folder held in
     * selectedFile.
     */
    private static final int BACK = 0;
    private static final int FORWARD = 1;
    private static final int UP = 2;
    private static final int ACTION = 3;
    private JButton okButton, cancelButton, addFileButton, removeFileButton;
    /**
     * Button margins per label, applied again by changeFolder and valueChanged whenever the OK
     * label switches to or from "Open Folder".
     */
    private Insets saveInsets = new Insets(2, 30, 2, 30);
    private Insets openInsets = new Insets(2, 29, 2, 29);
    private Insets deleteInsets = new Insets(2, 23, 2, 22);
    private Insets exportInsets = new Insets(2, 26, 2, 25);
    private Insets combineInsets = new Insets(2, 19, 2, 19);
    private Insets folderInsets = new Insets(2, 10, 2, 10);
    private JCheckBox printFileNames;
    private JPanel buttons, northPanel, centrePanel, southPanel;
    private JLabel instructions;
    private JList list, list2;
    private JPanel inputPanel;
    private JLabel inputText;
    private JTextField inputField;
    /**
     * Display strings shown in the second list in combine mode, kept index-parallel to
     * selectedFiles so that removing by list index removes the matching file.
     */
    private String[] selectedOptions = new String[0];
    private File selectedFile;
    private File[] selectedFiles = new File[0]; // user selected files
    private int[] selectedIndices = new int[0]; // index of user selected files
    /**
     * Set to 3 or 4 by the "Print file names" check box and read by the caller through
     * getColumnNumber.
     */
    private int columnNumber = 3;
    /**
     * History stacks whose top is the last element: undo holds folders to go back to and redo
     * holds folders to go forward to.
     */
    private Vector undoSaveDirectory, redoSaveDirectory;
    /**
     * Current folder; the listing, the window title and every path built from a list entry are
     * resolved against it.
     */
    private File saveDirectory = null;
    private String[] formattedOptions;
    private int inputOption, pageOrientation, firstButtonSpace;
    private JRadioButton radioPortrait, radioLandscape;
    private ButtonGroup radioOptions;
    private JPanel optionsPanel;
    /**
     * isFolder is true while the selection is a folder, so OK opens it instead of finishing;
     * isCancelled tells doAction's callers that the dialog must stay open.
     */
    private boolean isCancelled, isFolder = false;
    private JScrollPane listScroller, listScroller2;
    /**
     * Resources are looked up relative to this class's package, so the PNG files must sit beside
     * the class.
     */
    private URL backImageLoc = getClass().getResource("backArrow.png");
    private URL backPressedImageLoc = getClass().getResource("backArrowPressed.png");
    private URL forwardImageLoc = getClass().getResource("forwardArrow.png");
    private URL forwardPressedImageLoc = getClass().getResource("forwardArrowPressed.png");
    private URL upImageLoc = getClass().getResource("upArrow.png");
    private URL upPressedImageLoc = getClass().getResource("upArrowPressed.png");
    private URL newFolderLoc = getClass().getResource("newFolder.png");
    private URL newFolderPressedLoc = getClass().getResource("newFolderPressed.png");
    private ImageIcon backIcon = new ImageIcon(backImageLoc);
    private ImageIcon backPressedIcon = new ImageIcon(backPressedImageLoc);
    private ImageIcon forwardIcon = new ImageIcon(forwardImageLoc);
    private ImageIcon forwardPressedIcon = new ImageIcon(forwardPressedImageLoc);
    private ImageIcon upIcon = new ImageIcon(upImageLoc);
    private ImageIcon upPressedIcon = new ImageIcon(upPressedImageLoc);
    private ImageIcon newFolderIcon = new ImageIcon(newFolderLoc);
    private ImageIcon newFolderPressedIcon = new ImageIcon(newFolderPressedLoc);
    /**
     * Labels stand in for buttons: mouseClicked handles their clicks, and mouseEntered and
     * mouseExited swap in the pressed icons on hover.
     */
    private JLabel backButton = new JLabel(backIcon);
    private JLabel forwardButton = new JLabel(forwardIcon);
    private JLabel upButton = new JLabel(upIcon);
    private JLabel newFolderButton = new JLabel(newFolderIcon);

    /**
     * fileIn is the folder listed first, messageIn is the instruction text, and xPosIn and yPosIn
     * place the dialog on screen.
     */
    public FileOptions(File fileIn, String messageIn, int optionTypeIn, int xPosIn, int yPosIn) {

        // Because the dialog is modal, setVisible(true) at the end of this constructor does not
        // return until dispose is called, so the caller reads the results right after
        // construction.
        setModal(true); // dialog box is now modal
        // Combine mode needs double the width to fit the second list of chosen files.
        if (optionTypeIn != COMBINE) {
            setSize(400, 400); // width x height in pixels
        } else {
            setSize(800, 400);
        }
        setLocation(xPosIn, yPosIn);
        setLayout(new BorderLayout());
        // Closing the window is left to the windowClosing handler below, which clears both
        // selections so the caller sees the close as a cancel.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
        saveDirectory = fileIn;
        setTitle(saveDirectory.toString());
        inputOption = optionTypeIn; // determine dialog box type
        instructions = new JLabel(messageIn);
        // Both stacks start empty; Vector(0, 1) grows by one slot at a time.
        undoSaveDirectory = new Vector(0, 1);
        redoSaveDirectory = new Vector(0, 1);

        // createComponents reads inputOption and instructions, so both must be set before this
        // call.
        createComponents();

        add(northPanel, BorderLayout.NORTH);
        add(centrePanel, BorderLayout.CENTER);
        add(southPanel, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter() {
            // In save and export modes the typed file name is the main input, so the field takes
            // focus when the window opens.
            public void windowOpened(WindowEvent e) {
                if (inputOption == SAVE || inputOption == EXPORT) {
                    inputField.requestFocusInWindow();
                }
            }

            public void windowClosing(WindowEvent e) {
                selectedFile = null;
                selectedFiles = new File[0];
                dispose(); // continue on with the next line in the main method
            }
        });
        // This must stay the last step, since it blocks until the dialog is disposed.
        setVisible(true);
    }

    /**
     * Builds all panels. The mode builder must run before the button row is laid out, because it
     * sets firstButtonSpace and, in combine mode, creates the add and remove buttons.
     */
    private void createComponents() {
        northPanel = new JPanel();
        southPanel = new JPanel();
        buttons = new JPanel();
        backButton.addMouseListener(this);
        forwardButton.addMouseListener(this);
        upButton.addMouseListener(this);
        newFolderButton.addMouseListener(this);
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
        okButton = new JButton();
        cancelButton = new JButton("Cancel");
        // Maps Enter onto the button's press and release actions, so Enter activates OK while the
        // button has focus.
        InputMap im = okButton.getInputMap();
        im.put(KeyStroke.getKeyStroke("ENTER"), "pressed");
        im.put(KeyStroke.getKeyStroke("released ENTER"), "released");
        okButton.addActionListener(this);
        // OK starts disabled and is enabled only by a list selection or a non-blank typed name.
        okButton.setEnabled(false);
        cancelButton.addActionListener(this);
        centrePanel = new JPanel();

        southPanel.setLayout(new BorderLayout());
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));

        // A zero-width, 40-pixel-high strut fixes the height of the button row.
        buttons.add(Box.createRigidArea(new Dimension(0, 40)));

        switch (inputOption) {
            case SAVE:
                createSaveDialog();
                break;
            case OPEN:
                createOpenDialog();
                break;
            case DELETE:
                createDeleteDialog();
                break;
            case EXPORT:
                createExportDialog();
                pageOrientation = PORTRAIT; // Default
                break;
            case COMBINE:
                createCombineDialog();
                break;
            default:
                createDefaultDialog();
                break;
        }
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.LINE_AXIS));
        northPanel.add(Box.createRigidArea(new Dimension(0, 40)));
        northPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        northPanel.add(backButton);
        northPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        northPanel.add(forwardButton);
        northPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        northPanel.add(upButton);
        // The fixed strut widths line the controls up across 400 pixels for single-list modes and
        // 800 pixels for combine.
        if (inputOption != COMBINE) {
            northPanel.add(Box.createRigidArea(new Dimension(50, 0)));
            buttons.add(Box.createRigidArea(new Dimension(firstButtonSpace, 0)));
            buttons.add(okButton);
            buttons.add(Box.createRigidArea(new Dimension(10, 0)));
            buttons.add(cancelButton);
        } else {
            northPanel.add(Box.createRigidArea(new Dimension(235, 0)));
            buttons.add(Box.createRigidArea(new Dimension(125, 0)));
            buttons.add(addFileButton);
            buttons.add(Box.createRigidArea(new Dimension(73, 0)));
            buttons.add(okButton);
            buttons.add(Box.createRigidArea(new Dimension(21, 0)));
            buttons.add(cancelButton);
            buttons.add(Box.createRigidArea(new Dimension(70, 0)));
            buttons.add(removeFileButton);
        }
        northPanel.add(instructions);
        northPanel.add(Box.createRigidArea(new Dimension(50, 0)));
        northPanel.add(newFolderButton);

        // The first listing of the start folder: folders first, then the matching files.
        formattedOptions = sortFiles(findFiles());

        list = new JList(formattedOptions);
        list.addListSelectionListener(this);
        list.addKeyListener(this);
        list.addMouseListener(this);
        // HORIZONTAL_WRAP with a visible row count of -1 flows the entries into as many columns as
        // the width allows.
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        list.setVisibleRowCount(-1);
        listScroller = new JScrollPane(list);
        listScroller.setMaximumSize(new Dimension(366, 310));
        list.setMaximumSize(new Dimension(366, 310));
        centrePanel.setLayout(new BoxLayout(centrePanel, BoxLayout.LINE_AXIS));
        centrePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        centrePanel.add(listScroller);
        centrePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        // The second list shows the files picked for combining and starts empty, because
        // selectedOptions starts as an empty array.
        if (inputOption == COMBINE) {
            list2 = new JList(selectedOptions);
            list2.addListSelectionListener(this);
            list2.addKeyListener(this);
            list2.addMouseListener(this);
            list2.setLayoutOrientation(JList.HORIZONTAL_WRAP);
            list2.setVisibleRowCount(-1);
            listScroller2 = new JScrollPane(list2);
            listScroller2.setMaximumSize(new Dimension(366, 310));
            list2.setMaximumSize(new Dimension(366, 310));
            centrePanel.add(listScroller2);
        }
        southPanel.add(buttons, BorderLayout.SOUTH);
        // Modes that return one file allow a single selection, while delete and combine allow
        // several; the default mode keeps JList's own default.
        if (inputOption == SAVE || inputOption == OPEN || inputOption == EXPORT) {
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        } else if (inputOption == DELETE || inputOption == COMBINE) {
            list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
    }

    /**
     * Rather than updating models, this builds new JList and scroll pane objects from
     * formattedOptions and selectedOptions and registers the listeners again. Any previous
     * selection is therefore lost, and callers must read list selections before calling it.
     */
    private void refreshList() {
        // invalidate here and validate at the end make the panel lay out again with the new
        // components.
        invalidate();
        // This clears the spacers and both scroll panes, so they are added back below in the same
        // order createComponents used.
        centrePanel.removeAll();
        listScroller.removeAll();
        list = new JList(formattedOptions);
        list.addListSelectionListener(this);
        list.addKeyListener(this);
        list.addMouseListener(this);
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        list.setVisibleRowCount(-1);
        listScroller = new JScrollPane(list);
        listScroller.setMaximumSize(new Dimension(366, 310));
        list.setMaximumSize(new Dimension(366, 310));
        centrePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        centrePanel.add(listScroller);
        centrePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        if (inputOption == SAVE || inputOption == OPEN || inputOption == EXPORT) {
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        } else if (inputOption == DELETE || inputOption == COMBINE) {
            list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            if (inputOption == COMBINE) {
                centrePanel.remove(listScroller2);
                listScroller2.removeAll();
                list2 = new JList(selectedOptions);
                list2.addListSelectionListener(this);
                list2.addKeyListener(this);
                list2.addMouseListener(this);
                list2.setLayoutOrientation(JList.HORIZONTAL_WRAP);
                list2.setVisibleRowCount(-1);
                listScroller2 = new JScrollPane(list2);
                listScroller2.setMaximumSize(new Dimension(366, 310));
                list2.setMaximumSize(new Dimension(366, 310));
                // The chosen-files list goes back after the right spacer, as in createComponents.
                centrePanel.add(listScroller2);
            }
        }
        add(centrePanel, BorderLayout.CENTER);
        // The title always shows the current folder path.
        setTitle(saveDirectory.toString());
        validate();
    }

    /**
     * Save mode gets the file-name field below the list; firstButtonSpace is the leading gap
     * before OK in the button row.
     */
    private void createSaveDialog() {
        createInputField();
        okButton.setText("Save");
        okButton.setMargin(saveInsets);
        firstButtonSpace = 125;
    }

    private void createOpenDialog() {
        okButton.setText("Open");
        okButton.setMargin(openInsets);
        firstButtonSpace = 125;
    }

    /**
     * DELETE is shown in red; valueChanged turns it black while a folder is selected and red again
     * afterwards.
     */
    private void createDeleteDialog() {
        okButton.setText("DELETE");
        okButton.setMargin(deleteInsets);
        okButton.setForeground(Color.RED);
        firstButtonSpace = 120;
    }

    /**
     * Export mode adds the name field and the orientation and file-name options.
     */
    private void createExportDialog() {
        okButton.setText("Export");
        okButton.setMargin(exportInsets);
        createInputField();
        setOptionButtons();
        firstButtonSpace = 120;
    }

    /**
     * The remove button stays disabled until something in the second list is selected.
     */
    private void createCombineDialog() {
        okButton.setText("Combine");
        okButton.setMargin(combineInsets);
        addFileButton = new JButton("Add File(s)");
        removeFileButton = new JButton("Remove File(s)");
        addFileButton.addActionListener(this);
        removeFileButton.addActionListener(this);
        removeFileButton.setEnabled(false);
        selectedFiles = new File[0];
    }

    private void createDefaultDialog() {
        okButton.setText("OK");
    }

    /**
     * Puts a "File name:" label and a 20-column text field at the top of the south panel;
     * keyReleased enables OK while the field holds non-blank text.
     */
    private void createInputField() {
        inputPanel = new JPanel();
        inputText = new JLabel("File name: ");
        inputField = new JTextField(20); // 20 columns wide
        inputField.addKeyListener(this);
        inputPanel.add(inputText);
        inputPanel.add(inputField);
        southPanel.add(inputPanel, BorderLayout.NORTH);
    }

    /**
     * The 2 by 3 grid holds three controls, so they fill its cells in order: Portrait, the check
     * box, Landscape. Portrait starts selected, matching the PORTRAIT default that
     * createComponents sets.
     */
    private void setOptionButtons() {
        optionsPanel = new JPanel();
        optionsPanel.setLayout(new GridLayout(2, 3));
        printFileNames = new JCheckBox("Print file names");
        radioPortrait = new JRadioButton("Portrait", true);
        radioLandscape = new JRadioButton("Landscape");
        radioOptions = new ButtonGroup();
        printFileNames.addItemListener(this);
        radioPortrait.addActionListener(this);
        radioLandscape.addActionListener(this);
        radioOptions.add(radioPortrait);
        radioOptions.add(radioLandscape);
        optionsPanel.add(radioPortrait);
        optionsPanel.add(printFileNames);
        optionsPanel.add(radioLandscape);
        // The blank label acts as left padding for the options grid.
        southPanel.add(new JLabel("              "), BorderLayout.WEST);
        southPanel.add(optionsPanel, BorderLayout.CENTER);
    }

    /**
     * This builds the parent path by joining every separator-split segment except the last. For
     * example "/home/a/b" splits into "", "home", "a", "b" and rebuilds as "/home/a/", and the
     * trailing separator is then cut off. A folder just under the root keeps it ("/home" gives
     * "/"), and a root stays where it is.
     */
    private File goUpDirectory(File fileIn) {
        String directory = "";
        String pathName = fileIn.toString();
        String[] path = new String[0];
        if (OSCheck.isWindows()) {
            // The regex "\\\\" matches one backslash, the Windows separator.
            path = pathName.split("\\\\");
            for (int i = 0; i < path.length - 1; i++) {
                directory += path[i] + "\\";
            }

        } else if (OSCheck.isMac() || OSCheck.isUnix()) {
            path = pathName.split("/");
            for (int i = 0; i < path.length - 1; i++) {
                directory += path[i] + "/";
            }

        } else {
            JOptionPane.showMessageDialog(null, "Ooops, can't find which operating system you are using!",
                    "Operating System Error", JOptionPane.ERROR_MESSAGE);
        }
        // If no OS branch ran, or the path is a root with no parent, the folder stays as it is.
        if (path.length < 2) {
            return fileIn;
        }
        if (path.length > 2) {
            directory = directory.substring(0, directory.length() - 1);
        }
        File fileOut = new File(directory);
        return fileOut;
    }

    /**
     * Returns display strings with folders first, sorted, then files in listing order. For
     * example, a listing of b.txt, folder Z and a.txt first gives folders ["   Z*  "] and a
     * temporary array ["   b   ", "   a   ", null]; copying the files out and filling back gives
     * ["   Z*  ", "   b   ", "   a   "]. The folder sort uses String order, so upper case comes
     * before lower case.
     */
    private String[] sortFiles(File[] filesIn) {
        int folderIndex = 0;
        int fileIndex = 0;
        String[] folders = new String[0];
        String[] sortedFiles = new String[filesIn.length];
        for (int i = 0; i < sortedFiles.length; i++) {
            String fileName = filesIn[i].getName();
            if (filesIn[i].isDirectory()) {
                folders = extendStringArray(folders, 1);
                // Folders carry a trailing "*", which convertStringToFile and valueChanged use to
                // tell a folder from a file.
                folders[folderIndex] = "   " + fileName + "*  ";
                folderIndex++;
            } else {
                // Cuts the last four characters; findFiles only returns directories and names
                // ending in ".txt" or ".pdf", so this removes exactly the extension.
                fileName = fileName.substring(0, fileName.length() - 4);
                sortedFiles[fileIndex] = "   " + fileName + "   ";
                fileIndex++;
            }
        }
        Arrays.sort(folders);
        // Files take up the front of sortedFiles, one per non-folder entry, so the first
        // length-minus-folder-count slots are copied out before the array is overwritten.
        String[] files = new String[sortedFiles.length - folderIndex];
        for (int i = 0; i < files.length; i++) {
            files[i] = sortedFiles[i];
        }
        fileIndex = 0;
        for (int i = 0; i < sortedFiles.length; i++) {
            if (i < folders.length) {
                sortedFiles[i] = folders[i];
            } else {
                sortedFiles[i] = files[fileIndex];
                fileIndex++;
            }
        }
        return sortedFiles;
    }

    /**
     * Lists the current folder, keeping directories plus ".txt" files, or ".pdf" files in export
     * mode. A null listing gives an empty result in both branches.
     */
    private File[] findFiles() {
        File[] files;
        File tempFile;
        String fileName;
        File[] savedFiles = new File[0];
        if (inputOption != EXPORT) {
            files = saveDirectory.listFiles();
            /*
             * If path leads to a directory then it will return a list of files within the
             * directory If path leads to a file then it will return a null pointer
             */
            if (files == null) {
                return new File[0];
            }
            for (int i = 0; i < files.length; i++) {
                tempFile = files[i];
                fileName = tempFile.getName();
                if (fileName.endsWith(".txt") || tempFile.isDirectory()) {
                    // In combine mode a text file is listed only if its first line parses as the
                    // integer 0. Any other number is left out without a message, and so is a file
                    // whose first line is empty, missing or not a number, because those exceptions
                    // land in the empty catch.
                    if (inputOption == COMBINE) {
                        if (!tempFile.isDirectory()) {
                            try {
                                FileInputStream inputStream = new FileInputStream(saveDirectory + "/" + fileName);
                                Scanner sc = new Scanner(inputStream);
                                if (Integer.parseInt(sc.nextLine()) == 0) {
                                    savedFiles = extendFileArray(savedFiles, 1);
                                    savedFiles[savedFiles.length - 1] = tempFile;
                                }
                                sc.close();
                                inputStream.close();
                            } catch (IOException e) {
                                // A read failure shows the file name without its four-character
                                // extension, and the loop goes on with the next entry.
                                JOptionPane.showMessageDialog(null,
                                        "Ooops, There was some difficulty reading "
                                                + fileName.substring(0, fileName.length() - 4)
                                                + " within the combined list and has been skipped!",
                                        "File Read Error", JOptionPane.ERROR_MESSAGE);
                            } catch (Exception e) {
                            }
                        } else {
                            savedFiles = extendFileArray(savedFiles, 1);
                            savedFiles[savedFiles.length - 1] = tempFile;
                        }
                    } else {
                        savedFiles = extendFileArray(savedFiles, 1);
                        savedFiles[savedFiles.length - 1] = tempFile;
                    }
                }
            }
        } else {
            files = saveDirectory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    tempFile = files[i];
                    fileName = tempFile.getName();
                    if (fileName.endsWith(".pdf") || tempFile.isDirectory()) {
                        savedFiles = extendFileArray(savedFiles, 1);
                        savedFiles[savedFiles.length - 1] = tempFile;
                    }
                }
            }
        }
        return savedFiles;
    }

    /**
     * Returns a new array numIn slots longer, holding the old items first; callers fill the new
     * slots themselves.
     */
    private String[] extendStringArray(String[] arrayIn, int numIn) {
        int y = arrayIn.length;
        String[] arrayOut = new String[y + numIn];

        for (int i = 0; i < y; i++) { // Copy array into another one
            arrayOut[i] = arrayIn[i];
        }
        for (int i = y; i < y + numIn; i++) { // Fill the extended elements with null
            arrayOut[i] = null;
        }
        return arrayOut;
    }

    private File[] extendFileArray(File[] arrayIn, int numIn) {
        int y = arrayIn.length;
        File[] arrayOut = new File[y + numIn];

        for (int i = 0; i < y; i++) { // Copy array into another one
            arrayOut[i] = arrayIn[i];
        }
        for (int i = y; i < y + numIn; i++) { // Fill the extended elements with null
            arrayOut[i] = null;
        }
        return arrayOut;
    }

    private File[] addFileToList(File[] filesIn, File fileIn) {
        File[] filesOut = new File[filesIn.length];
        filesOut = extendFileArray(filesOut, 1);
        filesOut[filesOut.length - 1] = fileIn;
        return filesOut;
    }

    /**
     * Swaps the last path segment for nameIn plus ".txt", so "/home/u/old.txt" with "new" becomes
     * "/home/u/new.txt". On an unrecognised system the path comes back unchanged.
     */
    private String convertFileToString(File fileIn, String nameIn) {
        String file = fileIn.toString();
        if (OSCheck.isWindows()) {
            String[] folders = file.split("\\\\");
            file = "";
            for (int i = 0; i < folders.length - 1; i++) {
                file += folders[i] + "\\";
            }
            file += nameIn + ".txt";
        } else if (OSCheck.isMac() || OSCheck.isUnix()) {
            String[] folders = file.split("/");
            file = "";
            for (int i = 0; i < folders.length - 1; i++) {
                file += folders[i] + "/";
            }
            file += nameIn + ".txt";
        } else {
            JOptionPane.showMessageDialog(null, "Ooops, can't find which operating system you are using!",
                    "Operating System Error", JOptionPane.ERROR_MESSAGE);
        }
        return file;
    }

    /**
     * Read after the dialog closes: null after cancel, close, or any route that did not pick a
     * single file.
     */
    protected File getSelection() {
        return selectedFile;
    }

    /**
     * An empty array after cancel or close; in combine mode it holds the chosen files in
     * second-list order.
     */
    protected File[] getSelections() {
        return selectedFiles;
    }

    /**
     * The folder that was shown when the dialog closed.
     */
    protected File getSaveDirectory() {
        return saveDirectory;
    }

    protected int getColumnNumber() {
        return columnNumber;
    }

    protected int getPageOrientation() {
        return pageOrientation;
    }

    /**
     * Returns true for an empty string, since the loop never runs; lower-casing leaves every
     * rejected character as it is.
     */
    private boolean validateInput(String inputIn) {
        char[] chars = inputIn.toLowerCase().toCharArray();
        boolean isValid = true;
        for (int i = 0; i < chars.length; i++) {
            isValid = checkChar(chars[i]);
            if (!isValid) {
                break; // Stop looking when found invalid character
            }
        }
        return isValid;
    }

    private boolean checkChar(char charIn) {
        /*
         * / - forward slash < - left carrot > - right carrot \ - backward slash * -
         * asterix | - vertical bar " - quotation marks ? - question mark : - colon dot
         * . isn't included because it allows file extensions
         */
        if (charIn == '/' || charIn == '<' || charIn == '>' || charIn == '*' || charIn == '"' || charIn == '\\'
                || charIn == '?' || charIn == ':' || charIn == '|') {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Trims the strings in place and returns the same array. trim removes only spaces, so a
     * folder's trailing "*" stays and convertStringToFile still sees it as a folder.
     */
    private Object[] objectArrayToString(Object[] arrayIn) {
        // Trims spaces out of files selected and folder symbol
        for (int i = 0; i < arrayIn.length; i++) {
            String tempString = (String) arrayIn[i];
            arrayIn[i] = tempString.trim();
        }
        return arrayIn;
    }

    /**
     * Resolves each display string against the current folder through convertStringToFile.
     */
    private File[] objectArrayToFile(Object[] arrayIn) {
        File[] arrayOut = new File[arrayIn.length];
        for (int i = 0; i < arrayIn.length; i++) {
            arrayOut[i] = convertStringToFile((String) arrayIn[i]);
        }
        return arrayOut;
    }

    /**
     * Trims the entry. A trailing "*" makes it a folder path with no extension; otherwise ".pdf"
     * is appended in export mode and ".txt" in the others. For example, "   notes   " in open mode
     * with folder /home/u gives /home/u/notes.txt. The trimmed string must not be empty, or
     * charAt(-1) throws.
     */
    private File convertStringToFile(String stringIn) {
        File file;
        String fileName = stringIn.trim();
        if (fileName.charAt(fileName.length() - 1) == '*') {
            fileName = fileName.substring(0, fileName.length() - 1);
            if (inputOption == EXPORT) {
                file = new File(saveDirectory + "/" + fileName);
            } else {
                file = new File(saveDirectory + "/" + fileName);
            }
        } else {
            if (inputOption == EXPORT) {
                file = new File(saveDirectory + "/" + fileName + ".pdf");
            } else {
                file = new File(saveDirectory + "/" + fileName + ".txt");
            }
        }
        return file;
    }

    /**
     * Runs on OK, on Enter when OK is enabled, and on double-click. For a file selection it sets
     * the result for the mode and disposes the dialog. For a folder selection it enters the folder
     * and keeps the dialog open, marking isCancelled so nothing is returned.
     */
    private void doAction() {
        isCancelled = false;
        if (!isFolder) {
            if (inputOption == SAVE || inputOption == EXPORT) {
                String selection = inputField.getText();
                // A rejected name keeps the dialog open so it can be edited; an accepted one is
                // resolved in the current folder, with ".txt" or ".pdf" added.
                if (validateInput(selection)) {
                    selectedFile = convertStringToFile(selection);
                    dispose();
                } else {
                    JOptionPane.showMessageDialog(null,
                            "Hold up! You can't use these characters:   \\      /      <      >      *      |      \"      ?      :  ",
                            "File Name Error", JOptionPane.ERROR_MESSAGE);
                }
            } else if (inputOption == OPEN) {
                String selection = (String) list.getSelectedValue();
                selectedFile = convertStringToFile(selection);
                if (inputOption == OPEN) {
                    dispose();
                }
            } else if (inputOption == DELETE) {
                // Every selected entry becomes a file in selectedFiles; a single selection is
                // deleted without a confirmation prompt.
                Object[] selections = list.getSelectedValues();
                selections = objectArrayToString(selections);
                selectedFiles = objectArrayToFile(selections);
                if (inputOption == DELETE && selections.length > 1) {
                    String optionsString = "";
                    // Builds "a, b and c" for three names: the loop adds "a, ", then "b" and " and
                    // c" follow. With two names the loop does not run, which gives "a and b".
                    for (int i = 0; i < selections.length - 2; i++) {
                        optionsString += selections[i] + ", ";
                    }
                    optionsString += selections[selections.length - 2];
                    optionsString += " and " + selections[selections.length - 1];
                    int response = JOptionPane.showConfirmDialog(null,
                            "Are you sure you want to DELETE " + optionsString + "?", "DELETE File Warning!",
                            JOptionPane.OK_CANCEL_OPTION);
                    // Only OK deletes; Cancel and closing the confirmation dialog keep the files.
                    if (response != JOptionPane.OK_OPTION) {
                        selectedFiles = new File[0];
                        isCancelled = true;
                    }
                }
                // After a declined confirmation the dialog stays open with an empty selection.
                if (!isCancelled) {
                    dispose();
                }
            } else if (inputOption == COMBINE) {
                // Combine returns the files already gathered in selectedFiles.
                dispose();
            }
        } else {
            if (inputOption != COMBINE) {
                changeFolder(ACTION);
                selectedFiles = new File[0];
            } else {
                Object[] selections = list.getSelectedValues();
                // In combine mode, several selections that include a folder are treated as
                // finishing: isFolder is cleared and the recursive call closes the dialog.
                if (selections.length > 1) {
                    isFolder = false;
                    doAction();
                } else {
                    // Entering a folder keeps the combine picks, so OK is enabled again while the
                    // second list is not empty.
                    changeFolder(ACTION);
                    if (list2.getModel().getSize() > 0) {
                        okButton.setEnabled(true);
                    }
                }
            }
            // Folder actions never return a file, and isCancelled marks that the dialog is still
            // in use.
            selectedFile = null;
            isCancelled = true;
        }
    }

    /**
     * BACK and FORWARD move a folder between the two stacks; UP and ACTION push the current folder
     * and clear redo, which starts a new history branch. BACK and FORWARD need a non-empty stack,
     * which mouseClicked checks, and ACTION needs selectedFile to hold the folder chosen in
     * valueChanged.
     */
    private void changeFolder(int actionTypeIn) {
        if (actionTypeIn == BACK) {
            redoSaveDirectory.addElement(saveDirectory);
            saveDirectory = (File) undoSaveDirectory.remove(undoSaveDirectory.size() - 1);
            if (undoSaveDirectory.isEmpty()) {
                backButton.setEnabled(false);
            }
            forwardButton.setEnabled(true);
        } else if (actionTypeIn == FORWARD) {
            undoSaveDirectory.addElement(saveDirectory);
            saveDirectory = (File) redoSaveDirectory.remove(redoSaveDirectory.size() - 1);
            if (redoSaveDirectory.isEmpty()) {
                forwardButton.setEnabled(false);
            }
            backButton.setEnabled(true);
        } else if (actionTypeIn == UP) {
            undoSaveDirectory.addElement(saveDirectory);
            // At a root goUpDirectory returns the same folder, which is still pushed, so Back then
            // returns to that same folder.
            saveDirectory = goUpDirectory(saveDirectory);
            redoSaveDirectory.clear();
            forwardButton.setEnabled(false);
            backButton.setEnabled(true);
        } else if (actionTypeIn == ACTION) {
            undoSaveDirectory.addElement(saveDirectory);
            saveDirectory = selectedFile;
            redoSaveDirectory.clear();
            backButton.setEnabled(true);
            forwardButton.setEnabled(false);
        }

        // Relists the new folder and swaps in new list components; refreshList reads
        // formattedOptions, so it must run after this assignment.
        formattedOptions = sortFiles(findFiles());
        refreshList();
        isFolder = false;
        selectedFile = null;
        // Combine picks are kept across folder changes so files from different folders can be
        // combined; the other modes drop theirs, along with any typed name.
        if (inputOption != COMBINE) {
            selectedFiles = new File[0];
            if (inputOption == SAVE || inputOption == EXPORT) {
                inputField.setText("");
            }
        }
        // The new list has no selection, so OK starts disabled and its label resets from "Open
        // Folder" to the mode's own text.
        okButton.setEnabled(false);
        switch (inputOption) {
            case SAVE:
                okButton.setText("Save");
                okButton.setMargin(saveInsets);
                break;
            case OPEN:
                okButton.setText("Open");
                okButton.setMargin(openInsets);
                break;
            case DELETE:
                okButton.setText("DELETE");
                okButton.setMargin(deleteInsets);
                break;
            case EXPORT:
                okButton.setText("Export");
                okButton.setMargin(exportInsets);
                break;
            case COMBINE:
                okButton.setText("Combine");
                okButton.setMargin(combineInsets);
                break;
        }
    }

    /**
     * Removes the entries at the given indices, which must be ascending, as
     * JList.getSelectedIndices returns them, because the scan only moves to the next index on a
     * match. The entries are nulled in the caller's array and then compacted. For example,
     * ["a","b","c","d"] with [1, 3] becomes ["a","c"]. Null serves as the removal marker, so the
     * input must hold no nulls.
     */
    private String[] removeFromList(String[] arrayIn, int[] indicesIn) {
        String[] arrayOut;
        int index = 0;
        for (int i = 0; i < arrayIn.length && index < indicesIn.length; i++) {
            if (indicesIn[index] == i) {
                arrayIn[i] = null;
                index++;
            }
        }
        arrayOut = new String[arrayIn.length - index];
        index = 0;
        for (int i = 0; i < arrayOut.length; i++) {
            while (arrayIn[index] == null) {
                index++;
            }
            arrayOut[i] = arrayIn[index];
            index++;
        }
        return arrayOut;
    }

    /**
     * Same procedure as removeFromList for files; given the same indices, it keeps selectedFiles
     * parallel to selectedOptions.
     */
    private File[] removeFilesFromList(File[] filesIn, int[] indicesIn) {
        File[] filesOut;
        int index = 0;
        for (int i = 0; i < filesIn.length && index < indicesIn.length; i++) {
            if (indicesIn[index] == i) {
                filesIn[i] = null;
                index++;
            }
        }
        filesOut = new File[filesIn.length - index];
        index = 0;
        for (int i = 0; i < filesOut.length; i++) {
            while (filesIn[index] == null) {
                index++;
            }
            filesOut[i] = filesIn[index];
            index++;
        }
        return filesOut;
    }

    /**
     * Files get the same three-space padding as sortFiles, with the four-character extension cut;
     * folders get a bare "*" and no padding.
     */
    private String convertFileToOption(File fileIn) {
        String fileName = fileIn.getName();
        if (!fileIn.isDirectory()) {
            fileName = "   " + fileName.substring(0, fileName.length() - 4) + "   ";
        } else {
            fileName = fileName + "*";
        }
        return fileName;
    }

    private String[] convertFilesToOptions(File[] filesIn) {
        String[] arrayOut = new String[filesIn.length];
        for (int i = 0; i < arrayOut.length; i++) {
            arrayOut[i] = convertFileToOption(filesIn[i]);
        }
        return arrayOut;
    }

    /**
     * Appends the converted entries after the existing files. Each entry is resolved against the
     * folder shown at that moment, so picks from different folders keep their own paths.
     */
    private File[] addToFiles(File[] filesIn, Object[] arrayIn) {
        File[] filesOut = new File[filesIn.length + arrayIn.length];
        for (int i = 0; i < filesIn.length; i++) {
            filesOut[i] = filesIn[i];
        }
        int index = 0;
        for (int i = filesIn.length; i < filesOut.length; i++) {
            filesOut[i] = convertStringToFile((String) arrayIn[index]);
            index++;
        }
        return filesOut;
    }

    /**
     * Asks again until it gets a name that passes validateInput and is not blank, or until the
     * prompt is cancelled, which returns null. A failed mkdir shows an error and ends the loop
     * without asking again.
     */
    private void createNewFolder() {
        String rename = null;
        boolean isValid = false;
        while (!isValid) {
            rename = JOptionPane.showInputDialog(null, "What to call the folder?");
            if (rename != null) {
                if (validateInput(rename)) {
                    if (rename.trim().length() > 0) {
                        isValid = true;
                        // The folder is created inside the current folder, and the list is rebuilt
                        // only when mkdir succeeds.
                        File folder = new File(saveDirectory.toString() + "/" + rename);
                        if (folder.mkdir()) {
                            formattedOptions = sortFiles(findFiles());
                            refreshList();
                        } else {
                            JOptionPane.showMessageDialog(null, "Ooops, could not create the folder!",
                                    "New Folder Error", JOptionPane.ERROR_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "You can't have a folder called nothing or just spaces!",
                                "File Name Error", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null,
                            "Hold up! You can't use these characters:   \\      /      <      >      *      |      \"      ?      :  ",
                            "File Name Error", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                isValid = true;
            }
        }
    }

    /**
     * Each branch compares the source with one component. They are separate ifs, but the sources
     * are distinct, so each event matches only one of them.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            doAction();
        }
        if (e.getSource() == cancelButton) {
            selectedFile = null;
            selectedFiles = new File[0];
            dispose();
        }
        if (e.getSource() == radioPortrait) {
            pageOrientation = PORTRAIT;
        }
        if (e.getSource() == radioLandscape) {
            pageOrientation = LANDSCAPE;
        }
        // Appends the entries selected on the left, untrimmed, to selectedOptions and their files
        // to selectedFiles, so the two stay parallel. For example, 2 existing picks plus 3
        // selected make length 5, and slots 2 to 4 are filled.
        if (e.getSource() == addFileButton) {
            Object[] selections = list.getSelectedValues();
            selectedFiles = addToFiles(selectedFiles, selections);
            int index = 0;
            int startIndex = selectedOptions.length; // Starts where new elements will be added
            selectedOptions = extendStringArray(selectedOptions, selections.length);
            for (int i = startIndex; i < selectedOptions.length; i++) {
                selectedOptions[i] = (String) selections[index];
                index++;
            }
            okButton.setEnabled(true);
            refreshList();
        }
        if (e.getSource() == removeFileButton) {
            // Both removals read list2's selected indices before refreshList runs; refreshList
            // replaces list2, and its selection would be lost.
            selectedOptions = removeFromList(selectedOptions, list2.getSelectedIndices());
            selectedFiles = removeFilesFromList(selectedFiles, list2.getSelectedIndices());
            refreshList();
            if (selectedOptions.length == 0) {
                okButton.setEnabled(false);
                removeFileButton.setEnabled(false);
            }
            // refreshList has just built an unselected left list, so this branch leaves the remove
            // button disabled.
            if (list.isSelectionEmpty()) {
                removeFileButton.setEnabled(false);
            } else {
                removeFileButton.setEnabled(true);
            }
        }
    }

    /**
     * Acts once per finished selection change. The state always comes from the left list, even
     * when the event came from the second list, which only controls the remove button at the end.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            String selection = (String) list.getSelectedValue();
            Object[] selections = list.getSelectedValues();
            if (list.getSelectedIndex() != -1) {
                // Single-select modes resolve the entry straight away; a "*" entry turns OK into
                // "Open Folder", and a later file selection switches the label back.
                if (inputOption == SAVE || inputOption == OPEN || inputOption == EXPORT) {
                    okButton.setEnabled(true);
                    selection = selection.trim();
                    selectedFile = convertStringToFile(selection);
                    if (selection.charAt(selection.length() - 1) == '*') {
                        okButton.setText("Open Folder");
                        okButton.setMargin(folderInsets);
                        isFolder = true;
                    } else if (isFolder) {
                        switch (inputOption) {
                            case SAVE:
                                okButton.setText("Save");
                                okButton.setMargin(saveInsets);
                                break;
                            case OPEN:
                                okButton.setText("Open");
                                okButton.setMargin(openInsets);
                                break;
                            case EXPORT:
                                okButton.setText("Export");
                                okButton.setMargin(exportInsets);
                                break;
                        }
                        isFolder = false;
                    }
                } else if (inputOption == DELETE || inputOption == COMBINE) {
                    // In multi-select modes any folder among the selections sets isFolder. Only a
                    // single selected folder turns OK into "Open Folder"; the loop then breaks so
                    // later entries cannot reset the label.
                    isFolder = false;
                    for (int i = 0; i < selections.length; i++) {
                        File tempFile = convertStringToFile((String) selections[i]);
                        if (tempFile.isDirectory()) {
                            isFolder = true;
                            if (inputOption == COMBINE) {
                                addFileButton.setEnabled(false);
                            }
                            if (selections.length == 1) {
                                okButton.setText("Open Folder");
                                okButton.setMargin(folderInsets);
                                if (inputOption == DELETE) {
                                    okButton.setForeground(Color.BLACK);
                                }
                                okButton.setEnabled(true);
                                selectedFile = tempFile;
                                break; // Break out of for loop to prevent it correcting itself while setting
                            }
                        }
                        // This runs for each non-folder entry checked before a folder is found,
                        // restoring the mode's label; in combine, OK is enabled only while there
                        // are picks in the second list.
                        if (!isFolder) {
                            if (inputOption == DELETE) {
                                okButton.setText("DELETE");
                                okButton.setMargin(deleteInsets);
                                okButton.setForeground(Color.RED);
                            } else if (inputOption == COMBINE) {
                                okButton.setText("Combine");
                                okButton.setMargin(combineInsets);
                                addFileButton.setEnabled(true);
                                if (list2.getModel().getSize() > 0) {
                                    okButton.setEnabled(true);
                                } else {
                                    okButton.setEnabled(false);
                                }
                            }
                        }
                    }
                }
            }
            // A mix of several selections that includes a folder disables OK in delete mode and
            // adding in combine mode.
            if (isFolder) {
                if (selections.length > 1) {
                    if (inputOption == DELETE) {
                        okButton.setEnabled(false);
                    } else if (inputOption == COMBINE) {
                        addFileButton.setEnabled(false);
                    }
                }
            } else if (inputOption != COMBINE) {
                // Open needs a selected entry; Save and Export also take the typed name.
                okButton.setEnabled(selection != null || inputOption != OPEN);
            } else {
                if (list2.getModel().getSize() > 0) {
                    okButton.setEnabled(true);
                }
            }
            // Typing a name clears the selection, and the typed name then stays in the field.
            if ((inputOption == SAVE || inputOption == EXPORT) && selection != null) {
                if (isFolder) {
                    // Drops the "*" so a folder name goes into the field as a plain name, and a
                    // selected file's trimmed name goes in without its extension, for example
                    // "notes".
                    selection = selection.substring(0, selection.length() - 1);
                }
                inputField.setText(selection);
            } else if (inputOption == COMBINE) {
                // The remove button follows whether anything in the second list is selected.
                if (list2.getSelectedIndex() != -1) {
                    removeFileButton.setEnabled(true);
                } else {
                    removeFileButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Registered on the name field and on both lists. Typing toggles OK on whether the trimmed
     * text is non-blank and clears the list selection so the typed name wins. Enter then runs
     * doAction from any of these sources while OK is enabled.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getSource() == inputField) {
            if (inputField.getText().trim().length() > 0) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
            list.clearSelection();
        }
        if (okButton.isEnabled() && e.getKeyCode() == KeyEvent.VK_ENTER) {
            doAction();
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Checking "Print file names" sets the column count to 4 and unchecking it sets 3.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getItemSelectable() == printFileNames) {
            int option = e.getStateChange();
            if (option == ItemEvent.SELECTED) {
                columnNumber = 4;
            } else if (option == ItemEvent.DESELECTED) {
                columnNumber = 3;
            }
        }
    }

    /**
     * The back, forward and up icons are restored only while their label is enabled; the
     * new-folder icon is always restored.
     */
    public void mouseExited(MouseEvent e) {
        if (e.getSource() == backButton && backButton.isEnabled()) {
            backButton.setIcon(backIcon);
        }
        if (e.getSource() == forwardButton && forwardButton.isEnabled()) {
            forwardButton.setIcon(forwardIcon);
        }
        if (e.getSource() == upButton && upButton.isEnabled()) {
            upButton.setIcon(upIcon);
        }
        if (e.getSource() == newFolderButton) {
            newFolderButton.setIcon(newFolderIcon);
        }
    }

    /**
     * Shows the pressed icon on hover for each image label, whether or not it is enabled.
     */
    public void mouseEntered(MouseEvent e) {
        if (e.getSource() == backButton) {
            backButton.setIcon(backPressedIcon);
        }
        if (e.getSource() == forwardButton) {
            forwardButton.setIcon(forwardPressedIcon);
        }
        if (e.getSource() == upButton) {
            upButton.setIcon(upPressedIcon);
        }
        if (e.getSource() == newFolderButton) {
            newFolderButton.setIcon(newFolderPressedIcon);
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * The stack size checks keep changeFolder from popping an empty history. A double-click on
     * either list runs doAction in every mode except combine, where it acts only on a folder; a
     * double-clicked file there changes nothing, since files are picked with the add button.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getSource() == backButton && undoSaveDirectory.size() > 0) {
            changeFolder(BACK);
        }
        if (e.getSource() == forwardButton && redoSaveDirectory.size() > 0) {
            changeFolder(FORWARD);
        }
        if (e.getSource() == upButton) {
            changeFolder(UP);
        }
        if (e.getSource() == newFolderButton) {
            createNewFolder();
        }
        if (e.getSource() == list || e.getSource() == list2) {
            if (e.getClickCount() > 1) { // double click
                if (inputOption != COMBINE) {
                    doAction();
                } else {
                    if (isFolder) {
                        doAction();
                    }
                }
            }
        }
    }
}
