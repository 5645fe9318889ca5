/* Stand-in for the maker's solrano.base library: a background task tied to a screen. */
package solrano.base.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask<String, Integer, String> {
	protected Activity mAct;
	protected Context mContext;

	public BaseTask(Activity act) {
		mAct = act;
		mContext = act;
	}

	@Override
	protected void onPostExecute(String result) {
	}

	/**
	 * Runs doInBackground on the thread pool, then onPostExecute on the main thread.
	 */
	public void execute() {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
