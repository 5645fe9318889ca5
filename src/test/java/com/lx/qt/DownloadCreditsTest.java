/*
 * Robolectric tests of the upgrade download and the credit count. Each test serves release files
 * from a temporary folder through CpicServer, starts the main screen and accepts its upgrade
 * dialog. It then follows the download that the DownloadManager singleton records through the
 * manager screen, the package record stored at ViewPicPath.PATH_LOAD_PACKAGE and the install
 * intent. The helpers must run in order: release writes the served files before
 * startAndAcceptUpgrade triggers the check, and recorded is called only after the dialog has been
 * accepted.
 */
package com.lx.qt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lx.qt.application.QuickThinkingApp;
import com.lx.qt.config.QtGlobal;
import com.lx.qt.config.QtKey;
import com.lx.qt.config.ViewPicPath;
import com.lx.qt.util.QtUtil;
import com.solrano.ads.AdsAct;
import com.solrano.download.object.DownloadManager;
import com.solrano.download.object.FileSeed;
import com.solrano.download.object.OnDownloadStateChange;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cpic.CpicServer;
import solrano.base.utils.ObjectIO;
import solrano.base.utils.Util;
import solrano.coustom.view.TitleBarC;

@RunWith(RobolectricTestRunner.class)
public class DownloadCreditsTest {
	/** Where the app's update check finds its files; http.proxyHost sends it to the server stand-in. */
	private static final String FILES = "http://203.0.113.10/cpic/files/";

	/**
	 * Gives each test a fresh directory for the server's files, and removes it after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The root that the server serves; release writes the package and release.properties here.
	 */
	private Path dir;
	private CpicServer server;
	/**
	 * The package bytes that are served as the release and later compared with the downloaded
	 * copy.
	 */
	private byte[] apk;

	@Before
	public void startServer() throws Exception {
		dir = folder.getRoot().toPath();
		server = TestSupport.startServer(dir);
		// resources.ap_ holds the binary manifest of com.lx.qt, so the package manager reads it as a package.
		apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
		// Removing the stored package record means no test starts with downloads left by an
		// earlier one.
		new File(ViewPicPath.PATH_LOAD_PACKAGE).delete();
	}

	@After
	public void stopServer() {
		TestSupport.stopServer(server);
		// Removed again so that the next test does not inherit the record this test produced.
		new File(ViewPicPath.PATH_LOAD_PACKAGE).delete();
	}

	/**
	 * Accepting the upgrade records a seed under the full file URL, opens the manager screen
	 * first, and finally yields a byte-for-byte copy of the served file.
	 */
	@Test
	public void okInUpgradeDialogFetchesTheReleaseIntoDownloadFolderAndOpensManager() throws Exception {
		release("download.apk", apk);
		QuickThinkingAct act = startAndAcceptUpgrade();
		FileSeed seed = recorded("download.apk");
		assertNotNull(seed);
		assertEquals(MyDownLoadManaAct.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// The download finishes after the dialog has returned, so the bytes are compared only once
		// the seed reports the downloaded state.
		TestSupport.waitFor(() -> seed.isState(FileSeed.STATE_DOWNLOADED));
		assertArrayEquals(apk, Files.readAllBytes(downloaded(seed).toPath()));
	}

	@Test
	public void managerShowsTitleAndDownloadsOpensOnLongPressAndClosesWithBackButton() throws Exception {
		release("manager.apk", apk);
		QuickThinkingAct act = startAndAcceptUpgrade();
		FileSeed seed = recorded("manager.apk");
		// The manager is built from the exact intent the main screen started, so it receives
		// whatever the app put into that intent.
		MyDownLoadManaAct manager = Robolectric
				.buildActivity(MyDownLoadManaAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
		View screen = manager.getWindow().getDecorView();
		assertNotNull(TestSupport.findText(screen, "下载管理"));
		TestSupport.waitFor(() -> seed.isState(FileSeed.STATE_DOWNLOADED));

		ExpandableListView list = TestSupport.find(screen, ExpandableListView.class);
		// The packed position becomes a flat list position; subtracting the first visible position
		// gives the index among the laid-out child views. For example, flat 3 with first visible 0
		// gives child 3.
		long position = position(list.getExpandableListAdapter(), seed);
		TextView row = (TextView) list.getChildAt(list.getFlatListPosition(position) - list.getFirstVisiblePosition());
		assertTrue(row.getText().toString().contains(seed.getFileName()));
		assertTrue(row.getText().toString().contains("已下载"));
		shadowOf(act).clearNextStartedActivities(); // the install that the finished download started
		// A long press on a finished row must start the install from the manager screen itself.
		row.performLongClick();
		assertInstall(shadowOf(manager).getNextStartedActivity(), seed);

		// The right-hand title bar button closes the manager.
		TestSupport.find(screen, TitleBarC.class).mButtonRight.performClick();
		assertTrue(manager.isFinishing());
	}

	@Test
	public void finishedDownloadStoresPackageAndInstallsAndLaterCheckOffersInstallWithoutFetching()
			throws Exception {
		release("install.apk", apk);
		QuickThinkingAct act = startAndAcceptUpgrade();
		FileSeed seed = recorded("install.apk");
		shadowOf(act).getNextStartedActivity(); // the manager screen
		TestSupport.waitFor(() -> seed.isState(FileSeed.STATE_DOWNLOADED));
		// The record maps the package name read from the downloaded file to the seed's tag.
		Map<?, ?> stored = (Map<?, ?>) ObjectIO.readObject(ViewPicPath.PATH_LOAD_PACKAGE);
		assertTrue(stored.containsKey("com.lx.qt"));
		assertEquals(seed.getTag(), stored.get("com.lx.qt"));
		assertInstall(shadowOf(act).getNextStartedActivity(), seed);

		// A second check for the same release offers only the install: exactly one activity
		// starts, and the seed is not fetched again.
		QuickThinkingAct later = startAndAcceptUpgrade();
		assertInstall(shadowOf(later).getNextStartedActivity(), seed);
		assertNull(shadowOf(later).getNextStartedActivity());
		assertTrue(seed.isState(FileSeed.STATE_DOWNLOADED));
	}

	/**
	 * Packages whose recorded names have a data directory count toward the credit; only the 7 of
	 * the installed one is expected, not 7 + 5.
	 */
	@Test
	public void startCountsCreditsOfInstalledRecordedPackagesAndCreditsDialogOpensAdWall() throws Exception {
		File installed = new File("/data/data/com.lx.qt.credits.installed");
		File existing = installed.getParentFile();
		// Walks up to the first ancestor that already exists, so the finally block deletes only
		// the directories that mkdirs created. If /data exists but /data/data does not, existing
		// is /data and both created levels are removed.
		while (!existing.exists())
			existing = existing.getParentFile();
		assertTrue("needs a writable /data", installed.mkdirs());
		try {
			HashMap<String, Integer> packages = new HashMap<String, Integer>();
			packages.put("com.lx.qt.credits.installed", 7);
			packages.put("com.lx.qt.credits.removed", 5);
			ObjectIO.saveObject(packages, ViewPicPath.PATH_LOAD_PACKAGE);
			// The app starts again, now with lP.dat in place.
			((QuickThinkingApp) RuntimeEnvironment.getApplication()).onCreate();
			assertEquals(7, QtGlobal.getCredit());
			assertEquals(7, Util.getIntFromDefaultPreferences(RuntimeEnvironment.getApplication(),
					QtKey.KEY_PREFERENCE_CREDIT, 0));
		} finally {
			for (File f = installed; !f.equals(existing); f = f.getParentFile())
				f.delete();
		}
		QuickThinkingAct act = Robolectric.setupActivity(QuickThinkingAct.class);
		// The dialog text is tip_credits formatted with the credit and the limit, here 7 and 20,
		// and its OK button opens the ad wall.
		QtUtil.showAtLastDialog(act, QtGlobal.getCredit(), 20);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(TestSupport.findText(dialog, act.getString(R.string.tip_credits, 7, 20)));
		TestSupport.findText(dialog, "确定").performClick();
		assertEquals(AdsAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loadFinishedWithFileThatIsNoPackageStoresNothingAndReturnsTrue() throws Exception {
		// Reads the private listener that the app installed on the singleton, so that loadFinished
		// can be called without a real download.
		Field field = DownloadManager.class.getDeclaredField("mListener");
		field.setAccessible(true);
		OnDownloadStateChange listener = (OnDownloadStateChange) field.get(DownloadManager.getInstance());
		FileSeed seed = new FileSeed(FILES + "broken.apk", "broken.apk");
		// Puts a file that cannot be parsed as a package where the seed's download would be.
		Files.write(downloaded(seed).toPath(), "not a package".getBytes(StandardCharsets.UTF_8));
		// A copy taken before the call, so the later comparison checks the contents and not a map
		// object that may be the same one.
		Map<String, Integer> before = new HashMap<String, Integer>(QtGlobal.getLoadPackage());
		assertTrue(listener.loadFinished(seed));
		assertEquals(before, QtGlobal.getLoadPackage());
		// A file that is not a package must leave no record file on disk.
		assertFalse(new File(ViewPicPath.PATH_LOAD_PACKAGE).exists());
	}

	@Test
	public void laterCheckOffersFreshDownloadWhenRecordedFileFailed() throws Exception {
		release("late.apk", apk);
		// Deleting the served file right after release makes the first download fail.
		Files.delete(dir.resolve("late.apk"));
		QuickThinkingAct act = startAndAcceptUpgrade();
		FileSeed seed = recorded("late.apk");
		TestSupport.waitFor(() -> seed.isState(FileSeed.STATE_FAILED));
		shadowOf(act).clearNextStartedActivities();

		// Putting the file back lets the next check fetch again into the same recorded seed, which
		// leads to the manager screen and then the install.
		Files.write(dir.resolve("late.apk"), apk);
		QuickThinkingAct later = startAndAcceptUpgrade();
		assertEquals(MyDownLoadManaAct.class.getName(),
				shadowOf(later).getNextStartedActivity().getComponent().getClassName());
		TestSupport.waitFor(() -> seed.isState(FileSeed.STATE_DOWNLOADED));
		assertInstall(shadowOf(later).getNextStartedActivity(), seed);
	}

	/** A newer release (update type 2) whose package file has that name. */
	private void release(String file, byte[] bytes) throws Exception {
		TestSupport.release(dir, 2, "更新说明", 2, bytes);
		Files.write(dir.resolve(file), bytes);
		// Appends to release.properties, so what TestSupport.release wrote there stays and the
		// file entry follows it.
		Files.write(dir.resolve("release.properties"), ("file=" + file + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.APPEND);
	}

	/** Starts the main screen and taps OK in the upgrade dialog that its update check shows. */
	private static QuickThinkingAct startAndAcceptUpgrade() {
		QuickThinkingAct act = Robolectric.setupActivity(QuickThinkingAct.class);
		// The upgrade dialog appears only after the update check completes, so the helper waits
		// until a dialog is showing before tapping 确定.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		TestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		return act;
	}

	/** The seed the download manager recorded for that file of the server's. */
	private static FileSeed recorded(String file) {
		// Looked up by the full URL under FILES, the same key the app recorded the download with.
		return DownloadManager.getInstance().mRecodeInfo.isExisted(FILES + file);
	}

	/** The file in the download folder that QuickThinkingApp set. */
	private static File downloaded(FileSeed seed) {
		// The path is built from external storage and the file name, so it matches wherever the
		// seed was saved.
		return new File(Environment.getExternalStorageDirectory(), "LaughReader/download/" + seed.getFileName());
	}

	/**
	 * Install means a VIEW intent with the package archive MIME type whose data path is the
	 * downloaded file.
	 */
	private static void assertInstall(Intent intent, FileSeed seed) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(downloaded(seed).getPath(), intent.getData().getPath());
	}

	/** The packed position of the seed's row in the manager's list. */
	private static long position(ExpandableListAdapter adapter, FileSeed seed) {
		// Matches by identity, so only the seed object the manager holds is found. For example,
		// child 0 of group 1 gives the packed position for (1, 0); if no match exists, the
		// assertion fails.
		for (int g = 0; g < adapter.getGroupCount(); g++)
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				if (adapter.getChild(g, c) == seed)
					return ExpandableListView.getPackedPositionForChild(g, c);
		throw new AssertionError("not listed");
	}
}
