/*
 * Serves as the category screen. It starts an ads lookup and an update check, then loads the
 * category titles into a QtKindAdapter below an ads header. Tapping a category opens QtGroupAct
 * through startActivityForResult. When that screen returns RESULT_OK, the day or night styling is
 * reapplied here. Its popup menu matches the group screen's, but it changes the general text size,
 * and back asks for exit confirmation instead of closing.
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
import android.widget.TextView;

import com.solrano.ads.config.AdGlobal;
import com.solrano.ads.view.AdsBar;
import com.lx.qt.adapter.QtKindAdapter;
import com.lx.qt.bill.BllTtGroup;
import com.lx.qt.bill.GeTAdsDifferentFrom;
import com.lx.qt.config.QtGlobal;
import com.lx.qt.config.QtKey;
import com.lx.qt.object.QtTitleInfo;
import com.lx.qt.task.CheckUpdateTask;
import com.lx.qt.util.QtUtil;

import java.util.ArrayList;
import java.util.List;

import solrano.base.gy.GyActivity;
import solrano.base.utils.OnFinishedListener;
import solrano.coustom.view.CShape;
import solrano.coustom.view.IconTextView;
import solrano.coustom.view.LinearBar;
import solrano.coustom.view.ListViewLM;
import solrano.coustom.view.PopupDialog;

public class QuickThinkingAct extends GyActivity {

	private ListViewLM mListViewLM;
	private List<TextView> mTexts;
	private List<QtTitleInfo> qtTitleInfos;
	private LinearBar mMenuBar;
	private AdsBar mAdsBar;

	@Override
	protected void initViewFliper() {
		mListViewLM = new ListViewLM(this);
		mListViewLM.mListView.setDivider(null);
		addView(mListViewLM);
		// This must run before initData, which adds the ads header to this list.
		addListViewLM(mListViewLM);
	}

	@Override
	protected void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Displays exactly 320 pixels wide get 12 pixels of right title-bar padding; all other
		// widths get 15.
		if (dm.widthPixels == 320)
			mTitleBarC.mRightFl.setPadding(0, 0, 12, 0);
		else
			mTitleBarC.mRightFl.setPadding(0, 0, 15, 0);

		mTitleBarC.mButtonLeft.setTextColor(Color.BLACK);
		mTitleBarC.mButtonLeft.setTextSize(20);
		mTitleBarC.mButtonRight.setTextSize(15);
		mTitleBarC.mLeftLl.setPadding(0, 0, 0, 15);
		mTitleBarC.setText(R.string.app_name, 0, R.string.more);
		mTitleBarC.mButtonLeft.setBackgroundDrawable(null);
		mLLaddin.addView(mTitleBarC);

	}

	@Override
	protected void initData() {
		new GeTAdsDifferentFrom(mSelfAct, null).execute();
		new CheckUpdateTask(mSelfAct, AdGlobal.getSoftId()).execute();
		mAdsBar = new AdsBar(this);
		mAdsBar.loadAds(true);
		mListViewLM.mListView.addHeaderView(mAdsBar);

		// Styling is applied from the stored mode before the adapter is attached.
		reFreshViews(QtGlobal.ismCurMode());
		// An empty list is handed to the adapter and then replaced by whatever list the adapter
		// reports. reFreshTextSize resizes the views in that list.
		mTexts = new ArrayList<TextView>(5);
		LayoutInflater mInflater = getLayoutInflater();
		// Kept in a field because the click handler reads the tapped row's title from it.
		qtTitleInfos = BllTtGroup.getQtTitleInfos(this);
		QtKindAdapter qkAdapter = new QtKindAdapter(this, qtTitleInfos, mInflater, mTexts);
		mTexts = qkAdapter.getmTexts();
		mListViewLM.setAdapter(qkAdapter, false);
		mTitleBarC.mButtonLeft.setTextColor(Color.WHITE);
		mAdsBar.show();
	}

	@Override
	protected void initAction() {
		mTitleBarC.mButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mSelfAct, MoreAct.class));
			}
		});
		mListViewLM.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the ads header
				if (position != 0) {
					// The ads header shifts rows by one. Tapping row 2 gives p = 1, so the title
					// comes from qtTitleInfos.get(1) and QtGroupAct then loads group p + 1 = 2.
					int p = position - 1;
					Intent intent = new Intent(QuickThinkingAct.this, QtGroupAct.class);
					intent.putExtra(QtGroupAct.KEY_POSITION, p);
					intent.putExtra(QtGroupAct.KEY_TITLE, qtTitleInfos.get(p).getTitleName());
					// onActivityResult checks only the result code, never this request code 1.
					startActivityForResult(intent, 1);
				}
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and only shows the exit confirmation; this code does not finish the
			// activity.
			QtUtil.exitConfirm(this);
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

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
			// QtGroupAct sets RESULT_OK on back, so a mode toggled there shows up here as well.
			case QtKey.RESULT_OK:
				reFreshViews(QtGlobal.ismCurMode());
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void reFreshTextSize(int size) {
		for (TextView tv : mTexts) {
			tv.setTextSize(size);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		switchShowState(2);
		return true;
	}

	@Override
	protected boolean creatCustomMenu() {
		// The popup is created on the first request only and reused after that.
		if (mPopupDialog == null) {
			mMenuBar = new LinearBar(mSelfAct);
			mMenuBar.setBackgroundDrawable(CShape.creatSolidShapeDrawable(Color.BLACK, 10, Color.BLACK, new Rect(10, 10, 10, 10)));
			// Set last, this resource is the background that remains.
			mMenuBar.setBackgroundResource(R.drawable.bg_menu);
			// Index 0 holds the mode item's icon and index 1 holds its label.
			int[] modeRess = QtUtil.getModeRes(QtGlobal.ismCurMode());
			mMenuBar.setTextColors(Color.WHITE, Color.WHITE);
			mMenuBar.setAdapter(-1, new int[] { R.drawable.icon_text, modeRess[0], R.drawable.icon_quit1 },
					new int[] { R.string.font_size, modeRess[1], R.string.exit });
			mMenuBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
						case 0:
							// This dialog and getmTextSize use the general text size, which is
							// separate from the group screen's getmTextGroupSize.
							QtUtil.showTextSizeDialog(mSelfAct, new OnFinishedListener() {
								@Override
								public void finish(Object... objects) {
									reFreshTextSize(QtGlobal.getmTextSize());
								}
							});
							break;
						case 1:
							// Inverts and saves the mode, restyles the screen, and then makes menu
							// item 1 show the resources for the new mode.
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
							QtUtil.exitConfirm(QuickThinkingAct.this);
							break;
						default:
							break;
					}
					// Any choice closes the popup, including an unmatched position.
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
