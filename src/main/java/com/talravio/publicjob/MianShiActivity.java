/*
 * Shows a paged list of entries for one area passed in by the starting Intent. Each page is
 * fetched over HTTP on a worker thread, and the result goes back to the UI thread through
 * myHandler. prepareData loads page 0 behind a progress dialog. Scrolling to the footer row calls
 * loadMoreData for the next page until StaticData.allpage is reached. nowpage, loading, count and
 * lastItem are shared by the scroll callbacks and the handler. Tapping a row opens
 * MianShiDetailActivity with that row's map and the area code.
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

public class MianShiActivity extends Activity implements AbsListView.OnScrollListener{
	private TextView titleTxt;
	private Button backbtn;
	/**
	 * Replaced in onCreate by the "mianshidata" extra; its "title" feeds the bar title and its
	 * "code" becomes areaid.
	 */
	private HashMap<String, String> zhaodata = new HashMap<String, String>();

	/**
	 * Each worker thread sets this before posting its message, and case 0 reads its input, so it
	 * holds the latest request.
	 */
	private HttpGetService httpget;
	private String zhaopinghuiInput;
	private ProgressDialog dialog;
	/**
	 * Backing list for listA; each page's parse result is stored back here.
	 */
	private ArrayList<HashMap<String, Object>> zhaopinglistItem;
	private ListView listContent;
	private SimpleAdapter listA;

	/**
	 * Footer row shown while a further page loads; it is added when page 0 arrives and removed
	 * once the last page is reached.
	 */
	private View moreView;
	private int lastItem;  //最后一个呈现的listitem
	private int count;  //listitem数量
	
	private int nowpage;  //当前页数
	private boolean loading;  //a further page is on its way
	private String areaid;
	
	/**
	 * Message codes come from getOtherDate: 0 success, 1 "failed", 2 "error", 3 an exception on
	 * the worker thread. Codes 1 to 3 only toast and dismiss the dialog.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A further page that failed is asked for again on the next scroll to the end.
			if (loading && msg.what != 0) {
				// For example, if page 2 fails, nowpage drops back to 1.
				nowpage--;
				moreView.setVisibility(View.GONE);
			}
			loading = false;
			switch (msg.what) {
			case 0:
				zhaopinghuiInput = stream2string(httpget.getInput());
				try {
					zhaopinglistItem = ZhaoPingHuiListPullService.getzhaopinglist(
							zhaopinghuiInput, zhaopinglistItem);
					if(nowpage == 0){
						// count equals the number of real rows, which is also the footer's
						// position, so onScrollStateChanged can tell when the footer is the last
						// visible row.
						count = zhaopinglistItem.size();
						// On page 0 the footer is added and a fresh adapter set; later pages only
						// notify the existing adapter.
						listContent.addFooterView(moreView);  //配置listview的底部视图
						listA = new SimpleAdapter(MianShiActivity.this, 
								zhaopinglistItem, R.layout.tongyong_list_item, 
								new String[] { "title" }, new int[] {
										R.id.tongtitleTxt });
						listContent.setAdapter(listA);
						moreView.setVisibility(View.GONE);
					}else{
						count = zhaopinglistItem.size();
						listA.notifyDataSetChanged();
						moreView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MianShiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				}

				dialog.dismiss();
				break;
			case 1:
				Toast.makeText(MianShiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(MianShiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(MianShiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, and the custom title layout
		// is set after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_mian_shi);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title);
		
		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());

		Intent i = this.getIntent();
		// The extra must be present; without it the next line throws.
		zhaodata = (HashMap<String, String>) i.getSerializableExtra("mianshidata");//获取单项
		titleTxt.setText(zhaodata.get("title") + "招聘会预告");
		
		areaid = zhaodata.get("code");
		
		moreView=getLayoutInflater().inflate(R.layout.list_bottom,null);
		
		listContent = (ListView) findViewById(R.id.mianshilist);

		zhaopinglistItem = new ArrayList<HashMap<String, Object>>();

		// prepareData only starts the request, so the list is still empty, count is 0 and the
		// adapter set below is replaced when page 0 arrives.
		prepareData();
		count = zhaopinglistItem.size();  //总共个数

		listA = new SimpleAdapter(this, zhaopinglistItem,
				R.layout.tongyong_list_item, new String[] { "title" },
				new int[] { R.id.tongtitleTxt });
		listContent.setAdapter(listA);
		
		listContent.setOnScrollListener(this);
		listContent.setOnItemClickListener(new mianshiitemclickFun());
	}

	private void prepareData() {
		dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		nowpage = 0;
		// Page 0 uses the plain index page of the area.
		getOtherDate("http://jobs.12333sh.gov.cn/mshsj/"+areaid+"/index.shtml");
	}
	
	private void loadMoreData(){
		// Later pages use the index page with suffix _n, where n is nowpage, so the second page is
		// index_1.
		getOtherDate("http://jobs.12333sh.gov.cn/mshsj/"+areaid+"/index_"+nowpage+".shtml");
	}

	/**
	 * Runs connectHttp off the UI thread and posts one message; a null result throws on equals and
	 * is reported as code 3.
	 */
	private void getOtherDate(final String strurl) {
		new Thread() {
			public void run() {
				Message msg = myHandler.obtainMessage();
				String type;
				try {
					httpget = new HttpGetService();
					type = httpget
							.connectHttp(strurl);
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
	
	/**
	 * Decodes the whole stream as GBK, ending every line with "\n", and closes the stream even if
	 * reading fails. Null input or an I/O error yields "", and partial text is dropped.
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
		// Only the first press of back acts: it brings ZhaoPingActivity forward, reusing an
		// instance already in the task, and closes this screen. false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent i = new Intent(this, ZhaoPingActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
			finish();
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mian_shi, menu);
		return true;
	}
	
	public class mianshiitemclickFun implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The footer row holds no item.
			if (position >= zhaopinglistItem.size()) {
				return;
			}
			// The whole row map goes to the detail screen, which reads its "title" and "id".
			HashMap<String, String> map = (HashMap<String, String>)listA.getItem(position);
			String nub = map.get("title");
			Log.i("nub", "item:"+nub); 
			Intent i = new Intent(MianShiActivity.this,MianShiDetailActivity.class);
			i.putExtra("detaildata", map);
			i.putExtra("areaid", areaid);
			startActivity(i);
	
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible 12 with 9 rows on screen gives 20; with 20 items that is the
		// footer's position.
		lastItem=firstVisibleItem+visibleItemCount-1;//最后一个可见项的位置
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// No further page is asked for while one is on its way.
		if (loading) {
			return;
		}
		// Fires only when scrolling comes to rest with the footer as the last visible row.
		if(lastItem==count && scrollState==SCROLL_STATE_IDLE){
			// For example, with allpage 3, pages 0, 1 and 2 are loaded once nowpage is 2; 3 >= 3
			// ends paging and drops the footer.
			if(nowpage+1 >= StaticData.allpage){  //考虑最后一页的情况
				listContent.removeFooterView(moreView);
				moreView.setVisibility(View.GONE);
				return;
			}
			moreView.setVisibility(View.VISIBLE);
			// Set before the request so later idle events are ignored until the handler clears it.
			loading = true;
			nowpage++;
			loadMoreData();
		}
		
	}
	
	public class setBackFun implements View.OnTouchListener{
		/*按下与抬起时使用的颜色矩阵*/
		public final float[] BT_SELECTED= new float[]{1, 0, 0, 0, -50,
			0, 1, 0, 0, -50,
			0, 0, 1, 0, -50,
			0, 0, 0, 1, 0};
		public final float[] BT_NOT_SELECTED=new float[]{1, 0, 0, 0, 0,
			0, 1, 0, 0, 0,
			0, 0, 1, 0, 0,
			0, 0, 0, 1, 0};
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// A press darkens the button and navigates at once. Returning false leaves the
				// event to the button's own touch handling.
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));//设置按钮按下时的滤镜效果   
				v.setBackgroundDrawable(v.getBackground());
				Intent i = new Intent(MianShiActivity.this,ZhaoPingActivity.class);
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
