/*
 * Collects feedback text and checks that it has 1 to 100 characters. It then URL-encodes the text
 * together with the app's soft id into a parameter string and sends it from a background task.
 * Afterwards it clears the box and closes. The draft is kept in the static mProposeText, so text
 * from a failed send fills the box again the next time the screen opens in the same process; a
 * successful send clears it.
 */
package com.lx.qt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.ads.config.AdGlobal;

import java.net.URLEncoder;

import solrano.base.bll.BllObject;
import solrano.base.bll.CResult;
import solrano.base.task.BaseTask;
import solrano.base.utils.CMessage;

public class ProposeAct extends Activity {
	
	/**
	 * Being static, the draft outlives a single activity instance.
	 */
	private static String mProposeText;//意见反馈文本内容
	private EditText mEditText;
	private TextView mTextView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_proposal);
		initView();
	}
	
	private void initView(){
		mEditText = (EditText)findViewById(R.id.proposal_edittext);
		mEditText.setBackgroundColor(Color.WHITE);
		mEditText.setGravity(Gravity.TOP);
		mEditText.setPadding(3, 3, 3, 3);
		mEditText.setHint("欢迎给我们提出宝贵意见!");
		if(mProposeText != null && mProposeText.length()>0){
			mEditText.setText(mProposeText);
		}
		mTextView = (TextView)findViewById(R.id.proposal_text);
		mTextView.setBackgroundResource(R.drawable.propose_button);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextColor(0xff324d73);
		mTextView.setTextSize(17);
		mTextView.setText("确 定 发 送");
		mTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Concatenating with "" turns the Editable into a String.
				String editText = "" + mEditText.getText();
				// Length is counted in chars, so 100 is accepted and 101 is rejected.
				if(editText.length() == 0){
					CMessage.Show(ProposeAct.this, "内容不能为空!");
				}else if(editText.length() > 100){
					CMessage.Show(ProposeAct.this,"字数必须小于100字!");
				}else{
					// The draft is stored before sending so that a failed send can restore it.
					mProposeText = editText;
					// The one-argument URLEncoder.encode uses the platform's default charset.
					String params ="&content="+ URLEncoder.encode(editText)+"&appid="+AdGlobal.getSoftId();
					new ProposeTask(ProposeAct.this,params).execute();
				}
			}
		});
	}
	
	
	/**
	 * As an inner class it reaches the outer mEditText and mProposeText directly.
	 */
	public  class ProposeTask  extends BaseTask{
		private Activity mAct;
		private String mParams;
		private CResult mResult;
		private final String URL = "http://203.0.113.10/cpic/useradvise.aspx";
		
		/**
		 * 提交意见反馈
		 * @param act
		 * @param paramString
		 */
		public  ProposeTask(Activity act,String paramString) {
			super(act);
			mAct = act;
			mParams = paramString;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only a non-null result with Result equal to 1 counts as success. In both cases the
			// box is cleared and the activity finishes.
			if(mResult != null && mResult.Result == 1){
				mProposeText = null;//清空缓存
			}else{
				CMessage.Show(mAct,"提交失败!");
			}
			mEditText.setText("");
			mAct.finish();
		}

		@Override
		protected String doInBackground(String... params) {
			// BllObject.get fills bll.Result, which is copied into mResult for onPostExecute
			// because this method returns null.
			BllObject bll = new BllObject() {
				
				@Override
				public int getSize() {
					return 0;
				}
			};
			bll.get(mAct, URL, mParams, null);
			mResult = bll.Result;
			return null;
		}
	}
	
}
