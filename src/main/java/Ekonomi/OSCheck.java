package Ekonomi;

/**
 * Tells which operating system the program runs on, from the os.name system property.
 */
public class OSCheck{

	private static String os(){

		return System.getProperty("os.name").toLowerCase();
	}

	protected static boolean isWindows(){

		return os().contains("win");
	}

	protected static boolean isMac(){

		return os().contains("mac");
	}

	protected static boolean isUnix(){

		// "nix" matches unix and "nux" matches linux; the property is read again for each test.
		return os().contains("nix") || os().contains("nux") || os().contains("aix");
	}
}
