/*
 * Settings screen that shows the installed app version next to the version announced by a remote
 * page. It lets the user check for and open an update download, open the about page, log out, or
 * go back. onCreate binds the views and calls VersionNew, which fetches strurl through
 * HttpGetService and parses the text between the version tags as "code-name". Logout clears four
 * saved keys through StaticData and resets its static login fields. Every exit starts MainActivity
 * explicitly and finishes this activity instead of relying on the back stack.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.ColorMatrixColorFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.StaticData;

public class SetActivity extends Activity {
	private Button backbtn, zhuxiaobtn;
	private LinearLayout guanyu, gengxin;
	private TextView gengxintnow, gengxinold;
	/**
	 * Remote page read by both VersionNew and gengxinClick; its body is expected to carry version
	 * markup of the form code-name and, for updates, url markup after it.
	 */
	private String strurl="http://jobs.12333sh.gov.cn/jyzxsj/index_2128.shtml";
	/**
	 * Used only by the logout handler, to clear saved values.
	 */
	private StaticData st = new StaticData();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_set);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title);
		backbtn = (Button) this.findViewById(R.id.backbt);
		zhuxiaobtn=(Button) this.findViewById(R.id.zhuxiaobt);
		guanyu=(LinearLayout)findViewById(R.id.guanyubg);
		gengxin=(LinearLayout)findViewById(R.id.gengxinll);
		gengxintnow=(TextView)findViewById(R.id.gengxintv_bbnow); 
		gengxinold=(TextView)findViewById(R.id.gengxintv_bbold); 
		// Must run after gengxintnow and gengxinold are bound, because it writes both labels.
		VersionNew();  
		gengxin.setOnClickListener(new gengxinClick());
		// The logout button is shown only while the static login flag is not false.
		if(StaticData.isLogin.equals(false)){
			zhuxiaobtn.setVisibility(View.GONE);
		}else{
			zhuxiaobtn.setVisibility(View.VISIBLE);
		}
		guanyu.setOnClickListener(new guanyuFun());
		// Touch listeners rather than click listeners, so logout and back act on the press itself
		// (ACTION_DOWN), not on release.
		zhuxiaobtn.setOnTouchListener(new zhuxiaobtnFun());
		backbtn.setOnTouchListener(new setBackFun());
	}
	/**
	 * 检查当前的app版本
	 */
	private void VersionNew(){
		PackageInfo pkg = null;
		// Stays empty if the package lookup fails, so the label then reads just "v".
		String versionSysName = "";
		try {
			PackageManager manager = this.getPackageManager();
			pkg = manager.getPackageInfo(this.getPackageName(), 0);
			versionSysName = pkg.versionName;// 系统当前版本名称
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		HttpGetService hs = new HttpGetService();
		String s = hs.connect(strurl);
		// With no version tag in the response, only the installed version is shown and the
		// latest-version label keeps its layout text.
		if (!s.contains("<version>")) {
			gengxinold.setText("v" + versionSysName);//当前版本
			return;
		}
		// v1[1] is everything after the first opening tag; splitting that at the closing tag
		// leaves the raw version text in v2[0].
		String[] v1 = s.split("<version>");
		String[] v2 = v1[1].split("</version>");
		// The \s pattern already removes newlines and tabs, so the two replace calls find nothing
		// left.
		String versions = v2[0].replaceAll("\\s", "").replace("\n", "").replace("\t", "");
		String[] verson = versions.split("-");
		// For "12-2.3.1" the parts are ["12","2.3.1"] and the label reads v2.3.1. For "12" there
		// is one part, so the installed name is shown. For "12-2.3-beta" only "2.3" is used.
		String versionName=verson.length<2?versionSysName:verson[1];
		gengxintnow.setText("v" + versionName);//最新版本
		gengxinold.setText("v" + versionSysName);//当前版本
	}
	
	/**
	 * Opens SearchPasswordActivity with extra type=guanyu and finishes this screen.
	 */
	public class  guanyuFun implements OnClickListener{
		@Override
		public void onClick(View v) {
			Intent i =new Intent(SetActivity.this,SearchPasswordActivity.class);
			i.putExtra("type", "guanyu");
			startActivity(i);
			SetActivity.this.finish();
		}
	}
	/**
	 * 设置页面返回按钮触发事件，回到首页面
	 * 
	 */
	public class setBackFun implements OnTouchListener {
		// 按钮被点击时的背景灰度级，按下时候变暗，抬起后又变回来
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0,
				1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };

		/**
		 * Identity colour matrix with zero offsets, which undoes the darkening applied on press.
		 */
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Navigation starts on press, so the return to MainActivity happens before the finger
			// is lifted.
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				Intent i = new Intent(SetActivity.this, MainActivity.class);
				startActivity(i);
				SetActivity.this.finish();
				break;
			case MotionEvent.ACTION_UP:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}
	}
	
	public class zhuxiaobtnFun implements OnTouchListener {
		// 按钮被点击时的背景灰度级，按下时候变暗，抬起后又变回来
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

				// The order is: hide the button, clear the saved session and profile keys, then
				// navigate. The static fields are reset last.
				zhuxiaobtn.setVisibility(View.GONE);
				st.clearShareData("JSESSIONID", SetActivity.this);
				st.clearShareData("name", SetActivity.this);
				st.clearShareData("age", SetActivity.this);
				st.clearShareData("xueli", SetActivity.this);
				Intent i = new Intent(SetActivity.this, MainActivity.class);
				startActivity(i);
				SetActivity.this.finish();
				// finish() only schedules teardown, so these resets still run in this handler.
				StaticData.isLogin = false;
				StaticData.JSESSIONID = "";
				break;
			case MotionEvent.ACTION_UP:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
			}
			return false;
		}
	}
	
	
	public class gengxinClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			// A value of -1 means no active connection, and the check stops before any network
			// request.
			int types = HttpGetService.getConnectedType(SetActivity.this);
			if(types==-1){
				Toast.makeText(SetActivity.this, "无网络连接", Toast.LENGTH_SHORT)
				.show();
				return ;
			}
			PackageInfo pkg = null;
			// Stays 0 if the package lookup fails, so any positive remote code then counts as
			// newer.
			int versionSys = 0;
			String versionSysName = "";
			try {
				PackageManager manager = SetActivity.this.getPackageManager();
				pkg = manager.getPackageInfo(SetActivity.this.getPackageName(), 0);
				versionSys = pkg.versionCode;// 系统当前版本号
				versionSysName = pkg.versionName;// 系统当前版本名称
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			HttpGetService hs = new HttpGetService();
			String s = hs.connect(strurl);
			// The update path needs both the version tag and the url tag, so a page with only the
			// version tag is reported as a network problem here.
			if (!s.contains("<version>") || !s.contains("<url>")) {
				Toast.makeText(SetActivity.this, "请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
				return;
			}
			String[] v1 = s.split("<version>");
			String[] v2 = v1[1].split("</version>");
			String versions = v2[0].replaceAll("\\s", "").replace("\n", "").replace("\t", "");
			String[] verson = versions.split("-");
			// Only the part before the first hyphen is compared: "12-2.3.1" gives 12.
			int version = Integer.valueOf(verson[0]);
			String versionName=verson.length<2?versionSysName:verson[1];
			gengxintnow.setText("v" + versionName);//最新版本
			gengxinold.setText("v" + versionSysName);//当前版本
			// The url is searched only in the text after the first version tag, so the url tag
			// must come after it in the page.
			final String[] v3 = v1[1].split("<url>");
			final String url=v3[1].split("</url>")[0];
			// Compares integer version codes. An equal code counts as up to date; for example,
			// remote 12 against installed 12 shows the toast.
			if (version <=versionSys) {
				Toast.makeText(SetActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
			} else {
				// Mobile connection types get a data-usage warning first, Wi-Fi gets a plain
				// prompt, and any other type, such as Ethernet, only gets a toast.
				int type = HttpGetService.getConnectedType(SetActivity.this);
				if (type==ConnectivityManager.TYPE_MOBILE_SUPL||type==ConnectivityManager.TYPE_MOBILE_MMS||type==ConnectivityManager.TYPE_MOBILE) {
					AlertDialog.Builder ab=new AlertDialog.Builder(SetActivity.this);
					ab.setTitle("更新提示");
					ab.setMessage("为了节约流量请在WIFI状态下下载！");
					ab.setPositiveButton("继续下载", new Dialog.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							// Prefers the stock browser activity. If it cannot be resolved,
							// clearing the component lets the system pick any handler for the URL.
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
							if (getPackageManager().resolveActivity(intent, 0) == null) {
								intent.setComponent(null);// 没有系统浏览器时由用户选择
							}
							startActivity(intent);
						}
					});
					// A null listener means the neutral button only dismisses the dialog.
					ab.setNeutralButton("取消下载", null);
					ab.create().show();
				}else if(type==ConnectivityManager.TYPE_WIFI){
					AlertDialog.Builder ab=new AlertDialog.Builder(SetActivity.this);
					ab.setTitle("更新提示");
					ab.setMessage("有新的版本更新，是否需要现在更更新。");
					ab.setPositiveButton("继续下载", new Dialog.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
							if (getPackageManager().resolveActivity(intent, 0) == null) {
								intent.setComponent(null);// 没有系统浏览器时由用户选择
							}
							startActivity(intent);
						}
					});
					ab.setNeutralButton("取消下载", null);
					ab.create().show();
				}else{
					Toast.makeText(SetActivity.this, "请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	//监听手机上的返回键
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The repeat check ignores auto-repeat while the key is held, so MainActivity is
			// launched only once.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				Intent i = new Intent(this, MainActivity.class);
				startActivity(i);
				this.finish();
			}
			return false;
		}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.set, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
