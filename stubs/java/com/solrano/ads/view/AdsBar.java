/* Stand-in for the maker's com.solrano.ads library: the ad bar. There are no ads, so it stays empty (zero height). */
package com.solrano.ads.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdsBar extends LinearLayout {
	private boolean mToShow;

	public AdsBar(Activity act) {
		super(act);
	}

	/** No ads to load: the bar is left empty; the flag says whether show() makes it visible. */
	public void loadAds(boolean show) {
		removeAllViews();
		mToShow = show;
	}

	public void show() {
		setVisibility(mToShow ? View.VISIBLE : View.GONE);
	}
}
