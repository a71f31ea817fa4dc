/*
 * Shows one employment news item. onCreate takes the id from the "jiuyedata" map, shows a progress
 * dialog and starts getOtherDate. The worker fetches the page through HttpGetService and posts a
 * status code to myHandler. On the main thread the handler parses the body with JiuYePullService
 * and fills the title and content views. Every branch of the handler closes the dialog.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.httpService.NetUtils;
import com.talravio.publicData.JiuYeVO;
import com.talravio.pullService.JiuYePullService;
import com.talravio.util.Entity;

import java.util.HashMap;

/**
 * One employment news item. It reads the map from the "jiuyedata" extra, fetches the page on a
 * worker thread, and shows its title and text.
 */
public class JiuYeDetailActivity extends Activity {
	private Button backbtn;
	private TextView titleTxt, jiuyetitleT, jiuyecontentT;
	/**
	 * Map passed in by the list screen; only its "id" entry is used here.
	 */
	private HashMap<String, String> jiuyedata;
	private String getId;
	private String jiuyeD;
	private JiuYeVO jiuyevo;
	/**
	 * Written by the worker thread and read in myHandler, which needs getInput to reach the body
	 * of that same request.
	 */
	private HttpGetService httpget;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//用自定义的标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_jiu_ye_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title);
		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("就业资讯");
		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		jiuyedata = (HashMap<String, String>) this.getIntent().getSerializableExtra("jiuyedata");
		// 去掉id前面的"./"
		getId = jiuyedata.get("id").substring(2);
		jiuyetitleT = (TextView) findViewById(R.id.jiuyetitleTxt);
		jiuyecontentT = (TextView) findViewById(R.id.jiuyecontent);
		dialog = ProgressDialog.show(JiuYeDetailActivity.this, "", "Loading. Please wait...", true);
		getOtherDate();
	}

	private void getOtherDate() {
		new Thread() {
			public void run() {
				// Codes posted to myHandler: 0 success, 1 non-200 answer, 2 no connection, 3
				// exception. Any other status string leaves the message's default what, which is
				// 0.
				Message msg = myHandler.obtainMessage();
				try {
					httpget = new HttpGetService();
					String state = httpget.connectHttp("http://jobs.12333sh.gov.cn/jyzxsj/" + getId);
					if (state.equals("success")) {
						msg.what = 0;
					} else if (state.equals("failed")) {
						msg.what = 1;
					} else if (state.equals("error")) {
						msg.what = 2;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 3;
				}
				myHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					jiuyeD = new String(NetUtils.readBytes(httpget.getInput()), Entity.CODING);
					jiuyevo = JiuYePullService.getjiuyedetail(jiuyeD);
					jiuyetitleT.setText(jiuyevo.getJiuyetitle());
					jiuyecontentT.setText(jiuyevo.getJiuyecontent());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Placed after the try so the dialog closes even when parsing the page fails.
				dialog.dismiss();
				break;
			case 1:
				Toast.makeText(JiuYeDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(JiuYeDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(JiuYeDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// JiuYeActivity没有关闭，关闭本页面就回到列表
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}
		// Returning false leaves the key unconsumed; finish has already been called for back.
		return false;
	}

	public class setBackFun implements View.OnTouchListener {
		/**
		 * Android 4x5 colour matrices: BT_SELECTED lowers the red, green and blue offsets by 50 to
		 * darken the button, and BT_NOT_SELECTED is the identity that restores it.
		 */
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				// Closes the screen on touch down, without waiting for the finger to lift.
				finish();
				break;
			case MotionEvent.ACTION_UP:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				break;
			}
			return false;
		}
	}
}
