/*
 * Shows the details of one job posting, lets the user switch between three detail panels, and
 * sends save or apply requests for that job. onCreate reads the job map and list kind from the
 * Intent and starts a background GET, and myHandler fills the panels from the parsed WorkVO on the
 * main thread. Saving goes straight through getShoucang to myshouHandler. Applying first checks
 * the loaded WorkVO in isYingPingRefused, logs in again through getLoginDate and myloginHandler,
 * and only then calls getShoucang. Every worker thread stores its HttpGetService in the shared
 * httpget field for the matching handler to read back, and all flows share one progress dialog
 * that the handlers dismiss.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.PersonVO;
import com.talravio.publicData.StaticData;
import com.talravio.publicData.WorkVO;
import com.talravio.pullService.PersonPullService;
import com.talravio.pullService.WorkDetailPullService;
import com.talravio.pullService.ZTPullService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class WorkDetailActivity extends Activity {
	private Button backbtn,shoucangbtn,yingpingbtn;
	private Button jibenbtn,miaoshubtn,jinengbtn;
	private Button shiyongbtn,nianglingbtn,wenhuabtn;
	private TextView titleTxt;
	/**
	 * Used for saveShareData and getShareData, which store and read the user id, password and
	 * session id under string keys.
	 */
	private StaticData st=new StaticData();
	private LinearLayout content;
	private LayoutInflater inflater;
	/**
	 * The three detail panels are inflated once in onCreate and swapped into content by the tab
	 * listeners, so their TextViews keep the loaded text across tab switches.
	 */
	private RelativeLayout jibencontent,miaoshucontent,jjinengcontent;
	private HashMap<String,String> workmap;
	/**
	 * workid is the job id sent to the server, and type comes from the Intent and decides which
	 * map key holds it. connectType tells myshouHandler whether the finished request was a save or
	 * an application.
	 */
	private String workid,type,workdetail,shoucangstr,connectType,username,userpass;
	/**
	 * Parsed job detail; it stays null until myHandler parses the first response, and the touch
	 * listeners check for null before reading it.
	 */
	private WorkVO workde;
	/**
	 * One progress dialog shared by the load, save and apply flows; each new flow replaces the
	 * reference before its request starts.
	 */
	private ProgressDialog dialog;
	/**
	 * Written by whichever worker thread ran last and read by the handler that thread messages,
	 * which takes the response stream through getInput.
	 */
	private HttpGetService httpget;
	/**
	 * Text views filled by myHandler; all but the company name belong to the three detail panels.
	 */
	private TextView detailcompanyT,detailgangT,detailgangbianT,detailleixingT,detailyueT,
	detailrenT,detailageT,detailcultureT,detailareaT,detailxingzhiT,detailyuzhongT,detailshulianT,
	detailzhuanyeT,detaildengjiT,detailzheyezigeT,detailzigedengjiT,
	detailneirongT,detailyaoqiuT,detailfuliT,detailbuchongT;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom-title feature has to be requested before setContentView, and setFeatureInt
		// can only assign the title layout after it, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.activity_work_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.work_title);
		backbtn=(Button)this.findViewById(R.id.backbt);
		// The title bar buttons use touch listeners, so their actions fire on ACTION_DOWN rather
		// than on a completed click.
		backbtn.setOnTouchListener(new setBackFun());
		shoucangbtn=(Button)this.findViewById(R.id.shoucangbt);
		shoucangbtn.setOnTouchListener(new setshoucangFun());
		yingpingbtn=(Button)this.findViewById(R.id.yinngpingbt);
		yingpingbtn.setOnTouchListener(new setyingpingFun());
		inflater=LayoutInflater.from(WorkDetailActivity.this);
		jibenbtn=(Button)findViewById(R.id.workjibenbt);
		miaoshubtn=(Button)findViewById(R.id.workmiaoshubt);
		jinengbtn=(Button)findViewById(R.id.workjinengbt);
		// The basic-info tab starts highlighted because its panel is the one added to content
		// below.
		jibenbtn.setBackgroundResource(R.drawable.orangebg);
		jibenbtn.setTextColor(getResources().getColor(R.color.bgwhite));
		jibenbtn.setOnClickListener(new jibenbtnFun());
		miaoshubtn.setOnClickListener(new miaoshubtnFun());
		jinengbtn.setOnClickListener(new jinengbtnFun());
		content=(LinearLayout)findViewById(R.id.workdetailcontent);
		// Inflated with no parent so each panel can later be added to or removed from content on
		// its own.
		jibencontent = (RelativeLayout)inflater.inflate(R.layout.work_jiben, null);		
		miaoshucontent = (RelativeLayout)inflater.inflate(R.layout.work_miaoshu, null);
		jjinengcontent = (RelativeLayout)inflater.inflate(R.layout.work_jineng, null);
		
		// The company name view lives in the activity layout, while the other views are looked up
		// in the detached panels, which is why those calls go through the panel and not the
		// activity.
		detailcompanyT=(TextView)findViewById(R.id.detailcompanynameTxt);
		detailgangT=(TextView)jibencontent.findViewById(R.id.detailgangTxt);
		detailgangbianT=(TextView)jibencontent.findViewById(R.id.detailgangbianTxt);
		detailleixingT=(TextView)jibencontent.findViewById(R.id.detailleixingTxt);
		detailyueT=(TextView)jibencontent.findViewById(R.id.detailyueTxt);
		detailrenT=(TextView)jibencontent.findViewById(R.id.detailrenTxt);
		detailageT=(TextView)jibencontent.findViewById(R.id.detailageTxt);
		detailcultureT=(TextView)jibencontent.findViewById(R.id.detailcultureTxt);
		detailareaT=(TextView)jibencontent.findViewById(R.id.detailareaTxt);
		detailxingzhiT=(TextView)jibencontent.findViewById(R.id.detailxingzhiTxt);
		detailyuzhongT=(TextView)jjinengcontent.findViewById(R.id.detailyuzhongTxt);
		detailshulianT=(TextView)jjinengcontent.findViewById(R.id.detailshulianTxt);
		detailzhuanyeT=(TextView)jjinengcontent.findViewById(R.id.detailzhuanyeTxt);
		detaildengjiT=(TextView)jjinengcontent.findViewById(R.id.detaildengjiTxt);
		detailzheyezigeT=(TextView)jjinengcontent.findViewById(R.id.detailzheyezigeTxt);
		detailzigedengjiT=(TextView)jjinengcontent.findViewById(R.id.detailzigedengjiTxt);
		detailneirongT=(TextView)miaoshucontent.findViewById(R.id.detailneirongTxt);
		detailyaoqiuT=(TextView)miaoshucontent.findViewById(R.id.detailyaoqiuTxt);
		detailfuliT=(TextView)miaoshucontent.findViewById(R.id.detailfuliTxt);
		detailbuchongT=(TextView)miaoshucontent.findViewById(R.id.detailbuchongTxt);
		// The basic-info panel is the default tab; its three detail buttons are found through that
		// panel because it holds them.
		content.addView(jibencontent);
		shiyongbtn=(Button)jibencontent.findViewById(R.id.shiyongqibtn);
		shiyongbtn.setOnTouchListener(new shiyongbtnFun());
		nianglingbtn=(Button)jibencontent.findViewById(R.id.agedetailbt);
		nianglingbtn.setOnTouchListener(new nianglingbtnFun());
		wenhuabtn=(Button)jibencontent.findViewById(R.id.culturedetailbt);
		wenhuabtn.setOnTouchListener(new wenhuabtnFun());
		
		Intent i = getIntent();
		// The caller supplies the job row as a serializable map under workdata and the list kind
		// under workt; a missing workt leaves type null, and the equals call below then throws.
		workmap=(HashMap<String,String>)i.getSerializableExtra("workdata");
		type=(String)i.getSerializableExtra("workt");
		// A search result carries the job id under id, other lists under gwbid; for example type
		// search with id 123 gives workid 123.
		workid=type.equals("search")?workmap.get("id"):workmap.get("gwbid");
		// Shown before the request starts; myHandler dismisses it for result codes 0 to 3.
		dialog = ProgressDialog.show(WorkDetailActivity.this, "", "Loading. Please wait...", true);
		if(type.equals("search")){
			// Search results ask only for the job; other lists also send the ypbid value from the
			// map as ypb_id.
			getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/gwbxgApp.jsp?sj_cx400="+workid);
		}else{
			getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/gwbxgApp.jsp?sj_cx400="+workmap.get("gwbid")+"&ypb_id="+workmap.get("ypbid"));
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may update views; the worker in
	 * getOtherDate posts 0 for success, 1 for failed, 2 for error and 3 for an exception.
	 */
	Handler myHandler = new Handler() {  
	     @Override  
	     public void handleMessage(Message msg) {   
	        switch (msg.what) {   
	              case 0:  
	            	// Reads the body through the HttpGetService the worker stored in httpget and
	            	// decodes it as GBK text.
	            	workdetail=stream2string(httpget.getInput());
	            	// Any parse failure or null field access lands in the catch, shows the failure
	            	// toast, and still falls through to dismiss the dialog.
	            	try {
						//生成WorkVO	
						workde=WorkDetailPullService.getworkdetail(workdetail);
						//显示到WorkDetailActivity中
						detailcompanyT.setText(workde.getZhaopingdanwei());
						detailgangT.setText(workde.getJobname());
						detailgangbianT.setText(workde.getJobid());
						detailleixingT.setText(workde.getCompanytype());
						detailyueT.setText(workde.getJobmoney());
						detailrenT.setText(workde.getZhaopingrenshu());
						detailageT.setText(workde.getJobage());
						detailcultureT.setText(workde.getWenhuachengdu());
						detailareaT.setText(workde.getWorkarea());
						detailxingzhiT.setText(workde.getGongzuoxingzhi());
						detailyuzhongT.setText(workde.getWaiyuyaoqiu());
						detailshulianT.setText(workde.getShulianchengdu());
						detailzhuanyeT.setText(workde.getZhuanyezhicheng());
						detaildengjiT.setText(workde.getZhuanyedengji());
						detailzheyezigeT.setText(workde.getZhiyezhengshu());
						detailzigedengjiT.setText(workde.getZigedengji());
						detailneirongT.setText(workde.getJobdetail());
						detailyaoqiuT.setText(workde.getRenzhiyaoqiu());
						detailfuliT.setText(workde.getYuangongfuli());
						detailbuchongT.setText(workde.getQitabuchong());
	            	}catch (Exception e){
	            		 e.printStackTrace();
	            		 Toast.makeText(WorkDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
	            	}
	            	dialog.dismiss();
	                break;
	                
	              // Codes 1, 2 and 3 all give the same failure toast and dismiss the dialog.
	              case 1:
	            	Toast.makeText(WorkDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();  
	            	dialog.dismiss();
	            	break;
	              case 2:
	            	Toast.makeText(WorkDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();  
	            	dialog.dismiss();
	            	break;
	              case 3:
		            Toast.makeText(WorkDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();  
		            dialog.dismiss();
		            break;
	              default:  
	                break;
	                
	         }   
	        super.handleMessage(msg);   
	     }
	};
	/**
	 * Receives the result of the re-login started from the apply button; only after a successful
	 * login does it send the application itself.
	 */
	Handler myloginHandler = new Handler() {  
	     @Override  
	     public void handleMessage(Message msg) {   
	        switch (msg.what) {   
	              case 0:  
	            	try{
	            	String httpstr=stream2string(httpget.getInput());
	            	// The login response is parsed into a PersonVO whose zt status picks the
	            	// branch: 0 and -1 are reported as data errors, and 1 continues.
	            	PersonVO per=PersonPullService.getperson(httpstr);
	            	Log.i("zoey",per.getName());
	            	if(per.getZt().equals("0")){
	                	Toast.makeText(WorkDetailActivity.this, "数据错误", Toast.LENGTH_LONG).show(); 
	                	dialog.dismiss();
	                }else if(per.getZt().equals("-1")){
	                	Toast.makeText(WorkDetailActivity.this, "数据错误", Toast.LENGTH_LONG).show(); 
	                	dialog.dismiss();
	                }else if(per.getZt().equals("1")){
	                	// Stores the current static session id back into shared data, the same key
	                	// the apply listener reads before logging in.
	                	st.saveShareData("JSESSIONID",StaticData.JSESSIONID,WorkDetailActivity.this);
	                	// The application URL uses action sq and adds workde's sendid as sfzjms,
	                	// unlike the save URL in setshoucangFun, which sends action sc alone.
	                	String shouurl="http://www.12333sh.gov.cn/zp1/grdl/ypbxzApp.jsp?gwb_id="+workid+"&action=sq&sfzjms="+workde.getSendid();
	                	getShoucang(shouurl);
	            		// Assigned after getShoucang starts its thread, yet set in time, because
	            		// myshouHandler handles the reply on this same main thread only after this
	            		// method returns.
	            		connectType="yingping";
	                }
	            	}catch(Exception e){
	            		Toast.makeText(WorkDetailActivity.this, "数据错误", Toast.LENGTH_LONG).show(); 
	            		dialog.dismiss();
	            		e.printStackTrace();
	            	}
	                break;
	              case 1:
	            	// Code 1 reports a data error here, while 2 and 3 report a fetch failure.
	            	Toast.makeText(WorkDetailActivity.this, "数据错误", Toast.LENGTH_LONG).show();  
	            	dialog.dismiss();
	            	break;
	              case 2:
	            	Toast.makeText(WorkDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();  
	            	dialog.dismiss();
	            	break;
	              case 3:
		            Toast.makeText(WorkDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();  
		            dialog.dismiss();
		            break;
	              default:  
	                break;
	                
	         }   
	        super.handleMessage(msg);   
	     }
	};
	/**
	 * Handles the reply to both the save and the apply request; connectType chooses the dialog
	 * title.
	 */
	Handler myshouHandler = new Handler() {  
	     @Override  
	     public void handleMessage(Message msg) {   
	        switch (msg.what) {   
	              case 0:  
	            	shoucangstr=stream2string(httpget.getInput());
	            	try {
						//判断错误
	            		shoucangstr=ZTPullService.getzt(shoucangstr);
	            		if(connectType.equals("shoucang")){
	            			new AlertDialog.Builder(WorkDetailActivity.this)   
	            			.setTitle("收藏成功")   
	            			.setMessage(shoucangstr)   
	            			.setPositiveButton("确定", null)   
	            			.show();
	            		}else{
	            	    	new AlertDialog.Builder(WorkDetailActivity.this)   
	            			.setTitle("应聘成功")   
	            			.setMessage(shoucangstr)   
	            			.setPositiveButton("确定", null)   
	            			.show();	
	            		}
	            	}catch (Exception e){
	            		 // On a parse error nothing is shown to the user, but the dialog is still
	            		 // dismissed below.
	            		 e.printStackTrace();
	            	}
	            	dialog.dismiss();
	                break;
	                
	              case 1:
	            	Toast.makeText(WorkDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();  
	            	dialog.dismiss();
	            	break;
	              case 2:
	            	Toast.makeText(WorkDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();  
	            	dialog.dismiss();
	            	break;
	              case 3:
		            Toast.makeText(WorkDetailActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();  
		            dialog.dismiss();
		            break;
	              default:  
	                break;
	                
	         }   
	        super.handleMessage(msg);   
	     }
	};
	/**
	 * Fetches the job detail on a new thread and reports a result code to myHandler.
	 */
	private void getOtherDate(final String strurl) {
		new Thread() {
			public void run() {
				// obtainMessage starts with what at 0, so a status string other than success,
				// failed or error also reaches myHandler as code 0.
				Message msg = myHandler.obtainMessage();
				try {
					// Assigned to the shared field so the handler can read the response from the
					// same instance.
					httpget = new HttpGetService();
					String type = httpget.connectHttp(strurl);
					if (type.equals("success")) {
						msg.what = 0;
					} else if(type.equals("failed")){
						msg.what=1;
					}else if(type.equals("error")){
						msg.what=2;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=3;
				}
				myHandler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Reads the whole stream as GBK text and appends a newline after every line, so CRLF endings
	 * come back as LF and a non-empty result always ends with a newline; two lines a and b give a,
	 * newline, b, newline. Returns an empty string for a null stream or a read or decode error,
	 * and closes the stream once the reader is built.
	 */
	public String stream2string(InputStream is) {  
        if (is != null) {  
            try {  
                BufferedReader reader = new BufferedReader(  
                        new InputStreamReader(is, "GBK"));  
                StringBuilder sb = new StringBuilder();  
                String line = null;  
                try {
                    while ((line = reader.readLine()) != null) {  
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

	/**
	 * Detaches the current panel and resets all three tabs to the grey unselected look; each tab
	 * listener calls this first, then highlights itself and adds its panel, so content holds one
	 * panel at a time.
	 */
	private void clearSelect(){
		content.removeAllViews();
		jibenbtn.setBackgroundResource(R.drawable.workdgrey);
		jibenbtn.setTextColor(getResources().getColor(R.color.orange));
		miaoshubtn.setBackgroundResource(R.drawable.workdgrey);
		miaoshubtn.setTextColor(getResources().getColor(R.color.orange));
		jinengbtn.setBackgroundResource(R.drawable.workdgrey);
		jinengbtn.setTextColor(getResources().getColor(R.color.orange));
	}
	/**
	 * Tab listeners re-add the same inflated panel each time, so text set by myHandler is still
	 * there after switching back.
	 */
	private class jibenbtnFun implements OnClickListener{

		@Override
		public void onClick(View v) {
			clearSelect();
			jibenbtn.setBackgroundResource(R.drawable.orangebg);
			jibenbtn.setTextColor(getResources().getColor(R.color.bgwhite));
			content.addView(jibencontent);
		}
	}
	private class miaoshubtnFun implements OnClickListener{

		@Override
		public void onClick(View v) {
			clearSelect();
			miaoshubtn.setBackgroundResource(R.drawable.orangebg);
			miaoshubtn.setTextColor(getResources().getColor(R.color.bgwhite));
			content.addView(miaoshucontent);
		}
	}
	private class jinengbtnFun implements OnClickListener{

		@Override
		public void onClick(View v) {
			clearSelect();
			jinengbtn.setBackgroundResource(R.drawable.orangebg);
			jinengbtn.setTextColor(getResources().getColor(R.color.bgwhite));
			content.addView(jjinengcontent);
		}
	}
	/**
	 * Back button in the title bar: on ACTION_DOWN it darkens the button and returns to
	 * WorkListActivity, and on ACTION_UP it restores the normal colors.
	 */
	public class setBackFun implements OnTouchListener{
		/**
		 * A 4x5 ColorMatrix that keeps each channel and subtracts 50 from red, green and blue, so
		 * a pixel of 200, 120, 30 becomes 150, 70, 0 after clamping; alpha is unchanged.
		 */
		public final float[] BT_SELECTED = new float[] {1,0,0,0,-50,0,1,0,0,-50,0,0,1,0,-50,0,0,0,1,0};
	    /**
	     * The identity matrix, which leaves colors as they were.
	     */
	    public final float[] BT_NOT_SELECTED = new float[] {1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0};

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN: {
	                v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
	                v.setBackgroundDrawable(v.getBackground());
	                Intent i = new Intent(WorkDetailActivity.this,WorkListActivity.class);
	    			// REORDER_TO_FRONT brings an existing WorkListActivity in the task to the
	    			// front instead of creating another one; finish then removes this screen.
	    			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	    			startActivity(i);
	    			finish();
	                break;
	            }
	            case MotionEvent.ACTION_UP: {
	                v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
	                v.setBackgroundDrawable(v.getBackground());
	                break;
	            }
	        }
	        // Returning false leaves the event unconsumed, so the button's own touch handling
	        // still runs.
	        return false;
		}
		
	}
	/**
	 * Apply button: sends a logged-out user to LoginActivity, otherwise checks the job's
	 * eligibility flags and, if none refuses, logs in again before applying.
	 */
	public class setyingpingFun implements OnTouchListener{
		public final float[] BT_SELECTED = new float[] {1,0,0,0,-50,0,1,0,0,-50,0,0,1,0,-50,0,0,0,1,0};
	    public final float[] BT_NOT_SELECTED = new float[] {1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0};

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN: {
	                v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
	                v.setBackgroundDrawable(v.getBackground());
	                if(StaticData.isLogin.equals(false)){
	                	// The logintype extra noyingping is passed to LoginActivity with this
	                	// request.
	                	Intent i=new Intent(WorkDetailActivity.this,LoginActivity.class);
	                	i.putExtra("logintype","noyingping");
	                	startActivity(i);
	                }else{
	                	// isYingPingRefused shows its own refusal dialog, so this branch has
	                	// nothing left to do.
	                	if(isYingPingRefused().equals(true)){
	                		//不可以应聘
	                	}else{
	                		//可以应聘
	                		dialog = ProgressDialog.show(WorkDetailActivity.this, "", "Loading. Please wait...", true);
	                		// Credentials and session id are reloaded from shared data before each
	                		// application, and the static session id and login flag are set to
	                		// match them.
	                		username=st.getShareData("userid", WorkDetailActivity.this);
		                	userpass=st.getShareData("userpassword", WorkDetailActivity.this);
		                	StaticData.JSESSIONID=st.getShareData("JSESSIONID", WorkDetailActivity.this);
		                	StaticData.isLogin=true;
		                	// The application itself is sent from myloginHandler once the login
		                	// reply arrives.
		                	getLoginDate();
	                	}
	                }
	                break;
	            }
	            case MotionEvent.ACTION_UP: {
	                v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
	                v.setBackgroundDrawable(v.getBackground());
	                break;
	            }
	        }
	        return false;
		}
		
	}
	/**
	 * Handles the hardware back key like the back button, returning to WorkListActivity; a repeat
	 * count of zero ignores key repeats while the key is held. It returns false for every key,
	 * including back after finish.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

         if((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0){
              Intent i = new Intent(WorkDetailActivity.this,WorkListActivity.class);
              i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
              startActivity(i);
              finish();
         }

           return false;

    }
	/**
	 * Probation button: once data has loaded, shows the probation period and probation pay in one
	 * dialog.
	 */
	public class shiyongbtnFun implements OnTouchListener{
		public final float[] BT_SELECTED = new float[] {1,0,0,0,-50,0,1,0,0,-50,0,0,1,0,-50,0,0,0,1,0};
	    public final float[] BT_NOT_SELECTED = new float[] {1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0};

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN: {
	                v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
	                v.setBackgroundDrawable(v.getBackground());
	                // Before myHandler has parsed a response workde is null, and the press only
	                // changes the button color.
	                if(workde==null) break;
	                new AlertDialog.Builder(WorkDetailActivity.this)   
	    			.setTitle("试用期")   
	    			.setMessage("试用期："+workde.getShiyongdetail()+"\n试用期工资："+workde.getShiyongmoney())   
	    			.setPositiveButton("确定", null)   
	    			.show();

	                break;
	            }
	            case MotionEvent.ACTION_UP: {
	                v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
	                v.setBackgroundDrawable(v.getBackground());
	                break;
	            }
	        }
	        return false;
		}
		
	}
	/**
	 * Age button: once data has loaded, shows the job's age requirement text in a dialog.
	 */
	public class nianglingbtnFun implements OnTouchListener{
		public final float[] BT_SELECTED = new float[] {1,0,0,0,-50,0,1,0,0,-50,0,0,1,0,-50,0,0,0,1,0};
	    public final float[] BT_NOT_SELECTED = new float[] {1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0};

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN: {
	                v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
	                v.setBackgroundDrawable(v.getBackground());
	                if(workde==null) break;
	                new AlertDialog.Builder(WorkDetailActivity.this)   
	    			.setTitle("年龄要求")   
	    			.setMessage(workde.getNianlingdetial())   
	    			.setPositiveButton("确定", null)   
	    			.show();

	                break;
	            }
	            case MotionEvent.ACTION_UP: {
	                v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
	                v.setBackgroundDrawable(v.getBackground());
	                break;
	            }
	        }
	        return false;
		}
		
	}
	/**
	 * Education button: once data has loaded, shows the job's education requirement text in a
	 * dialog.
	 */
	public class wenhuabtnFun implements OnTouchListener{
		public final float[] BT_SELECTED = new float[] {1,0,0,0,-50,0,1,0,0,-50,0,0,1,0,-50,0,0,0,1,0};
	    public final float[] BT_NOT_SELECTED = new float[] {1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0};

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN: {
	                v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
	                v.setBackgroundDrawable(v.getBackground());
	                if(workde==null) break;
	                new AlertDialog.Builder(WorkDetailActivity.this)   
	    			.setTitle("学历要求")   
	    			.setMessage(workde.getXuelidetial())   
	    			.setPositiveButton("确定", null)   
	    			.show();

	                break;
	            }
	            case MotionEvent.ACTION_UP: {
	                v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
	                v.setBackgroundDrawable(v.getBackground());
	                break;
	            }
	        }
	        return false;
		}
		
	}
	/**
	 * Save button: once data has loaded, it either refuses a repeat save or sends a save request
	 * through getShoucang.
	 */
	public class setshoucangFun implements OnTouchListener{
		public final float[] BT_SELECTED = new float[] {1,0,0,0,-50,0,1,0,0,-50,0,0,1,0,-50,0,0,0,1,0};
	    public final float[] BT_NOT_SELECTED = new float[] {1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0};

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				if (workde == null) break;
				// A value of false from getIsShoucang means the job is already saved, so the
				// repeat-save dialog is shown instead of a request.
				if (workde.getIsShoucang().equals("false")) {
					new AlertDialog.Builder(WorkDetailActivity.this)
							.setTitle("收藏失败")
							.setMessage("您已经收藏过该岗位，不能重复收藏同一岗位。")
							.setPositiveButton("确定", null).show();
				} else {
					dialog = ProgressDialog.show(WorkDetailActivity.this, "",
							"Loading. Please wait...", true);
					// Only the job id and action sc are sent; myshouHandler reports the outcome.
					String shouurl="http://www.12333sh.gov.cn/zp1/grdl/ypbxzApp.jsp?gwb_id="+workid+"&action=sc";
					getShoucang(shouurl);
					connectType="shoucang";
				}

				break;
			}
			case MotionEvent.ACTION_UP: {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				break;
			}
			}
			return false;
		}

	}
	/**
	 * Checks the loaded job's flags in a fixed order and stops at the first that refuses, showing
	 * one dialog for it; it returns true with no dialog when data has not loaded yet. Sex, prior
	 * application, education and age refuse on the string false, the full and remaining-count
	 * checks refuse only on a negative number, and frozen refuses on true.
	 */
	private Boolean isYingPingRefused(){
		Boolean refused=false;
		if(workde==null) return true;
		if(workde.getIsSex().equals("false")){
			new AlertDialog.Builder(WorkDetailActivity.this)   
			.setTitle("应聘失败")   
			.setMessage("对不起，招聘单位要求应聘者符合招聘性别要求，您的性别不符合岗位要求，请选择其他岗位应聘。")   
			.setPositiveButton("确定", null)   
			.show(); 
			refused=true;
	    }else if(workde.getIsYingPing().equals("false")){
	    	new AlertDialog.Builder(WorkDetailActivity.this)   
			.setTitle("应聘失败")   
			.setMessage("您已经应聘过该岗位，不能重复应聘同一岗位。")   
			.setPositiveButton("确定", null)   
			.show(); 
	    	refused=true;
	    }else if(workde.getIsXueli().equals("false")){
	    	new AlertDialog.Builder(WorkDetailActivity.this)   
			.setTitle("应聘失败")   
			.setMessage("对不起，招聘单位要求应聘者符合招聘学历要求，您的学历不符合岗位要求，请选择其他岗位应聘。")   
			.setPositiveButton("确定", null)   
			.show(); 
	    	refused=true;
	    }else if(workde.getIsAge().equals("false")){
	    	new AlertDialog.Builder(WorkDetailActivity.this)   
			.setTitle("应聘失败")   
			.setMessage("对不起，招聘单位要求应聘者符合招聘年龄要求，您的年龄不符合岗位要求，请选择其他岗位应聘。")   
			.setPositiveButton("确定", null)   
			.show(); 
	    	refused=true;
	    }else if (Integer.valueOf(workde.getIsFull()).intValue()<0){
	    	new AlertDialog.Builder(WorkDetailActivity.this)   
			.setTitle("应聘失败")   
			.setMessage("该岗位已经被应聘完。")   
			.setPositiveButton("确定", null)   
			.show(); 
	    	refused=true;
	    }else if(Integer.valueOf(workde.getYingpingnum()).intValue()<0){
	    	new AlertDialog.Builder(WorkDetailActivity.this)   
			.setTitle("应聘失败")   
			.setMessage("您的应聘次数已经用完。")   
			.setPositiveButton("确定", null)   
			.show(); 
	    	refused=true;
	    }else if(workde.getIsDongjie().equals("true")){
	    	new AlertDialog.Builder(WorkDetailActivity.this)   
			.setTitle("应聘失败")   
			.setMessage("该岗位已经被冻结，请选择其他岗位应聘。")   
			.setPositiveButton("确定", null)   
			.show(); 
	    	refused=true;
	    }
		return refused;
	}
	/**
	 * Sends the saved credentials through loginHttp on a new thread and reports codes 0 to 3 to
	 * myloginHandler, mapped the same way as in getOtherDate.
	 */
	private void getLoginDate() {
		new Thread() {
			public void run() {
				Message msg = myloginHandler.obtainMessage();
				try {
					httpget = new HttpGetService();
					// Both values are URL-encoded with GBK, so non-ASCII characters become GBK
					// percent escapes and a space becomes a plus sign.
					String logurl="http://www.12333sh.gov.cn/zp1/grdl/dologin.jsp?zjhm="+URLEncoder.encode(username,"GBK")+"&password="+URLEncoder.encode(userpass,"GBK");
					String type = httpget.loginHttp(logurl);
					if (type.equals("success")) {
						msg.what = 0;
					} else if(type.equals("failed")){
						msg.what=1;
					}else if(type.equals("error")){
						msg.what=2;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=3;
				}
				myloginHandler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Sends a save or apply request on a new thread; the caller picks the URL and sets
	 * connectType, and myshouHandler reads the reply from httpget.
	 */
	private void getShoucang(final String strurl) {
		new Thread() {
			public void run() {
				Message msg = myshouHandler.obtainMessage();
				try {
					httpget = new HttpGetService();
					String type = httpget.connectHttp(strurl);
					if (type.equals("success")) {
						msg.what = 0;
					} else if(type.equals("failed")){
						msg.what=1;
					}else if(type.equals("error")){
						msg.what=2;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=3;
				}
				myshouHandler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Inflates the work_detail menu; returning true lets it show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.work_detail, menu);
		return true;
	}

}
