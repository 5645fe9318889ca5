/* Stand-in for the maker's solrano.base library: short messages to the user. */
package solrano.base.utils;

import android.content.Context;
import android.widget.Toast;

public class CMessage {
	public static void Show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
