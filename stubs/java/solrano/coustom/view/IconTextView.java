/* Stand-in for the maker's solrano.coustom.view library: an icon above a text. */
package solrano.coustom.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconTextView extends LinearLayout {

	public ImageView mImageView;
	public TextView mTextView;

	public IconTextView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		mImageView = new ImageView(context);
		addView(mImageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mTextView = new TextView(context);
		mTextView.setGravity(Gravity.CENTER);
		addView(mTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
