/*
 * Renders income and expense rows into an A4 PDF with iText: a header row holding a logo, the
 * title and a totals box, followed by one styled table per list. The constructor only stores the
 * data and builds three blue shades. printPdf then opens the document, calls addHeadSection before
 * addTables and closes it, so the header always comes first. Each table has a heading across all
 * columns, a subheader row of column titles marked as table header, and striped data rows.
 * Portrait stacks the two tables; landscape sets them side by side in a three-column layout table.
 */
package Ekonomi;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

public class EkonomiPdf{

	/**
	 * Income (in) and expense (ex) data; each column array needs at least totalCols entries, since
	 * setSubheaderCells reads that many titles.
	 */
	private RowData[] inRows, exRows;
	private ColumnData[] inCols, exCols;
	private String title, netTotal;
	private int totalCols, pageOrientation;
	private File saveDirectory;
	private URL imageLoc;
	private boolean isNewPage = false;
	/**
	 * darkBlue is used for text, mediumBlue for rules and subheader backgrounds, and lightBlue for
	 * every other data row.
	 */
	private Color darkBlue, mediumBlue, lightBlue;

	public EkonomiPdf(RowData[] inRowsIn, RowData[] exRowsIn, ColumnData[] inColsIn, ColumnData[] exColsIn, String titleIn, int totalColsIn, int pageOrientationIn, File saveDirectoryIn, URL logoLocIn, String netTotalIn){

		inRows = inRowsIn;
		exRows = exRowsIn;
		inCols = inColsIn;
		exCols = exColsIn;
		title = titleIn;
		totalCols = totalColsIn;
		pageOrientation = pageOrientationIn;
		saveDirectory = saveDirectoryIn;
		imageLoc = logoLocIn;
		netTotal = netTotalIn;

		darkBlue = new Color(0,0,50);
		mediumBlue = new Color(80,130,190);
		lightBlue = new Color(210,225,240);
	}

	public void printPdf(){

		Document doc = new Document();

		try {
			
			// Any value other than PORTRAIT gives a rotated page, but addTables uses the
			// side-by-side layout only for LANDSCAPE.
			if(pageOrientation == FileOptions.PORTRAIT){
				doc = new Document(PageSize.A4);
			}
			else{
				doc = new Document(PageSize.A4.rotate());
			}

			// The output path is the directory's path, a slash, then the title plus .pdf, so
			// directory reports and title March give reports/March.pdf; a file that cannot be
			// opened for writing raises FileNotFoundException.
			PdfWriter.getInstance(doc, new FileOutputStream(saveDirectory + "/" + title + ".pdf"));
			// The writer must be attached before open so that everything added afterwards is
			// written to the file.
			doc.open();
			addHeadSection(doc);
			addTables(doc);
			doc.close();
		
		} catch (DocumentException e) {
			
			// FileNotFoundException and MalformedURLException are subclasses of IOException, so
			// their handlers must come before the IOException one to compile; all four show the
			// same message and differ only in the dialog title.
			JOptionPane.showMessageDialog(null, "Ooops, something went wrong while saving your PDF! Check that it is not open in another program.", "Save PDF 'Document' Error", JOptionPane.ERROR_MESSAGE);
		
		} catch (FileNotFoundException e) {
			
			JOptionPane.showMessageDialog(null, "Ooops, something went wrong while saving your PDF! Check that it is not open in another program.", "Save PDF 'File Not Found' Error", JOptionPane.ERROR_MESSAGE);
		
		} catch (MalformedURLException e) {
			
			JOptionPane.showMessageDialog(null, "Ooops, something went wrong while saving your PDF! Check that it is not open in another program.", "Save PDF 'URL' Error", JOptionPane.ERROR_MESSAGE);
		
		} catch (IOException e) {
			
			JOptionPane.showMessageDialog(null, "Ooops, something went wrong while saving your PDF! Check that it is not open in another program.", "Save PDF 'I/O' Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void addHeadSection(Document docIn) throws DocumentException, MalformedURLException, IOException{

		// Three borderless columns, sized relatively 10:35:55, hold the logo, the title and the
		// totals in one row.
		Table head = new Table(3);
		head.setBorderWidth(0f);
		Cell defaultCell = new Cell();
		defaultCell.setBorderWidth(0f);
		head.setDefaultCell(defaultCell);
		int[] colWidths = {10,35,55};
		head.setWidths(colWidths);
		// The logo is loaded from imageLoc and shown at half size; a bad or unreachable URL throws
		// MalformedURLException or IOException up to printPdf.
		Image logo = Image.getInstance(imageLoc);
		logo.scalePercent(50f);
		Cell logoCell = new Cell(logo);
		head.addCell(logoCell);

		Cell titleCell = new Cell(new Chunk(title, FontFactory.getFont("Helvetica-Bold", 20f, Font.BOLD)));
		titleCell.setHorizontalAlignment(Element.ALIGN_CENTER);
		// Placed at row 0, column 1 so the title sits right of the logo in the same row.
		head.addCell(titleCell,0,1);

		// The last row of each array holds the running total, and its getTotal() must be a String;
		// an empty array's total is 00.00.
		Table totals = createTotals(inRows.length == 0 ? "00.00" : (String)inRows[inRows.length-1].getTotal(),
			exRows.length == 0 ? "00.00" : (String)exRows[exRows.length-1].getTotal());
		// Goes in the third column of that row, at row 0, column 2.
		head.insertTable(totals,0,2);
		head.complete();
		docIn.add(head);
		docIn.add(new Paragraph());
	}

	/**
	 * Builds a borderless two-column box, 40 percent wide and right-aligned, with a label and a
	 * figure each for income, expense and net; the net figure is the netTotal string passed in,
	 * not computed here.
	 */
	private Table createTotals(String inTotalIn, String exTotalIn) throws BadElementException{

		Cell defaultCell = new Cell();
		defaultCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		defaultCell.setBorderWidth(0);

		Cell netTotalText, netTotalFigure;
		Cell inTotalText = new Cell(new Chunk("Income Total: ", FontFactory.getFont("Helvetica", 11, darkBlue)));
		Cell inTotalFigure = new Cell(new Chunk(inTotalIn, FontFactory.getFont("Helvetica", 11, darkBlue)));
		Cell exTotalText = new Cell(new Chunk("Expense Total: ", FontFactory.getFont("Helvetica", 12, darkBlue)));
		Cell exTotalFigure = new Cell(new Chunk(exTotalIn, FontFactory.getFont("Helvetica", 12, darkBlue)));
		netTotalText = new Cell(new Chunk("Net Total: ", FontFactory.getFont("Helvetica", 16, Font.BOLD, darkBlue)));
		// Both figures go through EkonomiIF.unformat and must then parse as a long; their
		// difference is used only to pick the colour of the net figure.
		long inTotal = Long.parseLong(EkonomiIF.unformat(inTotalIn));
		long exTotal = Long.parseLong(EkonomiIF.unformat(exTotalIn));

		// Parsed income 50000 and expense 62000 give -12000, so the net figure is red; equal
		// totals give 0 and stay dark blue.
		if((inTotal-exTotal) < 0){
			netTotalFigure = new Cell(new Chunk(netTotal, FontFactory.getFont("Helvetica", 16, Font.BOLD, Color.RED)));
		}
		else{
			netTotalFigure = new Cell(new Chunk(netTotal, FontFactory.getFont("Helvetica", 16, Font.BOLD, darkBlue)));
		}

		Table totals = new Table(2);
		totals.setDefaultCell(defaultCell);
		totals.setWidth(40);
		totals.setAlignment(Element.ALIGN_RIGHT);
		totals.setBorderWidth(0);
		totals.addCell(inTotalText);
		totals.addCell(inTotalFigure);
		totals.addCell(exTotalText);
		totals.addCell(exTotalFigure);
		totals.addCell(netTotalText);
		totals.addCell(netTotalFigure);

		return totals;
	}

	private void addTables(Document docIn) throws BadElementException, DocumentException{

		// The stripe flag is false for the first data row and flips after each row, so rows 0, 2
		// and 4 are plain and rows 1, 3 and 5 are light blue.
		boolean isColored = false;
		Table inTable = new Table(totalCols);
		Table exTable = new Table(totalCols);
		configTable(inTable);
		configTable(exTable);

		Cell inHeadCell = new Cell(new Chunk("Income", FontFactory.getFont("Helvetica", 20, Font.BOLD, darkBlue)));
		Cell exHeadCell = new Cell(new Chunk("Expense", FontFactory.getFont("Helvetica", 20, Font.BOLD, darkBlue)));
		configHeadCell(inHeadCell);
		configHeadCell(exHeadCell);
		inTable.addCell(inHeadCell);
		exTable.addCell(exHeadCell);

		Cell[] inSubheaders = setSubheaderCells(inCols);
		Cell[] exSubheaders = setSubheaderCells(exCols);
		// Both tables take one subheader per column, so each column array must supply totalCols
		// titles.
		for(int i=0; i<totalCols; i++){

			inTable.addCell(inSubheaders[i]);
			exTable.addCell(exSubheaders[i]);
		}
		// The heading and subheader rows added so far become the table header, which iText repeats
		// at the top of each page the table spans.
		inTable.endHeaders();
		exTable.endHeaders();

		for(int i=0; i<inRows.length; i++){

			setStandardCells(inTable, inRows, i, isColored);
			if(isColored){
				isColored = false;
			}
			else{
				isColored = true;
			}
		}

		// Reset so the expense table's stripes also start unshaded, whatever the number of income
		// rows.
		isColored = false;
		for(int i=0; i<exRows.length; i++){

			setStandardCells(exTable, exRows, i, isColored);
			if(isColored){
				isColored = false;
			}
			else{
				isColored = true;
			}
		}

		// Landscape: income and expense tables side by side
		if(pageOrientation == FileOptions.LANDSCAPE){
			
			// Relative widths give each table 49 percent of the width, with a one percent gap
			// between them.
			float[] colWidths = {49,1,49};
			Table pageLayout = new Table(3);
			pageLayout.setWidth(100);
			pageLayout.setWidths(colWidths);
			pageLayout.setBorderWidth(0f);
			pageLayout.setPadding(10f);
			// insertTable and addCell fill the next free cell, so adding income, spacer, then
			// expense places them left, middle and right.
			pageLayout.insertTable(inTable);

			Cell spacer = new Cell("");
			spacer.setBorderWidth(0f);
			pageLayout.addCell(spacer);
			pageLayout.insertTable(exTable);
			docIn.add(pageLayout);	
		}
		else{

			docIn.add(inTable);
			// Blank lines separate the two stacked tables in portrait.
			docIn.add(new Paragraph("\n\n"));
			docIn.add(exTable);
		}
	}

	private void configTable(Table tableIn){

		tableIn.setBorderWidth(0);
		tableIn.setPadding(3f);
	}

	private void configHeadCell(Cell cellIn){

		// The heading spans the whole row, so it sits alone above the subheaders; only a top rule
		// is drawn.
		cellIn.setColspan(totalCols);
		cellIn.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellIn.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cellIn.setBorderColorTop(mediumBlue);
		cellIn.setBorderColorBottom(mediumBlue);
		cellIn.setBorderWidthTop(1);
		cellIn.setBorderWidthRight(0);
		cellIn.setBorderWidthBottom(0);
		cellIn.setBorderWidthLeft(0);
	}

	private Cell[] setSubheaderCells(ColumnData[] colsIn) throws BadElementException{

		Cell[] cellsOut = new Cell[totalCols];		

		for(int i=0; i<totalCols; i++){

			cellsOut[i] = new Cell(new Chunk(colsIn[i].getTitle(), FontFactory.getFont("Helvetica", 12, Font.BOLD, Color.WHITE)));
			cellsOut[i].setHorizontalAlignment(Element.ALIGN_CENTER);
			cellsOut[i].setBorder(0);
			cellsOut[i].setBackgroundColor(mediumBlue);
		}

		return cellsOut;
	}

	/**
	 * Adds one data row: type centred, amount and total right-aligned, plus a centred file name
	 * when totalCols is 4, so a row fills the table when there are 3 or 4 columns; each value must
	 * be a String, or the cast throws ClassCastException.
	 */
	private void setStandardCells(Table tableIn, RowData[] rowsIn, int rowIndex, boolean isColored) throws BadElementException{

		Cell type, amount, total, fileName;

		type = new Cell(new Chunk((String)rowsIn[rowIndex].getType(), FontFactory.getFont("Helvetica", 11, darkBlue)));
		setCell(type,Element.ALIGN_CENTER,isColored);

		amount = new Cell(new Chunk((String)rowsIn[rowIndex].getAmount(), FontFactory.getFont("Helvetica", 11, darkBlue)));
		setCell(amount,Element.ALIGN_RIGHT,isColored);

		total = new Cell(new Chunk((String)rowsIn[rowIndex].getTotal(), FontFactory.getFont("Helvetica", 11, darkBlue)));
		setCell(total,Element.ALIGN_RIGHT,isColored);

		// The final row gets a medium-blue bottom rule that closes the table.
		if(rowIndex == rowsIn.length-1){

			setBottomCell(type);
			setBottomCell(amount);
			setBottomCell(total);
		}

		if(isNewPage){

			Cell[] inSubheaders = setSubheaderCells(inCols);
			for(int i=0; i<totalCols; i++){

				tableIn.addCell(inSubheaders[i]);
			}
		}

		tableIn.addCell(type);
		tableIn.addCell(amount);
		tableIn.addCell(total);

		if(totalCols == 4){

			fileName = new Cell(new Chunk((String)rowsIn[rowIndex].getFileName(), FontFactory.getFont("Helvetica", 11, darkBlue)));
			setCell(fileName,Element.ALIGN_CENTER,isColored);
			if(rowIndex == rowsIn.length-1){

				setBottomCell(fileName);				
			}
			tableIn.addCell(fileName);
		}
	}

	/**
	 * Cells start borderless; only striped rows get a background colour.
	 */
	private void setCell(Cell cellIn, int alignIn, boolean isColored){

		cellIn.setBorderWidth(0f);
		cellIn.setHorizontalAlignment(alignIn);
		if(isColored){

			cellIn.setBackgroundColor(lightBlue);
		}
	}

	private void setBottomCell(Cell cellIn){

		cellIn.setBorderWidthBottom(1f);
		cellIn.setBorderColorBottom(mediumBlue);
	}
}
