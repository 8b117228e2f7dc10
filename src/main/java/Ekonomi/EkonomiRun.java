/*
 * Entry point: main builds one EkonomiIF and makes no further use of it.
 */
package Ekonomi;

public class EkonomiRun{

	/**Main Method*/
	public static void main(String[] args){
	
		@SuppressWarnings("unused")
		EkonomiIF ekonomiIF = new EkonomiIF();
	}
}
