/*
 * Holds app-wide static state: the credit total, a package-to-credit map, a group object,
 * day/night mode, two text sizes and per-group read flags. initParams loads the mode and two size
 * indexes from default preferences, writes them back so the keys exist, and turns each index into
 * a size through QtKey.TEXT_SIZE. It also rebuilds the read flags for groups 0 to 19. Until
 * initParams runs, the text sizes are 0 and readFlag is empty, so it must run before they are
 * read. QtUtil later changes the same fields together with the matching preferences.
 */
package com.lx.qt.config;

import android.content.Context;

import com.lx.qt.bill.BllTtGroup;

import java.util.ArrayList;
import java.util.HashMap;

import solrano.base.utils.Util;

public class QtGlobal {
	private static HashMap<String, Integer> mLoadPackage;
	private static BllTtGroup mBillGroup;
	private static boolean mCurMode;// true 为白天模式
	/**
	 * Keyed by group index; after initParams, keys 0 to 19 each hold ItemSize entries, all false.
	 * Calling initParams again replaces every list, which clears all flags.
	 */
	public static HashMap<Integer, ArrayList<Boolean>> readFlag = new HashMap<Integer, ArrayList<Boolean>>(
			20);
	private static int ItemSize = 600;// 每个分组的已读标记数量是600
	private static int mMyCredits;
	private static int mTextSize;
	private static int mTextGroupSize;

	public static void setCredit(int credit) {
		mMyCredits = credit;
	}

	public static int getCredit() {
		return mMyCredits;
	}

	public static void setLoadPackage(HashMap<String, Integer> loadPkg) {
		// A null argument becomes an empty map, so callers of getLoadPackage can iterate without a
		// null check.
		mLoadPackage = loadPkg == null ? new HashMap<String, Integer>()
				: loadPkg;
	}

	public static HashMap<String, Integer> getLoadPackage() {
		// Creates the map lazily, so this getter never returns null, even before any setter runs.
		if (mLoadPackage == null) {
			mLoadPackage = new HashMap<String, Integer>();
		}

		return mLoadPackage;
	}

	public static void initParams(Context context) {
		// Defaults to true (day) when the key is unset; writing the value back stores that
		// default.
		boolean isDay = Util.getBooleanFromDefaultPreferences(context,
				QtKey.KEY_PREFERENCE_MODEL, true);
		Util.putBooleanToDefaultPreferences(context, QtKey.KEY_PREFERENCE_MODEL, isDay);
		setmCurMode(isDay);

		// The stored value is an index into TEXT_SIZE, not a size; the default index 1 gives 21. A
		// stored index outside 0 to 2 would make the lookup throw, which is why
		// QtUtil.updateTextSize clamps the index before storing it.
		int size = Util.getIntFromDefaultPreferences(context, QtKey.KEY_PREFERENCE_SIZE, 1);
		Util.putIntToDefaultPreferences(context, QtKey.KEY_PREFERENCE_SIZE, size);
		setmTextSize(QtKey.TEXT_SIZE[size]);
		
		// The group size index defaults to 0, which gives 15.
		int groupSize = Util.getIntFromDefaultPreferences(context,
				QtKey.KEY_PREFERENCE_GROUP_SIZE, 0);
		Util.putIntToDefaultPreferences(context, QtKey.KEY_PREFERENCE_GROUP_SIZE, groupSize);
		setmTextGroupSize(QtKey.TEXT_SIZE[groupSize]);

		// 初始化已读标记
		for (int i = 0; i < 20; i++) {
			ArrayList<Boolean> readFlags = new ArrayList<Boolean>();
			for (int j = 0; j < ItemSize; j++) {
				readFlags.add(false);
			}
			readFlag.put(i, readFlags);
		}
	}

	/**
	 * Returns the raw field, which can be null here, unlike getLoadPackage.
	 */
	public static HashMap<String, Integer> getmLoadPackage() {
		return mLoadPackage;
	}

	public static void setmLoadPackage(HashMap<String, Integer> mLoadPackage) {
		QtGlobal.mLoadPackage = mLoadPackage;
	}

	public static BllTtGroup getmBillGroup() {
		return mBillGroup;
	}

	public static void setmBillGroup(BllTtGroup mBillGroup) {
		QtGlobal.mBillGroup = mBillGroup;
	}

	public static boolean ismCurMode() {
		return mCurMode;
	}

	public static void setmCurMode(boolean mCurMode) {
		QtGlobal.mCurMode = mCurMode;
	}

	public static int getmTextSize() {
		return mTextSize;
	}

	public static void setmTextSize(int mTextSize) {
		QtGlobal.mTextSize = mTextSize;
	}

	public static int getmTextGroupSize() {
		return mTextGroupSize;
	}

	public static void setmTextGroupSize(int mTextGroupSize) {
		QtGlobal.mTextGroupSize = mTextGroupSize;
	}

}
