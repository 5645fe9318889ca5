/*
 * Tests the app's update check and its feedback screen under Robolectric against a local
 * CpicServer that serves the release record in a temporary folder. Each test starts the server on
 * that folder through TestSupport, which points the app's HTTP proxy port at it, and teardown
 * stops it unless the test has already done so. Tests click views, then drive the main looper with
 * TestSupport.waitFor until background tasks have posted their results. Only then do they assert
 * on toasts, dialogs, finishing screens and the feedback file the server writes. Rewriting
 * release.properties between checks changes what the next check is answered.
 */
package com.lx.qt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lx.qt.task.CheckUpdateTask;
import com.solrano.ads.config.AdGlobal;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cpic.CpicServer;
import solrano.coustom.view.CustomDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateFeedbackTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Path dir;
	private CpicServer server;

	@Before
	public void startServer() throws Exception {
		dir = folder.getRoot().toPath();
		server = TestSupport.startServer(dir);
	}

	@After
	public void stopServer() {
		// Tests that stop the server themselves set this field to null, so teardown does not stop
		// it a second time.
		if (server != null)
			TestSupport.stopServer(server);
	}

	@Test
	public void checkFromMoreSendsVersionAndSoftIdThenToastsLatestOrShowsNotes() throws Exception {
		TestSupport.release(dir, 1, "旧版", 2, new byte[1]);
		MoreAct more = openMore();
		PrintStream console = System.out;
		ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
		// The server's request lines go to System.out, so they are captured here and searched
		// afterwards; the finally block restores the console even when an assertion fails.
		System.setOut(new PrintStream(serverLog, true));
		try {
			more.findViewById(R.id.checkupdate).performClick();
			// The progress dialog is shown by the click itself, before any background work runs,
			// so it is the latest dialog right after performClick.
			Dialog progress = ShadowDialog.getLatestDialog();
			assertNotNull(TestSupport.findText(progress.getWindow().getDecorView(), "正在检测升级.."));
			TestSupport.waitFor(() -> "己是最新版本".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(progress.isShowing());
		} finally {
			System.setOut(console);
		}
		// The check is an exact substring match, so the parameter order and spelling of the
		// request must stay vcode, softid, check.
		assertTrue(serverLog.toString().contains("vcode=1&softid=" + AdGlobal.getSoftId() + "&check=1"));

		// From the More screen, update type 1 brings up the upgrade dialog, while the silent check
		// in the third test shows nothing for the same type.
		TestSupport.release(dir, 2, "新增夜间模式", 1, new byte[1]);
		more.findViewById(R.id.checkupdate).performClick();
		assertNotNull(TestSupport.findText(upgradeDialog(), "新版本信息:\n新增夜间模式\n你是否要升级?"));
	}

	@Test
	public void checkAtStartShowsNothingWhenLatestAndForcedUpgradeCancelClosesApp() throws Exception {
		TestSupport.release(dir, 1, "旧版", 3, new byte[1]);
		// The completed count is taken before the activity is created, so the wait below counts
		// only the tasks this screen starts.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long done = pool.getCompletedTaskCount();
		QuickThinkingAct first = Robolectric.setupActivity(QuickThinkingAct.class);
		// The main screen starts two background tasks: the ad flags and the update check.
		TestSupport.waitFor(() -> pool.getCompletedTaskCount() >= done + 2
				&& shadowOf(Looper.getMainLooper()).isIdle());
		// Waiting for both tasks and an idle looper makes this null meaningful: the check's result
		// has already been handled, not merely not yet arrived.
		assertNull(ShadowDialog.getLatestDialog());

		TestSupport.release(dir, 2, "必须升级", 3, new byte[1]);
		QuickThinkingAct second = Robolectric.setupActivity(QuickThinkingAct.class);
		View dialog = upgradeDialog();
		assertNotNull(TestSupport.findText(dialog, "新版本信息:\n必须升级\n你是否要升级?"));
		TestSupport.findText(dialog, "取消").performClick();
		// Cancel on a type 3 release must close every open screen, including the first main screen
		// that showed no dialog.
		assertTrue(first.isFinishing() && second.isFinishing());
	}

	// No downurl, or type 1 on the silent check: nothing; type 2: the dialog, whose Cancel keeps the screen; an error: no toast.
	@Test
	public void checkChoosesBetweenNothingToastAndUpgradeDialog() throws Exception {
		MoreAct act = Robolectric.setupActivity(MoreAct.class);
		TestSupport.release(dir, 1, "旧版", 3, new byte[1]);
		check(act, false);
		TestSupport.release(dir, 2, "可选升级", 1, new byte[1]);
		check(act, false);
		// Both silent checks must leave neither a dialog nor a toast behind.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getTextOfLatestToast());

		TestSupport.release(dir, 2, "建议升级", 2, new byte[1]);
		check(act, false);
		TestSupport.findText(upgradeDialog(), "取消").performClick();
		assertFalse(act.isFinishing());

		TestSupport.stopServer(server);
		server = null;
		// With the server stopped the request fails; the latest dialog staying the progress dialog
		// shows that no upgrade dialog followed.
		check(act, true);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackSendsTextAndSoftIdClosesAndIsNotRestored() throws Exception {
		MoreAct more = openMore();
		ProposeAct propose = openPropose(more);
		// The "&" would split a request parameter if sent unencoded, and the Chinese text checks
		// the character encoding; the file line must hold the text whole.
		String text = "希望多加一些题目 & 谢谢";
		send(propose, text);
		TestSupport.waitFor(propose::isFinishing);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList(AdGlobal.getSoftId() + "\t" + text),
				Files.readAllLines(dir.resolve("feedback.txt")));
		// A successful send leaves no draft, so a freshly opened feedback screen starts empty.
		assertEquals("", box(openPropose(more)).getText().toString());
	}

	@Test
	public void feedbackRefusesEmptyTextAndMoreThan100Characters() throws Exception {
		ProposeAct propose = openPropose(openMore());
		send(propose, "");
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
		// 101 characters is one over the limit, and the same array gives exactly 100 characters
		// further down.
		char[] words = new char[101];
		Arrays.fill(words, '字');
		send(propose, new String(words));
		assertEquals("字数必须小于100字!", ShadowToast.getTextOfLatestToast());
		// Refused sends keep the screen open so the user can edit the text.
		assertFalse(propose.isFinishing());

		// Exactly 100 characters is sent, and only that text reaches the server.
		String hundred = new String(words, 0, 100);
		send(propose, hundred);
		TestSupport.waitFor(propose::isFinishing);
		assertEquals(Collections.singletonList(AdGlobal.getSoftId() + "\t" + hundred),
				Files.readAllLines(dir.resolve("feedback.txt")));
	}

	@Test
	public void feedbackToUnreachableServerToastsClosesAndKeepsTextForNextVisit() {
		MoreAct more = openMore();
		ProposeAct propose = openPropose(more);
		TestSupport.stopServer(server);
		server = null;
		send(propose, "下次再发");
		TestSupport.waitFor(propose::isFinishing);
		assertEquals("提交失败!", ShadowToast.getTextOfLatestToast());
		// After a failed send the text is restored when the screen is opened again.
		assertEquals("下次再发", box(openPropose(more)).getText().toString());
	}

	/** The main screen's "更多" button, then the screen it starts. */
	private static MoreAct openMore() {
		QuickThinkingAct main = Robolectric.setupActivity(QuickThinkingAct.class);
		TestSupport.findText(main.getWindow().getDecorView(), "更多").performClick();
		// Robolectric records started intents instead of launching them, so the screen is built
		// from the main screen's intent to keep its extras.
		return Robolectric.buildActivity(MoreAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static ProposeAct openPropose(MoreAct more) {
		more.findViewById(R.id.feedback).performClick();
		return Robolectric.buildActivity(ProposeAct.class, shadowOf(more).getNextStartedActivity()).setup().get();
	}

	private static EditText box(ProposeAct propose) {
		return propose.findViewById(R.id.proposal_edittext);
	}

	private static void send(ProposeAct propose, String text) {
		box(propose).setText(text);
		propose.findViewById(R.id.proposal_text).performClick();
	}

	/** Runs the update check as the app builds it, and waits until it has finished. */
	private static void check(Activity act, boolean showMessage) {
		// A one-element array lets the callback lambda set the flag that waitFor polls.
		boolean[] finished = { false };
		new CheckUpdateTask(act, AdGlobal.getSoftId(), showMessage, objects -> finished[0] = true).execute();
		TestSupport.waitFor(() -> finished[0]);
	}

	/** Waits for the upgrade dialog and returns its view. */
	private static View upgradeDialog() {
		// Checking isShowing as well keeps an earlier upgrade dialog that has already been
		// dismissed from satisfying the wait.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}
}
