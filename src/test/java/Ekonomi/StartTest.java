package Ekonomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Arrays;

import org.junit.Test;

public class StartTest {

	@Test
	public void startLoadsTheSheetThatLoadInfoNames() throws Exception {
		Ui ui = new Ui("0", "2", "1", "Salary", "1,000.00", "Bonus", "250.50", "Rent", "400.00").start().done();
		assertEquals(Arrays.asList("Salary 1,000.00 1,000.00", "Bonus 250.50 1,250.50"), Ui.rows(ui.income()));
		assertEquals(Arrays.asList("Rent 400.00 400.00"), Ui.rows(ui.expense()));
		assertEquals("850.50", ui.net().getText());
		assertEquals(Color.BLACK, ui.net().getForeground());
		assertTrue(ui.frame.getTitle().endsWith(" - start"));
	}
}
