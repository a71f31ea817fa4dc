/*
 * Binds a list of job-application rows, each a HashMap, to list items, and runs the actions those
 * items offer. getView sets each row's badge, reply button, clock row and move button from the
 * row's "zt", "isclock" and "isdelete" values, and from whether StaticData.yingstyle is "now" or
 * "old". Tapping a clock row opens a wheel time picker. Confirming it schedules an AlarmManager
 * broadcast to AlarmPublicReceiver, saves the clock through StaticData and rebuilds every row's
 * clock fields. Tapping move shows a progress dialog and calls getOtherDate, whose worker thread
 * reports to myHandler; the handler removes the row stored in pos. The move click sets the shared
 * fields dialog, pos and httpget, and the handler reads them afterwards.
 */
package com.talravio.Adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.AlarmPublicReceiver;
import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.StaticData;
import com.talravio.publicjob.R;
import com.talravio.publicjob.TongZhiActivity;
import com.talravio.pullService.ZTPullService;
import com.talravio.timepicker.JudgeDate;
import com.talravio.timepicker.ScreenInfo;
import com.talravio.timepicker.WheelMain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Keeps the caller's list itself rather than a copy, so the removals and clock edits below change
 * the caller's maps too.
 */
public class YingPingAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	/**
	 * Each row is read by these keys: yingpingdate, yingpingcompany, yingpingjob, zt, isclock,
	 * time, timeid, sjid, isdelete and qzid.
	 */
	private ArrayList<HashMap<String, Object>> yingpin;// 信息集合
	/**
	 * getView overwrites this on every call, so it holds the row bound last, not the row a later
	 * click belongs to.
	 */
	private ViewHolder viewHolder;
	/**
	 * Each move tap sets this, and the handler removes whatever index it holds when the reply
	 * arrives.
	 */
	private int pos;// Item position

	/**
	 * The picker and calendar are shared between the clock click and its dialog callback, and each
	 * click replaces them.
	 */
	private WheelMain wheelMain;
	private AlarmManager am;
	private Calendar calendar;
	/**
	 * This is the pattern JudgeDate checks before a row's stored time is parsed to seed the
	 * picker.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Shown when move is tapped, and dismissed only by myHandler.
	 */
	private ProgressDialog dialog;
	/**
	 * Created on the worker thread; the success case of the handler reads its response stream
	 * afterwards.
	 */
	private HttpGetService httpget;
	private StaticData clocklistdata;
	/**
	 * Each stored clock has clockid, clocksjid and clocktime; a new clock gets clockid size+1, so
	 * clock n sits at index n-1.
	 */
	private ArrayList<HashMap<String, String>> clocklist;

	/**
	 * 构造适配器
	 * 
	 * @param context
	 * @param yingpindata
	 */
	public YingPingAdapter(Context context,
			ArrayList<HashMap<String, Object>> yingpindata) {
		yingpin = yingpindata;
		this.context = context;
	}

	@Override
	public int getCount() {

		// A null list shows zero rows instead of throwing.
		return yingpin == null ? 0 : yingpin.size();

	}

	@Override
	public Object getItem(int position) {

		// An index outside the list throws IndexOutOfBoundsException.
		return yingpin.get(position);

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		viewHolder = null;

		// A new view is inflated with no parent, and its children are found once and cached in a
		// holder on its tag.
		if (convertView == null) {
			Log.d("MyBaseAdapter", "新建convertView,position=" + position);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yingpin_list_item, null);

			viewHolder = new ViewHolder();

			viewHolder.dateTime = (TextView) convertView
					.findViewById(R.id.yingdateTxt);
			viewHolder.companyname = (TextView) convertView
					.findViewById(R.id.yingcompanyTxt);
			viewHolder.zhiwei = (TextView) convertView
					.findViewById(R.id.yingjogTxt);
			viewHolder.isNew = (FrameLayout) convertView
					.findViewById(R.id.isNewMian);
			viewHolder.isclock = (ImageView) convertView
					.findViewById(R.id.isclockimg);
			viewHolder.clock = (TextView) convertView
					.findViewById(R.id.yingclockTxt);
			viewHolder.replaybtn = (Button) convertView
					.findViewById(R.id.replaybt);

			viewHolder.movebtn = (LinearLayout) convertView
					.findViewById(R.id.movebt);
			viewHolder.deletebtn = (LinearLayout) convertView
					.findViewById(R.id.deletebt);
			viewHolder.clockitem = (LinearLayout) convertView
					.findViewById(R.id.clockItem);
			viewHolder.zhuanyiT = (TextView) convertView
					.findViewById(R.id.zhuanyiTxt);

			viewHolder.tongzhizhuangtai = (TextView) convertView
					.findViewById(R.id.tongzhizhuangtai);

			// 将holder绑定到convertView
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			Log.d("MyBaseAdapter", "旧的convertView,position=" + position);
		}
		// These values are cast to String, so a non-String value in the map throws
		// ClassCastException.
		viewHolder.dateTime.setText("应聘日期："
				+ (String) yingpin.get(position).get("yingpingdate"));
		viewHolder.companyname.setText((String) yingpin.get(position).get(
				"yingpingcompany"));
		viewHolder.zhiwei.setText((String) yingpin.get(position).get(
				"yingpingjob"));

		// 消息状态判定
		if (StaticData.yingstyle.equals("now")) {
			Log.i("zoey",
					String.valueOf(yingpin.get(position).get(
							"zt")));
			if (String.valueOf(yingpin.get(position).get("zt"))
					.equals("03")) {
				viewHolder.isNew.setVisibility(View.VISIBLE);
				viewHolder.replaybtn.setVisibility(View.VISIBLE);
				viewHolder.tongzhizhuangtai.setText("面试通知 NEW");
			} else if (String.valueOf(yingpin.get(position).get("zt"))
					.equals("01")) {
				viewHolder.isNew.setVisibility(View.INVISIBLE);
				viewHolder.replaybtn.setVisibility(View.INVISIBLE);
			} else if (String.valueOf(yingpin.get(position).get("zt"))
					.equals("02")) {
				viewHolder.isNew.setVisibility(View.VISIBLE);
				viewHolder.replaybtn.setVisibility(View.VISIBLE);
				viewHolder.tongzhizhuangtai.setText("通知回复 NEW");
			} else if (String.valueOf(yingpin.get(position).get("zt"))
					.equals("07")) {
				viewHolder.isNew.setVisibility(View.VISIBLE);
				viewHolder.replaybtn.setVisibility(View.VISIBLE);
				viewHolder.tongzhizhuangtai.setText("通知录取NEW");
			} else if (String.valueOf(yingpin.get(position).get("zt"))
					.equals("08")) {
				viewHolder.isNew.setVisibility(View.VISIBLE);
				viewHolder.replaybtn.setVisibility(View.VISIBLE);
				viewHolder.tongzhizhuangtai.setText("不录取NEW");
			} else if (String.valueOf(yingpin.get(position).get("zt"))
					.equals("11")) {
				viewHolder.isNew.setVisibility(View.VISIBLE);
				viewHolder.replaybtn.setVisibility(View.VISIBLE);
				viewHolder.tongzhizhuangtai.setText("通知录取NEW");
			} else if (String.valueOf(yingpin.get(position).get("zt"))
					.equals("12")) {
				viewHolder.isNew.setVisibility(View.VISIBLE);
				viewHolder.replaybtn.setVisibility(View.VISIBLE);
				viewHolder.tongzhizhuangtai.setText("不录取NEW");
			} else {
				viewHolder.isNew.setVisibility(View.INVISIBLE);
				viewHolder.replaybtn.setVisibility(View.VISIBLE);
			}

		} else {
			// Outside "now" mode the badge is always hidden, and only zt "01" hides the reply
			// button.
			viewHolder.isNew.setVisibility(View.INVISIBLE);
			if (String.valueOf(yingpin.get(position).get("zt"))
					.equals("01")) {
				viewHolder.replaybtn.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.replaybtn.setVisibility(View.VISIBLE);
			}
		}

		// 时钟
		if (StaticData.yingstyle.equals("old")) {
			viewHolder.clockitem.setVisibility(View.GONE);
		} else {
			if (String
					.valueOf(yingpin.get(position).get("isclock"))
					.equals("true")) {
				viewHolder.clockitem.setVisibility(View.VISIBLE);
				viewHolder.clock.setText((String) yingpin.get(position).get(
						"time"));

				// the holder of this row, since the field holds the row bound last
				final ViewHolder holder = viewHolder;
				viewHolder.clockitem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						View timepickerview = LayoutInflater.from(context)
								.inflate(R.layout.time, null);
						ScreenInfo screenInfo = new ScreenInfo((Activity) context);
						wheelMain = new WheelMain(timepickerview, true);
						wheelMain.screenheight = screenInfo.getHeight();
						String time = (String) yingpin.get(position).get("time");
						calendar = Calendar.getInstance();
						// If the row's time does not match the pattern, or parsing fails, the
						// picker opens at the current time.
						if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm")) {
							try {
								calendar.setTime(dateFormat.parse(time));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						// Calendar.MONTH is zero-based, and it is passed to the picker unchanged.
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DATE);
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int minute = calendar.get(Calendar.MINUTE);
						wheelMain.initDateTimePicker(year, month, day, hour,
								minute);
						new AlertDialog.Builder(context)
								.setTitle("选择时间")
								.setView(timepickerview)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												holder.clock
														.setText(wheelMain
																.getTime());

												// The picked text must be the date, a space, then
												// the time, with '-' inside the date and ':' inside
												// the time; for example month "05" becomes
												// Calendar.MONTH 4 below.
												String regairday = wheelMain
														.getTime();
												String datearr[] = regairday
														.split(" ");
												String nianarr[] = datearr[0]
														.split("-");
												String timearr[] = datearr[1]
														.split(":");

												// Starting from now and then setting each field
												// leaves milliseconds at the current value, while
												// seconds are zeroed so the alarm fires on the
												// minute.
												calendar.setTimeInMillis(System
														.currentTimeMillis());
												calendar.set(
														Calendar.YEAR,
														Integer.valueOf(nianarr[0]));
												calendar.set(
														Calendar.MONTH,
														Integer.valueOf(nianarr[1]) - 1);
												calendar.set(
														Calendar.DATE,
														Integer.valueOf(nianarr[2]));
												calendar.set(
														Calendar.HOUR_OF_DAY,
														Integer.valueOf(timearr[0]));
												calendar.set(Calendar.MINUTE,
														Integer.valueOf(timearr[1]));
												calendar.set(Calendar.SECOND, 0);

												// 建立Intent和PendingIntent，来调用闹钟管理器
												Intent intent = new Intent(
														context,
														AlarmPublicReceiver.class);
												// The timeid doubles as the PendingIntent request
												// code, so each stored clock keeps its own alarm,
												// and re-picking a time for the same tid replaces
												// that alarm. A row with timeid "0" gets a new clock,
												// and its alarm the clockid given to that clock.
												int tid = Integer
														.valueOf((String) yingpin
																.get(position)
																.get("timeid"));
												PendingIntent pendingIntent = PendingIntent
														.getBroadcast(context,
																tid != 0 ? tid : new StaticData().getlistData(context).size() + 1, intent, 0);

												am = (AlarmManager) context
														.getSystemService(Context.ALARM_SERVICE);
												// RTC_WAKEUP uses wall-clock time and wakes the
												// device when the alarm fires.
												am.set(
														AlarmManager.RTC_WAKEUP,
														calendar.getTimeInMillis(),
														pendingIntent);

												// The clock list is reread from storage so that the
												// index used below matches what was saved.
												clocklistdata = new StaticData();
												clocklist = new ArrayList<HashMap<String, String>>();
												clocklist = clocklistdata
														.getlistData(context);

												// This lookup works because clockid n sits at index
												// n-1; a tid larger than the list size throws.
												if (tid != 0) {
													clocklist
															.get(tid - 1)
															.put("clocktime",
																	wheelMain
																			.getTime());
												} else {
													HashMap<String, String> cmap = new HashMap<String, String>();
													cmap.put(
															"clockid",
															String.valueOf(clocklist
																	.size() + 1));
													cmap.put(
															"clocksjid",
															(String) yingpin
																	.get(position)
																	.get("sjid"));
													cmap.put("clocktime",
															wheelMain.getTime());

													clocklist.add(cmap);

												}
												clocklistdata.savelistData(
														clocklist, context);

												// Every row's clock fields are rebuilt. Rows with zt
												// "04" get isclock "true" and take time and timeid
												// from the clock whose clocksjid equals their sjid,
												// or "" and "0" if there is none. All other rows are
												// cleared. For example, a "04" row matching clock 2
												// gets timeid "2", so its next pick updates index 1.
												for (int i = 0; i < yingpin
														.size(); i++) {
													if (yingpin.get(i).get("zt")
															.equals("04")) {
														yingpin.get(i)
																.put("isclock",
																		"true");
														yingpin.get(i).put(
																"time", "");
														yingpin.get(i).put(
																"timeid", "0");

														for (int j = 0; j < clocklist
																.size(); j++) {
															if (yingpin
																	.get(i)
																	.get("sjid")
																	.equals(clocklist
																			.get(j)
																			.get("clocksjid"))) {
																yingpin.get(
																		i)
																		.put("isclock",
																				"true");
																yingpin.get(
																		i)
																		.put("time",
																				clocklist
																						.get(j)
																						.get("clocktime"));
																yingpin.get(
																		i)
																		.put("timeid",
																				clocklist
																						.get(j)
																						.get("clockid"));
																// Each match refreshes the tapped row's own label
																// from its row's updated time.
																holder.clock
																		.setText((String) yingpin
																				.get(position)
																				.get("time"));
															}
														}
													} else {
														yingpin.get(i).put(
																"isclock",
																"false");
														yingpin.get(i).put(
																"time", "");
														yingpin.get(i).put(
																"timeid", "");
													}
												}
												// Redraws all rows so the rebuilt clock fields
												// appear.
												notifyDataSetChanged();

											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					}

				});

			} else {
				viewHolder.clockitem.setVisibility(View.GONE);
			}
		}

		// In "now" mode the hosting Activity is finished after TongZhiActivity starts, and context
		// must be an Activity for that cast; in "old" mode it stays open.
		viewHolder.replaybtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (StaticData.yingstyle.equals("now")) {
					Intent i = new Intent(context, TongZhiActivity.class);
					i.putExtra("sjid",
							String.valueOf(yingpin.get(position).get("sjid")));
					i.putExtra("ztnum",
							String.valueOf(yingpin.get(position).get("zt")));
					i.putExtra("yingpingtype", "new");
					context.startActivity(i);
					((Activity) context).finish();
				} else {
					Intent i = new Intent(context, TongZhiActivity.class);
					i.putExtra("sjid",
							String.valueOf(yingpin.get(position).get("sjid")));
					i.putExtra("ztnum",
							String.valueOf(yingpin.get(position).get("zt")));
					i.putExtra("yingpingtype", "old");
					context.startActivity(i);
				}
			}
		});
		// 删除 移动
		if (StaticData.yingstyle.equals("old")) {
			// In "old" mode both buttons are hidden, and in the other mode delete stays hidden.
			viewHolder.deletebtn.setVisibility(View.GONE);
			viewHolder.movebtn.setVisibility(View.GONE);
		} else {
			viewHolder.movebtn.setVisibility(View.VISIBLE);
			viewHolder.deletebtn.setVisibility(View.GONE);

			// "撤销" keeps the button visible with that label. An empty or missing value hides it;
			// String.valueOf turns null into "null", so the explicit null test is what catches a
			// missing key. Any other value shows the label "转移".
			if (String.valueOf(yingpin.get(position)
					.get("isdelete")).equals("撤销")) {
				viewHolder.zhuanyiT.setText("撤销");
			} else if (String.valueOf(yingpin.get(position)
					.get("isdelete")).equals("")
					|| yingpin.get(position)
							.get("isdelete") == null) {
				viewHolder.movebtn.setVisibility(View.GONE);
			} else {
				viewHolder.zhuanyiT.setText("转移");
			}

			viewHolder.movebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The indeterminate progress dialog stays up until myHandler dismisses it for
					// every result code.
					dialog = ProgressDialog.show(context, "",
							"Loading. Please wait...", true);
					// qzid must have at least 19 characters: the first 18 and the 19th are sent as
					// two separate query parameters, and a shorter qzid throws
					// StringIndexOutOfBoundsException.
					String oneStr = String.valueOf(
							yingpin.get(position).get("qzid")).substring(0, 18);
					String twoStr = String.valueOf(
							yingpin.get(position).get("qzid"))
							.substring(18, 19);
					pos = position;
					getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/gwypblistApp.jsp?action=save&sj_cx40="
							+ oneStr + "&sj_cx39=" + twoStr);
				}
			});

		}

		return convertView;
	}

	/**
	 * Runs the request on a new thread and posts a result code to myHandler: 0 for "success", 1
	 * for "failed", 2 for "error", 3 for any exception. Any other string leaves what at 0, the
	 * value a newly obtained Message carries.
	 */
	private void getOtherDate(final String strurl) {
		new Thread() {
			@Override
			public void run() {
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

	/**
	 * The no-argument Handler runs handleMessage on the Looper of the thread that built the
	 * adapter, so the UI changes here happen there.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only success with status 1 removes the row. Any other status, and codes 1 to 3, show a
			// toast and keep it.
			case 0:
				dialog.dismiss();// 关闭ProgressDialog
				try {
					// The response stream is decoded and given to ZTPullService.getzt, and only
					// the result "1" removes the row at pos.
					if (ZTPullService.getzt(stream2string(httpget.getInput())).equals("1")) {
						yingpin.remove(pos);
						notifyDataSetChanged();
						// Breaking here skips the failure toast below.
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(context, "数据获取失败", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(context, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(context, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(context, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Decodes the stream as GBK and joins its lines, adding "\n" after each one including the
	 * last. A null stream gives "", a read failure also gives "", and the finally block closes the
	 * stream in both the success and failure cases.
	 */
	public String stream2string(InputStream is) {

		String line;

		StringBuilder total = new StringBuilder();

		if (is != null) {
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "GBK"));
				// Read response until the end
				while ((line = reader.readLine()) != null) {
					total.append(line + "\n");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "";
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Return full string
		return total.toString();
	}

	/**
	 * Stored on each item view's tag so that recycled views skip the findViewById lookups.
	 */
	public class ViewHolder {
		TextView dateTime;
		TextView companyname;
		TextView zhiwei;
		FrameLayout isNew;
		Button replaybtn;

		ImageView isclock;
		TextView clock;

		LinearLayout movebtn;
		LinearLayout deletebtn;
		LinearLayout clockitem;
		String sjid;

		TextView zhuanyiT;
		TextView tongzhizhuangtai;

	}

}
