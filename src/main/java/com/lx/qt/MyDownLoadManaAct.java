/*
 * Restyles the inherited download manager screen with a white title and a back button, and sets
 * right padding by screen width. The right button closes the screen, and long presses on list
 * items go to the inherited mChildClickListener.
 */
package com.lx.qt;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

import com.solrano.download.DownloadManagerAct;

public class MyDownLoadManaAct extends DownloadManagerAct {

	@Override
	protected void initView() {
		super.initView();
		
		mTitleBarC.setText(Color.WHITE ,"下载管理", R.drawable.in_btn_back);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only a width of exactly 320 px gets 12 px of right padding; any other width, such as
		// 480, gets 15.
		if (dm.widthPixels == 320) {
			mTitleBarC.mRightFl.setPadding(0, 0,12 ,0);
		} else {
			mTitleBarC.mRightFl.setPadding(0, 0,15 ,0);
		}
	}

	@Override
	protected void initAction() {
		mTitleBarC.mButtonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mExListView.setOnItemLongClickListener(mChildClickListener);
	}

	
}
