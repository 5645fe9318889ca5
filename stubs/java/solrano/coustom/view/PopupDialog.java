/* Stand-in for the maker's solrano.coustom.view library: a popup holding the added views at the bottom of the screen. */
package solrano.coustom.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class PopupDialog extends Dialog {

	private LinearLayout mContent;

	public PopupDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new LinearLayout(activity);
		mContent.setOrientation(LinearLayout.VERTICAL);
		setContentView(mContent);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void addView(View view) {
		mContent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setPadding(int padding) {
		mContent.setPadding(padding, padding, padding, padding);
	}
}
