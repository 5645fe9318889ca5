/* Stand-in for the maker's solrano.base library: objects kept in files by Java serialization. */
package solrano.base.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectIO {
	private static final String TAG = "ObjectIO";

	/**
	 * The object saved at path, or null when there is no file or it cannot be read.
	 */
	public static Object readObject(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			Log.w(TAG, "cannot read " + path, e);
			return null;
		}
	}

	public static void saveObject(Object object, String path) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
			out.writeObject(object);
		} catch (IOException e) {
			Log.w(TAG, "cannot save " + path, e);
		}
	}
}
