package Ekonomi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program's own windows as a user does: starts EkonomiRun with user.home in a new
 * temporary folder, clicks buttons and menu items found by their text, and answers the modal
 * dialogs that they open.
 */
class Ui {

	File home, saved, pdfs;
	EkonomiIF frame;
	private Thread action;

	/** A home folder whose loadInfo.txt names the sheet written from the lines given, if any. */
	Ui(String... sheet) throws Exception {
		// Windows left over from an earlier test would otherwise be found by dialog() and
		// button().
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				w.dispose();
			}
		}
		home = Files.createTempDirectory("ekonomi").toFile();
		saved = new File(home, "Ekonomi/Saved Ekonomi Files");
		pdfs = new File(home, "Ekonomi/Saved PDFs");
		// Every path the program uses lies under user.home, so each Ui starts from a new, empty
		// folder.
		System.setProperty("user.home", home.toString());
		if (sheet.length > 0) {
			saved.mkdirs();
			pdfs.mkdirs();
			write(new File(saved, "start.txt"), sheet);
			// loadInfo holds the PDF folder first, then the sheet to open.
			write(new File(home, "Ekonomi/loadInfo.txt"), pdfs.toString(), new File(saved, "start.txt").toString());
		}
	}

	static void write(File file, String... lines) throws IOException {
		try (PrintStream out = new PrintStream(file)) {
			for (String line : lines) {
				out.println(line);
			}
		}
	}

	/** Starts the program on a main thread of its own; answer() any dialog it opens, then done(). */
	Ui start() {
		// main runs off the test thread, since any modal dialog it opens blocks until the test
		// answers it.
		action = new Thread(() -> EkonomiRun.main(new String[0]));
		action.start();
		return this;
	}

	/** Runs a user's action on the event thread, leaving the test free to answer its dialogs. */
	void act(Runnable r) {
		// invokeAndWait blocks this helper thread, not the test, while a dialog opened by r waits
		// to be answered.
		action = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(r);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		action.start();
	}

	/** Selects a cell, as a click on it does. */
	Ui pick(JTable table, int row, int col) throws InterruptedException {
		act(() -> table.changeSelection(row, col, false, false));
		return done();
	}

	/** Waits for the last action to finish; afterwards the main window is known. */
	Ui done() throws InterruptedException {
		// Waits 20 seconds at most; a thread still alive after that means a dialog is still
		// waiting to be answered.
		action.join(20000);
		if (action.isAlive()) {
			throw new AssertionError("still waiting on a dialog: " + showing());
		}
		// The showing EkonomiIF is looked up again after every action.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof EkonomiIF && f.isShowing()) {
				frame = (EkonomiIF) f;
			}
		}
		return this;
	}

	/** Clicks a button or menu item of the main window and waits for what it does. */
	Ui click(String text) throws InterruptedException {
		press(text);
		return done();
	}

	/** Clicks a button or menu item of the main window, leaving its dialogs open to answer. */
	void press(String text) {
		AbstractButton b = button(frame, text);
		act(b::doClick);
	}

	/** Types a value into a table cell through its editor, as a double click and Enter do. */
	Ui edit(JTable table, int row, int col, String value) throws InterruptedException {
		act(() -> {
			table.editCellAt(row, col);
			((JTextField) table.getEditorComponent()).setText(value);
			table.getCellEditor().stopCellEditing();
		});
		return done();
	}

	JTable table(String firstColumn) {
		for (JTable t : all(frame, JTable.class)) {
			// isShowing skips tables no longer on screen, since the window builds new tables.
			if (t.getColumnName(0).equals(firstColumn) && t.isShowing()) {
				return t;
			}
		}
		throw new AssertionError("no table " + firstColumn);
	}

	JTable income() {
		return table("Income Type");
	}

	JTable expense() {
		return table("Expense Type");
	}

	/** The cells of a table, a row a string, e.g. "Salary 1,000.00 1,000.00". */
	static List<String> rows(JTable t) {
		List<String> out = new ArrayList<>();
		for (int r = 0; r < t.getRowCount(); r++) {
			String row = "";
			for (int c = 0; c < t.getColumnCount(); c++) {
				// Cells are joined by single spaces, so an empty cell leaves two spaces in a row,
				// e.g. "  15.00".
				row += (c > 0 ? " " : "") + t.getValueAt(r, c);
			}
			out.add(row);
		}
		return out;
	}

	/** The label beside "NET TOTAL: ". */
	JLabel net() {
		for (JLabel l : all(frame, JLabel.class)) {
			if ("NET TOTAL: ".equals(l.getText())) {
				// The value is read from the second component of the label's parent.
				return (JLabel) l.getParent().getComponent(1);
			}
		}
		throw new AssertionError("no NET TOTAL");
	}

	/** Waits for a showing dialog with this title, or of this class when the title is null. */
	static Dialog dialog(String title) throws InterruptedException {
		// 200 tries of 50 ms each, ten seconds in all.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isShowing()
					&& (title == null ? w instanceof FileOptions : title.equals(((Dialog) w).getTitle()))) {
					return (Dialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title + "; showing: " + showing());
	}

	/** Presses a button of the dialog with this title; returns the dialog's message. */
	static String answer(String title, String button) throws InterruptedException {
		Dialog d = dialog(title);
		String message = "";
		for (JLabel l : all(d, JLabel.class)) {
			// The message is all the dialog's label texts joined together; a label without text
			// adds nothing.
			message += l.getText() == null ? "" : l.getText();
		}
		press(d, button);
		// Waits until the dialog has closed, so the next step sees the state after the answer.
		while (d.isShowing()) {
			Thread.sleep(20);
		}
		return message;
	}

	/** Types into the input dialog with this title and presses OK. */
	static void input(String title, String text) throws InterruptedException {
		Dialog d = dialog(title);
		SwingUtilities.invokeLater(() -> all(d, JTextField.class).get(0).setText(text));
		press(d, "OK");
	}

	/** Types a file name into the open FileOptions dialog and presses Enter. */
	static FileOptions name(String name) throws Exception {
		FileOptions d = (FileOptions) dialog(null);
		JTextField field = all(d, JTextField.class).get(0);
		SwingUtilities.invokeLater(() -> {
			field.setText(name);
			// Enter goes straight to the dialog's keyReleased, the listener that acts on it.
			d.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		return d;
	}

	/** Selects the entries with these names in the open FileOptions dialog's first list. */
	static FileOptions select(String... names) throws Exception {
		FileOptions d = (FileOptions) dialog(null);
		JList list = all(d, JList.class).get(0);
		int[] indices = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			indices[i] = -1;
			for (int j = 0; j < list.getModel().getSize(); j++) {
				// Entries are compared after trimming; a name not in the list leaves -1 in its
				// place.
				if (((String) list.getModel().getElementAt(j)).trim().equals(names[i])) {
					indices[i] = j;
				}
			}
		}
		SwingUtilities.invokeAndWait(() -> list.setSelectedIndices(indices));
		return d;
	}

	/** Clicks a component with the mouse, for labels that act on mouse clicks. */
	static void mouseClick(Component c) {
		// Posted without waiting; sync() waits for it.
		SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
	}

	/** Waits until the event thread has done what was handed to it so far. */
	static void sync() throws Exception {
		// An empty task queued behind the earlier ones returns only after they have run.
		SwingUtilities.invokeAndWait(() -> {});
	}

	static void press(Container c, String text) {
		AbstractButton b = button(c, text);
		// invokeLater, because a click that opens a modal dialog would block the caller.
		SwingUtilities.invokeLater(b::doClick);
	}

	static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText().trim())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static <T> List<T> all(Component c, Class<T> type) {
		List<T> out = new ArrayList<>();
		if (type.isInstance(c)) {
			out.add(type.cast(c));
		}
		// A menu's items sit in its popup, not among its children, so the popup is searched too.
		if (c instanceof JMenu) {
			out.addAll(all(((JMenu) c).getPopupMenu(), type));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				out.addAll(all(child, type));
			}
		}
		return out;
	}

	static String showing() {
		String out = "";
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof Dialog) {
				out += "[" + ((Dialog) w).getTitle() + "]";
			}
		}
		return out;
	}

	static String read(File file) throws IOException {
		// Decoded with the platform's default charset.
		return new String(Files.readAllBytes(file.toPath()));
	}
}
