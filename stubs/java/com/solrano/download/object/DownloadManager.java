/*
 * Stand-in for the maker's com.solrano.download library: fetches files with HttpURLConnection
 * on a background thread into BaseGlobal.getDownloadFileSavePath(), then finishes on the main thread.
 */
package com.solrano.download.object;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.solrano.download.DownloadManagerAct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import solrano.base.config.BaseGlobal;

public class DownloadManager {
	private static DownloadManager sInstance;

	public final RecodeInfo mRecodeInfo = new RecodeInfo();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Class<?> mManagerAct;
	private OnDownloadStateChange mListener;

	public static synchronized DownloadManager getInstance() {
		if (sInstance == null) {
			sInstance = new DownloadManager();
		}
		return sInstance;
	}

	/** The screen that downLoad(..., true) opens. */
	public void setManagerAct(Class<?> managerAct) {
		mManagerAct = managerAct;
	}

	public void setOnDownloadStateChange(OnDownloadStateChange listener) {
		mListener = listener;
	}

	/**
	 * Records the seed (reusing the one already recorded for its url) and fetches it, unless it
	 * is being fetched already. Called on the main thread.
	 */
	public void downLoad(final Activity act, FileSeed seed, boolean showManager) {
		FileSeed recorded = mRecodeInfo.isExisted(seed.getUrl());
		if (recorded == null) {
			mRecodeInfo.add(seed);
			recorded = seed;
		} else if (seed.isOpen()) {
			recorded.setOpen(true);
		}
		if (!recorded.isState(FileSeed.STATE_DOWNLOADING)) {
			final FileSeed target = recorded;
			target.setState(FileSeed.STATE_DOWNLOADING);
			new Thread(new Runnable() {
				@Override
				public void run() {
					final boolean ok = fetch(target);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							finished(act, target, ok);
						}
					});
				}
			}).start();
			DownloadManagerAct.refreshIfOpen();
		}
		if (showManager && mManagerAct != null) {
			act.startActivity(new Intent(act, mManagerAct));
		}
	}

	/** Opens the downloaded file as an Android package. */
	public void openFile(Activity act, FileSeed seed) {
		File file = new File(BaseGlobal.getDownloadFileSavePath() + seed.getFileName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		act.startActivity(intent);
	}

	/** Runs on the background thread; a failed fetch leaves no file behind. */
	private boolean fetch(FileSeed seed) {
		File file = new File(BaseGlobal.getDownloadFileSavePath() + seed.getFileName());
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(seed.getUrl()).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			}
			return true;
		} catch (IOException e) {
			file.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Runs on the main thread. */
	private void finished(Activity act, FileSeed seed, boolean ok) {
		seed.setState(ok ? FileSeed.STATE_DOWNLOADED : FileSeed.STATE_FAILED);
		if (ok) {
			if (mListener != null) {
				mListener.loadFinished(seed);
			}
			if (seed.isOpen()) {
				openFile(act, seed);
			}
		}
		DownloadManagerAct.refreshIfOpen();
	}
}
