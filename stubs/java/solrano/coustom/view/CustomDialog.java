/* Stand-in for the maker's solrano.coustom.view library: a dialog with a title, icon, message, custom views and OK / Cancel buttons. */
package solrano.coustom.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {

	public interface CustomDialogCallback {
		void call(String[] textInputed);
	}

	private ImageView mIcon;
	private TextView mTitle;
	private TextView mMsg;
	private LinearLayout mCustomViews;
	private CustomDialogCallback mOkCallback;
	private CustomDialogCallback mCancelCallback;

	public CustomDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);

		LinearLayout head = new LinearLayout(activity);
		head.setGravity(Gravity.CENTER_VERTICAL);
		mIcon = new ImageView(activity);
		mIcon.setVisibility(View.GONE);
		head.addView(mIcon);
		mTitle = new TextView(activity);
		mTitle.setTextSize(20);
		mTitle.setPadding(pad / 2, 0, 0, 0);
		head.addView(mTitle);
		root.addView(head);

		mMsg = new TextView(activity);
		mMsg.setPadding(0, pad, 0, pad);
		mMsg.setVisibility(View.GONE);
		root.addView(mMsg);

		mCustomViews = new LinearLayout(activity);
		mCustomViews.setOrientation(LinearLayout.VERTICAL);
		root.addView(mCustomViews);

		LinearLayout buttons = new LinearLayout(activity);
		buttons.addView(button(activity, "确定", true), new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(button(activity, "取消", false), new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);

		setContentView(root);
	}

	private Button button(Activity activity, String text, final boolean ok) {
		Button button = new Button(activity);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				CustomDialogCallback callback = ok ? mOkCallback : mCancelCallback;
				if (callback != null) {
					callback.call(new String[0]);
				}
			}
		});
		return button;
	}

	public CustomDialog setCustomTitle(String title) {
		mTitle.setText(title);
		return this;
	}

	public CustomDialog setCustomTitle(int titleId) {
		return setCustomTitle(getContext().getString(titleId));
	}

	public CustomDialog setCustomMsg(String msg) {
		mMsg.setText(msg);
		mMsg.setVisibility(View.VISIBLE);
		return this;
	}

	public CustomDialog setCustomMsg(int msgId) {
		return setCustomMsg(getContext().getString(msgId));
	}

	public CustomDialog setCustomIcon(int iconId) {
		mIcon.setImageResource(iconId);
		mIcon.setVisibility(View.VISIBLE);
		return this;
	}

	public CustomDialog addCustomView(View view) {
		mCustomViews.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public CustomDialog setOnOKClickListener(CustomDialogCallback callback) {
		mOkCallback = callback;
		return this;
	}

	public CustomDialog setOnCancelClickListener(CustomDialogCallback callback) {
		mCancelCallback = callback;
		return this;
	}
}
