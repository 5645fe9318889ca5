/*
 * Robolectric tests that walk the reading screens as a user would: the category list, a category's
 * question list, and the single-question card with its flip and paging. They also cover the menu's
 * font size, day/night mode, exit and More items. Each next screen is built from the intent the
 * previous one started, and results are handed back by hand, so the screens stay linked as on a
 * device. Settings live in the default SharedPreferences and QtGlobal; restartApp reruns the
 * application's onCreate to show that they survive a restart.
 */
package com.lx.qt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lx.qt.application.QuickThinkingApp;
import com.lx.qt.config.QtGlobal;
import com.lx.qt.config.QtKey;
import com.solrano.ads.config.AdGlobal;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import solrano.coustom.view.IconTextView;
import solrano.coustom.view.LinearBar;
import solrano.coustom.view.TitleBarC;

@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {
	/**
	 * The application context and its default preferences, which the tests read to check stored
	 * settings.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Kind index 1 is list row 2 and reads qt2.txt, because the files are numbered from 1 and the
	 * rows sit below a header. Opening question 2 first marks it read, so only that row is checked
	 * after the category is opened again.
	 */
	@Test
	public void tapOnKindRowOpensItsQuestionsWithReadOnesChecked() throws Exception {
		List<String> lines = kindFile(2);
		QuickThinkingAct main = startMain();
		openQuestion(openKind(main, 1), 2);
		QtGroupAct group = openKind(main, 1);
		// The file's first line is the category title that is shown on the left button.
		assertEquals(lines.get(0), titleBar(group).mButtonLeft.getText().toString());
		// The ads header, then one row for each line after the title.
		assertEquals(lines.size(), list(group).getCount());
		for (int q = 0; q < lines.size() - 1; q++) {
			assertEquals(question(lines.get(q + 1)), row(group, q).getText().toString());
			assertEquals(q == 2, row(group, q).isChecked());
		}
	}

	@Test
	public void tapOnQuestionOpensCardThatFlipsToAnswerAndBack() throws Exception {
		String line = kindFile(1).get(2);
		OneQtAct card = openQuestion(openKind(startMain(), 0), 1);
		TextView text = card.findViewById(R.id.question_text);
		TextView label = card.findViewById(R.id.look_answer_text);
		View box = card.findViewById(R.id.relativeLayout2);
		assertEquals(question(line), text.getText().toString());
		// tap waits for the 200 ms flip to finish before the flipped texts are read.
		tap(box);
		// The answer is everything after the closing tag, which is 11 characters long.
		assertEquals(line.substring(line.indexOf("</question>") + 11), text.getText().toString());
		assertEquals(app.getString(R.string.look_question), label.getText().toString());
		assertEquals(View.VISIBLE, card.findViewById(R.id.flagView).getVisibility());
		assertEquals(R.drawable.backbox_02, bg(box));
		tap(box);
		assertEquals(question(line), text.getText().toString());
		assertEquals(app.getString(R.string.look_answer), label.getText().toString());
		assertEquals(View.GONE, card.findViewById(R.id.flagView).getVisibility());
		assertEquals(R.drawable.backbox_01, bg(box));
	}

	/**
	 * The card starts at question 1. One tap up reaches question 0, a second tap only toasts, and
	 * tapping down then walks to the last line of the file, where another tap only toasts.
	 */
	@Test
	public void pagingShowsNeighboursStopsAtEndsAndBackShowsThemRead() throws Exception {
		List<String> lines = kindFile(3);
		QtGroupAct group = openKind(startMain(), 2);
		OneQtAct card = openQuestion(group, 1);
		TextView text = card.findViewById(R.id.question_text);
		View up = card.findViewById(R.id.up_button), down = card.findViewById(R.id.down_button);
		tap(up);
		assertEquals(question(lines.get(1)), text.getText().toString());
		tap(up);
		assertEquals("已经是第一题了", ShadowToast.getTextOfLatestToast());
		assertEquals(question(lines.get(1)), text.getText().toString());
		for (int q = 1; q < lines.size() - 1; q++) {
			tap(down);
			assertEquals(question(lines.get(q + 1)), text.getText().toString());
		}
		tap(down);
		assertEquals("已经是最后一题了", ShadowToast.getTextOfLatestToast());
		assertEquals(question(lines.get(lines.size() - 1)), text.getText().toString());
		// Questions seen on the card are shown as read only after the card's result comes back.
		assertFalse(row(group, 0).isChecked());
		back(card, group);
		// Result code 1 is what the group screen receives when the card closes with back.
		assertEquals(1, shadowOf(card).getResultCode());
		for (int q = 0; q < lines.size() - 1; q++)
			assertTrue(row(group, q).isChecked());
	}

	/**
	 * Menu item 0 opens the size dialog on both screens, but the main list and the question rows
	 * keep separate preference keys, so choosing 2 on the group leaves the main size at 0.
	 */
	@Test
	public void fontSizeItemResizesKindTitlesAndQuestionRowsEachWithItsOwnSetting() {
		QuickThinkingAct main = startMain();
		menu(main).getChildAt(0).performClick();
		chooseSize(0);
		ListView kinds = list(main);
		// Starts at child 1 to skip the ads header.
		for (int i = 1; i < kinds.getChildCount(); i++)
			assertEquals(sp(QtKey.TEXT_SIZE[0]), ((TextView) kinds.getChildAt(i).findViewById(R.id.kindTitle)).getTextSize(), 0.01f);
		assertEquals(0, prefs.getInt(QtKey.KEY_PREFERENCE_SIZE, -1));
		QtGroupAct group = openKind(main, 0);
		menu(group).getChildAt(0).performClick();
		chooseSize(2);
		// Child count minus one leaves out the header row.
		for (int q = 0; q < list(group).getChildCount() - 1; q++)
			assertEquals(sp(QtKey.TEXT_SIZE[2]), row(group, q).getTextSize(), 0.01f);
		assertEquals(2, prefs.getInt(QtKey.KEY_PREFERENCE_GROUP_SIZE, -1));
		assertEquals(0, prefs.getInt(QtKey.KEY_PREFERENCE_SIZE, -1));
		// Both sizes stay when the app starts again.
		restartApp();
		kinds = list(startMain());
		assertEquals(sp(QtKey.TEXT_SIZE[0]), ((TextView) kinds.getChildAt(1).findViewById(R.id.kindTitle)).getTextSize(), 0.01f);
		assertEquals(QtKey.TEXT_SIZE[2], QtGlobal.getmTextGroupSize());
	}

	/**
	 * The mode item is child 1 on the main and group menus but child 0 on the card's menu. The
	 * stored mode applies on every screen; the main screen shows day again only after the group's
	 * result is handed back.
	 */
	@Test
	public void modeItemSwitchesDayAndNightOnEachScreen() {
		QuickThinkingAct main = startMain();
		LinearBar bar = menu(main);
		bar.getChildAt(1).performClick();
		assertMode(main, false, R.drawable.backbox_03, bar.getChildAt(1));
		// Night stays when the app starts again.
		restartApp();
		// Night is still shown after a restart, so the mode is read back from storage.
		assertMode(startMain(), false, R.drawable.backbox_03, null);
		QtGroupAct group = openKind(main, 0);
		bar = menu(group);
		bar.getChildAt(1).performClick();
		assertMode(group, true, R.drawable.background, bar.getChildAt(1));
		back(group, main);
		assertMode(main, true, R.drawable.background, null);
		OneQtAct card = openQuestion(openKind(main, 0), 0);
		bar = menu(card);
		bar.getChildAt(0).performClick();
		assertMode(card, false, R.drawable.backbox_03, bar.getChildAt(0));
		assertEquals(R.drawable.up_btn_bg_night, bg(card.findViewById(R.id.up_button)));
		assertEquals(R.drawable.down_btn_bg_night, bg(card.findViewById(R.id.down_button)));
		// The menu opens again on the same screen, and its item turns back.
		bar = menu(card);
		bar.getChildAt(0).performClick();
		// The card's day background is background2, not the background used by the other screens.
		assertMode(card, true, R.drawable.background2, bar.getChildAt(0));
	}

	/**
	 * Back, or the exit item (child 2 on the main and group menus, child 1 on the card), asks
	 * first; Cancel keeps every screen, while OK on the card finishes all three.
	 */
	@Test
	public void exitAsksFirstAndOkClosesEveryScreen() {
		QuickThinkingAct main = startMain();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answerExit("取消");
		menu(main).getChildAt(2).performClick();
		answerExit("取消");
		QtGroupAct group = openKind(main, 0);
		menu(group).getChildAt(2).performClick();
		answerExit("取消");
		OneQtAct card = openQuestion(group, 0);
		assertFalse(main.isFinishing() || group.isFinishing() || card.isFinishing());
		menu(card).getChildAt(1).performClick();
		answerExit("确定");
		assertTrue(main.isFinishing() && group.isFinishing() && card.isFinishing());
	}

	/**
	 * The main screen's background ad query clears the display flag, so its More screen hides the
	 * ads entry and divider; setting the flag again shows them on the group's More screen.
	 */
	@Test
	public void moreOnEachScreenOpensMoreActWithAdsEntryOnlyWhenDisplayed() {
		AdGlobal.setDisplay(app, true);
		QuickThinkingAct main = startMain();
		// The main screen asks the ad service (none here) in the background, which clears the flag.
		TestSupport.waitFor(() -> !AdGlobal.isDisplay(app));
		MoreAct more = Robolectric.buildActivity(MoreAct.class, more(main)).setup().get();
		assertEquals("更多", ((TextView) ((ViewGroup) more.findViewById(R.id.main)).getChildAt(0)).getText().toString());
		// The manifest's android:versionName.
		assertEquals(app.getString(R.string.app_name) + "\n版本:1.0", ((TextView) more.findViewById(R.id.text_info)).getText().toString());
		assertEquals(View.GONE, more.findViewById(R.id.more).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.divider).getVisibility());
		AdGlobal.setDisplay(app, true);
		QtGroupAct group = openKind(main, 0);
		more = Robolectric.buildActivity(MoreAct.class, more(group)).setup().get();
		assertEquals(View.VISIBLE, more.findViewById(R.id.more).getVisibility());
		assertEquals(View.VISIBLE, more.findViewById(R.id.divider).getVisibility());
		more.findViewById(R.id.more).performClick();
		assertEquals(MyAdsAct.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		more.findViewById(R.id.feedback).performClick();
		assertEquals(ProposeAct.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		// Only checks that the card's title bar also opens More.
		more(openQuestion(group, 0));
	}

	/** The app starts again, as after the user closed it: its onCreate runs once more. */
	private void restartApp() {
		((QuickThinkingApp) app).onCreate();
	}

	private static QuickThinkingAct startMain() {
		return Robolectric.buildActivity(QuickThinkingAct.class).setup().get();
	}

	/** The started screen, built from the intent the app started it with. */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Fails unless the started intent names the expected class, then builds that screen from
		// it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static QtGroupAct openKind(QuickThinkingAct main, int kind) {
		ListView list = list(main);
		// Row 0 is the ads header.
		list.performItemClick(list.getChildAt(kind + 1), kind + 1, 0);
		return follow(main, QtGroupAct.class);
	}

	private static OneQtAct openQuestion(QtGroupAct group, int q) {
		row(group, q).performClick();
		return follow(group, OneQtAct.class);
	}

	/** Taps the title bar's "更多" and returns the intent for MoreAct it started. */
	private static Intent more(Activity act) {
		// Relies on exactly one visible view with the text 更多 in the title bar.
		TestSupport.findText(act.getWindow().getDecorView(), "更多").performClick();
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(MoreAct.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The back key on a screen opened for a result, and the result handed to the screen below. */
	private static void back(Activity act, Activity below) {
		// The finishing screen's result code and intent are handed to the screen below through
		// receiveResult, and the looper is then run so work posted while handling it completes.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(act.isFinishing());
		shadowOf(below).receiveResult(act.getIntent(), shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
		idle();
	}

	/** The menu key; returns the bar of the menu it shows. */
	private static LinearBar menu(Activity act) {
		View decor = act.getWindow().getDecorView();
		// Down then up, as a real key press, and the looper is idled so the menu dialog is showing
		// before it is looked up.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		idle();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		return TestSupport.find(menu.getWindow().getDecorView(), LinearBar.class);
	}

	private static void chooseSize(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView sizes = TestSupport.find(dialog.getWindow().getDecorView(), ListView.class);
		// Position doubles as the row id; choosing a size must also close the dialog.
		sizes.performItemClick(sizes.getChildAt(position), position, position);
		assertFalse(dialog.isShowing());
	}

	private void answerExit(String button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		// Checks that this is the exit prompt before the chosen button is tapped.
		assertTrue(TestSupport.findText(root, app.getString(R.string.tip_exit)) != null);
		TestSupport.findText(root, button).performClick();
		assertFalse(dialog.isShowing());
	}

	/** The mode stored and shown on that screen, and the menu's mode item (if given) offering the other one. */
	private void assertMode(Activity act, boolean day, int base, View item) {
		assertEquals(day, QtGlobal.ismCurMode());
		// The default is the opposite of day, so a preference that was never written fails this
		// check.
		assertEquals(day, prefs.getBoolean(QtKey.KEY_PREFERENCE_MODEL, !day));
		TitleBarC bar = titleBar(act);
		assertEquals(day ? R.drawable.bg_titlebar : R.drawable.bg_titlebar2, bg(bar.getInnerView()));
		assertEquals(day ? R.drawable.bg_button_e : R.drawable.bg_button_enight, bg(bar.mButtonRight));
		// The first child of the content frame carries the screen's base background.
		assertEquals(base, bg(((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0)));
		if (item != null) {
			IconTextView it = (IconTextView) item;
			// In day mode the item offers night with icon_light, and in night mode it offers day
			// with icon_day.
			assertEquals(day ? R.drawable.icon_light : R.drawable.icon_day, shadowOf(it.mImageView.getDrawable()).getCreatedFromResId());
			assertEquals(app.getString(day ? R.string.night_light : R.string.day_light), it.mTextView.getText().toString());
		}
	}

	private static TitleBarC titleBar(Activity act) {
		return TestSupport.find(act.getWindow().getDecorView(), TitleBarC.class);
	}

	private static ListView list(Activity act) {
		return TestSupport.find(act.getWindow().getDecorView(), ListView.class);
	}

	private static RadioButton row(QtGroupAct group, int q) {
		// Child q + 1 because the header sits at child 0; only rows that are laid out can be
		// reached this way.
		return list(group).getChildAt(q + 1).findViewById(R.id.radioButton1);
	}

	private static int bg(View view) {
		// The resource id the view's background drawable was created from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private float sp(int size) {
		// Converts the sp size to pixels with the app's display metrics, which is the unit
		// getTextSize returns.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
	}

	/** A tap that may start the card's flip: runs the animation's frames on the main looper. */
	private static void tap(View view) {
		view.performClick();
		// One second is longer than the flip's 200 ms, so every frame runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> kindFile(int n) throws Exception {
		// Kind files are numbered from 1: n = 2 reads qt2.txt.
		return Files.readAllLines(Paths.get("src/main/assets/infos/qt" + n + ".txt"), StandardCharsets.UTF_8);
	}

	private static String question(String line) {
		// Assumes the line starts with the opening tag; for example, "<question>A</question>B"
		// gives "A".
		return line.substring("<question>".length(), line.indexOf("</question>"));
	}
}
