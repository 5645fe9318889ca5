/* Stand-in for the maker's solrano.coustom.view library: one radio row per item, the selected one checked. */
package solrano.coustom.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

public class RadioAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mItems;
	private int mSelected;

	public RadioAdapter(Context context, String[] items, int selected) {
		mContext = context;
		mItems = items;
		mSelected = selected;
	}

	public void setSelectedAndRefresh(int selected) {
		mSelected = selected;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RadioButton row = (RadioButton) convertView;
		if (row == null) {
			row = new RadioButton(mContext);
			// The list, not the row, handles the clicks.
			row.setFocusable(false);
			row.setClickable(false);
		}
		row.setText(mItems[position]);
		row.setChecked(position == mSelected);
		return row;
	}
}
