/*
 * Shows a paged list of job application records fetched over HTTP, switching between two record
 * kinds through the shared StaticData.yingstyle flag. onCreate builds the views and calls
 * prepareData, which resets paging and starts a background fetch through getOtherDate. The worker
 * thread posts a status code and its HttpGetService to myHandler, which on the UI thread decodes
 * the stream, merges the parsed rows with stored clock entries and refreshes the adapter.
 * Scrolling the footer into view at rest calls loadMoreData for the next page, guarded by the
 * loading flag and a page limit derived from StaticData.allnum, while the two tab buttons rebuild
 * the list from page zero.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.Adapter.YingPingAdapter;
import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.StaticData;
import com.talravio.pullService.YingPingListPullService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YingPingActivity extends Activity implements
		android.widget.AbsListView.OnScrollListener {
	private TextView titleTxt;
	private Button backbtn;

	// 应聘记录

	private Button dangbtn;
	private Button libtn;
	private YingPingAdapter yinpingA;
	private ArrayList<HashMap<String, Object>> listItem;
	/**
	 * Index of the last visible row, footer included, set in onScroll and compared with count when
	 * scrolling stops.
	 */
	private int lastItem;
	private ListView list;
	private View moreView;
	/**
	 * count is the row total after the latest successful load, so an attached footer sits at index
	 * count; nowpage is zero-based, while the requested page number is nowpage + 1.
	 */
	private int count, nowpage;

	private ProgressDialog dialog;
	/**
	 * Always the service of the most recent load; myHandler compares each message's obj against
	 * it.
	 */
	private HttpGetService httpget;
	private String yingpingInput;
	private StaticData clocklistdata;
	/**
	 * Stored entries keyed clocksjid, clocktime and clockid, matched against rows by sjid in
	 * myHandler.
	 */
	private List<HashMap<String, String>> clocklist;
	// set while a further page loads, so scrolling starts no second load
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_ying_ping);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.login_title);

		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("我的应聘");
		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		dangbtn = (Button) findViewById(R.id.dangqianbt);
		libtn = (Button) findViewById(R.id.lishibt);
		dangbtn.setBackgroundResource(R.drawable.bluebg);
		dangbtn.setTextColor(getResources().getColor(R.color.bgwhite));
		dangbtn.setOnClickListener(new dangbtnFun());
		libtn.setOnClickListener(new libtnFun());
		clocklistdata = new StaticData();
		clocklist = new ArrayList<HashMap<String, String>>();
		clocklist = clocklistdata.getlistData(YingPingActivity.this);
		listItem = new ArrayList<HashMap<String, Object>>();
		moreView = getLayoutInflater().inflate(R.layout.list_bottom, null);
		list = (ListView) findViewById(R.id.yingpinglist);
		prepareData();
		// count is normally 0 here, since the rows only arrive later through myHandler.
		count = listItem.size();
		yinpingA = new YingPingAdapter(this, listItem);
		list.setAdapter(yinpingA);
		list.setOnScrollListener(this);
	}

	private void prepareData() {
		// Every branch of myHandler dismisses this dialog; loadMoreData shows none of its own.
		dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		// With nowpage at 0, the next successful answer takes the first-page path in myHandler,
		// which rebuilds the footer and resets the adapter.
		nowpage = 0;
		loading = false;
		if (StaticData.yingstyle.equals("now")) {
			getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/gwypblistApp.jsp?ypbpageno=1");
		} else {
			getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/qzjllistApp.jsp?ypbpageno=1");
		}
	}

	private void loadMoreData() {

		if (StaticData.yingstyle.equals("now")) {
			// onScrollStateChanged has already raised nowpage, so with nowpage 1 this asks for
			// page 2.
			getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/gwypblistApp.jsp?ypbpageno="
					+ (nowpage + 1));
		} else {

			getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/qzjllistApp.jsp?ypbpageno="
					+ (nowpage + 1));
		}
	}

	private void getOtherDate(final String strurl) {
		httpget = new HttpGetService();
		// each load hands its own service to the handler, which drops the answer of a superseded load
		final HttpGetService service = httpget;
		new Thread() {
			public void run() {
				Message msg = myHandler.obtainMessage();
				try {
					// Only the connection runs on this thread; the response stream is read later
					// on the UI thread through getInput.
					String type = service.connectHttp(strurl);
					if (type.equals("success")) {
						msg.what = 0;

					} else if (type.equals("failed")) {
						msg.what = 1;
					} else if (type.equals("error")) {
						msg.what = 2;
					}
				} catch (Exception e) {
					msg.what = 3;
					e.printStackTrace();
				}
				// Attaching the service lets myHandler tell this load apart from any newer one.
				msg.obj = service;
				myHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Reads the whole stream as GBK line by line, adding "\n" after every line including the last;
	 * returns "" for a null stream or on a read error, and closes any non-null stream.
	 */
	public String stream2string(InputStream is) {
		String inputLine = "";
		if (is != null) {
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "GBK"));
				StringBuilder sb = new StringBuilder();
				while (true) {
					String temp = reader.readLine();
					if (temp == null) {
						break;
					}
					sb.append(temp + "\n");
				}
				inputLine = sb.toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return inputLine;
	}

	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An answer from a superseded load, such as one started before a tab switch, is
			// dropped without clearing loading or dismissing the dialog.
			if (msg.obj != httpget) {
				return;
			}
			loading = false;
			// Rolls back a failed later page so the next idle scroll requests it again: if page
			// index 2 fails, nowpage drops to 1, and the next scroll raises it back to 2.
			if (msg.what != 0 && nowpage > 0) {
				nowpage--;// 失败的那一页下次滚动时重新获取
			}
			switch (msg.what) {
			case 0:
				yingpingInput = stream2string(httpget.getInput());
				try {

					// The parser receives the current listItem and its result replaces it, so
					// myHandler works on the full accumulated list.
					listItem = YingPingListPullService.getyingpinglist(
							yingpingInput, listItem);
					for (int i = 0; i < listItem.size(); i++) {
						// Every row is re-marked on each load: rows with zt "04" get isclock
						// "true" with defaults "" and "0", which a clocklist entry with the same
						// sjid overwrites (the last match wins); all other rows get "false" and
						// empty strings.
						if (listItem.get(i).get("zt").equals("04")) {
							listItem.get(i).put("isclock", "true");
							listItem.get(i).put("time", "");
							listItem.get(i).put("timeid", "0");
							for (int j = 0; j < clocklist.size(); j++) {
								if (listItem
										.get(i)
										.get("sjid")
										.equals(clocklist.get(j).get(
												"clocksjid"))) {
									listItem.get(i).put("isclock", "true");
									listItem.get(i).put("time",
											clocklist.get(j).get("clocktime"));
									listItem.get(i).put("timeid",
											clocklist.get(j).get("clockid"));
								}
							}
						} else {
							listItem.get(i).put("isclock", "false");
							listItem.get(i).put("time", "");
							listItem.get(i).put("timeid", "");
						}
					}

					if (nowpage == 0) {
						count = listItem.size();
						// Removing the footer first keeps repeated first-page loads from attaching
						// a second footer; it is added only when allnum exceeds one page of 20.
						list.removeFooterView(moreView);
						if (Integer.valueOf(StaticData.allnum) > 20) {

							list.addFooterView(moreView);
						}

						list.setAdapter(yinpingA);
						// The footer stays hidden until a scroll at the end starts the next page.
						moreView.setVisibility(View.GONE);
					} else {
						count = listItem.size();

						yinpingA.notifyDataSetChanged();

						moreView.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(YingPingActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
				break;
			case 1:
				Toast.makeText(YingPingActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(YingPingActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(YingPingActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Starts again from an empty list with a fresh adapter; the first-page path in myHandler sets
	 * yinpingA on the list once more after the data arrives.
	 */
	private void createList() {
		if (listItem != null) {
			listItem.clear();

		}

		listItem = new ArrayList<HashMap<String, Object>>();

		prepareData();

		list = (ListView) findViewById(R.id.yingpinglist);

		yinpingA = new YingPingAdapter(this, listItem);

		list.setAdapter(yinpingA);

	}

	private void clearSelect() {
		dangbtn.setBackgroundResource(R.drawable.icongrey1);
		dangbtn.setTextColor(getResources().getColor(R.color.blue));
		libtn.setBackgroundResource(R.drawable.icongrey1);
		libtn.setTextColor(getResources().getColor(R.color.blue));
	}

	private class dangbtnFun implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			clearSelect();
			dangbtn.setBackgroundResource(R.drawable.bluebg);
			dangbtn.setTextColor(getResources().getColor(R.color.bgwhite));

			StaticData.yingstyle = "now";
			createList();
		}

	}

	private class libtnFun implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			clearSelect();
			libtn.setBackgroundResource(R.drawable.bluebg);
			libtn.setTextColor(getResources().getColor(R.color.bgwhite));

			StaticData.yingstyle = "old";
			createList();
		}

	}

	public class setBackFun implements View.OnTouchListener {
		/**
		 * Colour matrices: the pressed one subtracts 50 from red, green and blue to darken the
		 * button, and BT_NOT_SELECTED is the identity.
		 */
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1,
				0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Navigation happens on press rather than release, and returning false leaves the
			// touch unconsumed.
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				StaticData.jianliState = "";
				Intent i = new Intent(YingPingActivity.this, MainActivity.class);
				startActivity(i);
				YingPingActivity.this.finish();
				break;

			case MotionEvent.ACTION_UP:
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_NOT_SELECTED));

				v.setBackgroundDrawable(v.getBackground());

				break;
			}
			return false;
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back press navigates, so holding the key opens MainActivity
		// once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			StaticData.jianliState = "";
			Intent i = new Intent(YingPingActivity.this, MainActivity.class);
			startActivity(i);
			this.finish();
		}

		return false;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ying_ping, menu);
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastItem = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// lastItem equals count only when the footer row is visible. For example, allnum 45 gives
		// (45 - 1) / 20 = 2, so pages 0 to 2 exist and loading stops once nowpage reaches 2.
		if ((lastItem == count) && scrollState == SCROLL_STATE_IDLE && !loading) {
			if (nowpage >= (Integer.valueOf(StaticData.allnum) - 1) / 20) {

				moreView.setVisibility(View.GONE);

			} else {
				moreView.setVisibility(View.VISIBLE);
				nowpage++;
				// Set before the request starts so that further idle events cannot begin a second
				// fetch; myHandler clears it.
				loading = true;
				loadMoreData();
			}
		}
	}
}
