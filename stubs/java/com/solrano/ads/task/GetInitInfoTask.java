/* Stand-in for the maker's com.solrano.ads library: asks BllInit in the background and stores its flags in AdGlobal. */
package com.solrano.ads.task;

import android.app.Activity;

import com.solrano.ads.bll.BllInit;
import com.solrano.ads.config.AdGlobal;

import solrano.base.task.BaseTask;

public class GetInitInfoTask extends BaseTask {

	public GetInitInfoTask(Activity act) {
		super(act);
	}

	@Override
	protected String doInBackground(String... params) {
		BllInit bll = new BllInit();
		bll.setShowMessage(false);
		bll.getInitInfo(mContext, AdGlobal.getSoftId());
		AdGlobal.setToCheckScore(mContext, bll.isToCheckScore());
		AdGlobal.setDisplay(mContext, bll.isDisplay());
		return null;
	}
}
