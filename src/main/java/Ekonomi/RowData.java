/*
 * Holds one table row's type, amount, running total and file name as untyped Objects, read and
 * replaced through protected accessors. EkonomiPdf casts each value it reads to String, so values
 * bound for a PDF must be Strings.
 */
package Ekonomi;

public class RowData{

	private Object type, amount, total, fileName;

	public RowData(Object typeIn, Object amountIn, Object totalIn, Object fileNameIn){

		/** Takes column/row data as argument.*/
		type = typeIn;
		amount = amountIn;
		total = totalIn;
		fileName = fileNameIn;
	}

	/** Getter methods, for column querying.*/
	protected Object getType(){

		return type;
	}
	protected Object getAmount(){

		return amount;
	}
	protected Object getTotal(){

		return total;
	}
	protected Object getFileName(){

		return fileName;
	}

	/** Setter methods, for column updating.*/
	protected void setType(Object typeIn){

		type = typeIn;
	}
	protected void setAmount(Object amountIn){

		amount = amountIn;
	}
	protected void setTotal(Object totalIn){

		total = totalIn;
	}
	protected void setFileName(Object fileNameIn){

		fileName = fileNameIn;
	}
}
