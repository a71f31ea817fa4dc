/*
 * Shows the details of one entry picked in MianShiActivity. onCreate reads the row map and area
 * code from the Intent, takes the page id from the map, shows a progress dialog and starts
 * getOtherDate. Its worker thread fetches the page and posts a result code to myHandler. On
 * success the handler decodes the body, parses it with MianShiDetailPullService and fills seven
 * text views, passing every field except the title through changeString. Both back paths bring
 * MianShiActivity to the front.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.MianShiVO;
import com.talravio.pullService.MianShiDetailPullService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MianShiDetailActivity extends Activity {
	private TextView titleTxt;
	private Button backbtn;
	private HashMap<String, String> zhaodata = new HashMap<String, String>();

	/**
	 * The worker thread writes this before posting; case 0 reads its input.
	 */
	private HttpGetService httpget;
	private String mianshiD;
	private ProgressDialog dialog;
	private MianShiVO mianshivo;
	private TextView miantitleT, miancompanyT, mianjobT, miandateT, mianaddT,
			miantrafficT,mianotherT;
	private String getId;
	private String areaid;

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes match getOtherDate: 0 success, 1 "failed", 2 "error", 3 an exception; codes 1
			// to 3 only toast and dismiss the dialog.
			switch (msg.what) {
			case 0:
				// Parse errors show the failure toast, and the dialog is still dismissed, so fields may
				// stay blank.
				mianshiD = stream2string(httpget.getInput());
				try {
					// If the parse result or any of its fields is null, the calls below throw and
					// the catch below handles it.
					mianshivo = MianShiDetailPullService.getmianshidetail(mianshiD);
					
					miantitleT.setText(mianshivo.getMiantitle());
					miancompanyT.setText(changeString(mianshivo.getMiancompany()));
					mianjobT.setText(changeString(mianshivo.getMianjob()));
					miandateT.setText(changeString(mianshivo.getMiantime()));
					mianaddT.setText(changeString(mianshivo.getMianaddress()));
					miantrafficT.setText(changeString(mianshivo.getMiantraffic()));
					mianotherT.setText(changeString(mianshivo.getOther()));
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MianShiDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				}

				dialog.dismiss();
				break;
			case 1:
				Toast.makeText(MianShiDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(MianShiDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(MianShiDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_mian_shi_detail);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.login_title);

		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("面试会信息");
		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());

		Intent i = this.getIntent();
		zhaodata = (HashMap<String, String>) i
				.getSerializableExtra("detaildata");
		// Set by MianShiActivity from its list's area code; together with getId it forms the
		// request path.
		areaid = (String) i
				.getSerializableExtra("areaid");
		Log.i("nub", "zhao:" + zhaodata.get("title"));
		
		// Drops the first two characters of the row's id, so an id of length 10 keeps its last 8.
		// A missing id, or one shorter than 2, throws here before the dialog is shown.
		getId = zhaodata.get("id").substring(2);

		miantitleT = (TextView) findViewById(R.id.miantitleTxt);
		miancompanyT = (TextView) findViewById(R.id.miancompanyTxt);
		mianjobT = (TextView) findViewById(R.id.mianjobTxt);
		miandateT = (TextView) findViewById(R.id.miandateTxt);
		mianaddT = (TextView) findViewById(R.id.mianaddTxt);
		miantrafficT = (TextView) findViewById(R.id.miantrafficTxt);
		mianotherT = (TextView) findViewById(R.id.mianotherTxt);

		// Shown before the request starts; every handler code dismisses it.
		dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		getOtherDate();
	}

	private void getOtherDate() {
		new Thread() {
			public void run() {
				Message msg = myHandler.obtainMessage();
				String type;
				try {
					httpget = new HttpGetService();
					// Path is the area code followed by the trimmed id; a null result throws on
					// equals and becomes code 3.
					type = httpget
							.connectHttp("http://jobs.12333sh.gov.cn/mshsj/"+areaid+"/" + getId);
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
	
	// 去掉第一个全角冒号及其之前的内容
	private String changeString(String str) {
		String newstr="";
		// For example, "A：B：C" splits into A, B and C and rejoins as "B：C". Text with no
		// full-width colon gives "". Because split drops trailing empty pieces, "A：" also gives
		// "". A null argument throws.
		String tstr[] = str.split("：");
		for(int i=1;i<tstr.length;i++){
			if(i==1){
				newstr=tstr[i];
			}else{
				newstr=newstr+"："+tstr[i];
			}
		}
		return newstr;
	}

	/**
	 * Decodes the response as GBK line by line and closes the stream; null input or a read error
	 * yields "".
	 */
	public String stream2string(InputStream is) {
		// InputStream是通过HTTP请求返回的信息
		// InputStreamReader 是一个输入流，直接接在InputStream上面，能够实现从字节流到字符流的转换
		// BufferedReader 从InputStreamReader读入的缓冲输入流

		if (is != null) {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						is, "GBK"));
				StringBuilder sb = new StringBuilder();
				String line;
				try {
					while ((line = in.readLine()) != null) {
						sb.append(line + "\n");
					}
				} finally {
					is.close();
				}
				return sb.toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press brings MianShiActivity forward without finishing this activity.
		// false lets every key pass on.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent i = new Intent(this,MianShiActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mian_shi_detail, menu);
		return true;
	}
	
	public class setBackFun implements View.OnTouchListener{
		/*按下与抬起时使用的颜色矩阵*/
		public final float[] BT_SELECTED= new float[]{1, 0, 0, 0, -50,
			0, 1, 0, 0, -50,
			0, 0, 1, 0, -50,
			0, 0, 0, 1, 0};
		public final float[] BT_NOT_SELECTED=new float[]{1, 0, 0, 0, 0,
			0, 1, 0, 0, 00,
			0, 0, 1, 0, 0,
			0, 0, 0, 1, 0};
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// A press darkens the button, returns to MianShiActivity and finishes this screen.
				// Returning false leaves the event to the button.
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));//设置按钮按下时的滤镜效果   
				v.setBackgroundDrawable(v.getBackground());
				Intent i = new Intent(MianShiDetailActivity.this,MianShiActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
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
