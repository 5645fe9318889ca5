/*
 * Builds the "more" screen: a title text view is put above the existing layout, a label shows the
 * app name with its version, and taps open the ad list, start an update check or open the feedback
 * form. The ad entry and its divider are only made visible when AdGlobal.isDisplay returns true.
 */
package com.lx.qt;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.ads.config.AdGlobal;
import com.lx.qt.task.CheckUpdateTask;

import solrano.base.act.BaseActivity;

public class MoreAct extends BaseActivity {



	@Override
	protected void initView() {
		setContentView(R.layout.act_more);
		
		LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.main);
		TextView tv = new TextView(mSelfAct);
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tv.setBackgroundResource(R.drawable.bg_titlebar);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(21);
		tv.setText("更多");
		// Index 0 puts the title above every view the layout already holds.
		mainLayout.addView(tv, 0);
	}

	@Override
	protected void initAction() {

	}

	@Override
	protected void initData() {
		
		if(AdGlobal.isDisplay(mSelfAct)){
			findViewById(R.id.more).setVisibility(View.VISIBLE);
			findViewById(R.id.divider).setVisibility(View.VISIBLE);
		}
	
		String text = getString(R.string.app_name);
		// If the package lookup throws NameNotFoundException, the label keeps only the app name
		// with no version line.
		try {
			text += "\n版本:"
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.text_info)).setText(text);
	}
	
	/**
	 * Chooses the action by the clicked view's id; any other id does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more:
			startActivity(new Intent(this, MyAdsAct.class));
			break;
		case R.id.checkupdate:
			new CheckUpdateTask(mSelfAct, AdGlobal.getSoftId(), true, null).execute();
			break;
		case R.id.feedback:
			Intent intent = new Intent(this,ProposeAct.class);
			startActivity(intent);
			break;
		}
	}
}
