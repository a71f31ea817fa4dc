/*
 * Logs the user in. Touching the login button copies the two fields into username and userpass,
 * shows a progress dialog and starts getLoginDate. That worker calls loginHttp, which stores the
 * session id in StaticData, then posts a status code to myloginHandler. On a zt of "1" the handler
 * fills the static login fields, saves them with saveShareData so MainActivity can restore them on
 * the next start, and leaves through the same route as goBack. Any other outcome shows a toast and
 * keeps the screen open for another try.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.httpService.NetUtils;
import com.talravio.publicData.PersonVO;
import com.talravio.publicData.StaticData;
import com.talravio.pullService.PersonPullService;
import com.talravio.util.Entity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Logs in with the ID number and password. Opened by WorkDetailActivity with logintype
 * "noyingping" it returns to the job, otherwise it opens MainActivity.
 */
public class LoginActivity extends Activity {
	private Button backbtn, loginbtn;
	private TextView titleTxt;
	private EditText loginnameT, loginpasswordT;
	/**
	 * logintype comes from the opener's extra; username and userpass are captured on each login
	 * touch.
	 */
	private String logintype, username, userpass;
	private HttpGetService httpget;
	private ProgressDialog dialog;
	/**
	 * Used only for saveShareData.
	 */
	private StaticData st = new StaticData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//用自定义的标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_login);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title);
		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("登录");
		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		loginnameT = (EditText) findViewById(R.id.loginnameTxt);
		loginpasswordT = (EditText) findViewById(R.id.loginpasswordTxt);
		loginbtn = (Button) findViewById(R.id.loginbt);
		loginbtn.setOnTouchListener(new loginFun());
		logintype = (String) getIntent().getSerializableExtra("logintype");
	}

	private void getLoginDate() {
		new Thread() {
			public void run() {
				// Codes: 0 success, 1 non-200 answer, 2 no connection, 3 exception. They are
				// handled by myloginHandler on the main thread.
				Message msg = myloginHandler.obtainMessage();
				try {
					httpget = new HttpGetService();
					String logurl = "http://www.12333sh.gov.cn/zp1/grdl/dologin.jsp?zjhm="
							+ username + "&password=" + userpass;
					// loginHttp, not connectHttp, so the JSESSIONID from this answer is stored
					// before the handler saves it below.
					String type = httpget.loginHttp(logurl);
					if (type.equals("success")) {
						msg.what = 0;
					} else if (type.equals("failed")) {
						msg.what = 1;
					} else if (type.equals("error")) {
						msg.what = 2;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 3;
				}
				myloginHandler.sendMessage(msg);
			}
		}.start();
	}

	Handler myloginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					String httpstr = new String(NetUtils.readBytes(httpget.getInput()), Entity.CODING);
					PersonVO per = PersonPullService.getperson(httpstr);
					// Only "1" counts as success. A null zt throws and lands in the catch, which
					// shows "数据错误".
					if (per.getZt().equals("1")) {
						StaticData.isLogin = true;
						StaticData.username = per.getName();
						// getAge throws on a birthday that does not parse as yyyy-MM-dd; that also
						// lands in the catch.
						StaticData.userage = getAge(per.getBirthday());
						StaticData.userxueli = per.getWhcd();
						st.saveShareData("userid", username, LoginActivity.this);
						st.saveShareData("userpassword", userpass, LoginActivity.this);
						// Saved after loginHttp has set it. MainActivity restores a login only
						// when this stored value is not "none".
						st.saveShareData("JSESSIONID", StaticData.JSESSIONID, LoginActivity.this);
						st.saveShareData("name", StaticData.username, LoginActivity.this);
						// Stored as text; MainActivity turns it back into a number with
						// Integer.valueOf.
						st.saveShareData("age", String.valueOf(StaticData.userage), LoginActivity.this);
						st.saveShareData("xueli", StaticData.userxueli, LoginActivity.this);
						if ("noyingping".equals(logintype)) {
							//回到职位详细页面
							LoginActivity.this.finish();
						} else {
							Intent i = new Intent(LoginActivity.this, MainActivity.class);
							startActivity(i);
							LoginActivity.this.finish();
						}
					} else {
						Toast.makeText(LoginActivity.this, "登录失败，身份证号或密码错误", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					Toast.makeText(LoginActivity.this, "数据错误", Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
				// Runs for every outcome of case 0, including the catch, so the dialog never stays
				// open.
				dialog.dismiss();
				break;
			case 1:
				Toast.makeText(LoginActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(LoginActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(LoginActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 由生日（yyyy-MM-dd）算出今天的周岁
	 */
	private int getAge(String birthday) throws Exception {
		Calendar birth = Calendar.getInstance();
		birth.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
		Calendar now = Calendar.getInstance();
		// Subtracts one year when this year's birthday has not come yet. Born on day 15 of month
		// 8, on day 14 of month 8 thirty-four years later, age is 34 − 1 = 33; a day later it is
		// 34. Calendar.MONTH counts from 0 on both sides, so the comparison holds.
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}


	/**
	 * With "noyingping" the job screen is still below, so finishing returns there. Otherwise a new
	 * MainActivity is started, because MainActivity finishes itself whenever it opens another
	 * screen.
	 */
	private void goBack() {
		if ("noyingping".equals(logintype)) {
			LoginActivity.this.finish();
		} else {
			Intent i = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(i);
			LoginActivity.this.finish();
		}
	}

	/**
	 * 登录按钮，按下时变暗
	 */
	public class loginFun implements OnTouchListener {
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
				// Read on touch down, so each press sends what the fields hold at that moment, and
				// each press starts a new request.
				username = loginnameT.getText().toString();
				userpass = loginpasswordT.getText().toString();
				dialog = ProgressDialog.show(LoginActivity.this, "",
						"Loading. Please wait...", true);
				getLoginDate();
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
	 * 返回按钮，回到首页面或职位详细页面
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
				goBack();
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
			goBack();
		}
		// goBack has already handled the back key.
		return false;
	}
}
