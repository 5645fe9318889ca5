/* Stand-in for the maker's com.solrano.download library: one file to download and its state. */
package com.solrano.download.object;

import java.io.Serializable;

public class FileSeed implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int STATE_NEW = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_DOWNLOADED = 8;
	public static final int STATE_FAILED = -1;

	private final String mUrl;
	private final String mFileName;
	private int mState = STATE_NEW;
	private boolean mOpen;

	public FileSeed(String url, String fileName) {
		mUrl = url;
		mFileName = fileName;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getFileName() {
		return mFileName;
	}

	/** The credit value of this file; nothing in this app gives one, so null. */
	public Object getTag() {
		return null;
	}

	public boolean isState(int state) {
		return mState == state;
	}

	public void setState(int state) {
		mState = state;
	}

	/** Whether the file is opened once downloaded. */
	public void setOpen(boolean open) {
		mOpen = open;
	}

	public boolean isOpen() {
		return mOpen;
	}
}
