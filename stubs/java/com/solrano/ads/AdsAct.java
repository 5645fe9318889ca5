/* Stand-in for the maker's com.solrano.ads library: the ad wall, which has nothing on offer. */
package com.solrano.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdsAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		text.setText("暂无推荐内容");
		setContentView(text);
	}
}
