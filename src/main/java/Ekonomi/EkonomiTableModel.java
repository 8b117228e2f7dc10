package Ekonomi;

import javax.swing.table.AbstractTableModel;

/**
 * The table model of a sheet. It keeps its own copy of the cell values, so EkonomiIF can compare an
 * edited value with the old one still held in the RowData. Columns: type, amount, running total and
 * file name, titled by the ColumnData.
 */
public class EkonomiTableModel extends AbstractTableModel{

	private Object[][] cells;
	private ColumnData[] cols;

	public EkonomiTableModel(RowData[] rowsIn, ColumnData[] colsIn){

		cols = colsIn;
		// Each row gets a new array built from the RowData, so setValueAt later changes only this
		// copy and leaves the RowData's old value to compare with.
		cells = new Object[rowsIn.length][];
		for(int i=0; i<rowsIn.length; i++){

			// getValueAt indexes these four values by column, and getColumnCount comes from cols,
			// so cols must hold no more than four entries.
			cells[i] = new Object[] {rowsIn[i].getType(), rowsIn[i].getAmount(), rowsIn[i].getTotal(), rowsIn[i].getFileName()};
		}
	}

	public int getRowCount(){

		return cells.length;
	}

	public int getColumnCount(){

		return cols.length;
	}

	public String getColumnName(int col){

		return cols[col].getTitle();
	}

	public Object getValueAt(int row, int col){

		return cells[row][col];
	}

	/** Only the type and amount are typed in; the running total and file name are computed. */
	public boolean isCellEditable(int row, int col){

		return col < 2;
	}

	public void setValueAt(Object valueIn, int row, int col){

		cells[row][col] = valueIn;
		// Only this one cell is reported as changed.
		fireTableCellUpdated(row, col);
	}
}
