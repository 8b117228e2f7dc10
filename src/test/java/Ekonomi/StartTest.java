/*
 * Tests what happens at start and in Help. The sheet named in loadInfo.txt is loaded on start. A
 * first run shows a welcome, makes the folders and leaves loadInfo.txt empty. Help opens the
 * Introduction dialog and the guide window, whose labels switch the guide's text.
 */
package Ekonomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.junit.Test;

public class StartTest {

	@Test
	public void startLoadsTheSheetThatLoadInfoNames() throws Exception {
		Ui ui = new Ui("0", "2", "1", "Salary", "1,000.00", "Bonus", "250.50", "Rent", "400.00").start().done();
		assertEquals(Arrays.asList("Salary 1,000.00 1,000.00", "Bonus 250.50 1,250.50"), Ui.rows(ui.income()));
		assertEquals(Arrays.asList("Rent 400.00 400.00"), Ui.rows(ui.expense()));
		// 1,000.00 + 250.50 − 400.00 = 850.50.
		assertEquals("850.50", ui.net().getText());
		assertEquals(Color.BLACK, ui.net().getForeground());
		// The title uses the file name without .txt.
		assertTrue(ui.frame.getTitle().endsWith(" - start"));
	}

	@Test
	public void aFirstRunWelcomesAndMakesTheFolders() throws Exception {
		// No sheet is given, so no folders exist before the program starts.
		Ui ui = new Ui().start();
		assertTrue(Ui.answer("Welcome!", "OK").startsWith("Welcome to the Ekonomi program!"));
		ui.done();
		assertTrue(ui.saved.isDirectory());
		assertTrue(ui.pdfs.isDirectory());
		// After a first run loadInfo.txt exists but is empty.
		assertEquals("", Ui.read(new File(ui.home, "Ekonomi/loadInfo.txt")));
		assertEquals(0, ui.income().getRowCount());
		assertEquals("00.00", ui.net().getText());
	}

	/** Clicks the guide's option label with this text and waits for its text to show. */
	static void choose(EkonomiGuide guide, String text) throws Exception {
		// Every label with this text is clicked. sync then waits for the clicks to be handled.
		for (JLabel option : Ui.all(guide, JLabel.class)) {
			if (text.equals(option.getText())) {
				Ui.mouseClick(option);
			}
		}
		Ui.sync();
	}

	@Test
	public void helpShowsTheIntroductionAndTheGuideSwitchesItsText() throws Exception {
		Ui ui = new Ui("0", "0", "0").start().done();
		ui.press("Introduction");
		assertTrue(Ui.answer("Introduction", "OK").startsWith("This is a small program"));
		ui.done().click("Guide");
		EkonomiGuide guide = null;
		// The guide opens as a frame of its own, found by its class and by whether it is showing.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof EkonomiGuide && f.isShowing()) {
				guide = (EkonomiGuide) f;
			}
		}
		choose(guide, "Export");
		assertTrue(Ui.all(guide, JLabel.class).stream().anyMatch(l -> "Exporting to a Pdf Document".equals(l.getText())));
		JTextArea info = Ui.all(guide, JTextArea.class).get(0);
		assertTrue(info.getText().startsWith("You can export your Ekonomi sheet to a Pdf file"));
		choose(guide, "Combine Files");
		// The end of the longest help text can be scrolled into view.
		SwingUtilities.invokeAndWait(() -> {
			try {
				Rectangle end = info.modelToView2D(info.getText().length()).getBounds();
				info.scrollRectToVisible(end);
				assertTrue(info.getVisibleRect().contains(end));
			} catch (BadLocationException e) {
				throw new AssertionError(e);
			}
		});
		// The guide's button closes only the guide; the main window stays open.
		SwingUtilities.invokeAndWait(Ui.button(guide, "I know enough now!")::doClick);
		assertFalse(guide.isShowing());
		assertTrue(ui.frame.isShowing());
	}
}
