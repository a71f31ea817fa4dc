/*
 * Read-only résumé preview filled from static fields in StaticData: the person record plus the
 * first study entry and the first work entry. The back button, the hardware back key and the three
 * "more" rows all start ResumeActivity and finish this screen. Before doing so, each sets
 * StaticData.jianliState: empty for back, or "jineng", "gongzuo" or "xuexi" for the rows. The back
 * button darkens through a colour filter and acts on press. The rows highlight their background
 * and act only on release.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravio.publicData.StaticData;

public class ShowPersonalActivity extends Activity {
	private Button backbtn;
	private LinearLayout moregongbtn, morexuebtn, morejibtn;
	/**
	 * Bound in setdata rather than onCreate; each view is written at most once.
	 */
	private TextView titleTxt, yunameT, yusexT, yuwenhuaT, yuzhengzhiT,
			yuaddT, yuteleT, yumobileT, yuotherT, yumailT, yudateT,
			yuschoolT, yumajorT, yuxueliT, yuworkdateT, yucompanyT,
			yujobT, yuzhenjiT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_show_personal);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.login_title);
		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("简历预览");
		backbtn = (Button) this.findViewById(R.id.backbt);
		// The back button navigates on ACTION_DOWN, while the three rows below navigate on
		// ACTION_UP.
		backbtn.setOnTouchListener(new setBackFun());
		morejibtn = (LinearLayout) this.findViewById(R.id.morebt);
		morejibtn.setOnTouchListener(new morebtFun());
		moregongbtn = (LinearLayout) this.findViewById(R.id.gongzuojinglimorebt);
		moregongbtn.setOnTouchListener(new gongzuojinglimorebtFun());
		morexuebtn = (LinearLayout) this.findViewById(R.id.jinglimorebt);
		morexuebtn.setOnTouchListener(new jinglimorebtFun());
		// Runs after the listeners are attached; it only fills text and does not depend on them.
		setdata();
	}

	private void setdata() {
		yunameT = (TextView) findViewById(R.id.yunameTxt);
		yusexT = (TextView) findViewById(R.id.yusexTxt);
		yuwenhuaT = (TextView) findViewById(R.id.yuwenhuaTxt);
		yuzhengzhiT = (TextView) findViewById(R.id.yuzhengzhiTxt);
		yuaddT = (TextView) findViewById(R.id.yuaddTxt);
		yuteleT = (TextView) findViewById(R.id.yuteleTxt);
		yumobileT = (TextView) findViewById(R.id.yumobileTxt);
		yuotherT = (TextView) findViewById(R.id.yuotherTxt);
		yumailT = (TextView) findViewById(R.id.yumailTxt);
		yudateT = (TextView) findViewById(R.id.yudateTxt);
		yuschoolT = (TextView) findViewById(R.id.yuschoolTxt);
		yumajorT = (TextView) findViewById(R.id.yumajorTxt);
		yuxueliT = (TextView) findViewById(R.id.yuxueliTxt);
		yuworkdateT = (TextView) findViewById(R.id.yuworkdateTxt);
		yucompanyT = (TextView) findViewById(R.id.yucompanyTxt);
		yujobT = (TextView) findViewById(R.id.yujobTxt);
		yuzhenjiT = (TextView) findViewById(R.id.yuzhenjiTxt);
		// Each section is checked on its own, so a missing section leaves its views with layout
		// text while the others are still filled.
		if (StaticData.personinfo != null) {
			yunameT.setText(StaticData.personinfo.getName());
			yusexT.setText(StaticData.personinfo.getGender());
			yuwenhuaT.setText(StaticData.personinfo.getCulture());
			yuzhengzhiT.setText(StaticData.personinfo.getZhengzhi());
			yuaddT.setText(StaticData.personinfo.getAddress());
			yuteleT.setText(StaticData.personinfo.getTele());
			yumobileT.setText(StaticData.personinfo.getMobile());
			yuotherT.setText(StaticData.personinfo.getOthertele());
			yumailT.setText(StaticData.personinfo.getEmail());
		} 
		// Only index 0 is shown. Start 2010/9 and end 2014/6 give "2010年9月-2014年6月 ", including a
		// trailing space.
		if(StaticData.infostudy!=null&&StaticData.infostudy.size()!=0){
			yudateT.setText(StaticData.infostudy.get(0).getStudystartyear()
					+ "年" + StaticData.infostudy.get(0).getStudystartmonth()
					+ "月-" + StaticData.infostudy.get(0).getStudyendyear()
					+ "年" + StaticData.infostudy.get(0).getStudyendmonth()
					+ "月 ");
			yuschoolT.setText(StaticData.infostudy.get(0).getSchool());
			yumajorT.setText(StaticData.infostudy.get(0).getMajor());
			yuxueliT.setText(StaticData.infostudy.get(0).getXueli());
		} 
		if(StaticData.infowork!=null&&StaticData.infowork.size()!=0){
			yuworkdateT.setText(StaticData.infowork.get(0).getWorkstartyear()
					+ "年" + StaticData.infowork.get(0).getWorkstartmonth()
					+ "月-" + (StaticData.infowork.get(0).getWorkendyear().equals("0") ? "至今"
					: StaticData.infowork.get(0).getWorkendyear() + "年"
					+ StaticData.infowork.get(0).getWorkendmonth() + "月"));
			yucompanyT.setText(StaticData.infowork.get(0).getCompany());
			yujobT.setText(StaticData.infowork.get(0).getCarceer());
			yuzhenjiT.setText(StaticData.infowork.get(0).getZhuyaoyeji());
		} 
	}

	// 监听手机上的返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Clears the section key so the hardware back key behaves like the on-screen back
			// button.
			StaticData.jianliState = "";
			Intent i = new Intent(this, ResumeActivity.class);
			startActivity(i);
			this.finish();
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_personal, menu);
		return true;
	}

	/**
	 * 简历预览页面返回按钮触发事件，回到简历页面
	 * 
	 */
	public class setBackFun implements OnTouchListener {
		// 按钮被点击时的背景灰度级，按下时候变暗，抬起后又变回来
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0,
				1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };

		/**
		 * Identity colour matrix with zero offsets, which restores the original background
		 * colours.
		 */
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Navigation happens on press, before release.
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				StaticData.jianliState = "";
				Intent i = new Intent(ShowPersonalActivity.this,
						ResumeActivity.class);
				startActivity(i);
				ShowPersonalActivity.this.finish();
				break;
			case MotionEvent.ACTION_UP:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
			}
			return false;
		}
	}

	/**
	 * Highlights the row on press and navigates only on release. ACTION_CANCEL restores the
	 * background without navigating when the gesture is taken away.
	 */
	public class morebtFun implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				morejibtn.setBackgroundColor(Color.rgb(207, 207, 202));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Color.alpha(0) extracts the alpha of colour 0, which is 0, so the background
				// becomes fully transparent.
				morejibtn.setBackgroundColor(Color.alpha(0));
				// Set before startActivity so the value is in place when ResumeActivity starts.
				StaticData.jianliState = "jineng";
				Intent i = new Intent(ShowPersonalActivity.this,
						ResumeActivity.class);
				startActivity(i);
				ShowPersonalActivity.this.finish();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				morejibtn.setBackgroundColor(Color.alpha(0));
			}
			return false;
		}
	}

	/**
	 * Same press, release and cancel pattern as morebtFun, for the work-experience row, with key
	 * "gongzuo".
	 */
	public class gongzuojinglimorebtFun implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				moregongbtn.setBackgroundColor(Color.rgb(207, 207, 202));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				moregongbtn.setBackgroundColor(Color.alpha(0));
				StaticData.jianliState = "gongzuo";
				Intent i = new Intent(ShowPersonalActivity.this,
						ResumeActivity.class);
				startActivity(i);
				ShowPersonalActivity.this.finish();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				moregongbtn.setBackgroundColor(Color.alpha(0));
			}
			return false;
		}
	}

	/**
	 * Same pattern again for the study-experience row, with key "xuexi".
	 */
	public class jinglimorebtFun implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				morexuebtn.setBackgroundColor(Color.rgb(207, 207, 202));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				morexuebtn.setBackgroundColor(Color.alpha(0));
				StaticData.jianliState = "xuexi";
				Intent i = new Intent(ShowPersonalActivity.this,
						ResumeActivity.class);
				startActivity(i);
				ShowPersonalActivity.this.finish();
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				morexuebtn.setBackgroundColor(Color.alpha(0));
			}
			return false;
		}
	}
}
