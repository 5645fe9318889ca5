/*
 * Robolectric unit tests of the rules behind the screens: how kind files become titles and
 * questions, how out-of-range text size positions are stored, and which icon and label the mode
 * item offers.
 */
package com.lx.qt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lx.qt.bill.BllTtGroup;
import com.lx.qt.config.QtGlobal;
import com.lx.qt.config.QtKey;
import com.lx.qt.object.QtInfo;
import com.lx.qt.object.QtTitleInfo;
import com.lx.qt.util.QtUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Test
	public void kindFilesGiveTitlesAndTaggedQuestionLines() {
		List<QtTitleInfo> titles = BllTtGroup.getQtTitleInfos(app);
		assertEquals("数字趣题", titles.get(1).getTitleName());
		assertEquals("2.png", titles.get(1).getImageName());
		// The file for kind 1 has six lines, and its title line has no tags, so five questions
		// remain.
		List<QtInfo> questions = BllTtGroup.getTkInfos(app, 1);
		// Six lines: the title line has no tags and is skipped.
		assertEquals(5, questions.size());
		assertEquals("什么东西越洗越脏?", questions.get(0).getQuestion());
		assertEquals("水", questions.get(0).getAnswer());
		// A kind with no file yields an empty list rather than an error.
		assertTrue(BllTtGroup.getTkInfos(app, 99).isEmpty());
	}

	@Test
	public void textSizeOutOfRangeFallsBackToTheMiddleSize() {
		// The size is first set to 2 so that the fallback to 1 is a visible change, and both an
		// index above the range and one below it are tried for each setting.
		for (int position : new int[] { 3, -1 }) {
			QtUtil.updateTextSize(app, 2);
			QtUtil.updateTextSize(app, position);
			assertEquals(1, prefs.getInt(QtKey.KEY_PREFERENCE_SIZE, -1));
			assertEquals(QtKey.TEXT_SIZE[1], QtGlobal.getmTextSize());
			QtUtil.updateTextGroupSize(app, 2);
			QtUtil.updateTextGroupSize(app, position);
			assertEquals(1, prefs.getInt(QtKey.KEY_PREFERENCE_GROUP_SIZE, -1));
			assertEquals(QtKey.TEXT_SIZE[1], QtGlobal.getmTextGroupSize());
		}
	}

	@Test
	public void modeResourcesOfferTheOtherMode() {
		// Day offers night with icon_light and night_light, and night offers day with icon_day and
		// day_light.
		int[] toNight = { R.drawable.icon_light, R.string.night_light };
		int[] toDay = { R.drawable.icon_day, R.string.day_light };
		assertArrayEquals(toNight, QtUtil.getModeRes(true));
		assertArrayEquals(toDay, QtUtil.getModeRes(false));
		// The context form reads the stored mode.
		assertArrayEquals(toNight, QtUtil.getModeRes(app));
		// Storing night switches the context form to the day offering.
		QtUtil.updateMode(app, false);
		assertArrayEquals(toDay, QtUtil.getModeRes(app));
	}
}
