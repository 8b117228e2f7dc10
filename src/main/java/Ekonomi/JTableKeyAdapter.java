package Ekonomi;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

public class JTableKeyAdapter extends KeyAdapter{

	int row, column;
	String value;
	private JTable table;
	private EkonomiIF ekonomiIF;
	boolean ctrlDown = false;

	public JTableKeyAdapter(JTable tableIn, EkonomiIF ekonomiIFIn){

		/** Keep the table and frame given as arguments.*/
		value = null;
		table = tableIn;
		ekonomiIF = ekonomiIFIn;
	}

	public void keyPressed(KeyEvent e){
		
		/** Record the selected cell. */
		/** Ctrl + X (cut), Ctrl + C (copy), Ctrl + V (paste) listeners; Tab moves focus on */
		row = table.getSelectedRow();
		column = table.getSelectedColumn();
		int code = e.getKeyCode();

		// Shortcuts act on the interface's current selection; row and column above are only
		// recorded.
		if(e.isControlDown()){

			if(code == KeyEvent.VK_X){

				ekonomiIF.cut();				
			}
			if(code == KeyEvent.VK_C){

				ekonomiIF.copy();
			}
			if(code == KeyEvent.VK_V){

				ekonomiIF.paste();
			}
		}

		// Any key pressed while a cell is being edited clears the redo history when isWipeRedo is
		// set.
		if(table.isEditing() && ekonomiIF.isWipeRedo){
			
			ekonomiIF.wipeRedo();	
		}
		
		if(code == KeyEvent.VK_TAB){
			
			// The first column header tells which table this is: Tab from Income moves to Expense,
			// otherwise to the buttons.
			String columnName = (String)table.getColumnModel().getColumn(0).getHeaderValue();
			if(columnName.contains("Income")){
				
				ekonomiIF.setExpenseFocus();
			}
			else{
				
				ekonomiIF.setButtonFocus();
			}
		}
	}

	public void keyReleased(KeyEvent e){

	}

	public void keyTyped(KeyEvent e){

	}
}
