/*
 * Stand-in for the maker's com.solrano.download library: the download manager screen, the
 * recorded seeds in two groups, downloading and downloaded; a long press on a downloaded file opens it.
 */
package com.solrano.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.download.object.DownloadManager;
import com.solrano.download.object.FileSeed;

import java.util.ArrayList;
import java.util.List;

import solrano.base.act.BaseActivity;
import solrano.coustom.view.TitleBarC;

public class DownloadManagerAct extends BaseActivity {
	/** The manager screen that is open, refreshed when a download starts or ends. */
	private static DownloadManagerAct sOpenAct;

	protected TitleBarC mTitleBarC;
	protected ExpandableListView mExListView;
	private final SeedAdapter mAdapter = new SeedAdapter();

	protected AdapterView.OnItemLongClickListener mChildClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			long packed = mExListView.getExpandableListPosition(position);
			if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
				return false;
			}
			FileSeed seed = mAdapter.getChild(ExpandableListView.getPackedPositionGroup(packed),
					ExpandableListView.getPackedPositionChild(packed));
			if (!seed.isState(FileSeed.STATE_DOWNLOADED)) {
				return false;
			}
			DownloadManager.getInstance().openFile(DownloadManagerAct.this, seed);
			return true;
		}
	};

	/** Called on the main thread by DownloadManager. */
	public static void refreshIfOpen() {
		if (sOpenAct != null) {
			sOpenAct.refresh();
		}
	}

	@Override
	protected void initView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mTitleBarC = new TitleBarC(this);
		root.addView(mTitleBarC, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mExListView = new ExpandableListView(this);
		mExListView.setAdapter(mAdapter);
		root.addView(mExListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	protected void initData() {
		sOpenAct = this;
		refresh();
		mExListView.expandGroup(0);
		mExListView.expandGroup(1);
	}

	@Override
	protected void initAction() {
	}

	@Override
	protected void onDestroy() {
		if (sOpenAct == this) {
			sOpenAct = null;
		}
		super.onDestroy();
	}

	private void refresh() {
		mAdapter.mDownloading.clear();
		mAdapter.mDownloaded.clear();
		for (FileSeed seed : DownloadManager.getInstance().mRecodeInfo.getSeeds()) {
			if (seed.isState(FileSeed.STATE_DOWNLOADED)) {
				mAdapter.mDownloaded.add(seed);
			} else {
				mAdapter.mDownloading.add(seed);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	private static String stateWords(FileSeed seed) {
		if (seed.isState(FileSeed.STATE_DOWNLOADED)) {
			return "已下载";
		} else if (seed.isState(FileSeed.STATE_DOWNLOADING)) {
			return "正在下载";
		} else if (seed.isState(FileSeed.STATE_FAILED)) {
			return "下载失败";
		}
		return "等待下载";
	}

	private class SeedAdapter extends BaseExpandableListAdapter {
		final List<FileSeed> mDownloading = new ArrayList<FileSeed>();
		final List<FileSeed> mDownloaded = new ArrayList<FileSeed>();

		private List<FileSeed> group(int groupPosition) {
			return groupPosition == 0 ? mDownloading : mDownloaded;
		}

		@Override
		public int getGroupCount() {
			return 2;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return group(groupPosition).size();
		}

		@Override
		public String getGroup(int groupPosition) {
			return groupPosition == 0 ? "正在下载" : "已下载";
		}

		@Override
		public FileSeed getChild(int groupPosition, int childPosition) {
			return group(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			TextView text = convertView != null ? (TextView) convertView : row(48);
			text.setText(getGroup(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
			return text;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			TextView text = convertView != null ? (TextView) convertView : row(24);
			FileSeed seed = getChild(groupPosition, childPosition);
			text.setText(seed.getFileName() + "    " + stateWords(seed));
			return text;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private TextView row(int leftDp) {
			float density = getResources().getDisplayMetrics().density;
			TextView text = new TextView(DownloadManagerAct.this);
			text.setTextSize(16);
			text.setPadding((int) (leftDp * density), (int) (12 * density), 0, (int) (12 * density));
			return text;
		}
	}
}
