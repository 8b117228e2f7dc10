package Ekonomi;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

public class ExportTest {

	static String text(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.toString());
		String text = "";
		for (int p = 1; p <= reader.getNumberOfPages(); p++) {
			text += new PdfTextExtractor(reader).getTextFromPage(p) + "\n";
		}
		return text.replaceAll("\\s+", " ");
	}

	@Test
	public void exportsASheetWithIncomesButNoExpenses() throws Exception {
		Ui ui = new Ui("0", "1", "0", "Salary", "100.00").start().done();
		ui.press("Export");
		Ui.name("incpdf");
		ui.done();
		String text = text(new File(ui.pdfs, "incpdf.pdf"));
		assertTrue(text, text.contains("Income Total: 100.00"));
		assertTrue(text, text.contains("Expense Total: 00.00"));
		assertTrue(text, text.contains("Net Total: 100.00"));
		assertTrue(text, text.contains("Salary 100.00 100.00"));
	}
}
