package Ekonomi;

import javax.swing.JTable;

/**
 * The table shown for the income and expense sheets. EkonomiIF sets its model, columns and
 * listeners itself.
 */
public class EkonomiTable extends JTable{
}
