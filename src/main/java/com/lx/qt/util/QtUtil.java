/*
 * Static helpers that keep default preferences and QtGlobal in step. They compute credits from the
 * load-package map, show dialogs for low credits, exit confirmation and text-size choice, and
 * switch between day and night mode. Choosing a text size stores the chosen index and copies the
 * matching TEXT_SIZE value into QtGlobal, then notifies the caller's listener so it can refresh.
 */
package com.lx.qt.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.ads.AdsAct;
import com.lx.qt.R;
import com.lx.qt.config.QtGlobal;
import com.lx.qt.config.QtKey;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import solrano.base.act.BaseActivity;
import solrano.base.utils.OnFinishedListener;
import solrano.base.utils.Util;
import solrano.coustom.view.CustomDialog;
import solrano.coustom.view.ListViewC;
import solrano.coustom.view.RadioAdapter;

public class QtUtil {

	/**
	 * Adds up the value of each package whose /data/data/<name> directory exists; entries with
	 * null values are skipped. For example, {a:10, b:5} with only "a" present gives 10. The total
	 * goes into both QtGlobal and preferences.
	 */
	public static void checkCredits(Context context) {
		// 检测有没有安装该程序桌布应用
		int credit = 0;
		HashMap<String, Integer> loadPkg = QtGlobal.getLoadPackage();
		Set<String> pkg = loadPkg.keySet();
		for (String key : pkg) {
			Integer res = loadPkg.get(key);
			if (res != null && new File("/data/data/" + key).exists()) {
				credit += res;
			}
		}
		QtGlobal.setCredit(credit);
		// 把金币值写到首选项中
		Util.putIntToDefaultPreferences(context, QtKey.KEY_PREFERENCE_CREDIT,
				credit);
	}

	public static void showAtLastDialog(final Activity context, int myCredits,
			int limitCredits) {
		// The tip string takes the current credits first and the required limit second.
		String tip = String.format(context.getString(R.string.tip_credits),
				myCredits, limitCredits) ;
		new CustomDialog(context).setCustomTitle(R.string.prompt)
				.setCustomMsg(tip)
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {
					@Override
					public void call(String[] textInputed) {
						context.startActivity(new Intent(context, AdsAct.class));
					}
				}).show();
	}

	public static void exitConfirm(final BaseActivity context) {
		new CustomDialog(context).setCustomTitle(R.string.prompt)
				.setCustomMsg(R.string.tip_exit)
				.setOnOKClickListener(new CustomDialog.CustomDialogCallback() {

					@Override
					public void call(String[] textInputed) {
						context.exitSystem();
					}
				}).show();
	}

	public static void showTextSizeDialog(final Activity act,
			final OnFinishedListener finishedListener) {
		// The stored size index preselects the radio item; it defaults to 1 when unset.
		int select = Util.getIntFromDefaultPreferences(act,
				QtKey.KEY_PREFERENCE_SIZE, 1);

		final CustomDialog cd = new CustomDialog(act);
		// 中间的View
		final ListViewC listView = new ListViewC(act);
		listView.setAdapter(new RadioAdapter(act, act.getResources()
				.getStringArray(R.array.text_size_items), select));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((RadioAdapter) parent.getAdapter())
						.setSelectedAndRefresh(position);
				cd.dismiss();

				// The list position becomes the stored index; updateTextSize clamps it to 0 to 2,
				// the range of TEXT_SIZE.
				updateTextSize(act, position);
				// 更新数据
				if (finishedListener != null) {
					finishedListener.finish();
				}
			}
		});
		cd.setCustomTitle(R.string.text_size).setCustomIcon(R.drawable.icon_text)
				.addCustomView(listView).show();
	}

	public static void showGroupTextSizeDialog(final Activity act,
			final OnFinishedListener finishedListener) {
		// Preselects from the group size key, defaulting to 1 when unset.
		int select = Util.getIntFromDefaultPreferences(act,
				QtKey.KEY_PREFERENCE_GROUP_SIZE, 1);

		final CustomDialog cd = new CustomDialog(act);
		// 中间的View
		final ListViewC listView = new ListViewC(act);
		listView.setAdapter(new RadioAdapter(act, act.getResources()
				.getStringArray(R.array.text_size_items), select));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((RadioAdapter) parent.getAdapter())
						.setSelectedAndRefresh(position);
				cd.dismiss();

				// Stores the position under the group key and updates the group size in QtGlobal,
				// leaving the main text size unchanged.
				updateTextGroupSize(act, position);
				// 更新数据
				if (finishedListener != null) {
					finishedListener.finish();
				}
			}
		});
		cd.setCustomTitle(R.string.text_size).setCustomIcon(R.drawable.icon_text)
				.addCustomView(listView).show();
	}

	/**
	 * Writes the preference and the in-memory mode together so they stay the same.
	 */
	public static void updateMode(Context context, boolean isDay) {
		Util.putBooleanToDefaultPreferences(context,
				QtKey.KEY_PREFERENCE_MODEL, isDay);
		QtGlobal.setmCurMode(isDay);
	}

	/**
	 * Returns {icon, label} for the mode to switch to: day gives icon_light and night_light, night
	 * gives icon_day and day_light.
	 */
	public static int[] getModeRes(boolean isDay) {
		int[] ress = { R.drawable.icon_light, R.string.night_light };
		if (!isDay) {
			// 切换到白天模式
			ress[0] = R.drawable.icon_day;
			ress[1] = R.string.day_light;
		}
		return ress;
	}

	public static void updateTextSize(Context context, int position) {
		// 点击更换字体大小
		if (position >= 3 || position < 0) {
			position = 1;
		}

		Util.putIntToDefaultPreferences(context, QtKey.KEY_PREFERENCE_SIZE,
				position);
		QtGlobal.setmTextSize(QtKey.TEXT_SIZE[position]);
	}
	
	public static void updateTextGroupSize(Context context, int position) {
		// 点击更换字体大小
		if (position >= 3 || position < 0) {
			position = 1;
		}

		Util.putIntToDefaultPreferences(context, QtKey.KEY_PREFERENCE_GROUP_SIZE,
				position);
		QtGlobal.setmTextGroupSize(QtKey.TEXT_SIZE[position]);
	}

	/**
	 * Reads the mode from preferences, where day is the default, instead of from QtGlobal.
	 */
	public static int[] getModeRes(Context context) {
		return getModeRes(Util.getBooleanFromDefaultPreferences(context,
				QtKey.KEY_PREFERENCE_MODEL, true));
	}

}
