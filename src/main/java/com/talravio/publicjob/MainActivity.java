/*
 * The home screen. On creation it restores a saved login into StaticData if none is active, then
 * shows either the login prompt or the user's name, age and xueli. Each button opens another
 * screen through open, which starts the target and finishes this activity. Screens that need a
 * login send a logged-out user to LoginActivity instead, and set the shared StaticData flag their
 * target needs before opening it.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravio.publicData.StaticData;

/**
 * The home screen: one entry per job, and the user's name, age and education once logged in.
 * Each entry finishes this screen, since the other screens come back with a new MainActivity.
 */
public class MainActivity extends Activity {
	/**
	 * The login state is read only in onCreate; it is refreshed because other screens come back by
	 * starting a new MainActivity.
	 */
	private Button zhiweisousuobtn, wodejianlibtn, wodeyingpinbtn, zhaopinhuibtn,
			zhiweishoucangbtn, jiuyebtn, caozuobtn, setbtn, loginbtn;
	private LinearLayout unlogin;
	private TextView usernameT, userageT, userschoolT;
	/**
	 * Used only for getShareData.
	 */
	private StaticData st = new StaticData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//用自定义的标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.main_title);
		// 程序启动时接上保存的登录
		if (StaticData.isLogin.equals(false)
				&& !st.getShareData("JSESSIONID", this).equals("none")) {
			StaticData.isLogin = true;
			StaticData.JSESSIONID = st.getShareData("JSESSIONID", this);
			StaticData.username = st.getShareData("name", this);
			// The saved age must parse as an integer, or Integer.valueOf throws and onCreate
			// fails.
			StaticData.userage = Integer.valueOf(st.getShareData("age", this));
			StaticData.userxueli = st.getShareData("xueli", this);
		}
		zhiweisousuobtn = (Button) findViewById(R.id.zhiweisousuo);
		wodejianlibtn = (Button) findViewById(R.id.wodejianli);
		wodeyingpinbtn = (Button) findViewById(R.id.wodeyingpin);
		zhaopinhuibtn = (Button) findViewById(R.id.zhaopinhiuyugao);
		zhiweishoucangbtn = (Button) findViewById(R.id.zhiweishoucang);
		jiuyebtn = (Button) findViewById(R.id.jiuyezhidao);
		caozuobtn = (Button) findViewById(R.id.caozuozhinan);
		setbtn = (Button) findViewById(R.id.setBt);
		loginbtn = (Button) findViewById(R.id.loginbt);
		unlogin = (LinearLayout) findViewById(R.id.unlogin);
		usernameT = (TextView) findViewById(R.id.usernameTxt);
		userageT = (TextView) findViewById(R.id.userageTxt);
		userschoolT = (TextView) findViewById(R.id.userschoolTxt);

		// The prompt and the three user fields are mutually exclusive: one group is VISIBLE while
		// the other is GONE.
		if (StaticData.isLogin.equals(false)) {
			unlogin.setVisibility(View.VISIBLE);
			usernameT.setVisibility(View.GONE);
			userageT.setVisibility(View.GONE);
			userschoolT.setVisibility(View.GONE);
		} else {
			unlogin.setVisibility(View.GONE);
			usernameT.setVisibility(View.VISIBLE);
			userageT.setVisibility(View.VISIBLE);
			userschoolT.setVisibility(View.VISIBLE);
			usernameT.setText(StaticData.username);
			userageT.setText(StaticData.userage + "岁");
			userschoolT.setText(StaticData.userxueli);
		}

		zhiweisousuobtn.setOnClickListener(new openFun(SearchWorkActivity.class));
		wodejianlibtn.setOnClickListener(new wodejianliFun());
		wodeyingpinbtn.setOnClickListener(new wodeyingpinFun());
		zhaopinhuibtn.setOnClickListener(new openFun(ZhaoPingActivity.class));
		zhiweishoucangbtn.setOnClickListener(new zhiweishoucangFun());
		jiuyebtn.setOnClickListener(new openFun(JiuYeActivity.class));
		caozuobtn.setOnClickListener(new openFun(CaoZuoActivity.class));
		setbtn.setOnClickListener(new openFun(SetActivity.class));
		loginbtn.setOnClickListener(new openFun(LoginActivity.class));
	}

	/**
	 * Finishing keeps only one MainActivity on the stack; every return path starts a new one,
	 * which also redraws the login state.
	 */
	private void open(Intent i) {
		startActivity(i);
		MainActivity.this.finish();
	}

	/**
	 * 打开不需要登录的页面
	 */
	public class openFun implements OnClickListener {
		/**
		 * Activity class opened by this listener; one instance is made per button.
		 */
		private Class<?> target;

		public openFun(Class<?> target) {
			this.target = target;
		}

		@Override
		public void onClick(View v) {
			open(new Intent(MainActivity.this, target));
		}
	}

	// 我的简历，需要登录
	public class wodejianliFun implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (StaticData.isLogin.equals(false)) {
				open(new Intent(MainActivity.this, LoginActivity.class));
			} else {
				// Set before ResumeActivity starts so that screen sees this value on every entry
				// from home.
				StaticData.jianliState = "first";
				open(new Intent(MainActivity.this, ResumeActivity.class));
			}
		}
	}

	// 我的应聘，需要登录
	public class wodeyingpinFun implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (StaticData.isLogin.equals(false)) {
				open(new Intent(MainActivity.this, LoginActivity.class));
			} else {
				// Set before YingPingActivity starts so that screen sees this value on every entry
				// from home.
				StaticData.yingstyle = "now";
				open(new Intent(MainActivity.this, YingPingActivity.class));
			}
		}
	}

	// 职位收藏，需要登录
	public class zhiweishoucangFun implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (StaticData.isLogin.equals(false)) {
				open(new Intent(MainActivity.this, LoginActivity.class));
			} else {
				Intent i = new Intent(MainActivity.this, WorkListActivity.class);
				// WorkListActivity is opened with atype "favor"; MainActivity always sends this
				// value for the favourites entry.
				i.putExtra("atype", "favor");
				open(i);
			}
		}
	}

	//监听手机上的返回键，首页退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Finishing the home screen leaves the app, because every screen finishes itself
			// before this one is started again.
			this.finish();
		}
		return false;
	}
}
