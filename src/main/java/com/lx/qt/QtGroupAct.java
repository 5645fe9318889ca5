/*
 * Shows the entries of one group chosen on the category screen. The caller passes a zero-based
 * position and a title; getPreDataComeWith loads that group's entries, and initData hands them to
 * a QtGroupAdapter below an ads header. A popup menu resizes the group text, toggles day and night
 * styling, or asks to exit. Pressing back finishes with RESULT_OK, so the category screen can
 * restyle itself after a mode change made here.
 */
package com.lx.qt;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.solrano.ads.view.AdsBar;
import com.lx.qt.adapter.QtGroupAdapter;
import com.lx.qt.bill.BllTtGroup;
import com.lx.qt.config.QtGlobal;
import com.lx.qt.config.QtKey;
import com.lx.qt.object.QtInfo;
import com.lx.qt.util.QtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solrano.base.gy.GyActivity;
import solrano.base.utils.OnFinishedListener;
import solrano.coustom.view.CShape;
import solrano.coustom.view.IconTextView;
import solrano.coustom.view.LinearBar;
import solrano.coustom.view.ListViewLM;
import solrano.coustom.view.PopupDialog;

/**
 * 列表的类型界面对应的列表数据界面<br/>
 * 
 * @注意：传入title和position这两个参数
 */
public class QtGroupAct extends GyActivity {

	public static String KEY_POSITION = "KEY_POSITION";

	public static String KEY_TITLE = "KEY_TITLE";
	private Integer position;
	private ArrayList<QtInfo> tkInfos;
	public static Map<Integer, ArrayList<QtInfo>> qtInfoCache = new HashMap<Integer, ArrayList<QtInfo>>(20);

	private ListViewLM mListViewLM;
	private List<RadioButton> radioButtons;

	private String titleName;
	private ArrayList<Integer> readFlags;
	private QtGroupAdapter qkAdapter;
	private LinearBar mMenuBar;
	private AdsBar mAdsBar;

	@Override
	protected boolean getPreDataComeWith() {
		// KEY_POSITION must be present, since a null value fails on unboxing in position + 1.
		// Groups are looked up one-based, so position 0 loads group 1 and position 4 loads group
		// 5.
		position = (Integer) getBundle().get(KEY_POSITION);
		tkInfos = BllTtGroup.getTkInfos(this, position + 1);
		titleName = getBundle().getString(KEY_TITLE);
		// Returns false when no entries were found for the requested group.
		return tkInfos != null;
	}

	@Override
	protected void initViewFliper() {
		mListViewLM = new ListViewLM(this);
		mListViewLM.mListView.setDivider(null);
		addView(mListViewLM);
		// The list has to exist before initView, which adds the ads header to it.
		addListViewLM(mListViewLM);
	}

	@Override
	protected void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Displays exactly 320 pixels wide get 12 pixels of right padding on the title bar; all
		// other widths get 15.
		if (dm.widthPixels == 320)
			mTitleBarC.mRightFl.setPadding(0, 0, 12, 0);
		else
			mTitleBarC.mRightFl.setPadding(0, 0, 15, 0);
		mTitleBarC.mButtonRight.setTextColor(Color.BLACK);
		mTitleBarC.mButtonLeft.setTextSize(20);
		mTitleBarC.mButtonLeft.setTextColor(Color.BLACK);
		mTitleBarC.mLeftLl.setPadding(0, 0, 0, 15);
		mTitleBarC.setText(titleName, null, "更多");
		mTitleBarC.mButtonLeft.setBackgroundDrawable(null);

		mAdsBar = new AdsBar(this);
		mAdsBar.loadAds(true);
		// The ads bar becomes list row 0, ahead of every adapter row.
		mListViewLM.mListView.addHeaderView(mAdsBar);
		mTitleBarC.mButtonLeft.setTextColor(Color.WHITE);
		mLLaddin.addView(mTitleBarC);

	}

	@Override
	protected void initData() {
		// Applies the stored day or night styling before the list is filled.
		reFreshViews(QtGlobal.ismCurMode());
		LayoutInflater mInflater = getLayoutInflater();
		qkAdapter = new QtGroupAdapter(this, position, tkInfos, mInflater, titleName);
		// Kept so reFreshTextSize can reach the radio buttons the adapter builds; only buttons in
		// this list are resized.
		radioButtons = qkAdapter.getRadioButtons();
		mListViewLM.setAdapter(qkAdapter, false);

	}

	@Override
	protected void initAction() {
		mTitleBarC.mButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mSelfAct, MoreAct.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed: the screen finishes with RESULT_OK, and the category screen answers
		// that by reapplying the current mode. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, QuickThinkingAct.class);
			setResult(QtKey.RESULT_OK, intent);
			finish();
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * True selects the day drawables with black button text; false selects the night drawables
	 * with white text.
	 */
	private void reFreshViews(boolean isDay) {
		if (isDay) {
			mTitleBarC.mButtonRight.setTextColor(Color.BLACK);
			mTitleBarC.mButtonRight.setBackgroundResource(R.drawable.bg_button_e);
			mTitleBarC.getInnerView().setBackgroundResource(R.drawable.bg_titlebar);
			mMainBase.setBackgroundResource(R.drawable.background);
		} else {
			mTitleBarC.mButtonRight.setTextColor(Color.WHITE);
			mTitleBarC.mButtonRight.setBackgroundResource(R.drawable.bg_button_enight);
			mTitleBarC.getInnerView().setBackgroundResource(R.drawable.bg_titlebar2);
			mMainBase.setBackgroundResource(R.drawable.backbox_03);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Rows and theme are redrawn because the stored mode may have changed while the other
		// screen was open.
		case QtKey.RESULT_OK:
			qkAdapter.notifyDataSetChanged();
			reFreshViews(QtGlobal.ismCurMode());
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		switchShowState(2);
		return true;
	}

	private void reFreshTextSize(int size) {
		for (RadioButton radioButton : radioButtons) {
			radioButton.setTextSize(size);
		}
	}

	private void reFreshTextColor(int color) {
		for (RadioButton radioButton : radioButtons) {
			radioButton.setTextColor(color);
		}
	}

	@Override
	protected boolean creatCustomMenu() {
		// The popup and its menu bar are built on the first request only and reused after that.
		if (mPopupDialog == null) {
			mMenuBar = new LinearBar(mSelfAct);
			mMenuBar.setBackgroundColor(0xff4697d9);
			mMenuBar.setBackgroundDrawable(CShape.creatSolidShapeDrawable(Color.BLACK, 10, Color.BLACK, new Rect(10, 10, 10, 10)));
			// This resource is applied last, so it is the background that remains.
			mMenuBar.setBackgroundResource(R.drawable.bg_menu);
			// Index 0 of the returned pair is the mode item's icon and index 1 is its label,
			// matching the two arrays passed below.
			int[] modeRess = QtUtil.getModeRes(QtGlobal.ismCurMode());
			mMenuBar.setTextColors(Color.WHITE, Color.WHITE);
			mMenuBar.setAdapter(-1, new int[] { R.drawable.icon_text, modeRess[0], R.drawable.icon_quit1 },
					new int[] { R.string.font_size, modeRess[1], R.string.exit });
			mMenuBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
					case 0:
						QtUtil.showGroupTextSizeDialog(mSelfAct, new OnFinishedListener() {
							@Override
							public void finish(Object... objects) {
								// Reads the group text size the dialog stored in QtGlobal and
								// applies it to each tracked radio button.
								reFreshTextSize(QtGlobal.getmTextGroupSize());
							}
						});
						break;
					case 1:
						// Inverts the stored mode, saves it, and restyles the screen. It then sets
						// menu item 1's icon and label from the new mode's resources.
						boolean isDay = !QtGlobal.ismCurMode();
						QtUtil.updateMode(mSelfAct, isDay);
						reFreshViews(isDay);
						int[] ress = QtUtil.getModeRes(isDay);
						IconTextView it = (IconTextView) mMenuBar.getInnerView().getChildAt(1);
						it.mImageView.setImageResource(ress[0]);
						it.mTextView.setText(ress[1]);
						break;
					case 2:
						// Exit
						QtUtil.exitConfirm(QtGroupAct.this);
						break;
					default:
						break;
					}
					// The popup closes after any choice, including an unmatched position.
					mPopupDialog.dismiss();
				}
			});
			mPopupDialog = new PopupDialog(mSelfAct);
			mPopupDialog.addView(mMenuBar);
			mPopupDialog.setPadding(0);
		}
		return true;
	}
}
