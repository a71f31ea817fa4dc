/*
 * Shows a paged list of job-fair announcements fetched over HTTP, and a second mode that lists
 * fixed district names, each opening another screen. Each fetch runs on its own thread and posts
 * its result to myHandler on the UI thread, tagged with the HttpGetService it used so that only
 * the newest request's answer is applied. The first page rebuilds the adapter and adds the footer.
 * Later pages are asked for from onScrollStateChanged when the list rests idle at the footer, and
 * the parser appends them to the same list. The scroll callbacks, the handler and the mode buttons
 * share style, nowpage, loading and count.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class ZhaoPingActivity extends Activity implements
		OnScrollListener {

	/**
	 * Service of the newest request; the district button sets it to null so that any answer still
	 * pending no longer matches.
	 */
	private HttpGetService httpget;

	private String zhaopinghuiInput;

	private ArrayList<HashMap<String, Object>> zhaopinglistItem;
	private SimpleAdapter listA;
	private ListView listContent;
	private TextView titleTxt;
	private Button mianbtn, zhaobtn, backbtn;
	/**
	 * count is the number of data rows, which is also the footer's position; lastItem is the
	 * position of the last visible row; nowpage is the zero-based page last asked for.
	 */
	private int count, lastItem,nowpage;
	private boolean loading; // a further page is on its way
	private View moreView;

	/**
	 * Mode read by createList and the item click handler: "zhaoping" for fetched fairs, any other
	 * value for the district list.
	 */
	private String style = "zhaoping";

	private ProgressDialog dialog;

	// 地区代码
	private String[] codelist = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", };
	// 适配器关键字
	private String[] arealist = { "浦东新区", "徐汇区", "长宁区", "普陀区", "闸北区", "虹口区",
			"杨浦区", "黄浦区", "静安区", "宝山区", "闵行区", "嘉定区", "金山区", "松江区", "青浦区",
			"崇明县", "奉贤区", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_zhao_ping);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.login_title);
		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("招聘会预告");

		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());

		zhaobtn = (Button) findViewById(R.id.zhaopinghuibt);
		mianbtn = (Button) findViewById(R.id.mianshihuibt);

		zhaobtn.setBackgroundResource(R.drawable.iconpurple);
		zhaobtn.setTextColor(getResources().getColor(
				R.color.bgwhite));
		zhaobtn.setOnClickListener(new zhaobtnFun());
		mianbtn.setOnClickListener(new mianbtnFun());

		// 创建页脚
		moreView = getLayoutInflater().inflate(R.layout.list_bottom, null);

		listContent = (ListView) findViewById(R.id.zhaopinglist);
		// 初始化内容数据
		prepareData();
		// The fetch started by prepareData answers on the UI thread only after onCreate returns,
		// so this list exists before the handler adds to it.
		zhaopinglistItem = new ArrayList<HashMap<String, Object>>();
		count = zhaopinglistItem.size();
		listA = new SimpleAdapter(this, zhaopinglistItem,
				R.layout.tongyong_list_item, new String[] { "title" },
				new int[] { R.id.tongtitleTxt });
		listContent.setAdapter(listA);
		listContent.setOnScrollListener(this);

		listContent.setOnItemClickListener(new itemclickFun());

	}

	/**
	 * Created on the UI thread, so messages sent from worker threads are handled there and may
	 * touch views.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The answer to a request that a newer one or the area list has replaced is dropped.
			if (msg.obj != httpget) {
				return;
			}
			// A further page that failed is asked for again on the next scroll to the end.
			if (loading && msg.what != 0) {
				nowpage--;
				moreView.setVisibility(View.GONE);
			}
			loading = false;
			switch (msg.what) {

			// What 0 means the worker thread's request succeeded; httpget is that request's
			// service, as checked above.
			case 0:
				// The body is decoded as GBK; a null stream gives an empty string.
				zhaopinghuiInput = stream2string(httpget.getInput());
				try {
					// The parser is handed the current list and its result replaces it, so later
					// pages extend the rows already shown.
					zhaopinglistItem = ZhaoPingHuiListPullService.getzhaopinglist(
							zhaopinghuiInput, zhaopinglistItem);
					// 第一页
					if(nowpage == 0){
						count = zhaopinglistItem.size();
						// The adapter is set again after adding the footer so the list shows it
						// together with the new rows. The footer stays hidden until the next
						// scroll to the end.
						// A footer left from an earlier first page goes first.
						listContent.removeFooterView(moreView);
						listContent.addFooterView(moreView);
						listA = new SimpleAdapter(ZhaoPingActivity.this, zhaopinglistItem,
								R.layout.tongyong_list_item, new String[] { "title" },
								new int[] { R.id.tongtitleTxt });
						listContent.setAdapter(listA);
						moreView.setVisibility(View.GONE);
					}else{
						// The adapter still wraps the same list object, so a change notice is
						// enough to show the appended rows.
						count = zhaopinglistItem.size();
						listA.notifyDataSetChanged();
						moreView.setVisibility(View.GONE);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ZhaoPingActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
				break;

			// Case 1 is the worker's "failed" result, 2 its "error" result and 3 an exception
			// during the request; all three are shown the same way.
			case 1:
				Toast.makeText(ZhaoPingActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(ZhaoPingActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(ZhaoPingActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 初始化内容数据
	private void prepareData() {
		// The handler dismisses this dialog for every answer that is not dropped as stale.
		dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		// Resetting the page and the flag makes the next answer count as a first page.
		nowpage = 0;
		loading = false;
		getOtherDate("http://jobs.12333sh.gov.cn/zphsj/index.shtml");
	}

	// 获取更多数据
	private void loadMoreData() {
		// onScrollStateChanged has already raised nowpage, so the first extra page asked for is
		// number 1.
		getOtherDate("http://jobs.12333sh.gov.cn/zphsj/index_"+nowpage+".shtml");
	}

	// 从网络获取数据
	private void getOtherDate(final String strurl) {
		// httpget always holds the newest request's service, which its answer carries back.
		httpget = new HttpGetService();
		// The thread keeps its own reference, so the message names the service it used even if
		// httpget is replaced meanwhile.
		final HttpGetService service = httpget;
		Thread t = new Thread() {
			public void run() {
				// A message from obtainMessage starts with what 0, so a result other than the
				// three checked strings is handled as success.
				Message msg = myHandler.obtainMessage();
				msg.obj = service;
				try {
					// A null result throws here and is reported as what 3.
					String type = service.connectHttp(strurl);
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
		};
		t.start();
	}

	/**
	 * Joins the lines with a newline after each, so every line ending becomes \n; a null stream or
	 * a read or encoding failure returns an empty string.
	 */
	public String stream2string(InputStream is) {
		String line = "";
		StringBuilder total = new StringBuilder();
		if (is != null) {
			try {
				// 用输入流构造reader
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "GBK"));
				// 循环读取
				try {
					while ((line = reader.readLine()) != null) {
						total.append(line + "\n");
					}
				} finally {
					// The stream is closed even when reading fails.
					is.close();
				}
				return total.toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	// 根据地区名创建列表
	private void createList() {
		// In fair mode the new list stays empty until the first page arrives and the handler
		// installs its own adapter.
		if (zhaopinglistItem != null) {
			zhaopinglistItem.clear();
		}
		zhaopinglistItem = new ArrayList<HashMap<String, Object>>();
		
		if (style == "zhaoping") {
			// 重新初始化内容数据
			prepareData();
		} else {
			// 创建地区列表
			for (int i = 0; i < arealist.length; i++) {
				// Names and codes are paired by index, so both arrays must keep the same length
				// and order; each has 17 entries.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("title", arealist[i]);
				map.put("code", codelist[i]);
				zhaopinglistItem.add(map);
			}
		}
		listContent = (ListView) findViewById(R.id.zhaopinglist);
		// 生成适配器，数组===》ListItem
		listA = new SimpleAdapter(ZhaoPingActivity.this, zhaopinglistItem,
				R.layout.tongyong_list_item, new String[] { "title" },
				new int[] { R.id.tongtitleTxt });
		listContent.setAdapter(listA);
	}

	// 恢复底部按钮样式
	private void clearSelect() {
		// Both buttons get the unselected look; the calling click handler then marks its own
		// button.
		zhaobtn.setBackgroundResource(R.drawable.icongrey2);
		zhaobtn.setTextColor(getResources().getColor(R.color.purple));
		mianbtn.setBackgroundResource(R.drawable.icongrey2);
		mianbtn.setTextColor(getResources().getColor(R.color.purple));
	}

	// 招聘会列表按钮
	private class zhaobtnFun implements OnClickListener {
		@Override
		public void onClick(View v) {
			// 恢复底部按钮样式
			clearSelect();
			zhaobtn.setBackgroundResource(R.drawable.iconpurple);
			zhaobtn.setTextColor(getResources().getColor(
					R.color.bgwhite));
			style = "zhaoping";
			createList();
		}
	}

	// 面试会列表按钮
	private class mianbtnFun implements OnClickListener {
		@Override
		public void onClick(View v) {
			// 恢复底部按钮样式
			clearSelect();
			mianbtn.setBackgroundResource(R.drawable.iconpurple);
			mianbtn.setTextColor(getResources().getColor(R.color.bgwhite));
			// The district list is not paged, so it needs no footer.
			listContent.removeFooterView(moreView);
			httpget = null; // a fair page on its way is not added to the area list
			style = "mianshi";
			createList();
		}
	}

	// 返回按钮
	public class setBackFun implements OnTouchListener {
		/**
		 * Colour matrices: the first subtracts 50 from red, green and blue to darken the pressed
		 * button; the second is the identity, restoring it.
		 */
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1,
				0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Navigation happens on press rather than release, and the activity finishes so it is
			// not left beneath MainActivity.
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				Intent i = new Intent(ZhaoPingActivity.this, MainActivity.class);
				startActivity(i);
				finish();
				break;
			case MotionEvent.ACTION_UP:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_NOT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				break;
			}
			// Returning false leaves the event to the view's own handling.
			return false;
		}
	}

	// 点击列表项跳转详情界面
	public class itemclickFun implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The footer row holds no item.
			if (position >= zhaopinglistItem.size()) {
				return;
			}
			// 如果是展示招聘会页面
			if (style == "zhaoping") {
				// Fair rows come from the parser; the whole map goes to the detail screen as an
				// extra, and only "id" is read here, for the log.
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) listA
						.getItem(position);
				String name = map.get("id");
				Log.i("zoey", "item:" + name);
				Intent i = new Intent(ZhaoPingActivity.this,
						ZhaoPingDetailActivity.class);
				i.putExtra("zhaopingdata", map);
				startActivity(i);
			} else {
				// District rows carry the "title" and "code" keys set in createList.
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) listA
						.getItem(position);
				String name = map.get("title");
				Log.i("nub", "item:" + name);
				Intent i = new Intent(ZhaoPingActivity.this,
						MianShiActivity.class);
				i.putExtra("mianshidata", map);
				startActivity(i);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled; returning false for every key lets the default
		// handling run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent i = new Intent(ZhaoPingActivity.this, MainActivity.class);
			startActivity(i);
			finish();
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zhao_ping, menu);
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Example: first visible row 8 with 3 rows visible gives lastItem 10, the footer's
		// position when count is 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	// 上拉加载更多
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// No further page is asked for while one is on its way.
		if (loading) {
			return;
		}
		// lastItem equals count only when the footer is the last visible row.
		if (lastItem == count && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Example: with StaticData.allpage at 3, pages 0 to 2 exist, so when nowpage is 2 no
			// further page is asked for.
			if((nowpage + 1) >= StaticData.allpage){
				moreView.setVisibility(View.GONE);
			}else{
				moreView.setVisibility(View.VISIBLE);
				// Set before the request so that later scroll events return early until the
				// handler clears it.
				loading = true;
				nowpage ++;
				loadMoreData();
			}
		}
	}
}
