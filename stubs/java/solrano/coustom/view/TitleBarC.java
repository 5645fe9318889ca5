/* Stand-in for the maker's solrano.coustom.view library: a title bar with a left button, a centre title and a right button. */
package solrano.coustom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarC extends LinearLayout {

	public Button mButtonLeft, mButtonRight;
	public LinearLayout mLeftLl;
	public FrameLayout mRightFl;
	private TextView mCenterText;

	public TitleBarC(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int height = (int) (48 * getResources().getDisplayMetrics().density);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setMinimumHeight(height);
		setBackgroundColor(Color.DKGRAY);

		mLeftLl = new LinearLayout(context);
		mLeftLl.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		mButtonLeft = new Button(context);
		mLeftLl.addView(mButtonLeft, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mLeftLl, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

		mCenterText = new TextView(context);
		mCenterText.setGravity(Gravity.CENTER);
		mCenterText.setTextSize(20);
		mCenterText.setTextColor(Color.WHITE);
		addView(mCenterText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		mRightFl = new FrameLayout(context);
		mButtonRight = new Button(context);
		mRightFl.addView(mButtonRight, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
		addView(mRightFl, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	/** The view that draws the bar's background: the bar itself. */
	public View getInnerView() {
		return this;
	}

	/** A null or empty text hides that part. */
	public void setText(String left, String center, String right) {
		show(mButtonLeft, left);
		show(mCenterText, center);
		show(mButtonRight, right);
	}

	/** String resource ids, 0 for none. */
	public void setText(int left, int center, int right) {
		setText(text(left), text(center), text(right));
	}

	/** A title in the given colour, no left button, and a right button drawn with the given drawable. */
	public void setText(int color, String center, int rightDrawable) {
		setText(null, center, null);
		mCenterText.setTextColor(color);
		mButtonRight.setText("");
		mButtonRight.setBackgroundResource(rightDrawable);
		mButtonRight.setVisibility(VISIBLE);
	}

	private String text(int id) {
		return id == 0 ? null : getContext().getString(id);
	}

	private static void show(TextView view, String text) {
		boolean has = text != null && text.length() > 0;
		view.setText(has ? text : "");
		view.setVisibility(has ? VISIBLE : GONE);
	}
}
