/* Stand-in for the maker's com.solrano.download library: told on the main thread when a download has finished. */
package com.solrano.download.object;

public interface OnDownloadStateChange {
	boolean loadFinished(FileSeed fileSeed);
}
