package com.lx.qt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cpic.CpicServer;

/** Shared by the tests: the server stand-in, waiting on background work, and finding views. */
final class TestSupport {

	/** Starts the server stand-in on that folder and points the app's HTTP requests at it. */
	static CpicServer startServer(Path dir) throws IOException {
		CpicServer server = CpicServer.start(0, dir);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	/** Stops the server and points requests back at a closed port. */
	static void stopServer(CpicServer server) {
		server.stop();
		System.setProperty("http.proxyPort", "9");
	}

	/** Writes the server's release record and the package file it serves. */
	static void release(Path dir, int versionCode, String remark, int updateType, byte[] file) throws IOException {
		Files.write(dir.resolve("qt.apk"), file);
		try (Writer w = Files.newBufferedWriter(dir.resolve("release.properties"), StandardCharsets.UTF_8)) {
			w.write("versionCode=" + versionCode + "\nversionName=2.0\nremark=" + remark
					+ "\nupdateType=" + updateType + "\nfile=qt.apk\n");
		}
	}

	/** Runs the main looper until the condition holds; background tasks post their results there. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The first view of that type in the tree, or null. */
	static <T extends View> T find(View root, Class<T> type) {
		return type.cast(first(root, type::isInstance));
	}

	/** The first TextView (or Button) in the tree showing exactly that text, or null. */
	static TextView findText(View root, String text) {
		return (TextView) first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	private static View first(View root, Predicate<View> wanted) {
		if (wanted.test(root))
			return root;
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = first(group.getChildAt(i), wanted);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
