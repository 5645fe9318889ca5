/* Stand-in for the maker's solrano.coustom.view library: a horizontal menu bar of IconTextView items. */
package solrano.coustom.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public class LinearBar extends LinearLayout {

	private int mNormalColor = Color.WHITE;
	private int mSelectedColor = Color.WHITE;
	private AdapterView.OnItemClickListener mListener;

	public LinearBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void setTextColors(int normal, int selected) {
		mNormalColor = normal;
		mSelectedColor = selected;
	}

	/** One IconTextView per item, in the given order; the item at index selected (-1: none) gets the selected colour. */
	public void setAdapter(int selected, int[] icons, int[] texts) {
		LinearLayout inner = getInnerView();
		inner.removeAllViews();
		for (int i = 0; i < icons.length; i++) {
			final int index = i;
			IconTextView item = new IconTextView(getContext());
			item.mImageView.setImageResource(icons[i]);
			item.mTextView.setText(texts[i]);
			item.mTextView.setTextColor(i == selected ? mSelectedColor : mNormalColor);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClick(null, v, index, index);
					}
				}
			});
			inner.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}

	/** The layout holding the items: the bar itself. */
	public LinearLayout getInnerView() {
		return this;
	}
}
