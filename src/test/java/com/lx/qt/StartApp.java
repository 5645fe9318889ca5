package com.lx.qt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cpic.CpicServer;
import solrano.coustom.view.TitleBarC;

/**
 * The start (README): the server stand-in on 127.0.0.1, then QuickThinkingApp and the launcher
 * QuickThinkingAct; prints the main screen and writes its picture to target/main-screen.png.
 * Kept out of the plain test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Path dir = Files.createTempDirectory("cpic");
		CpicServer server = TestSupport.startServer(dir);
		try {
			QuickThinkingAct act = Robolectric.setupActivity(QuickThinkingAct.class);
			TestSupport.waitFor(() -> true);
			View root = act.getWindow().getDecorView();
			System.out.println("== " + act.getString(R.string.app_name) + " ==");
			System.out.println("Title bar: " + texts(TestSupport.find(root, TitleBarC.class)));
			ListView list = TestSupport.find(root, ListView.class);
			ListAdapter adapter = list.getAdapter();
			for (int i = 1; i < adapter.getCount(); i++) {
				TextView title = adapter.getView(i, null, list).findViewById(R.id.kindTitle);
				System.out.println("Row " + i + ": " + title.getText());
			}
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture: target/main-screen.png");
		} finally {
			TestSupport.stopServer(server);
		}
	}

	/** The texts of the shown TextViews and Buttons in the tree, in order. */
	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return "[" + ((TextView) view).getText() + "] ";
		String all = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all += texts(((ViewGroup) view).getChildAt(i));
		return all;
	}
}
