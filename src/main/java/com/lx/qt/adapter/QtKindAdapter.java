/*
 * Lists the question categories, and each row shows a category title and an image loaded from the
 * app assets by the name stored in its QtTitleInfo. Rows are recycled through a ViewHolder kept in
 * the view tag. The text size, the colour and the addition to mTexts therefore happen only when a
 * row is first inflated. The mTexts list comes from the caller or is created empty when null, and
 * it collects those title views so outside code can reach them later.
 */
package com.lx.qt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.qt.R;
import com.lx.qt.config.QtGlobal;
import com.lx.qt.object.QtTitleInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class QtKindAdapter extends BaseAdapter {
	public Context context;
	public LayoutInflater mInflater;
	public List<QtTitleInfo> qtTitleInfos;
	public List<TextView> mTexts;
	
	public QtKindAdapter(Context context, List<QtTitleInfo> qtTitleInfos,
			LayoutInflater mInflater,List<TextView> mTexts) {
		this.context = context;
		this.mInflater = mInflater;
		this.mTexts=mTexts;
		this.qtTitleInfos = qtTitleInfos;
		// A null list is replaced with an empty one so getView can always add to it.
		if(mTexts==null)
			this.mTexts=new ArrayList<TextView>();
	}

	@Override
	public int getCount() {
		return qtTitleInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.qutionkind, null);
			viewHolder=new ViewHolder();
			viewHolder.textView=(TextView) convertView.findViewById(R.id.kindTitle);
			viewHolder.imageView=(ImageView) convertView.findViewById(R.id.kindImage);
			viewHolder.textView.setTextSize(QtGlobal.getmTextSize());
			viewHolder.textView.setTextColor(context.getResources().getColor(R.color.ared));
			mTexts.add(viewHolder.textView);
			convertView.setTag(viewHolder);
		}else{
			// A recycled row already carries its holder and styling; only the image and title
			// below are rebound.
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		// If opening an asset throws IOException, neither image nor title is set, so a recycled
		// row keeps the content of its previous position.
		try {
			// 图片解码失败时使用默认图片
			InputStream imageStream=context.getAssets().open(qtTitleInfos.get(position).getImageName());
			Bitmap imagebitmap=BitmapFactory.decodeStream(imageStream);
			imageStream.close();
			if(imagebitmap==null){
				imageStream=context.getAssets().open("default.png");
				imagebitmap=BitmapFactory.decodeStream(imageStream);
				imageStream.close();
			}
			viewHolder.imageView.setImageBitmap(imagebitmap);
			// Set after the image, so it is skipped too when the image load fails.
			viewHolder.textView.setText(qtTitleInfos.get(position).getTitleName());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	private	class ViewHolder{
		private TextView textView;
		private ImageView imageView;
	}
	public List<TextView> getmTexts() {
		return mTexts;
	}

	public void setmTexts(List<TextView> mTexts) {
		this.mTexts = mTexts;
	}
}
