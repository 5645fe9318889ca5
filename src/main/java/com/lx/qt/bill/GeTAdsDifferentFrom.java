/*
 * Fetches ad settings on a background thread and stores in AdGlobal whether to check score and
 * whether to display ads. Afterwards, on the UI thread, it calls the listener's displayAds only
 * when display is enabled and a listener was given.
 */
package com.lx.qt.bill;

import android.app.Activity;
import android.util.Log;

import com.solrano.ads.bll.BllInit;
import com.solrano.ads.config.AdGlobal;

import solrano.base.task.BaseTask;

public class GeTAdsDifferentFrom extends BaseTask {
	private boolean isInitInfoFetched=false;
	private OnDisplayAds mDisplayListener;

	public GeTAdsDifferentFrom(Activity act,OnDisplayAds listener) {
		super(act);
		this.mDisplayListener=listener;
	}

	@Override
	protected String doInBackground(String... params) {
			
			// The flag limits the fetch to once per task instance.
			if(!isInitInfoFetched){
				BllInit bll = new BllInit();
				bll.setShowMessage(false);
				bll.getInitInfo(mContext,AdGlobal.getSoftId());
				AdGlobal.setToCheckScore(mContext, bll.isToCheckScore());
				AdGlobal.setDisplay(mContext, bll.isDisplay());
				Log.d("llf","display : "+bll.isDisplay());
				isInitInfoFetched=true;
			}
		    
		    return null;
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Reads the stored display setting, so a value saved before still applies if this fetch
		// set nothing new.
		if(AdGlobal.isDisplay(mAct)&&mDisplayListener!=null){
			mDisplayListener.displayAds();
		}
		
	}
	public interface OnDisplayAds {
		public void displayAds();
	}
}
