/* Stand-in for the maker's solrano.coustom.view library: layout params by a short name. */
package solrano.coustom.view;

import android.widget.FrameLayout;

public class Params {

	/** "fw": fill width, wrap height; any other kind: wrap both. */
	public static FrameLayout.LayoutParams getFrameParams(String kind) {
		int width = "fw".equals(kind) ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT;
		return new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
	}
}
