/*
 * Checks for an app update in the background. doInBackground sends the version code, the soft id
 * and a check flag through BllUpdate, whose startTag fills in the version, message, download URL
 * and update type from response tags. onPostExecute reads that result, so mBll must be set first.
 * If the activity is still alive, it offers an upgrade dialog when there is a download URL and
 * either the update type is above 1 or the check is manual. Otherwise a manual check reports that
 * the app is up to date. The listener is always notified at the end, even when the activity is
 * finishing.
 */
package com.lx.qt.task;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.solrano.download.object.DownloadManager;
import com.solrano.download.object.FileSeed;
import com.lx.qt.R;

import solrano.base.act.BaseActivity;
import solrano.base.bll.BllObject;
import solrano.base.task.TaskB;
import solrano.base.utils.CMessage;
import solrano.base.utils.OnFinishedListener;
import solrano.coustom.view.CustomDialog;

/**
 * 检测升级 实体
 *
 */
public class CheckUpdateTask extends TaskB {
	private String mSoftId;
	final String mCheckUrl = "http://203.0.113.10/cpic/update.aspx";
	private OnFinishedListener mListener; //回调
	private BllUpdate mBll;

	/**
	 * showMessage sets the progress dialog, sends check=1 to the server, and decides whether an
	 * "already latest" message appears.
	 */
	public CheckUpdateTask(Activity act, String softId, boolean showMessage,
			OnFinishedListener l) {
		super(act);
		this.mSoftId = softId;
		this.mListener = l;
		setDialogShow(showMessage);
		setCustomMessage("正在检测升级..");
	}

	public CheckUpdateTask(Activity act, String softId) {
		this(act, softId, false, null);
	}

	public CheckUpdateTask(Activity act, String softId, OnFinishedListener l) {
		this(act, softId, false, l);
	}

	@Override
	protected String doInBackground(String... params) {
		mBll = new BllUpdate();
		// For example, version code 5, soft id "7" and a manual check give
		// "vcode=5&softid=7&check=1".
		String param = "vcode=" + getVersionCode(mAct) + "&softid=" + mSoftId
				+ "&check=" + (isDialogShow() ? 1 : 0);
		mBll.getUpdateInfo(mAct, mCheckUrl, param);
		return null;
	}

	int getVersionCode(Context context) {
		// Falls back to 1 when the package lookup fails.
		int code = 1;
		try {
			code = context.getPackageManager().getPackageInfo(
					mAct.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return code;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (!mAct.isFinishing()) {
			// Because updateType defaults to 2, a non-empty download URL shows the dialog even on
			// silent checks; only a server value of 1 limits the dialog to manual checks.
			if (!TextUtils.isEmpty(mBll.mDownload)
					&& (mBll.updateType > 1 || mIsDialogShow)) {
				// updateType 为 3 时强制升级
				DownloadManager dm = DownloadManager.getInstance();
				// 是否下载，或者下载完成
				FileSeed fileSeed = dm.mRecodeInfo.isExisted(mBll.mDownload);
				boolean force = mBll.updateType == 3;
				if (fileSeed != null && fileSeed.isState(FileSeed.STATE_DOWNLOADED)) {
					upgradeDialog(fileSeed, true, force);
				} else {
					// The file name is the app name, then the new version, then ".apk".
					FileSeed newFileSeed = new FileSeed(mBll.mDownload,
							mAct.getString(R.string.app_name) + mBll.mNewVersion + ".apk");
					upgradeDialog(newFileSeed, false, force);
				}
			} else if (!mBll.Result.IsError && mIsDialogShow) {
				// 已经是最新版本
				CMessage.Show(mAct, "己是最新版本");
			}
		}
		// 是否有返回 Listener
		if (mListener != null) {
			// Called with null on every path, whether or not a dialog was shown.
			mListener.finish(null);
		}
	}

	void installDialog(final FileSeed fileSeed) {
		new CustomDialog(mAct)
				.setCustomTitle("安装提示")
				.setCustomMsg(mAct.getString(R.string.app_name) + "己下载完成，是否安装")
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					@Override
					public void call(String[] textInputed) {
						DownloadManager.getInstance().openFile(mAct, fileSeed);
					}
				}).setOnCancelClickListener(new CustomDialog.CustomDialogCallback() {
					@Override
					public void call(String[] textInputed) {

					}
				}).show();
	}

	private void upgradeDialog(final FileSeed fileSeed, final boolean isDownloaded,
			final boolean force) {
		new CustomDialog(mAct)
				.setCustomTitle("升级提示")
				.setCustomMsg("新版本信息:\n" + mBll.mMsg + "\n你是否要升级?")
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					@Override
					public void call(String[] textInputed) {
						if (isDownloaded) {
							DownloadManager.getInstance().openFile(mAct, fileSeed);
						} else {
							fileSeed.setOpen(true);
							DownloadManager.getInstance().downLoad(mAct,
									fileSeed, true);
						}
					}
				}).setOnCancelClickListener(new CustomDialog.CustomDialogCallback() {
					@Override
					public void call(String[] textInputed) {
						// Declining a forced update (type 3) exits the app through exitSystem when
						// possible, and otherwise finishes only this activity. Declining a normal
						// update does nothing.
						if (force) {
							if (mAct instanceof BaseActivity)
								((BaseActivity) mAct).exitSystem();
							else
								mAct.finish();
						}
					}
				}).show();
	}

	/**
	 * Maps the response tags onto the update fields. Other tags go to BllObject, whose Result is
	 * what onPostExecute checks for errors.
	 */
	class BllUpdate extends BllObject {
		private String mNewVersion;
		private String mMsg;
		private String mDownload;
		/**
		 * Keeps 2 when the response has no updatetype tag.
		 */
		private int updateType = 2;

		public void getUpdateInfo(Context context, String url, String params) {
			get(context, url, params, null);
		}

		@Override
		public int getSize() {
			return 0;
		}

		@Override
		public void startTag() throws Exception {
			if (isName("newvs")) {
				mNewVersion = getText();// 新版本的版本号
			} else if (isName("remark")) {
				mMsg = getText();// 新版本的内容信息
			} else if (isName("downurl")) {
				mDownload = getText();// 下载路径
			} else if (isName("updatetype")) {
				updateType = getTextInt();// 升级类型
			} else {
				super.startTag();
			}
		}
	}
}
