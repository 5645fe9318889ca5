/* Stand-in for the maker's solrano.base library: app-wide settings. */
package solrano.base.config;

import android.content.pm.ActivityInfo;

public class BaseGlobal {
	private static String sKeyWord;
	private static int sCustomOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	private static boolean sAutoLoadMore;
	private static boolean sDebug;
	private static String sDownloadFileSavePath;

	public static void setKeyWord(String keyWord) {
		sKeyWord = keyWord;
	}

	/**
	 * The orientation BaseActivity applies to each screen.
	 */
	public static void setCustomOrientation(int orientation) {
		sCustomOrientation = orientation;
	}

	/**
	 * SCREEN_ORIENTATION_UNSPECIFIED until set.
	 */
	public static int getCustomOrientation() {
		return sCustomOrientation;
	}

	public static void setAutoLoadMore(boolean autoLoadMore) {
		sAutoLoadMore = autoLoadMore;
	}

	public static void setDebug(boolean debug) {
		sDebug = debug;
	}

	public static void setDownloadFileSavePath(String path) {
		sDownloadFileSavePath = path;
	}

	public static String getDownloadFileSavePath() {
		return sDownloadFileSavePath;
	}
}
