/*
 * Tests the file commands through Ui: New, Save, Save As, Open, Delete, Combine Files, Exit and
 * the window's close button. The checks cover the files written to the temporary saved folder,
 * loadInfo.txt, the table rows and the window title, which ends with " - " plus the sheet's name
 * and gets " ***" while changes are unsaved. A sheet file as written here is a flag line, 0 for a
 * plain sheet or 1 for a combined one. A plain sheet then gives its income and expense counts, the
 * type and amount pairs, and end. A combined sheet gives a count, then file paths, then end. The
 * FileOptions dialog is driven with Ui.select, Ui.name, Ui.press and clickIcon.
 */
package Ekonomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FileTest {

	/**
	 * A plain sheet with two incomes, Salary 10.00 and Bonus 5.00, and one expense, Rent 4.00, so
	 * its net is 11.00.
	 */
	static final String[] SHEET = {"0", "2", "1", "Salary", "10.00", "Bonus", "5.00", "Rent", "4.00"};

	/** Clicks one of the file dialog's picture buttons: backArrow, forwardArrow, upArrow, newFolder. */
	static void clickIcon(FileOptions d, String image) throws Exception {
		for (JLabel l : Ui.all(d, JLabel.class)) {
			// The icon's description ends in the image's resource path. Matching on "/" plus the
			// name plus ".png" keeps one name from matching the end of a longer one.
			if (l.getIcon() != null && ((ImageIcon) l.getIcon()).getDescription().endsWith("/" + image + ".png")) {
				Ui.mouseClick(l);
				return;
			}
		}
		throw new AssertionError("no " + image);
	}

	@Test
	public void newStartsABlankSheetAfterOfferingToSaveChanges() throws Exception {
		Ui ui = new Ui(SHEET).start().done();
		ui.edit(ui.income(), 0, 0, "Wages");
		ui.press("New");
		// Cancel leaves the edited rows as they were.
		assertEquals("But wait! You have made unsaved changes to this Ekonomi sheet!", Ui.answer("Not Saved", "Cancel"));
		ui.done();
		assertEquals(Arrays.asList("Wages 10.00 10.00", "Bonus 5.00 15.00"), Ui.rows(ui.income()));
		ui.press("New");
		// Closing the dialog with its close button also leaves the sheet as it was.
		close(Ui.dialog("Not Saved"));
		ui.done();
		assertEquals(Arrays.asList("Wages 10.00 10.00", "Bonus 5.00 15.00"), Ui.rows(ui.income()));

		ui.press("New");
		// Choosing New discards the edit. start.txt still holds Salary because the edit was never
		// saved.
		Ui.answer("Not Saved", "New");
		ui.done();
		assertEquals(Collections.emptyList(), Ui.rows(ui.income()));
		assertEquals(Collections.emptyList(), Ui.rows(ui.expense()));
		assertEquals("00.00", ui.net().getText());
		assertTrue(ui.frame.getTitle().endsWith(" - Untitled"));
		assertTrue(Ui.read(new File(ui.saved, "start.txt")).contains("Salary"));

		ui.click("Add Income").edit(ui.income(), 0, 0, "Wage").edit(ui.income(), 0, 1, "2500");
		ui.press("Save");
		Ui.name("budget");
		ui.done();
		// The 2500 that was typed is saved in its formatted form, 2,500.00, followed by the end
		// line.
		assertEquals("0\n1\n0\nWage\n2,500.00\nend\n", Ui.read(new File(ui.saved, "budget.txt")));
		assertTrue(ui.frame.getTitle(), ui.frame.getTitle().endsWith(" - budget"));
	}

	@Test
	public void saveAndSaveAsWriteTheSheetAndPointLoadInfoAtIt() throws Exception {
		Ui ui = new Ui(SHEET).start().done();
		ui.edit(ui.income(), 1, 1, "6");
		ui.edit(ui.income(), 0, 0, "Salary");
		assertTrue(ui.frame.getTitle().endsWith(" - start ***"));
		ui.click("Save");
		// The Bonus amount typed as 6 is saved as 6.00.
		assertEquals("0\n2\n1\nSalary\n10.00\nBonus\n6.00\nRent\n4.00\nend\n", Ui.read(new File(ui.saved, "start.txt")));
		assertTrue(ui.frame.getTitle().endsWith(" - start"));

		ui.press("Save As...");
		// A name containing / or * brings up File Name Error. The dialog stays open for another
		// try.
		Ui.name("may/june");
		Ui.answer("File Name Error", "OK");
		Ui.name("may*");
		Ui.answer("File Name Error", "OK");
		// An existing entry is selected first, but the name typed afterwards decides the file that
		// is written.
		Ui.select("start");
		Ui.name("may");
		ui.done();
		File may = new File(ui.saved, "may.txt");
		assertEquals(Ui.read(new File(ui.saved, "start.txt")), Ui.read(may));
		// loadInfo.txt holds the PDF folder on its first line and the path of the last saved sheet
		// on its second.
		assertEquals(ui.pdfs + "\n" + may + "\n", Ui.read(new File(ui.home, "Ekonomi/loadInfo.txt")));
		assertTrue(ui.frame.getTitle().endsWith(" - may"));
	}

	@Test
	public void openBrowsesFoldersAndLoadsTheChosenSheet() throws Exception {
		Ui ui = new Ui(SHEET);
		File old = new File(ui.saved, "old");
		old.mkdir();
		// A subfolder holding a plain sheet with one income, Gift 3.00.
		Ui.write(new File(old, "other.txt"), "0", "1", "0", "Gift", "3.00", "end");
		ui.start().done().edit(ui.income(), 0, 0, "Wages");
		ui.press("Open");
		// When Open finds unsaved changes, it offers Save, Open and Cancel.
		assertEquals(Arrays.asList("Save", "Open", "Cancel").toString(), buttons(Ui.dialog("Not Saved")));
		Ui.answer("Not Saved", "Cancel");
		ui.done().press("Open");
		Ui.answer("Not Saved", "Open");
		FileOptions d = (FileOptions) Ui.dialog(null);
		clickIcon(d, "newFolder");
		// newFolder asks for the folder name in an input dialog. sync waits until the folder has
		// been made.
		Ui.input("Input", "fresh");
		Ui.sync();
		assertTrue(new File(ui.saved, "fresh").isDirectory());

		// The folder is listed as old* in the dialog; select trims each entry before matching it.
		Ui.select("old*");
		Ui.press(d, "Open Folder");
		Ui.sync();
		assertEquals(old.toString(), d.getTitle());
		// Starting in old, up goes to the saved folder, back returns to old, forward goes to the
		// saved folder again, and a second back returns to old.
		for (String image : new String[] {"upArrow", "backArrow", "forwardArrow", "backArrow"}) {
			clickIcon(d, image);
			Ui.sync();
			assertEquals(image, (image.equals("backArrow") ? old : ui.saved).toString(), d.getTitle());
		}

		Ui.select("other");
		Ui.press(d, "Open");
		ui.done();
		assertEquals(Arrays.asList("Gift 3.00 3.00"), Ui.rows(ui.income()));
		assertEquals(Collections.emptyList(), Ui.rows(ui.expense()));
		assertTrue(ui.frame.getTitle().endsWith(" - other"));
		assertEquals(ui.pdfs + "\n" + new File(old, "other.txt"), Ui.read(new File(ui.home, "Ekonomi/loadInfo.txt")));
	}

	@Test
	public void upGoesFolderByFolderToTheRootAndStaysThere() throws Exception {
		Ui ui = new Ui(SHEET).start().done();
		ui.press("Save As...");
		FileOptions d = (FileOptions) Ui.dialog(null);
		// Each click of up moves one parent closer to the root, and the title shows that folder's
		// path. The loop ends once the root has been reached.
		for (File up = ui.saved.getParentFile(); up != null; up = up.getParentFile()) {
			clickIcon(d, "upArrow");
			Ui.sync();
			assertEquals(up.toString(), d.getTitle());
		}
		// Clicking up again at the root shows File.separator as the title and still lists entries.
		clickIcon(d, "upArrow");
		Ui.sync();
		assertEquals(File.separator, d.getTitle());
		assertTrue(Ui.all(d, JList.class).get(0).getModel().getSize() > 0);
		Ui.press(d, "Cancel");
		ui.done();
	}

	@Test
	public void deleteRemovesOneSheetOrSeveralAfterAsking() throws Exception {
		Ui ui = new Ui(SHEET);
		Ui.write(new File(ui.saved, "a.txt"), SHEET);
		Ui.write(new File(ui.saved, "b.txt"), SHEET);
		ui.start().done().press("Delete");
		Ui.select("start");
		Ui.press(Ui.dialog(null), "DELETE");
		ui.done();
		assertFalse(new File(ui.saved, "start.txt").exists());
		// Deleting the sheet that is open leaves the window Untitled. loadInfo.txt then names the
		// saved folder instead of a file.
		assertTrue(ui.frame.getTitle().endsWith(" - Untitled"));
		assertEquals(ui.pdfs + "\n" + ui.saved + "\n", Ui.read(new File(ui.home, "Ekonomi/loadInfo.txt")));

		ui.press("Delete");
		Ui.select("a", "b");
		Ui.press(Ui.dialog(null), "DELETE");
		String asked = Ui.answer("DELETE File Warning!", "Cancel");
		// The warning names both files. Either order is accepted.
		assertTrue(asked, asked.matches("Are you sure you want to DELETE (a and b|b and a)\\?"));
		Ui.press(Ui.dialog(null), "DELETE");
		// Closing the warning with its close button cancels as well, so a.txt is still there
		// afterwards.
		close(Ui.dialog("DELETE File Warning!"));
		Ui.sync();
		assertTrue(new File(ui.saved, "a.txt").exists());
		Ui.press(Ui.dialog(null), "DELETE");
		Ui.answer("DELETE File Warning!", "OK");
		ui.done();
		assertFalse(new File(ui.saved, "a.txt").exists());
		assertFalse(new File(ui.saved, "b.txt").exists());
	}

	@Test
	public void exitAndTheCloseButtonOfferToSaveAndCancelKeepsTheWindow() throws Exception {
		// Adding an expense row leaves an unsaved change, which makes Exit ask first.
		Ui ui = new Ui(SHEET).start().done().click("Add Expense");
		ui.press("Exit");
		Ui.answer("Not Saved", "Cancel");
		ui.done();
		// The close event goes through act, so the test can answer the dialog it opens.
		ui.act(() -> ui.frame.dispatchEvent(new WindowEvent(ui.frame, WindowEvent.WINDOW_CLOSING)));
		assertEquals(Arrays.asList("Save", "Exit", "Cancel").toString(), buttons(Ui.dialog("Not Saved")));
		Ui.answer("Not Saved", "Cancel");
		ui.done();
		assertTrue(ui.frame.isShowing());
		// Two expense rows remain, Rent and the added one, so cancelling lost nothing.
		assertEquals(2, ui.expense().getRowCount());
	}

	/** Closes a dialog with its close button. */
	static void close(Window w) throws Exception {
		// The event is sent on the event thread, then the test polls every 20 ms until the dialog
		// has gone, with no time limit.
		SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		while (w.isShowing()) {
			Thread.sleep(20);
		}
	}

	/**
	 * Button texts in component-tree order, given as a list's string form so they can be compared
	 * with another list's.
	 */
	static String buttons(Container c) {
		List<String> out = new ArrayList<>();
		for (AbstractButton b : Ui.all(c, AbstractButton.class)) {
			out.add(b.getText());
		}
		return out.toString();
	}

	@Test
	public void combinedSheetsShowReadOnlyBandedByFileAndOpenAgainOnceSaved() throws Exception {
		Ui ui = new Ui(SHEET);
		File old = new File(ui.saved, "old");
		old.mkdir();
		// a.txt has Salary 10.00 and Rent 4.00; b.txt in the subfolder has Gift 3.00.
		Ui.write(new File(ui.saved, "a.txt"), "0", "1", "1", "Salary", "10.00", "Rent", "4.00", "end");
		Ui.write(new File(old, "b.txt"), "0", "1", "0", "Gift", "3.00", "end");
		ui.start().done().press("Combine Files");
		FileOptions d = (FileOptions) Ui.dialog(null);
		Ui.select("a");
		// Add File(s) adds the selected sheet. The dialog then opens the subfolder, and b is added
		// from there.
		Ui.press(d, "Add File(s)");
		Ui.sync();
		Ui.select("old*");
		Ui.press(d, "Open Folder");
		Ui.sync();
		Ui.select("b");
		Ui.press(d, "Add File(s)");
		Ui.sync();
		Ui.press(d, "Combine");
		ui.done();
		assertCombined(ui);
		// A new combination has no name yet and counts as unsaved.
		assertTrue(ui.frame.getTitle().endsWith(" - Untitled ***"));

		ui.press("Save As...");
		Ui.name("both");
		ui.done();
		File both = new File(old, "both.txt");
		// The combined sheet lands in the old folder. It is written as flag 1, the count 2, the
		// absolute path of each file, and end.
		assertEquals("1\n2\n" + new File(ui.saved, "a.txt") + "\n" + new File(old, "b.txt") + "\nend\n", Ui.read(both));
		ui.click("New").press("Open");
		Ui.select("both");
		Ui.press(Ui.dialog(null), "Open");
		ui.done();
		assertCombined(ui);
		assertTrue(ui.frame.getTitle().endsWith(" - both"));
	}

	@Test
	public void aCombinedSheetSkipsAFileItCannotReadAndBandsRowsInAnyPaintOrder() throws Exception {
		// The start.txt written here is replaced below by a combined sheet that lists five files.
		Ui ui = new Ui("1");
		List<String> sheet = new ArrayList<>(Arrays.asList("1", "5"));
		for (String name : new String[] {"a", "b", "cut", "c", "d"}) {
			File file = new File(ui.saved, name + ".txt");
			Ui.write(file, "0", "1", "0", name.toUpperCase(), "1.00", "end");
			sheet.add(file.toString());
		}
		// cut.txt is rewritten without its amount or end line, so it cannot be read.
		Ui.write(new File(ui.saved, "cut.txt"), "0", "1", "0", "Lost");
		sheet.add("end");
		Ui.write(new File(ui.saved, "start.txt"), sheet.toArray(new String[0]));
		ui.start();
		// The load error names the unreadable file. The other four files still load, and their
		// running total counts up 1.00 to 4.00.
		assertTrue(Ui.answer("File Load Error", "OK").contains("cut.txt"));
		JTable income = ui.done().income();
		assertEquals(Arrays.asList("A 1.00 1.00 a", "B 1.00 2.00 b", "C 1.00 3.00 c", "D 1.00 4.00 d"), Ui.rows(income));
		// Rows are checked out of order: a row's band depends on its index, white for even rows
		// and light grey for odd ones, whatever order they are painted in.
		for (int row : new int[] {3, 1, 2, 0}) {
			Color band = row % 2 == 0 ? Color.WHITE : new Color(220, 220, 220);
			assertEquals("row " + row, band, income.prepareRenderer(income.getCellRenderer(row, 0), row, 0).getBackground());
		}
	}

	/**
	 * Salary and Gift give an income of 13.00, and Rent 4.00 leaves a net of 9.00. Every row names
	 * its file. A combined sheet cannot be edited, so the table and Add Income are disabled.
	 */
	static void assertCombined(Ui ui) {
		JTable income = ui.income();
		assertEquals(Arrays.asList("Salary 10.00 10.00 a", "Gift 3.00 13.00 b"), Ui.rows(income));
		assertEquals(Arrays.asList("Rent 4.00 4.00 a"), Ui.rows(ui.expense()));
		assertEquals("9.00", ui.net().getText());
		assertFalse(income.isEnabled());
		assertFalse(Ui.button(ui.frame, "Add Income").isEnabled());
		assertEquals(Color.WHITE, income.prepareRenderer(income.getCellRenderer(0, 0), 0, 0).getBackground());
		assertEquals(new Color(220, 220, 220), income.prepareRenderer(income.getCellRenderer(1, 0), 1, 0).getBackground());
	}
}
