/* Stand-in for the maker's solrano.base library: values in the default SharedPreferences. */
package solrano.base.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class Util {
	public static void putBooleanToDefaultPreferences(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBooleanFromDefaultPreferences(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

	public static void putIntToDefaultPreferences(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	public static int getIntFromDefaultPreferences(Context context, String key, int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
	}
}
