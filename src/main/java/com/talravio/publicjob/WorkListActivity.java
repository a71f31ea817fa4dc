/*
 * Shows a list of job postings, either search results or saved favourites, chosen by the "atype"
 * intent extra. onCreate sets up the title bar and buttons and starts the first fetch.
 * getOtherDate runs the HTTP GET on a background thread and posts a result code to myHandler. On
 * the UI thread, myHandler decodes the GBK response, parses it into worklistItem and rebinds or
 * refreshes the adapter. Search results arrive in pages of 20: when the list stops at its footer,
 * onScrollStateChanged advances nowpage and calls loadMoreData, and the loading flag keeps a
 * second request from starting until the handler answers.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.Adapter.WorkAdapter;
import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.StaticData;
import com.talravio.pullService.FavorPullService;
import com.talravio.pullService.WorkSearchListPullService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class WorkListActivity extends Activity implements AbsListView.OnScrollListener{
	
	private ListView worklist;
	private WorkAdapter workA;
	private HttpGetService httpget;
	private ProgressDialog dialog;
	/**
	 * Row maps shared by the adapter, the pull parsers (which append to this list) and the delete
	 * toggle.
	 */
	private ArrayList<HashMap<String,Object>> worklistItem;
	private String worktype;
	private TextView titleTxt;
	private Button backbtn;
	private String workInput;
	/**
	 * Search filters kept in fields so loadMoreData repeats the same criteria for later pages; an
	 * empty value leaves that URL parameter blank.
	 */
	private String yuehigh="";
	private String yuelow="";
	private String wen="";
	private String nian="";
	private String xing="";
	private String di="";
	private String keycode="";
	/**
	 * Zero-based index of the page last requested; the server's page number is nowpage+1.
	 */
	private int nowpage;
	private View moreView;
	/**
	 * Adapter position of the last visible row, footer included, updated on every scroll.
	 */
	private int lastItem;
	/**
	 * Number of data rows; lastItem equals it only when the footer row (position count) is in
	 * view.
	 */
	private int count;
	private Button deletebtn;
	private HashMap<String,String> contenmap;
	private Boolean isdel=false;
	/**
	 * True while a later page is being fetched; cleared in myHandler whatever the outcome.
	 */
	private boolean loading=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_work_list);
		Intent i=this.getIntent();
		worktype=(String) i.getSerializableExtra("atype");
		contenmap=(HashMap<String, String>) i.getSerializableExtra("searchcontent");
		
		// An intent without "atype" makes this call throw, so every caller must supply it.
		if(worktype.equals("search")){
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title);
			titleTxt=(TextView) this.findViewById(R.id.bartitleTxt);
			titleTxt.setText("职位搜索");
		}else{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.favor_title);
			titleTxt=(TextView) this.findViewById(R.id.bartitleTxt);
			titleTxt.setText("职位收藏");
			deletebtn=(Button) this.findViewById(R.id.deletshoubt);
			deletebtn.setOnTouchListener(new setdeleteFun());
		}
		backbtn=(Button) this.findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		worklistItem=new ArrayList<HashMap<String, Object>>();
		moreView=getLayoutInflater().inflate(R.layout.list_bottom, null);
		worklist=(ListView) findViewById(R.id.worklist);
		count=worklistItem.size();
		// In search mode the request starts before the adapter exists; this works because
		// myHandler builds a new adapter when page 0 arrives.
		if(worktype.equals("search")){
			preparesearchData(contenmap);
			workA=new WorkAdapter(this,worklistItem,worktype);
		}else{
			workA=new WorkAdapter(this,worklistItem,worktype);
			preparefavoreData();
			
		}
		worklist.setAdapter(workA);
		worklist.setOnItemClickListener(new itemclickFun());
		worklist.setOnScrollListener(this);
	}
	
	private void preparefavoreData(){
		// The modal dialog is dismissed by myHandler on every result code.
		dialog = ProgressDialog.show(WorkListActivity.this, "", "Loading. Please wait...", true);
		nowpage=0;
		getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/gwshclistApp.jsp");
	}
	
	private void preparesearchData(HashMap<String,String> mapdata){
		dialog = ProgressDialog.show(WorkListActivity.this, "", "Loading. Please wait...", true);
		// nowpage 0 tells myHandler to build a new adapter and decide on the footer.
		nowpage=0;
		// "0" means no filter for that criterion
		if(mapdata.get("yueshouruhigh").equals("0")){
			yuehigh="";
		}else{
			yuehigh=mapdata.get("yueshouruhigh");
		}
		if(mapdata.get("yueshourulow").equals("0")){
			yuelow="";
		}else{
			yuelow=mapdata.get("yueshourulow");
		}
		if(mapdata.get("wenhuachengdu").equals("0")){
			wen="";
		}else{
			wen=mapdata.get("wenhuachengdu");
		}
		if(mapdata.get("nianling").equals("0")){
			nian="";
		}else{
			nian=mapdata.get("nianling");
		}
		if(mapdata.get("gongzuoxingzhi").equals("0")){
			xing="";
		}else{
			xing=mapdata.get("gongzuoxingzhi");
		}
		if(mapdata.get("gongzuodiqu").equals("0")){
			di="";
		}else{
			di=mapdata.get("gongzuodiqu");
		}
		try {
			// The keyword is percent-encoded as GBK bytes to match the server; if that fails
			// keycode keeps its previous value.
			keycode=URLEncoder.encode(mapdata.get("keycontent"), "GBK");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/gwblistApp.jsp?gwbpageno=1"+"&sj_cx3="+yuelow
				+"&sj_cx4="+yuehigh+"&sj_cx10="+wen+"&sj_cx11="+nian+"&sj_cx14="+xing+"&sj_cx7="+di+"&sj_cx1="+keycode);
	}
	 
	private void loadMoreData(){
		// Set before the request so a second idle stop at the footer cannot start a parallel
		// fetch.
		loading=true;
		// The caller has already incremented nowpage, so after the first scroll nowpage is 1 and
		// this asks for gwbpageno=2.
		getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/gwblistApp.jsp?gwbpageno="+String.valueOf(nowpage+1)+"&sj_cx3="+yuelow
					+"&sj_cx4="+yuehigh+"&sj_cx10="+wen+"&sj_cx11="+nian+"&sj_cx14="+xing+"&sj_cx7="+di+"&sj_cx1="+keycode);
		
	}
	
	private void getOtherDate(final String strurl){
		new Thread(){
			public void run(){
				Message msg=myHandler.obtainMessage();
				try {
					// A new service per request is stored in the field that myHandler reads, so
					// the handler reads the stream of the request that set it last.
					httpget=new HttpGetService();
					String type = httpget.connectHttp(strurl);
					// Maps the service's status string to the what code: 0 success, 1 failed, 2
					// error, 3 for an exception.
					if(type.equals("success")){
						msg.what=0;
					}else if (type.equals("failed")){
						msg.what=1;
					}else if (type.equals("error")){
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
	 * Built while the activity is constructed on the main thread, so messages are handled on the
	 * UI thread, where views may be changed.
	 */
	Handler myHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			loading=false;
			// A page that failed to load is asked for again at the next stop at the footer.
			if(msg.what!=0&&nowpage>0) nowpage--;
			switch(msg.what){
			case 0:
				// The response body is read here on the UI thread, after the worker has finished
				// connecting.
				workInput = stream2string(httpget.getInput());
				try {
					if(worktype.equals("search")){
						worklistItem=WorkSearchListPullService.getworklist(workInput, worklistItem);
					}else{
						worklistItem=FavorPullService.getfavorlist(workInput,worklistItem);
					}
					// First page: bind a fresh adapter. The footer is added only when the total
					// exceeds one page of 20; with allnum 45 it is added, with 20 it is not.
					if(nowpage==0){
						count=worklistItem.size();
						if(worktype.equals("search")){
							workA=new WorkAdapter(WorkListActivity.this,worklistItem,worktype);
						}else{
							workA=new WorkAdapter(WorkListActivity.this,worklistItem,worktype);
						}
						if(Integer.valueOf(StaticData.allnum)>20){
							worklist.addFooterView(moreView);
						}
						worklist.setAdapter(workA);
						// The footer stays hidden until the next stop at the end of the list shows
						// it.
						moreView.setVisibility(View.GONE);
					}else{
						// Later pages were appended to the same list, so only a refresh is needed.
						count=worklistItem.size();
						workA.notifyDataSetChanged();
						moreView.setVisibility(View.GONE);
					}
			    } catch (Exception e) {
				    e.printStackTrace();
				    Toast.makeText(WorkListActivity.this, "数据获取失败",Toast.LENGTH_LONG).show();
			    }
				dialog.dismiss();
				break;
			case 1:
				Toast.makeText(WorkListActivity.this, "数据获取失败",Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(WorkListActivity.this, "数据获取失败",Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(WorkListActivity.this, "数据获取失败",Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Reads the whole stream as GBK text, adding "\n" after each line, and closes the stream. The
	 * result is "" when the stream is null or when reading fails, because ret is assigned only
	 * after the loop completes.
	 */
	public String stream2string(InputStream is){
		String ret="";
		if(is!=null){
			try{
				BufferedReader reader=new BufferedReader(new InputStreamReader(is,"GBK"));
				StringBuilder sb=new StringBuilder();
				String line=null;
				try{
					while((line=reader.readLine())!=null){
						sb.append(line+"\n");
					}
				}finally{
					is.close();
				}
				ret=sb.toString();		 
				
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}	 
		}
		return ret;	
	}
	
	public boolean onKeyDown(int keyCode,KeyEvent event){
		 // Only the first back press counts; it opens the screen that led here (the search form or
		 // the main screen) and finishes this one.
		 if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			if(worktype.equals("search")){
				Intent i=new Intent(WorkListActivity.this,SearchWorkActivity.class);	
				startActivity(i);
				this.finish();
			}else{
				Intent i=new Intent(WorkListActivity.this,MainActivity.class);	
				startActivity(i);
				this.finish();
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.work_list, menu);
		return true;
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With 20 data rows and the footer at position 20 in view, lastItem becomes 20, which
		// equals count.
		lastItem=firstVisibleItem+visibleItemCount-1;
		
		
	}



	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page of 20 once the list has stopped at its footer
		// (only search results come in pages, and only while no page is loading)
		if(lastItem==count&&scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&worktype.equals("search")&&!loading){
			// Integer division sets the last page. With allnum 45, (45-1)/20 = 2, so loads run for
			// nowpage 0 and 1 (pages 2 and 3) and stop once nowpage reaches 2.
			if(nowpage>=(Integer.valueOf(StaticData.allnum)-1)/20){
				moreView.setVisibility(View.GONE);
			}else{
				moreView.setVisibility(View.VISIBLE);
			    nowpage++;		
			    loadMoreData();
			}
		}
	}
	
	/**
	 * Pressing this button switches every row between delete mode and normal mode and redraws the
	 * list.
	 */
	public class setdeleteFun implements View.OnTouchListener{
		// darkens the button while it is pressed
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1,0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
        /**
         * The identity matrix restores the button's original colours on release.
         */
        public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0,1, 0, 0,0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:  	
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));  
			    v.setBackgroundDrawable(v.getBackground()); 
			    // toggles delete mode on every item
			    if(isdel.equals(false)){
			    	for(int k=0;k<worklistItem.size();k++){
				    	worklistItem.get(k).put("isdelete", "true");
				    }
			    	isdel=true;
			    }else{
			    	for(int k=0;k<worklistItem.size();k++){
				    	worklistItem.get(k).put("isdelete", "false");
				    }
				    isdel=false;
			    }
			    // Keeps count in step with the list so the footer check still matches.
			    count=worklistItem.size();
		        workA.notifyDataSetChanged();
				break;			
			case MotionEvent.ACTION_UP:
		        v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));  
                v.setBackgroundDrawable(v.getBackground());
                break;
			}
			// Returning false leaves the event unconsumed.
			return false;
		}
		
	}
	
	public class itemclickFun implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The item is passed to the detail screen as a string map together with the list type.
			// The footer row, past the data, opens nothing.
			if(position>=worklistItem.size()) return;
			// Relies on the adapter returning the row map at this position; the detail screen gets
			// it as a string map.
			HashMap<String,String> map=(HashMap<String, String>)workA.getItem(position);
			Intent i=new Intent(WorkListActivity.this,WorkDetailActivity.class);
			i.putExtra("workdata", map);
			i.putExtra("workt", worktype);
			startActivity(i);
		}
		
	}
	
	/**
	 * Works like the back key, but fires on touch-down: it darkens the button, opens the previous
	 * screen and finishes this one.
	 */
	public class setBackFun implements View.OnTouchListener{
		 public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1,0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
         public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0,1, 0, 0,0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
			    v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));  
				v.setBackgroundDrawable(v.getBackground()); 
				if(worktype.equals("search")){
					Intent i=new Intent(WorkListActivity.this,SearchWorkActivity.class);	
					startActivity(i);
					WorkListActivity.this.finish();
				}else{
					Intent i=new Intent(WorkListActivity.this,MainActivity.class);	
					startActivity(i);
					WorkListActivity.this.finish();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Restores the original colours on release, using the same identity matrix as the
				// delete button.
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));  
    			v.setBackgroundDrawable(v.getBackground());
    			break;
			}
			return false;
		}
			 
		 
	 }

}
