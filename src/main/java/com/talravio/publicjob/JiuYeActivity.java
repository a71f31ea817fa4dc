/*
 * Lists job-news titles fetched page by page over HTTP and loads further pages when the user
 * scrolls to a footer row. Each fetch runs on a new background thread that stores its
 * HttpGetService in a shared field and sends one Message to myHandler. The handler then reads the
 * stream from that field on the main thread, parses it into the list, and refreshes the adapter.
 * The fields nowpage, count, lastItem and loading link the scroll callbacks to the handler, and
 * loading keeps further-page requests to one at a time. Tapping a row opens JiuYeDetailActivity
 * with that row's map, and back or the title button returns to MainActivity.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.StaticData;
import com.talravio.pullService.ZhaoPingHuiListPullService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class JiuYeActivity extends Activity implements AbsListView.OnScrollListener{

	private Button backbtn;
	private TextView titleTxt;

	    private ListView listContent;
	    private SimpleAdapter listA;
	    /**
	     * Number of data rows. Because the footer comes after them, the footer's list position
	     * equals this value.
	     */
	    private int count; // 数据项总数
		private View moreView;// 底部布局
		/**
		 * Position of the last visible row. It is compared with count to detect that the footer
		 * has come into view.
		 */
		private int lastItem;// 最后被显示的Item
		
		private ArrayList<HashMap<String, Object>> zhaopinglistItem;
		private String zhaopinghuiInput;
		private ProgressDialog dialog;
		private HttpGetService httpget;
		/**
		 * Index of the most recently requested page: 0 for the first page, and 1 or more for the
		 * numbered further pages.
		 */
		private int nowpage;
		private boolean loading;// a further page is on its way
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//用自定义的标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_jiu_ye);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title);
		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("就业资讯");
		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		
		moreView = getLayoutInflater().inflate(R.layout.list_bottom, null);
	    listContent = (ListView) findViewById(R.id.jiuyelist);
	    // The fetch runs on another thread, but its result is handled on this main thread only
	    // after onCreate returns. That is why zhaopinglistItem can still be assigned below.
	    prepareData();
		zhaopinglistItem = new ArrayList<HashMap<String, Object>>();
		
		count = zhaopinglistItem.size();
		// Starts as an empty list. The adapter is replaced once the first page arrives.
		listA = new SimpleAdapter(this, zhaopinglistItem,//需要绑定的数据
				R.layout.tongyong_list_item,//每一行的布局
				new String[] { "title" },//动态数组中的数据源的键对应到定义布局的View中										
				new int[] { R.id.tongtitleTxt });//SimpleAdapter的映射文件
		listContent.setAdapter(listA);
		listContent.setOnScrollListener(this);
		listContent.setOnItemClickListener(new itemclickFun());
	}
	private void prepareData() {
		   // 加载等待栏
				dialog = ProgressDialog.show(this, "",
					"Loading. Please wait...", true);
				nowpage = 0;
		getOtherDate("http://jobs.12333sh.gov.cn/jyzxsj/index.shtml");

	}
	private void loadMoreData() {
		getOtherDate("http://jobs.12333sh.gov.cn/jyzxsj/index_"+nowpage+".shtml");
	}
	/**
	 * Success and failure are both reported through myHandler. The result stream stays in the
	 * httpget field for the handler to read.
	 */
	private void getOtherDate(final String strurl) {
		new Thread() {
			@Override
			public void run() {

				// A fresh Message has what set to 0. A result string other than the three checked
				// below is therefore handled as success.
				Message msg = myHandler.obtainMessage();
				try{
					httpget = new HttpGetService();
					String type = httpget.connectHttp(strurl);
					if(type.equals("success")){
						msg.what = 0;

					}else if(type.equals("failed")){
						msg.what = 1;

					}else if(type.equals("error")){
						msg.what = 2;
					}
				}catch(Exception e){
					e.printStackTrace();
					msg.what = 3;
				}
				myHandler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Reads the whole stream as GBK text, line by line, and closes it. It returns an empty string
	 * for a null stream or when reading fails.
	 */
	public String stream2string(InputStream is) {    

	    if ( is != null ) {   

	        StringBuilder sb = new StringBuilder();   

	        String line;   

	            try {

	                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "GBK"));   

	                try {
	                    while ((line = reader.readLine()) != null) {   

	                        // readLine drops line endings, so each line gets "\n" back. For
	                        // example "a\r\nb" becomes "a\nb\n", with a trailing newline.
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
	 * Runs on the main thread, one message per fetch. Code 0 means success; codes 1 to 3 are the
	 * failed, error and exception outcomes, which all show the same toast.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A further page that failed is asked for again on the next scroll to the end.
			if (loading && msg.what != 0) {
				// For example, a scroll moves nowpage from 1 to 2 and that fetch fails: nowpage
				// goes back to 1, so the next scroll to the footer asks for page 2 again.
				nowpage--;
				moreView.setVisibility(View.GONE);
			}
			loading = false;
			
			switch (msg.what) {
				case 0: {
					zhaopinghuiInput = stream2string(httpget.getInput());
					try {
						zhaopinglistItem = ZhaoPingHuiListPullService.getzhaopinglist(zhaopinghuiInput, zhaopinglistItem);
						// The first page sets up the footer and a new adapter. Later pages only
						// refresh the adapter.
						if(nowpage == 0)
						{
							count = zhaopinglistItem.size();
							//加载底部View
							listContent.addFooterView(moreView);
							listA = new SimpleAdapter(JiuYeActivity.this, zhaopinglistItem,//需要绑定的数据
									R.layout.tongyong_list_item,//每一行的布局
									new String[] { "title" },//动态数组中的数据源的键对应到定义布局的View中										
									new int[] { R.id.tongtitleTxt });//SimpleAdapter的映射文件
							listContent.setAdapter(listA);

							moreView.setVisibility(View.GONE);
						}
						else{
							// count must follow the list size, so that the footer check in
							// onScrollStateChanged points at the new footer position.
							count = zhaopinglistItem.size();
							listA.notifyDataSetChanged();
							moreView.setVisibility(View.GONE);
						}

						
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(JiuYeActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
					}
					dialog.dismiss();
				}
					break;

				case 1: {
					Toast.makeText(JiuYeActivity.this, "数据获取失败", Toast.LENGTH_LONG)
							.show();
					dialog.dismiss();
				}
					break;
				case 2: {
					Toast.makeText(JiuYeActivity.this, "数据获取失败", Toast.LENGTH_LONG)
							.show();
					dialog.dismiss();
				}
					break;
				case 3: {
					Toast.makeText(JiuYeActivity.this, "数据获取失败", Toast.LENGTH_LONG)
							.show();
					dialog.dismiss();
				}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to MainActivity only on the first key-down (repeat count 0). Returning false
		// leaves every key unconsumed.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){

			Intent i = new Intent(JiuYeActivity.this, MainActivity.class);
			startActivity(i);
			JiuYeActivity.this.finish(); 
		}
		return false;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.jiu_ye, menu);
		return true;
	}
	public class itemclickFun implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The footer row holds no item.
			if (position >= zhaopinglistItem.size()) {
				return;
			}
			  @SuppressWarnings("unchecked")
			HashMap<String, String> map =(HashMap<String, String>)listA.getItem(position);
			  String name = map.get("id");
		    	Log.i("publicjob", "item:"+name);
				Intent i = new Intent(JiuYeActivity.this, JiuYeDetailActivity.class);
				i.putExtra("jiuyedata", map);
				startActivity(i);
		}
		
	}
	/**
	 * lastItem is the index of the last visible row. For example, with 20 rows and the footer at
	 * 20, showing rows 12 to 20 gives 12 + 9 - 1 = 20, which equals count.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		/*计算 最后一个Item 因为最后一项是加载栏  */
		lastItem = firstVisibleItem + visibleItemCount - 1;
		
	}
	/**
	 * A further page is requested only when scrolling stops with the footer as the last visible
	 * row.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// No further page is asked for while one is on its way.
		if (loading) {
			return;
		}
		// 当不滚动时
		if (lastItem == count
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ) {
			// For example, with StaticData.allpage at 3, pages 0, 1 and 2 are loaded. At nowpage
			// 2, 2 + 1 >= 3, so the footer is removed and no more pages are asked for.
			if(nowpage + 1 >= StaticData.allpage)
			{					
				moreView.setVisibility(View.GONE);
				listContent.removeFooterView(moreView);
			}

			else{
				moreView.setVisibility(View.VISIBLE);
				// The flag is set and nowpage is raised before the fetch starts. The handler
				// clears the flag, and rolls nowpage back if the fetch fails.
				loading = true;
				nowpage ++;
				loadMoreData();
			}
		
		}
		
	}
/**
 * Darkens the title bar's back button on press, and returns to MainActivity as soon as the press
 * begins.
 */
public class setBackFun implements View.OnTouchListener{

	//按下时使背景变暗的颜色矩阵
	 public final float[] BT_SELECTED=new float[] {1,0,0,0,-50,0,1,0,0,-50,0,0,1,0,-50,0,0,0,1,0};  
	 public final float[] BT_NOT_SELECTED=new float[] {1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0};  
	 
	 
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:{
        	// The filter is applied to the current background, then the same drawable is set again
        	// so the darkened version is drawn.
        	v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));   
	        v.setBackgroundDrawable(v.getBackground());   
			Intent i = new Intent(JiuYeActivity.this, MainActivity.class);
			startActivity(i);
			JiuYeActivity.this.finish(); 
			break;
        }
           
        case MotionEvent.ACTION_UP:
        	v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));   
	        v.setBackgroundDrawable(v.getBackground());   
            break;
        default:
            break;
    }
		return false;
	}
	
}
}
