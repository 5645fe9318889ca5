/*
 * Shows one question card from a group picked by kind and position. The user can step back and
 * forth through the list and flip the card between question and answer, and each question shown is
 * marked in QtGlobal.readFlag. The overridden hooks depend on each other: initViewFliper uses
 * qtInfo loaded by getPreDataComeWith, and initView, initData and initAction use the views and ad
 * bar created earlier. currentPage and lookAnswer are shared by all click handlers, and each page
 * change resets lookAnswer so the new card opens on its question.
 */
package com.lx.qt;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.ads.task.GetInitInfoTask;
import com.solrano.ads.view.AdsBar;
import com.lx.qt.anim.Mycamera;
import com.lx.qt.bill.BllTtGroup;
import com.lx.qt.config.QtGlobal;
import com.lx.qt.config.QtKey;
import com.lx.qt.object.QtInfo;
import com.lx.qt.util.QtUtil;

import java.util.ArrayList;

import solrano.base.gy.GyActivity;
import solrano.coustom.view.CShape;
import solrano.coustom.view.IconTextView;
import solrano.coustom.view.LinearBar;
import solrano.coustom.view.Params;
import solrano.coustom.view.PopupDialog;

public class OneQtAct extends GyActivity {
	/**
	 * The kind and group entries must hold Integer values, because getPreDataComeWith casts and
	 * unboxes them directly.
	 */
	public static final String KEY_KIND_POSITION = "KEY_KIND_POSITION";
	public static final String KEY_GROUP_POSITION = "KEY_GROUP_POSITION";
	public static final String KEY_READ_FLAG = "KEY_READ_FLAG";
	private QtInfo qtInfo;
	private ArrayList<QtInfo> qtInfos;
	private int kind_position;// 类别
	private int group_position;// 当前题组
	private String titleName;
	private TextView questionView;
	/**
	 * Slot 0 is the prompt shown while the question is visible, and slot 1 is the prompt shown
	 * while the answer is visible. Both are filled in getPreDataComeWith.
	 */
	public String[] lookQuesOrAns = new String[2];
	private TextView lookAnswerView;
	/**
	 * Index into qtInfos; it starts at group_position and stays between 0 and size - 1 because of
	 * the button checks.
	 */
	private int currentPage = 0;// 设置当前题号
	/**
	 * True while the question side is showing, so the next tap on the card reveals the answer.
	 */
	boolean lookAnswer = true;// 是否查看答案的标志
	private LinearLayout layout;
	ImageView flagView;
	private RelativeLayout rLayout;
	private Button upButton;// 上一题
	private Button downButton;// 下一题
	private AdsBar mAdsBar;

	@Override
	protected boolean getPreDataComeWith() {
		// The unboxing casts throw if either key is missing or holds a non-Integer value.
		kind_position = (Integer) this.getBundle().get(KEY_KIND_POSITION);
		group_position = (Integer) this.getBundle().get(KEY_GROUP_POSITION);
		titleName = this.getBundle().getString(QtGroupAct.KEY_TITLE);
		// The list is fetched for kind_position + 1, so position 0 asks for kind 1. A null result
		// makes this method return false.
		qtInfos = BllTtGroup.getTkInfos(OneQtAct.this, kind_position + 1);
		setCurrentPage(group_position);
		if (qtInfos == null)
			return false;
		// group_position picks a single question here, so position 3 opens the fourth item.
		// Marking it read needs QtGlobal.readFlag to hold a list for this kind with at least
		// currentPage + 1 entries, or set throws.
		qtInfo = qtInfos.get(group_position);
		// 设置已阅读标记
		QtGlobal.readFlag.get(kind_position).set(currentPage, true);
		// 初始化查询条文
		Resources resources = this.getResources();
		lookQuesOrAns[0] = resources.getString(R.string.look_answer);
		lookQuesOrAns[1] = resources.getString(R.string.look_question);
		return true;

	}

	@Override
	protected void initViewFliper() {
		// The card starts on its question side, with the backbox_01 background and the flag
		// hidden, which matches lookAnswer being true.
		layout = (LinearLayout) getLayoutInflater().inflate(R.layout.one_qt,
				null);
		rLayout = (RelativeLayout) layout.findViewById(R.id.relativeLayout2);
		rLayout.setBackgroundResource(R.drawable.backbox_01);
		questionView = (TextView) layout.findViewById(R.id.question_text);
		questionView.setText(qtInfo.getQuestion());
		questionView.setTextColor(getResources().getColor(R.color.ared));
		lookAnswerView = (TextView) layout.findViewById(R.id.look_answer_text);
		lookAnswerView.setText(lookQuesOrAns[0]);
		lookAnswerView.setTextColor(getResources().getColor(R.color.red));
		flagView = (ImageView) layout.findViewById(R.id.flagView);
		flagView.setVisibility(View.GONE);
		flagView.setBackgroundResource(R.drawable.light);
		upButton = (Button) layout.findViewById(R.id.up_button);
		downButton = (Button) layout.findViewById(R.id.down_button);
		// background2 is the day background; reFreshViews replaces it when night mode is on.
		mMainBase.setBackgroundResource(R.drawable.background2);
		addView(layout);
	}
	

	@Override
	protected void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Same width rule as elsewhere: exactly 320 px gets 12 px of right padding, and any other
		// width gets 15.
		if (dm.widthPixels == 320) {
			mTitleBarC.mRightFl.setPadding(0, 0,12 ,0);
		} else {
			mTitleBarC.mRightFl.setPadding(0, 0,15 ,0);
		}
		mTitleBarC.mButtonRight.setTextColor(Color.BLACK);
		mTitleBarC.mButtonLeft.setTextColor(Color.BLACK);
		mTitleBarC.mButtonLeft.setTextSize(20);
		mTitleBarC.mLeftLl.setPadding(0, 0, 0, 15);
		// The title goes on the left and the right button reads "更多", which initAction wires to
		// MoreAct.
		mTitleBarC.setText(titleName, null, "更多");
		
		mTitleBarC.mButtonLeft.setBackgroundDrawable(null);
		// The ad bar is created and loaded here but only shown in initData, so initData needs this
		// step to have run first.
		mAdsBar = new AdsBar(this);
		mAdsBar.loadAds(true);
		mAdsBar.setLayoutParams(Params.getFrameParams("fw"));
		mTitleBarC.mButtonLeft.setTextColor(Color.WHITE);
		questionView.setTextColor(getResources().getColor(R.color.ared));
		mLLaddin.addView(mTitleBarC);
		mMainFrame.addView(mAdsBar);
	
	}
	

	@Override
	protected void initData() {
		// GetInitInfoTask runs asynchronously. The theme is then chosen from
		// QtGlobal.ismCurMode(), where true means day, as reFreshViews' isDay parameter shows.
		new GetInitInfoTask(this).execute();
		reFreshViews(QtGlobal.ismCurMode());
		mAdsBar.show();
		}

	@Override
	protected void initAction() {
		mTitleBarC.mButtonRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 更多
				startActivity(new Intent(mSelfAct,MoreAct.class));
			}
		});
		upButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置提示
				if (currentPage == 0) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"已经是第一题了", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// The index is decremented before the read mark, so moving from 2 to 1 marks
					// index 1, the question now shown.
					currentPage--;
					QtGlobal.readFlag.get(kind_position).set(currentPage, true);
					lookAnswer = true;
					lookAnswerView.setText(lookQuesOrAns[0]);
					// The listener is attached after startAnimation. This works because the
					// animation only begins on the next draw. Its start callback swaps in the new
					// question and restarts the same Mycamera with zoom-in turned off.
					final Mycamera myc = new Mycamera();
					myc.setZoomin(true);
					rLayout.startAnimation(myc);
					myc.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							rLayout.setBackgroundResource(R.drawable.backbox_01);
							questionView.setText(qtInfos.get(currentPage)
									.getQuestion());
							flagView.setVisibility(View.GONE);
							myc.setZoomin(false);

							rLayout.startAnimation(myc);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}

					});

				}
			}
		});

		downButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// With 10 questions, index 9 is the last one: only a toast appears and currentPage
				// is left alone.
				if (currentPage == qtInfos.size() - 1) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"已经是最后一题了", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// The reset happens before the increment here, but the read mark still follows
					// the increment, so going from 4 to 5 marks index 5.
					lookAnswer = true;
					lookAnswerView.setText(lookQuesOrAns[0]);
					currentPage++;
					QtGlobal.readFlag.get(kind_position).set(currentPage, true);
					final Mycamera myc = new Mycamera();
					myc.setZoomin(true);
					rLayout.startAnimation(myc);
					myc.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							rLayout.setBackgroundResource(R.drawable.backbox_01);
							flagView.setVisibility(View.GONE);
							questionView.setText(qtInfos.get(currentPage)
									.getQuestion());
							myc.setZoomin(false);

							rLayout.startAnimation(myc);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}

					});

				}
			}
		});
		// A tap on the card flips between question and answer. The flip and the lookAnswer change
		// happen in the animation's start callback, not at the moment of the tap.
		rLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Mycamera myc = new Mycamera();
				myc.setZoomin(true);
				rLayout.startAnimation(myc);
				myc.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						myc.setZoomin(false);

						rLayout.startAnimation(myc);
						// Revealing the answer switches to the backbox_02 background, shows the
						// flag and uses prompt slot 1. The else branch restores the question-side
						// state.
						if (lookAnswer) {

							questionView.setText(qtInfos.get(currentPage)
									.getAnswer());
							lookAnswerView.setText(lookQuesOrAns[1]);
							rLayout.setBackgroundResource(R.drawable.backbox_02);
							flagView.setVisibility(View.VISIBLE);
							lookAnswer = false;
						} else {

							questionView.setText(qtInfos.get(currentPage)
									.getQuestion());
							lookAnswerView.setText(lookQuesOrAns[0]);
							rLayout.setBackgroundResource(R.drawable.backbox_01);
							flagView.setVisibility(View.GONE);
							lookAnswer = true;
						}

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets QtKey.RESULT_OK with an intent naming QtGroupAct, finishes, and consumes the
		// key by returning true. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, QtGroupAct.class);
			setResult(QtKey.RESULT_OK, intent);
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;

	}

	public int getCurrentPage() {
		return currentPage;

	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * True applies the day drawables and false the night ones, for the right button, title bar,
	 * step buttons and main background. It is called from initData and from the menu's mode
	 * toggle.
	 */
	private void reFreshViews(boolean isDay) {
		if(isDay){
			mTitleBarC.mButtonRight
			.setBackgroundResource(R.drawable.bg_button_e);
			mTitleBarC.getInnerView().setBackgroundResource(
					R.drawable.bg_titlebar);
			upButton.setBackgroundResource(R.drawable.up_btn_bg);
			downButton.setBackgroundResource(R.drawable.down_btn_bg);
			mMainBase.setBackgroundResource(R.drawable.background2);
			
		}else{
			mTitleBarC.mButtonRight
			.setBackgroundResource(R.drawable.bg_button_enight);
			mTitleBarC.getInnerView().setBackgroundResource(
					R.drawable.bg_titlebar2);
			upButton.setBackgroundResource(R.drawable.up_btn_bg_night);
			downButton.setBackgroundResource(R.drawable.down_btn_bg_night);
			mMainBase.setBackgroundResource(R.drawable.backbox_03);
		}
	}


	//菜单栏
	private LinearBar mMenuBar;
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu's contents come from creatCustomMenu; this only calls switchShowState(2) and
		// reports the menu as handled.
		switchShowState(2);
		return true;
	}
	
	@Override
	protected boolean creatCustomMenu() {
	    
		// The popup is built only once; later calls reuse it, so item 0 is kept current by editing
		// it in place when the mode changes.
		if(mPopupDialog == null){
			
			 mMenuBar = new LinearBar(mSelfAct);
			   mMenuBar.setBackgroundDrawable(CShape.creatSolidShapeDrawable(Color.WHITE, 10, Color.WHITE, new Rect(10, 10,
			     10,10)));
			   mMenuBar.setBackgroundResource(R.drawable.bg_menu);
			   
			   // QtUtil.getModeRes gives an icon in slot 0 and a label in slot 1 for the current
			   // mode, and these become item 0. Item 1 is the exit entry.
			   int[] modeRess = QtUtil.getModeRes(QtGlobal.ismCurMode());
			   mMenuBar.setTextColors(Color.WHITE, Color.WHITE);
			   mMenuBar.setAdapter(-1, new int[] { modeRess[0], R.drawable.icon_quit1 }, new int[] {
			     modeRess[1], R.string.exit });
			   mMenuBar.setOnItemClickListener(new OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			     switch (position) {
			     case 0://切换模式
			      // The toggle inverts the current mode, stores it through QtUtil.updateMode,
			      // repaints, and then sets child 0's icon and text to the new mode's pair.
			      boolean isDay = !QtGlobal.ismCurMode();
			      QtUtil.updateMode(mSelfAct, isDay);
			      reFreshViews(isDay);
			      int[] ress = QtUtil.getModeRes(isDay);
			      IconTextView it = (IconTextView)mMenuBar.getInnerView().getChildAt(0);
			      it.mImageView.setImageResource(ress[0]);
			      it.mTextView.setText(ress[1]);
			      break;
			     case 1://退出
			      QtUtil.exitConfirm(OneQtAct.this);
			      break;
			     case 2:
			      break;
			     }
			     // Every tap closes the popup, the exit choice included.
			     mPopupDialog.dismiss();
			    }
			   });
			   //设置弹出窗口和菜单按钮
			   mPopupDialog = new PopupDialog(mSelfAct);
			   mPopupDialog.addView(mMenuBar);
			   mPopupDialog.setPadding(0);
			
		}
		return true;
	}

}
