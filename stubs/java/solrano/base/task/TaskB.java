/* Stand-in for the maker's solrano.base library: a task that can show a progress dialog while it runs. */
package solrano.base.task;

import android.app.Activity;
import android.app.ProgressDialog;

public abstract class TaskB extends BaseTask {
	protected boolean mIsDialogShow;
	private String mMessage;
	private ProgressDialog mDialog;

	public TaskB(Activity act) {
		super(act);
	}

	public void setDialogShow(boolean show) {
		mIsDialogShow = show;
	}

	public boolean isDialogShow() {
		return mIsDialogShow;
	}

	public void setCustomMessage(String message) {
		mMessage = message;
	}

	@Override
	protected void onPreExecute() {
		if (mIsDialogShow) {
			mDialog = ProgressDialog.show(mAct, null, mMessage);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
