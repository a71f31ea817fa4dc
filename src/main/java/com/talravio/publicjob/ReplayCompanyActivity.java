/*
 * Sends the user's reply to an employer. The three ids from the opener are captured in onCreate.
 * Touching send URL-encodes the text, shows a progress dialog and calls getReplay with the full
 * request URL. The worker posts a status code to myHandler. There, ZTPullService.getzt reduces the
 * answer to a status string, and "1" closes the screen.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.httpService.NetUtils;
import com.talravio.pullService.ZTPullService;
import com.talravio.util.Entity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends the user's reply to the employer's notices. TongZhiActivity, which opened this screen,
 * stays below it, so finishing returns to the notices.
 */
public class ReplayCompanyActivity extends Activity {
	private Button backbtn, replaybtn;
	private TextView titleTxt;
	private EditText allreplyT;
	/**
	 * lastsjid, lastypbid and zttype are passed in by the notices screen and sent back unchanged;
	 * replaystr holds first the answer text and then its parsed status.
	 */
	private String lastsjid, lastypbid, zttype, replaystr;
	/**
	 * Written on the worker thread and read in myHandler to reach the body of that same request.
	 */
	private HttpGetService httpget;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//用自定义的标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_replay_company);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title);
		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("回复企业");
		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		allreplyT = (EditText) findViewById(R.id.allreplyTxt);
		replaybtn = (Button) findViewById(R.id.companyreplaybt);
		replaybtn.setOnTouchListener(new replayFun());
		// 通知页面传过来的值
		lastsjid = (String) getIntent().getSerializableExtra("lastsjid");
		lastypbid = (String) getIntent().getSerializableExtra("lastypbid");
		zttype = (String) getIntent().getSerializableExtra("zttype");
	}

	private void getReplay(final String strurl) {
		new Thread() {
			@Override
			public void run() {
				// Codes: 0 success, 1 non-200 answer, 2 no connection, 3 exception. Any other
				// status string leaves what at 0.
				Message msg = myHandler.obtainMessage();
				try {
					httpget = new HttpGetService();
					String type = httpget.connectHttp(strurl);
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
				myHandler.sendMessage(msg);
			}
		}.start();
	}

	// 获取回复的反馈数据
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					replaystr = new String(NetUtils.readBytes(httpget.getInput()), Entity.CODING);
					replaystr = ZTPullService.getzt(replaystr);
					// Only "1" closes the screen. Any other status shows a failure toast and keeps
					// the text so the user can send again.
					if (replaystr.equals("1")) {
						Toast.makeText(ReplayCompanyActivity.this, "回复发送成功", Toast.LENGTH_LONG).show();
						ReplayCompanyActivity.this.finish();
					} else {
						Toast.makeText(ReplayCompanyActivity.this, "回复发送失败", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// After the try, so the dialog closes even if reading or parsing the answer
				// throws; in that case no toast is shown.
				dialog.dismiss();
				break;
			case 1:
				Toast.makeText(ReplayCompanyActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(ReplayCompanyActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(ReplayCompanyActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};


	// 发送回复
	public class replayFun implements View.OnTouchListener {
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				try {
					// Encoded as GBK before the dialog opens, so an UnsupportedEncodingException
					// leaves no dialog showing. Spaces become "+", and other non-ASCII text
					// becomes %XX byte pairs.
					String replay = URLEncoder.encode(allreplyT.getText().toString(), "GBK");
					dialog = ProgressDialog.show(ReplayCompanyActivity.this, "",
							"Loading. Please wait...", true);
					// Only the reply text is encoded; the three ids are appended exactly as they
					// were received.
					getReplay("http://www.12333sh.gov.cn/zp1/grdl/fkxxblistApp.jsp?content="
							+ replay
							+ "&action=save&by1=03&sj_id="
							+ lastsjid
							+ "&ypb_id="
							+ lastypbid
							+ "&zt=" + zttype);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case MotionEvent.ACTION_UP:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				break;
			}
			return false;
		}
	}

	// 返回按钮，回到通知页面
	public class setBackFun implements View.OnTouchListener {
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				// Finishing returns to the notices screen below without sending anything.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The back key behaves like the back button: the screen closes and nothing is sent.
			finish();
		}
		return false;
	}
}
