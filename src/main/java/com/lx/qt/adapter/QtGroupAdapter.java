/*
 * Fills a list with one radio button per question of a single category, checking each button from
 * the shared read flags that QtGlobal keeps for that category. Tapping a button opens OneQtAct
 * through startActivityForResult with the category index, the question's row and the screen title,
 * so the context passed in must be an Activity. Each button that getView binds is also appended to
 * a list the caller can fetch or replace.
 */
package com.lx.qt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.lx.qt.OneQtAct;
import com.lx.qt.QtGroupAct;
import com.lx.qt.R;
import com.lx.qt.config.QtGlobal;
import com.lx.qt.object.QtInfo;

import java.util.ArrayList;
import java.util.List;

public class QtGroupAdapter extends BaseAdapter{
	public Context context;
	public LayoutInflater mInflater;
	private List<QtInfo> tkInfos;
	/**
	 * Index into QtGlobal.readFlag that selects this category's flag list; it is also sent on to
	 * OneQtAct.
	 */
	private int kind_position;
	private String titleName;
	private List<RadioButton> radioButtons;
	
	
	public List<RadioButton> getRadioButtons() {
		return radioButtons;
	}

	public void setRadioButtons(List<RadioButton> radioButtons) {
		this.radioButtons = radioButtons;
	}

	public QtGroupAdapter(Context context ,int kindPosition ,List<QtInfo> qtInfos ,LayoutInflater mInflater ,String titleName){		
		this.context=context;
		this.mInflater=mInflater;	
		this.kind_position=kindPosition;
		this.tkInfos=qtInfos;
		this.titleName=titleName;
		this.radioButtons=new ArrayList<RadioButton>();
	}
	
	@Override
	public int getCount() {
		return tkInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Items have no object or id here; rows are addressed only by their position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.qtgroup, null);
		}
		RadioButton radioButton=(RadioButton) convertView.findViewById(R.id.radioButton1);	
		// This flag list must hold at least getCount() entries, because get(position) throws on a
		// shorter list.
		ArrayList<Boolean> readFlags=QtGlobal.readFlag.get(kind_position);
		// Added on every call, including when a recycled row's button is rebound, so the same
		// button can appear in the list more than once.
		radioButtons.add(radioButton);
		radioButton.setChecked(readFlags.get(position));
		radioButton.setTextSize(QtGlobal.getmTextGroupSize());
		radioButton.setTextColor(context.getResources().getColor(R.color.ared));
		radioButton.setText(tkInfos.get(position).getQuestion());
		radioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// position is final and captured, so each listener opens the question of the row
				// it was last bound to.
				Intent intent =new Intent(context,OneQtAct.class);
				intent.putExtra(OneQtAct.KEY_KIND_POSITION, kind_position);
				intent.putExtra(OneQtAct.KEY_GROUP_POSITION, position);
				intent.putExtra(QtGroupAct.KEY_TITLE, titleName);
				((Activity)context).startActivityForResult(intent, 1);
			}
		});
		return convertView;
	}

}
