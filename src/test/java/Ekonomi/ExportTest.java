/*
 * Tests the Export button by reading back the PDF it writes into the temporary pdfs folder, using
 * the com.lowagie PDF reader and parser to check the page text, page orientation, an embedded
 * XObject and the positions of text on the page. Each test starts the program on a sheet through
 * Ui and presses Export. exportAs then types the file name into the FileOptions dialog and waits
 * for the export to finish before the file is opened.
 */
package Ekonomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.Matrix;
import com.lowagie.text.pdf.parser.PdfContentStreamProcessor;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class ExportTest {

	/**
	 * Pages are numbered from 1. Every run of whitespace becomes one space, so a phrase still
	 * matches across the extractor's line breaks.
	 */
	static String text(PdfReader reader) throws Exception {
		String text = "";
		for (int p = 1; p <= reader.getNumberOfPages(); p++) {
			text += new PdfTextExtractor(reader).getTextFromPage(p) + "\n";
		}
		return text.replaceAll("\\s+", " ");
	}

	/** The height of each text's first baseline on the first page. */
	static Map<String, Float> baselines(PdfReader reader) throws Exception {
		Map<String, Float> out = new HashMap<>();
		// displayText is called once for each piece of text shown. I32 of the current text matrix
		// is its vertical translation, which is the baseline height, and putIfAbsent keeps only
		// the first time a text appears.
		new PdfContentStreamProcessor() {
			public void displayText(String text, Matrix end) {
				out.putIfAbsent(text, getCurrentTextMatrix().get(Matrix.I32));
			}
		}.processContent(reader.getPageContent(1), reader.getPageN(1).getAsDict(PdfName.RESOURCES));
		return out;
	}

	/** Types the name into the open Export dialog, presses Enter and reads the PDF written. */
	static PdfReader exportAs(Ui ui, String name) throws Exception {
		// name only queues the typing on the event thread; done joins the Export action, so the
		// PDF is fully written before it is opened.
		Ui.name(name);
		ui.done();
		return new PdfReader(new File(ui.pdfs, name + ".pdf").toString());
	}

	@Test
	public void exportsASheetWithIncomesButNoExpenses() throws Exception {
		// The sheet has one income row, Salary 100.00, and no expense rows.
		Ui ui = new Ui("0", "1", "0", "Salary", "100.00").start().done();
		ui.press("Export");
		PdfReader reader = exportAs(ui, "incpdf");
		String text = text(reader);
		// A zero total is printed as 00.00, the same way format("00") renders it.
		assertTrue(text, text.startsWith("incpdf Income Total: 100.00 Expense Total: 00.00 Net Total: 100.00 Income"));
		assertTrue(text, text.contains("Income Type Income Amount Running Total Salary 100.00 100.00 Expense"));
		// Page resources hold an XObject dictionary, which is where drawn images are kept.
		assertNotNull(reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT));
		// The title and the totals start on the same line, in the logo's row.
		Map<String, Float> y = baselines(reader);
		// The two baselines may differ by up to half a point.
		assertEquals(y.get("incpdf"), y.get("Income Total: "), 0.5f);
		// Without the Landscape option the page is taller than it is wide.
		assertTrue(reader.getPageSizeWithRotation(1).getWidth() < reader.getPageSizeWithRotation(1).getHeight());
	}

	@Test
	public void exportsLandscapeWithTheFileNameColumn() throws Exception {
		Ui ui = new Ui(FileTest.SHEET).start().done();
		ui.press("Export");
		FileOptions d = (FileOptions) Ui.dialog(null);
		Ui.press(d, "Landscape");
		Ui.press(d, "Print file names");
		PdfReader reader = exportAs(ui, "wide");
		String text = text(reader);
		// 10.00 + 5.00 − 4.00 = 11.00.
		assertTrue(text, text.contains("Net Total: 11.00"));
		// Side by side, the two tables' rows interleave in the text.
		assertTrue(text, text.contains("Income Type Income Amount Running Total File Name Expense Type"));
		// Each row's last cell is start, the name of the file the sheet was loaded from.
		for (String row : new String[] {"Salary 10.00 10.00 start", "Bonus 5.00 15.00 start", "Rent 4.00 4.00 start"}) {
			assertTrue(text, text.contains(row));
		}
		assertTrue(reader.getPageSizeWithRotation(1).getWidth() > reader.getPageSizeWithRotation(1).getHeight());
	}

	@Test
	public void aSheetWithNoRowsIsNotExported() throws Exception {
		Ui ui = new Ui("0", "0", "0").start().done();
		ui.press("Export");
		// The error dialog has to be answered before done can join the Export action.
		assertEquals("No data = no Pdf!  It's bad for business!", Ui.answer("No Data Error", "OK"));
		ui.done();
		// The error leaves the pdfs folder with no file in it.
		assertEquals(0, ui.pdfs.list().length);
	}
}
