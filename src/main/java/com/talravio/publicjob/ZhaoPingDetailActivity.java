/*
 * Shows one job-fair record. onCreate reads a serialized map from the launching intent, takes an
 * id from it, shows a blocking progress dialog and starts getOtherDate. A background thread sends
 * the HTTP request through a shared HttpGetService and posts a status code to myHandler. The
 * handler runs on the main thread, turns the response stream into text with stream2string, parses
 * it with ZhaoPingDetailPullService and fills the text views through changeString. Every branch of
 * the handler dismisses the dialog. The back key and a press on the title-bar button both return
 * to ZhaoPingActivity and finish this activity.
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
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.ZhaoPingVO;
import com.talravio.pullService.ZhaoPingDetailPullService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ZhaoPingDetailActivity extends Activity {
	private TextView titleTxt,zhaotitleT,zhaozhutiT,zhaodateT,zhaoaddT,zhaotrafficT,zhaomaincompanyT
	,zhaoothercompanyT,zhaocompanyT,zhaojobT,zhaootherT,zhaophoneT;
	private ZhaoPingVO zhaopingvo;
	/**
	 * Written by the worker thread and read by myHandler; the handler reads it only after the
	 * worker has posted its message, so the connection has finished by then.
	 */
	private HttpGetService httpget;
	/**
	 * Replaced in onCreate by the map passed under the "zhaopingdata" extra, so the empty map
	 * created here is not the one that is read.
	 */
	private HashMap<String,String> zhaodata=new HashMap<String, String>();
	private String getId;
	private String zhaopingD;
	private ProgressDialog dialog;
	private Button backbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, and the custom title layout can
		// only be set after it, so these three calls keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_zhao_ping_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title);
		titleTxt=(TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("招聘会信息");
		backbtn=(Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		zhaodata=(HashMap<String, String>) this.getIntent().getSerializableExtra("zhaopingdata");
		// The request id is the "id" value without its first two characters; for example, "ab123"
		// becomes "123".
		getId=zhaodata.get("id").substring(2);
		zhaotitleT=(TextView) findViewById(R.id.zhaotitleTxt);
		zhaozhutiT=(TextView) findViewById(R.id.zhaozhutiTxt);
		zhaodateT=(TextView) findViewById(R.id.zhaodateTxt);
		zhaoaddT=(TextView) findViewById(R.id.zhaoaddTxt);
		zhaotrafficT=(TextView) findViewById(R.id.zhaotrafficTxt);
		zhaomaincompanyT=(TextView) findViewById(R.id.zhaomaincompanyTxt);
		zhaoothercompanyT=(TextView) findViewById(R.id.zhaoothercompanyTxt);
		zhaocompanyT=(TextView) findViewById(R.id.zhaocompanyTxt);
		zhaojobT=(TextView) findViewById(R.id.zhaojobTxt);
		zhaootherT=(TextView) findViewById(R.id.zhaootherTxt);
		zhaophoneT=(TextView) findViewById(R.id.zhaophoneTxt);
		// The dialog is indeterminate and stays up until myHandler dismisses it.
		dialog=ProgressDialog.show(ZhaoPingDetailActivity.this, "", "Loading. Please wait...", true);
		getOtherDate();
	}
	/**
	 * Returns at once; the result arrives later as a message whose what is 0 for "success", 1 for
	 * "failed", 2 for "error" and 3 when the request throws.
	 */
	private void getOtherDate() {
		Thread thread=new Thread(){
			public void run(){
				Message msg=myHandler.obtainMessage();
				try{
					httpget=new HttpGetService();
					String state=httpget.connectHttp("http://jobs.12333sh.gov.cn/zphsj/"+getId);
					if(state.equals("success")){
						msg.what=0;
					}else if(state.equals("failed")){
						msg.what=1;
					}else if(state.equals("error")){
						msg.what=2;
					}
				}catch(Exception e){
					e.printStackTrace();
					msg.what=3;
				}
				myHandler.sendMessage(msg);
			}
		};
		thread.start();
	}
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to that
	 * thread's looper and handleMessage may touch the views.
	 */
	Handler myHandler=new Handler(){
		public void handleMessage(android.os.Message msg){
			switch(msg.what){
			case 0:
				// The stream is read here on the main thread, after the worker has finished
				// connecting.
				zhaopingD=stream2string(httpget.getInput());
				// A parse or display failure shows the failure toast. The dialog is still dismissed below,
				// so the screen does not stay blocked.
				try{
					zhaopingvo=ZhaoPingDetailPullService.getzhaopingdetail(zhaopingD);
					zhaotitleT.setText(zhaopingvo.getZhaomainTitle());
					zhaozhutiT.setText(changeString(zhaopingvo.getZhaotitle()));
					zhaodateT.setText(changeString(zhaopingvo.getZhaotime()));
					zhaoaddT.setText(changeString(zhaopingvo.getZhaoadd()));
					zhaotrafficT.setText(changeString(zhaopingvo.getZhaotraffic()));
					zhaomaincompanyT.setText(changeString(zhaopingvo.getZhaocompany1()));
					zhaoothercompanyT.setText(changeString(zhaopingvo.getZhaocompany2()));
					zhaocompanyT.setText(changeString(zhaopingvo.getZhaocompany3()));
					zhaojobT.setText(changeString(zhaopingvo.getZhaojob()));
					zhaootherT.setText(changeString(zhaopingvo.getZhaoother()));
					zhaophoneT.setText(changeString(zhaopingvo.getZhaotele()));
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(ZhaoPingDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
				break;
			case 1:
				Toast.makeText(ZhaoPingDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(ZhaoPingDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(ZhaoPingDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Drops everything up to and including the first full-width colon and keeps the rest, later
	 * colons included: "A：B：C" gives "B：C", and a string with no full-width colon gives "".
	 */
	private String changeString(String str){
		String newstr="";
		String[] strarr=str.split("：");
		for(int i=1;i<strarr.length;i++){
			if(i==1){
				newstr=strarr[i];
			}else{
				newstr=newstr+"："+strarr[i];
			}
		}
		return newstr;
	}
	/**
	 * Decodes the stream as GBK line by line and ends each line with "\n". It closes the stream
	 * even if reading fails; a null stream or an encoding or I/O error yields "".
	 */
	public String stream2string(InputStream is){
		String result="";
		if(is!=null){
			try{
				BufferedReader reader=new BufferedReader(
						new InputStreamReader(is,"GBK"));
				StringBuilder sb=new StringBuilder();
				String line=null;
				try{
					while((line=reader.readLine())!=null){
						sb.append(line+"\n");
					}
				}finally{
					is.close();
				}
				result=sb.toString();
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			 // REORDER_TO_FRONT brings an existing ZhaoPingActivity forward instead of stacking a
			 // new one, and this activity is then finished.
			 Intent i=new Intent(this,ZhaoPingActivity.class);
			 i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			 this.startActivity(i);
			 this.finish();
		 }
		 return false;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zhao_ping_detail, menu);
		return true;
	}
	public class setBackFun implements View.OnTouchListener{
		/**
		 * Colour matrix applied while the button is pressed; the fifth value in each of the first
		 * three rows is an offset added to the red, green and blue channels.
		 */
		public final float[] BT_SELECTED=new float[]{1,0,0,0,-50,0,1,0,0,-50,0,0,1,0,-50,0,0,0,1,0};
		/**
		 * Identity matrix, which leaves the background colours unchanged after release.
		 */
		public final float[] BT_NOT_SELECTED=new float[]{1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0};
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			// Navigation happens on the press itself, so leaving does not wait for ACTION_UP.
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				Intent i=new Intent(ZhaoPingDetailActivity.this,ZhaoPingActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				finish(); 
				break;
			case MotionEvent.ACTION_UP:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				break;
			}
			// Returning false leaves the event unconsumed, so the button's own touch handling
			// still runs.
			return false;
		}
		
	}
}
