/* Stand-in for the maker's com.solrano.download library: the seeds asked for, in order (used on the main thread). */
package com.solrano.download.object;

import java.util.ArrayList;
import java.util.List;

public class RecodeInfo {
	private final List<FileSeed> mSeeds = new ArrayList<FileSeed>();

	/** The seed already asked for that url, or null. */
	public FileSeed isExisted(String url) {
		for (FileSeed seed : mSeeds) {
			if (seed.getUrl().equals(url)) {
				return seed;
			}
		}
		return null;
	}

	public List<FileSeed> getSeeds() {
		return mSeeds;
	}

	void add(FileSeed seed) {
		mSeeds.add(seed);
	}
}
