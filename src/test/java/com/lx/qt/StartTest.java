/*
 * Checks that the main list holds the ads header plus one row for each file in assets/infos, and
 * that each row shows the first line of qt<i>.txt.
 */
package com.lx.qt;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void mainScreenListsEachKindFileWithItsTitle() throws Exception {
		QuickThinkingAct act = Robolectric.setupActivity(QuickThinkingAct.class);
		ListView list = TestSupport.find(act.getWindow().getDecorView(), ListView.class);
		ListAdapter adapter = list.getAdapter();
		// Counts every entry in the folder, so the test expects the files to be named qt1 to qtN
		// without gaps.
		int kinds = new File("src/main/assets/infos").list().length;
		// Position 0 is the ads header.
		assertEquals(kinds + 1, adapter.getCount());
		for (int i = 1; i <= kinds; i++) {
			String title = Files.readAllLines(new File("src/main/assets/infos/qt" + i + ".txt").toPath(),
					StandardCharsets.UTF_8).get(0);
			// getView builds each row directly, so rows below the visible screen are checked too.
			TextView row = adapter.getView(i, null, list).findViewById(R.id.kindTitle);
			assertEquals(title, row.getText().toString());
		}
	}
}
