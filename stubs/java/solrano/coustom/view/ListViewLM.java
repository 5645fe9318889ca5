/* Stand-in for the maker's solrano.coustom.view library: a layout holding a list view that fills it. */
package solrano.coustom.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ListViewLM extends LinearLayout {

	public ListView mListView;

	public ListViewLM(Context context) {
		super(context);
		mListView = new ListView(context);
		addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** loadMore: whether a "load more" footer is wanted; this stand-in has none. */
	public void setAdapter(BaseAdapter adapter, boolean loadMore) {
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}
}
