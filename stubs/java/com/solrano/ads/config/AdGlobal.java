/* Stand-in for the maker's com.solrano.ads library: the soft id and the ad flags, kept in the default SharedPreferences. */
package com.solrano.ads.config;

import android.content.Context;
import android.preference.PreferenceManager;

public class AdGlobal {
	private static final String KEY_DISPLAY = "ads_display";
	private static final String KEY_CHECK_SCORE = "ads_check_score";
	private static String sSoftId;

	/** The soft id is the app's package name. */
	public static void initSoftId(Context context) {
		sSoftId = context.getPackageName();
	}

	public static String getSoftId() {
		return sSoftId;
	}

	public static boolean isDisplay(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DISPLAY, false);
	}

	public static void setDisplay(Context context, boolean display) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_DISPLAY, display).apply();
	}

	public static void setToCheckScore(Context context, boolean check) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_CHECK_SCORE, check).apply();
	}
}
