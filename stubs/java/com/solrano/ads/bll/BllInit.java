/*
 * Stand-in for the maker's com.solrano.ads library: the ad service's init request.
 * There is no ad service here, so getInitInfo asks nothing and both flags answer false.
 */
package com.solrano.ads.bll;

import android.content.Context;

public class BllInit {
	private boolean mShowMessage;
	private boolean mToCheckScore;
	private boolean mDisplay;

	public void setShowMessage(boolean show) {
		mShowMessage = show;
	}

	public void getInitInfo(Context context, String softId) {
		mToCheckScore = false;
		mDisplay = false;
	}

	public boolean isToCheckScore() {
		return mToCheckScore;
	}

	public boolean isDisplay() {
		return mDisplay;
	}
}
