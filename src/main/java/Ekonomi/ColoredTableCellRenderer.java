package Ekonomi;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/*
 * This class acts as a cell renderer for the model within the JTable.
 * It is necessary as I have added the filename column and I want the
 * rows to change colour as the file name changes.  I will base this
 * on an alternating colour scheme.
 */

public class ColoredTableCellRenderer extends DefaultTableCellRenderer
{
	private RowData[] rowData;
	private boolean isColored = false;
	private Color switchedColor = Color.WHITE;
	private String previousFileName;
	private String currentFileName;
	
	/**
	 * rowDataIn is held by reference and indexed by view row number, so it must hold at least as
	 * many entries as the table has rows, in the same order as they are shown.
	 */
	public ColoredTableCellRenderer(RowData[] rowDataIn)
	{
		isColored = false;
		switchedColor = Color.WHITE;
		rowData = rowDataIn;
	}
	
	@Override
	public Component getTableCellRendererComponent( JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column )
	{
		// The background is set afterwards so that the alternating colour replaces whatever the
		// default renderer chose, including the selection colour.
		Component c = super.getTableCellRendererComponent( table, obj, isSelected, hasFocus, row, column );
		
	    // The colour state is shared by every cell, so each call restarts the alternation from
	    // white, as at row 0; the colour then does not depend on which cell was painted last.
	    switchedColor = Color.WHITE;
	    isColored = false;
	    previousFileName = "";

	    // Set first row colour to white
	    if (row == 0)
	    {
		    // Set the first row colour and initialise previousFileName
			c.setBackground( Color.white );
			// getFileName must not return null for row 0, or the equals check on later rows would
			// compare against null.
			previousFileName = (String)rowData[0].getFileName();	
	    } // end if
	    // The remaining rows act depending on whether the file name
	    // has changed
	    else
	    {
	    	// The rows are walked again from row 0.
	    	previousFileName = (String)rowData[0].getFileName();
	    	for (int i = 1; i <= row; i++)
	    	{
	    		// Get the value from the filename column
	    		currentFileName = (String)rowData[i].getFileName();
	    		
	    		// A change of file name flips the colour. For example, names A, A, B, B, C give
	    		// white, white, grey, grey, white.
	    		if (!currentFileName.equals(previousFileName))
	    		{
	    			switchColor();
	    			previousFileName = currentFileName;
	    		}
	    	}
	    }
	    
	    // Set row to colour
	    c.setBackground(switchedColor);
		return c;
	}
	
	/**
	 * This toggles between white and light grey. isColored records which of the two is current.
	 */
	private void switchColor()
	{
	if (!isColored)
	{
		switchedColor = new Color(220,220,220); // Change to light grey
		isColored = true;
	}
	else
	{
		switchedColor = Color.WHITE; // Change to white
		isColored = false;
	}
	}
}
