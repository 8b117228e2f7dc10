/*
 * Holds one table column's title, width and alignment as plain values, read and changed through
 * protected getters and setters by code in this package or subclasses.
 */
package Ekonomi;

/*
 * This class holds data for initialising the column of a JTable
 */

public class ColumnData
{
	private String title;
	private int width;
	/**
	 * Stored exactly as given, with no check on its range.
	 */
	private int alignment;
	
	public ColumnData(String titleIn, int widthIn, int alignmentIn)
	{
		title = titleIn;
		width = widthIn;
		alignment = alignmentIn;
	}
	
	// Getters
	protected String getTitle() 
	{
		return title;
	}

	protected int getWidth() 
	{
		return width;
	}

	protected int getAlignment() 
	{
		return alignment;
	}
	
	// Setters
	protected void setTitle(String titleIn)
	{
		title = titleIn; 
	}
	
	protected void setWidth(int widthIn)
	{
		width = widthIn; 
	}
	
	protected void setAlignment(int alignmentIn)
	{
		alignment = alignmentIn; 
	}
}
