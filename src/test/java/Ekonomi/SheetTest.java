/*
 * Tests editing a sheet in the main window: adding rows and typing into them, running totals and
 * the colour of the net total, refusal of amounts that are not numbers, removal by type, undo and
 * redo, cut, copy and paste from the menu and the keys, and the Tab focus order. Ui.edit types
 * through the cell editor, so the program handles each edit as it would handle a user's.
 */
package Ekonomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Test;

public class SheetTest {

	@Test
	public void addedRowsAreTypedInAndTotalled() throws Exception {
		Ui ui = new Ui().start();
		// No sheet was written, so this is a first run and the Welcome dialog must be answered.
		Ui.answer("Welcome!", "OK");
		ui.done().click("Add Income").click("Add Income");
		// 1234.5 is shown as 1,234.50. The running total adds the amounts row by row, so 1,234.50
		// + 100.00 = 1,334.50.
		ui.edit(ui.income(), 0, 0, "Salary").edit(ui.income(), 0, 1, "1234.5");
		ui.edit(ui.income(), 1, 0, "Bonus").edit(ui.income(), 1, 1, "100");
		assertEquals(Arrays.asList("Salary 1,234.50 1,234.50", "Bonus 100.00 1,334.50"), Ui.rows(ui.income()));
		assertEquals("1,334.50", ui.net().getText());
		// A net of zero or more is drawn in black.
		assertEquals(Color.BLACK, ui.net().getForeground());
		assertTrue(ui.frame.getTitle().endsWith(" - Untitled ***"));

		ui.click("Add Expense").click("Add Expense");
		ui.edit(ui.expense(), 0, 0, "Rent").edit(ui.expense(), 0, 1, "2,000");
		ui.edit(ui.expense(), 1, 0, "Food").edit(ui.expense(), 1, 1, ".5");
		assertEquals(Arrays.asList("Rent 2,000.00 2,000.00", "Food 00.50 2,000.50"), Ui.rows(ui.expense()));
		// 1,334.50 − 2,000.50 = −666.00, shown in red and without commas.
		assertEquals("-666.00", ui.net().getText());
		assertEquals(Color.RED, ui.net().getForeground());
	}

	@Test
	public void anAmountThatIsNotANumberIsRefused() throws Exception {
		Ui ui = new Ui("0", "1", "1", "Salary", "10.00", "Rent", "4.00").start().done();
		// act is used because the error dialog blocks the event thread until the test answers it.
		ui.act(() -> ui.income().setValueAt("12a", 0, 1));
		assertEquals("Try again, but type a number.", Ui.answer("Not a Number!", "OK"));
		ui.done();
		// -3 is refused in the same way as 12a.
		ui.act(() -> ui.expense().setValueAt("-3", 0, 1));
		Ui.answer("Not a Number!", "OK");
		ui.done();
		assertEquals(Arrays.asList("Salary 10.00 10.00"), Ui.rows(ui.income()));
		assertEquals(Arrays.asList("Rent 4.00 4.00"), Ui.rows(ui.expense()));
		// Both refusals leave the amounts unchanged, so the net stays 10.00 − 4.00 = 6.00.
		assertEquals("6.00", ui.net().getText());
	}

	@Test
	public void removingATypeRemovesEveryRowOfIt() throws Exception {
		Ui ui = new Ui("0", "3", "1", "Salary", "10.00", "Bonus", "5.00", "Salary", "20.00", "Rent", "4.00").start().done();
		ui.press("Remove Income");
		// Every row whose type is exactly Salary is removed, leaving Bonus 5.00 and a net of 5.00
		// − 4.00 = 1.00.
		Ui.input("Enter Income Type", "Salary");
		ui.done();
		assertEquals(Arrays.asList("Bonus 5.00 5.00"), Ui.rows(ui.income()));
		assertEquals("1.00", ui.net().getText());
		assertTrue(ui.frame.getTitle().endsWith(" - start ***"));
		// Two undos bring both Salary rows back, and two redos remove them again.
		ui.click("Undo").click("Undo");
		assertEquals(Arrays.asList("Salary 10.00 10.00", "Bonus 5.00 15.00", "Salary 20.00 35.00"), Ui.rows(ui.income()));
		ui.click("Redo").click("Redo");
		assertEquals(Arrays.asList("Bonus 5.00 5.00"), Ui.rows(ui.income()));

		ui.press("Remove Expense");
		// Matching is case-sensitive, so rent does not find Rent.
		Ui.input("Enter Expense Type", "rent");
		assertEquals("Can't find 'rent' in your expense list!", Ui.answer("Error - No Match", "OK"));
		ui.done();
		assertEquals(Arrays.asList("Rent 4.00 4.00"), Ui.rows(ui.expense()));
	}

	@Test
	public void undoAndRedoGoBackAndForthThroughAddsEditsAndRemovals() throws Exception {
		Ui ui = new Ui("0", "2", "0", "Salary", "10.00", "Bonus", "5.00").start().done();
		ui.click("Add Income");
		assertTrue(ui.frame.getTitle().endsWith(" - start ***"));
		// Row 2 is the blank row that was just added.
		ui.edit(ui.income(), 2, 1, "7");
		ui.press("Remove Income");
		Ui.input("Enter Income Type", "Salary");
		ui.done();
		// With Salary gone, the running total is 5.00, then 5.00 + 7.00 = 12.00.
		assertEquals(Arrays.asList("Bonus 5.00 5.00", " 7.00 12.00"), Ui.rows(ui.income()));

		ui.click("Undo");
		assertEquals(Arrays.asList("Salary 10.00 10.00", "Bonus 5.00 15.00", " 7.00 22.00"), Ui.rows(ui.income()));
		// This undo takes back the typed amount, leaving the added row with an empty type and
		// amount and the previous total, 15.00.
		ui.click("Undo");
		assertEquals(Arrays.asList("Salary 10.00 10.00", "Bonus 5.00 15.00", "  15.00"), Ui.rows(ui.income()));
		ui.click("Undo");
		assertEquals(Arrays.asList("Salary 10.00 10.00", "Bonus 5.00 15.00"), Ui.rows(ui.income()));
		assertEquals("15.00", ui.net().getText());

		// A redone edit puts back the amount as it was typed.
		ui.click("Redo").click("Redo");
		assertEquals(Arrays.asList("Salary 10.00 10.00", "Bonus 5.00 15.00", " 7 22.00"), Ui.rows(ui.income()));
		ui.click("Redo");
		assertEquals(Arrays.asList("Bonus 5.00 5.00", " 7 12.00"), Ui.rows(ui.income()));
	}

	@Test
	public void cutCopyAndPasteMoveACellFromTheMenuAndTheKeys() throws Exception {
		Ui ui = new Ui("0", "2", "1", "Salary", "10.00", "Bonus", "5.00", "Rent", "4.00").start().done();
		// Copy takes the selected cell, 10.00, and Paste puts it into Bonus's amount, which makes
		// Bonus's running total 20.00.
		ui.pick(ui.income(), 0, 1);
		ui.click("Copy");
		ui.pick(ui.income(), 1, 1);
		ui.click("Paste");
		assertEquals(Arrays.asList("Salary 10.00 10.00", "Bonus 10.00 20.00"), Ui.rows(ui.income()));

		ui.pick(ui.income(), 0, 0);
		ui.click("Cut");
		// Cut empties the Salary type cell.
		assertEquals(Arrays.asList(" 10.00 10.00", "Bonus 10.00 20.00"), Ui.rows(ui.income()));
		ui.pick(ui.income(), 1, 0);
		key(ui, ui.income(), KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		assertEquals(Arrays.asList(" 10.00 10.00", "Salary 10.00 20.00"), Ui.rows(ui.income()));

		// The selected cell is row 1's type, so Ctrl+C and Ctrl+X take Salary from it. Ctrl+V then
		// puts it back into row 0.
		key(ui, ui.income(), KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		key(ui, ui.income(), KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK);
		ui.pick(ui.income(), 0, 0);
		key(ui, ui.income(), KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		assertEquals(Arrays.asList("Salary 10.00 10.00", " 10.00 20.00"), Ui.rows(ui.income()));
	}

	@Test
	public void tabMovesFromTheIncomeTableToTheExpenseTableThenToTheButtons() throws Exception {
		Ui ui = new Ui("0", "1", "1", "Salary", "10.00", "Rent", "4.00").start().done();
		assertEquals("Income Type", focus("Income Type"));
		// Robot sends real key presses through the operating system, so the program's window needs
		// the keyboard focus on a display.
		Robot keyboard = new Robot();
		keyboard.keyPress(KeyEvent.VK_TAB);
		keyboard.keyRelease(KeyEvent.VK_TAB);
		assertEquals("Expense Type", focus("Expense Type"));
		keyboard.keyPress(KeyEvent.VK_TAB);
		keyboard.keyRelease(KeyEvent.VK_TAB);
		assertEquals("Add Income", focus("Add Income"));
	}

	static void key(Ui ui, JTable table, int code, int modifiers) throws InterruptedException {
		// The key press is sent straight to the table on the event thread. done waits until it has
		// been handled.
		ui.act(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED)));
		ui.done();
	}

	/** What has the focus, a table by its first column and a button by its text, once it is the one
	 * expected or after waiting five seconds for it; refreshTables builds new tables, so a name is
	 * compared, not a table. */
	static String focus(String expected) throws InterruptedException {
		String owner = null;
		// Up to 100 tries at 50 ms each, which makes the five seconds.
		for (int i = 0; i < 100 && ! expected.equals(owner); i++) {
			Thread.sleep(50);
			Object o = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			// Anything other than a table or a button is given as String.valueOf, so the result is
			// also readable when nothing has the focus.
			owner = o instanceof JTable ? ((JTable) o).getColumnName(0) : o instanceof AbstractButton ? ((AbstractButton) o).getText().trim() : String.valueOf(o);
		}
		return owner;
	}
}
