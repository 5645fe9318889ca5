/* Stand-in for the maker's solrano.base library: the base of the app's screens. */
package solrano.base.act;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import solrano.base.config.BaseGlobal;

public abstract class BaseActivity extends Activity {
	private static final List<BaseActivity> sOpenActivities = new ArrayList<BaseActivity>();

	public Activity mSelfAct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSelfAct = this;
		sOpenActivities.add(this);
		int orientation = BaseGlobal.getCustomOrientation();
		if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			setRequestedOrientation(orientation);
		}
		if (!beforeInit()) {
			return;
		}
		initView();
		initData();
		initAction();
	}

	/**
	 * Runs before initView; returning false skips initView, initData and initAction.
	 */
	protected boolean beforeInit() {
		return true;
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initAction();

	@Override
	protected void onDestroy() {
		sOpenActivities.remove(this);
		super.onDestroy();
	}

	/**
	 * Finishes every open screen of the app.
	 */
	public void exitSystem() {
		for (BaseActivity act : new ArrayList<BaseActivity>(sOpenActivities)) {
			act.finish();
		}
	}
}
