/*
 * Shows a text page whose content depends on the "type" extra. For "guanyu" it sets the title and
 * writes the app name with the installed version name. Any other type leaves the layout's own
 * text. Both the back button and the back key start SetActivity again and then finish this screen.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows a text page. Opened by SetActivity with type "guanyu": the about text, the app's name
 * and version. SetActivity finished itself, so back opens it again.
 */
public class SearchPasswordActivity extends Activity {
	private Button backbtn;
	private TextView titleTxt, passwordcontentT;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//用自定义的标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_search_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title);
		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		passwordcontentT = (TextView) findViewById(R.id.passwordcontent);
		// The extra must be present, because type.equals throws on null.
		type = (String) getIntent().getSerializableExtra("type");
		if (type.equals("guanyu")) {
			titleTxt.setText("关于");
			// Starts as "" so a failed lookup still leaves a usable value; the page then reads
			// "版本：v" with no number.
			String versionName = "";
			try {
				versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;// 系统当前版本名称
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			// getString loads the name from the app's resources, so a change there also changes
			// this text.
			passwordcontentT.setText(getString(R.string.app_name) + "\n版本：v" + versionName);
		}
	}

	/**
	 * 返回按钮，回到设置页面
	 */
	public class setBackFun implements OnTouchListener {
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0,
				1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };

		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				// A new SetActivity is started before finishing, so the settings screen comes
				// back.
				Intent i = new Intent(SearchPasswordActivity.this, SetActivity.class);
				startActivity(i);
				SearchPasswordActivity.this.finish();
				break;
			case MotionEvent.ACTION_UP:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
			}
			return false;
		}
	}

	//监听手机上的返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Same route as the back button, so both leave through a fresh SetActivity.
			Intent i = new Intent(this, SetActivity.class);
			startActivity(i);
			this.finish();
		}
		return false;
	}
}
