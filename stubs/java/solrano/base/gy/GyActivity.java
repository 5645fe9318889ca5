/* Stand-in for the maker's solrano.base library: a screen with a title area and a content frame. */
package solrano.base.gy;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import solrano.base.act.BaseActivity;
import solrano.coustom.view.ListViewLM;
import solrano.coustom.view.PopupDialog;
import solrano.coustom.view.TitleBarC;

public abstract class GyActivity extends BaseActivity {
	/** The content view's root. */
	protected LinearLayout mMainBase;
	/** The top area, where screens add the title bar. */
	protected LinearLayout mLLaddin;
	/** Fills the rest under mLLaddin. */
	protected FrameLayout mMainFrame;
	protected TitleBarC mTitleBarC;
	/** Made by creatCustomMenu. */
	protected PopupDialog mPopupDialog;
	private ListViewLM mListViewLM;
	private FrameLayout mContent;

	@Override
	protected boolean beforeInit() {
		mMainBase = new LinearLayout(this);
		mMainBase.setOrientation(LinearLayout.VERTICAL);
		mLLaddin = new LinearLayout(this);
		mLLaddin.setOrientation(LinearLayout.VERTICAL);
		mMainBase.addView(mLLaddin, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mMainFrame = new FrameLayout(this);
		mMainBase.addView(mMainFrame, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		mContent = new FrameLayout(this);
		mMainFrame.addView(mContent, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mTitleBarC = new TitleBarC(this);
		setContentView(mMainBase);

		if (!getPreDataComeWith()) {
			finish();
			return false;
		}
		initViewFliper();
		return true;
	}

	/**
	 * Reads what the screen needs before its views are made; false closes the screen.
	 */
	protected boolean getPreDataComeWith() {
		return true;
	}

	protected void initViewFliper() {
	}

	public Bundle getBundle() {
		return getIntent().getExtras();
	}

	/**
	 * Puts the view into the content area, filling it.
	 */
	public void addView(View view) {
		mContent.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void addListViewLM(ListViewLM listViewLM) {
		mListViewLM = listViewLM;
	}

	/**
	 * Makes mPopupDialog; returns true when there is a menu to show.
	 */
	protected boolean creatCustomMenu() {
		return false;
	}

	/**
	 * The screens show their own menu from onPrepareOptionsMenu and leave the window's panel empty;
	 * false closes that panel, so the next menu key prepares it, and shows the menu, again.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	}

	/**
	 * With 2, shows the custom menu, or dismisses it when it shows.
	 */
	public void switchShowState(int state) {
		if (state != 2) {
			return;
		}
		if (creatCustomMenu() && mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			} else {
				mPopupDialog.show();
			}
		}
	}
}
