/* Stand-in for the maker's solrano.base library: the app's folder on external storage. */
package solrano.base.config;

import android.os.Environment;

import java.io.File;

public class BasePath {
	private static File sFolder;

	/**
	 * Sets the app's folder: folder under the external storage directory.
	 */
	public static void init(String folder) {
		sFolder = new File(Environment.getExternalStorageDirectory(), folder);
	}

	/**
	 * Makes the app's folder/sub when missing and returns its path, ending in a separator.
	 */
	public static String getExistPath(String sub) {
		File dir = new File(sFolder, sub);
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}
}
