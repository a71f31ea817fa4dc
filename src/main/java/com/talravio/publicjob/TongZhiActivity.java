/*
 * Shows the message thread for one record, identified by the "sjid" extra, as company and own
 * bubbles stacked in sayArea, and lets the user answer an interview invitation and set a reminder
 * alarm for it. onCreate reads the extras, loads the saved reminder list through StaticData, shows
 * a progress dialog and starts getOtherDate, whose background thread posts a result code to
 * myHandler; myHandler then parses the response with TongZhiPullService and inflates one view per
 * item on the main thread. When zttype is "03", item 0 carries yes/no buttons, which send a
 * request through getMianshi; myshouHandler then calls noSet or yesSet, and yesSet lets the user
 * pick a time that is scheduled with AlarmManager and saved in clocklist. The fields httpget,
 * dialog and companysay are shared across these steps, so each handler depends on the thread or
 * listener that set them before it.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.AlarmPublicReceiver;
import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.StaticData;
import com.talravio.pullService.TongZhiPullService;
import com.talravio.pullService.ZTPullService;
import com.talravio.timepicker.JudgeDate;
import com.talravio.timepicker.ScreenInfo;
import com.talravio.timepicker.WheelMain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TongZhiActivity extends Activity {
	private Button backbtn;
	private Button mianokbtn;
	private Button miannobtn;
	private Button replaybtn;
	/**
	 * Assigned on the background thread in getOtherDate and getMianshi and read by the matching
	 * handler once its message arrives, so it always holds the service of the most recently
	 * started request.
	 */
	private HttpGetService httpget;
	private String tongInput;
	private LayoutInflater inflater;
	/**
	 * Set to "yes" or "no" by the interview buttons and read by myshouHandler to choose yesSet or
	 * noSet.
	 */
	private String mianType;
	private String mianshistr;
	/**
	 * The "sjid" extra; it is sent in the load query and stored as "clocksjid" in each reminder
	 * entry, so a reminder can be matched back to this record.
	 */
	private String sjnum;
	/**
	 * The "ztnum" extra; "03" or "02" shows the reply button, and only "03" renders item 0 with
	 * the interview buttons.
	 */
	private String zttype;
	/**
	 * The "yingpingtype" extra; "new" makes going back start YingPingActivity afresh, and any
	 * other value reorders an existing one to the front.
	 */
	private String ytype;
	private Calendar calendar; // 通过Calendar获取系统时间
	private WheelMain wheelMain;
	/**
	 * Same pattern that JudgeDate checks in yesSet; the confirm handler there also splits the
	 * picked time on space, '-' and ':', so it expects this layout.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private StaticData clocklistdata;
	/**
	 * Each entry holds "clockid", "clocksjid" and "clocktime"; it is loaded from StaticData in
	 * onCreate and written back after every alarm is set.
	 */
	private List<HashMap<String, String>> clocklist;
	private AlarmManager am; // 通过AlarmManager定时
	/**
	 * Stays null until the first load parses; index 0 supplies the sjid and ypbid used by the
	 * reply and interview requests.
	 */
	private ArrayList<HashMap<String, Object>> tongItem;
	// 整体布局是Replaylayout的线性布局
	private LinearLayout sayArea;
	/**
	 * Only inflated in the "03" branch of myHandler; noSet and yesSet look up their views inside
	 * it, so they rely on that branch having run.
	 */
	private RelativeLayout companysay;
	private RelativeLayout companysay1;
	private RelativeLayout mesay;
	private LinearLayout miancontent;
	private LinearLayout miancontent1;
	private LinearLayout clock;
	private LinearLayout clock1;
	private TextView huifu;
	private TextView huifu1;
	private TextView comsayTxt;
	private TextView comsayTxt1;
	private TextView mesayTxt;
	private TextView saycompanyT;
	private TextView saycompanyT1;
	private TextView replaydateT;
	private TextView replaydateT1;
	private TextView saymeT;
	private TextView setclockT;
	private ImageView mianline;
	private ImageView mianline1;
	private ImageView clockbtn;
	/**
	 * Shared by all requests: each one shows a new dialog into this field, and the handler
	 * dismisses whatever the field holds when the result arrives.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 使用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_tong_zhi);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.notice_title);
		//返回按钮
		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		//反馈按钮
		replaybtn = (Button) findViewById(R.id.titlereplybt);
		replaybtn.setOnTouchListener(new replayFun());
		sayArea = (LinearLayout) findViewById(R.id.replaylayout);
		inflater = LayoutInflater.from(this);
		// 通知页面传过来的值
		Intent i = getIntent();
		// The extras are cast straight to String, and zttype and ytype later have equals called on
		// them, so the caller must supply all three as strings.
		sjnum = (String) i.getSerializableExtra("sjid");
		zttype = (String) i.getSerializableExtra("ztnum");
		ytype = (String) i.getSerializableExtra("yingpingtype");

		// 用来保存定时数据
		clocklistdata = new StaticData();
		clocklist = new ArrayList<HashMap<String, String>>();
		// The empty list made on the line above is replaced by the stored list, so earlier
		// reminders remain in it and new ones are appended.
		clocklist = clocklistdata.getlistData(this);
		// 应聘状态为03或02时显示回复的按钮
		if (zttype.equals("03")) {
			replaybtn.setVisibility(View.VISIBLE);
		} else if(zttype.equals("02")){
			replaybtn.setVisibility(View.VISIBLE);
		}else{
			replaybtn.setVisibility(View.GONE);
		}
		Log.i("publicjob", "sj:" + zttype);
		// 获取数据
		dialog = ProgressDialog.show(TongZhiActivity.this, "",
				"Loading. Please wait...", true);
		getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/fkxxblistApp.jsp?sj_cx40="
				+ encodeParam(sjnum));
	}

	/**
	 * String.valueOf turns a null value into the text "null" rather than throwing; GBK matches the
	 * charset that stream2string uses to read responses. The checked exception is rethrown
	 * unchecked so callers need no catch; for example "a b" becomes "a+b".
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "GBK");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs the blocking HTTP call off the main thread and reports through myHandler: "success"
	 * gives what 0, "failed" 1, "error" 2, and an exception 3. Any other returned string leaves
	 * what at the 0 that obtainMessage gives, so the handler takes the success path.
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
	// 获取通知反馈的数据
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				tongInput = stream2string(httpget.getInput());
				try {
					tongItem = TongZhiPullService.gettongzhilist(tongInput);
					// Status "03": item 0 gets the full company bubble with the interview buttons,
					// while its clock row and reply text stay hidden until noSet or yesSet shows
					// them.
					if (zttype.equals("03")) {
						companysay = (RelativeLayout) inflater.inflate(
								R.layout.company_say, null);
						mianokbtn = (Button) companysay
								.findViewById(R.id.mianshiokbt);
						miannobtn = (Button) companysay
								.findViewById(R.id.mianshinobt);
						miancontent = (LinearLayout) companysay
								.findViewById(R.id.mianshibtcontent);
						clock = (LinearLayout) companysay
								.findViewById(R.id.dingshi);
						comsayTxt = (TextView) companysay
								.findViewById(R.id.saycontentTxt);
						huifu = (TextView) companysay
								.findViewById(R.id.mianshihuifuTxt);
						comsayTxt.setText(tongItem.get(0).get("tongcontent")
								.toString());
						saycompanyT = (TextView) companysay
								.findViewById(R.id.saycompanyTxt);
						saycompanyT.setText(tongItem.get(0)
								.get("tongcompany").toString());
						replaydateT = (TextView) companysay
								.findViewById(R.id.replaydateTxt);
						replaydateT.setText(tongItem.get(0).get("tongdate")
								.toString());
						mianokbtn.setOnTouchListener(new mianYesFun());
						miannobtn.setOnTouchListener(new mianNoFun());
						clock.setVisibility(View.GONE);
						huifu.setVisibility(View.GONE);
						sayArea.addView(companysay);
						// Starts at 1 because item 0 was rendered above with its buttons.
						for (int i = 1; i < tongItem.size(); i++) {
							// Items with type code "01" use the company layout, with the buttons,
							// line, clock and reply text hidden; every other code uses the say_me
							// layout.
							if (tongItem.get(i).get("tongtypecode").equals("01")) {
								companysay1 = (RelativeLayout) inflater.inflate(R.layout.company_say, null);
								miancontent1 = (LinearLayout) companysay1.findViewById(R.id.mianshibtcontent);
								clock1 = (LinearLayout) companysay1.findViewById(R.id.dingshi);
								comsayTxt1 = (TextView) companysay1.findViewById(R.id.saycontentTxt);
								comsayTxt1.setText(tongItem.get(i).get("tongcontent").toString());
								saycompanyT1 = (TextView) companysay1.findViewById(R.id.saycompanyTxt);
								saycompanyT1.setText(tongItem.get(i).get("tongcompany").toString());
								replaydateT1 = (TextView) companysay1.findViewById(R.id.replaydateTxt);
								replaydateT1.setText(tongItem.get(i).get("tongdate").toString());
								mianline1 = (ImageView) companysay1.findViewById(R.id.mianshiline);
								huifu1 = (TextView) companysay1.findViewById(R.id.mianshihuifuTxt);
								mianline1.setVisibility(View.GONE);
								clock1.setVisibility(View.GONE);
								huifu1.setVisibility(View.GONE);
								miancontent1.setVisibility(View.GONE);
								sayArea.addView(companysay1);
							} else {
								mesay = (RelativeLayout) inflater.inflate(R.layout.say_me, null);
								mesayTxt = (TextView) mesay.findViewById(R.id.saymecontentTxt);
								mesayTxt.setText(tongItem.get(i).get("tongcontent").toString());
								replaydateT = (TextView) mesay.findViewById(R.id.mereplaydateTxt);
								replaydateT.setText(tongItem.get(i).get("tongdate").toString());
								saymeT = (TextView) mesay.findViewById(R.id.saymeTxt);
								sayArea.addView(mesay);
							}
						}
					} else {
						// Any other status renders every item from index 0 without interview
						// buttons, so companysay stays unset.
						for (int i = 0; i < tongItem.size(); i++) {
							if (tongItem.get(i).get("tongtypecode").equals("01")) {
								companysay1 = (RelativeLayout) inflater.inflate(R.layout.company_say, null);
								miancontent1 = (LinearLayout) companysay1.findViewById(R.id.mianshibtcontent);
								clock1 = (LinearLayout) companysay1.findViewById(R.id.dingshi);
								comsayTxt1 = (TextView) companysay1.findViewById(R.id.saycontentTxt);
								comsayTxt1.setText(tongItem.get(i).get("tongcontent").toString());
								saycompanyT1 = (TextView) companysay1.findViewById(R.id.saycompanyTxt);
								saycompanyT1.setText(tongItem.get(i).get("tongcompany").toString());
								replaydateT1 = (TextView) companysay1.findViewById(R.id.replaydateTxt);
								replaydateT1.setText(tongItem.get(i).get("tongdate").toString());
								mianline1 = (ImageView) companysay1.findViewById(R.id.mianshiline);
								huifu1 = (TextView) companysay1.findViewById(R.id.mianshihuifuTxt);
								mianline1.setVisibility(View.GONE);
								clock1.setVisibility(View.GONE);
								huifu1.setVisibility(View.GONE);
								miancontent1.setVisibility(View.GONE);
								sayArea.addView(companysay1);
							} else {
								mesay = (RelativeLayout) inflater.inflate(R.layout.say_me, null);
								mesayTxt = (TextView) mesay.findViewById(R.id.saymecontentTxt);
								mesayTxt.setText(tongItem.get(i).get("tongcontent").toString());
								replaydateT = (TextView) mesay.findViewById(R.id.mereplaydateTxt);
								replaydateT.setText(tongItem.get(i).get("tongdate").toString());
								saymeT = (TextView) mesay.findViewById(R.id.saymeTxt);
								sayArea.addView(mesay);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(TongZhiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
				break;
			// Cases 1 to 3 behave alike: one toast, then the dialog is dismissed.
			case 1:
				Toast.makeText(TongZhiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(TongZhiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(TongZhiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 获取面试选择的反馈数据
	Handler myshouHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mianshistr = stream2string(httpget.getInput());
				try {
					mianshistr = ZTPullService.getzt(mianshistr);
					if (mianshistr.equals("1")) {
						if (mianType.equals("no")) {
							noSet();
						} else {
							yesSet();
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
					Toast.makeText(TongZhiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
				break;
			case 1:
				Toast.makeText(TongZhiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(TongZhiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(TongZhiActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				dialog.dismiss();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 最普通的接收数据方法
	public String stream2string(InputStream is) {
		String s = "";
		if (is != null) {
			try {
				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "GBK"));
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				s = sb.toString();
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
		return s;
	}

	// 不参加面试的方法
	private void noSet() {
		miancontent = (LinearLayout) companysay
				.findViewById(R.id.mianshibtcontent);
		miancontent.setVisibility(View.GONE);
		clock = (LinearLayout) companysay.findViewById(R.id.dingshi);
		huifu = (TextView) companysay.findViewById(R.id.mianshihuifuTxt);
		setclockT = (TextView) companysay.findViewById(R.id.setclocktxt);
		mianline = (ImageView) companysay.findViewById(R.id.mianshiline);
		clockbtn = (ImageView) companysay.findViewById(R.id.clockbt);
		mianline.setVisibility(View.GONE);
		clock.setVisibility(View.GONE);
		huifu.setText("不参加面试发送成功！");
		huifu.setVisibility(View.VISIBLE);
	}

	// 参加面试的方法
	private void yesSet() {
		miancontent = (LinearLayout) companysay
				.findViewById(R.id.mianshibtcontent);
		miancontent.setVisibility(View.GONE);
		clock = (LinearLayout) companysay.findViewById(R.id.dingshi);
		huifu = (TextView) companysay.findViewById(R.id.mianshihuifuTxt);
		setclockT = (TextView) companysay.findViewById(R.id.setclocktxt);
		mianline = (ImageView) companysay.findViewById(R.id.mianshiline);
		clockbtn = (ImageView) companysay.findViewById(R.id.clockbt);
		mianline.setVisibility(View.GONE);
		clock.setVisibility(View.VISIBLE);
		huifu.setVisibility(View.VISIBLE);
		clockbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater
						.from(TongZhiActivity.this);
				final View timepickerview = inflater.inflate(R.layout.time,
						null);
				ScreenInfo screenInfo = new ScreenInfo(TongZhiActivity.this);
				wheelMain = new WheelMain(timepickerview, true);
				wheelMain.screenheight = screenInfo.getHeight();
				// 获得当前的设置的时间
				String time = setclockT.getText().toString();
				calendar = Calendar.getInstance();
				if (JudgeDate.isDate(time, "yyyy-MM-dd HH:mm")) {
					try {
						calendar.setTime(dateFormat.parse(time));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				wheelMain.initDateTimePicker(year, month, day, hour, minute);
				new AlertDialog.Builder(TongZhiActivity.this)
						.setTitle("选择时间")
						.setView(timepickerview)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										setclockT.setText(wheelMain.getTime());
										// The picked text is split into date and time parts; for
										// example a time part of "09:30" gives hour 9 and minute
										// 30.
										String[] datearr = wheelMain.getTime()
												.split(" ");
										String[] nianarr = datearr[0]
												.split("-");
										String[] timearr = datearr[1]
												.split(":");
										// 设置定时器并且保存到list里
										calendar.setTimeInMillis(System
												.currentTimeMillis());
										calendar.set(Calendar.YEAR,
												Integer.valueOf(nianarr[0]));
										// Calendar months count from zero, so a text month of "07"
										// is stored as 6.
										calendar.set(Calendar.MONTH,
												Integer.valueOf(nianarr[1]) - 1);
										calendar.set(Calendar.DAY_OF_MONTH,
												Integer.valueOf(nianarr[2]));
										calendar.set(Calendar.HOUR_OF_DAY,
												Integer.valueOf(timearr[0]));
										calendar.set(Calendar.MINUTE,
												Integer.valueOf(timearr[1]));
										calendar.set(Calendar.SECOND, 00);
										// 再次选择时间时替换本页刚设的定时，而不是再加一个
										if (!clocklist.isEmpty() && sjnum.equals(clocklist.get(clocklist.size() - 1).get("clocksjid"))) {
											clocklist.remove(clocklist.size() - 1);
										}
										Intent intent = new Intent(
												TongZhiActivity.this,
												AlarmPublicReceiver.class);
										// The request code is clocklist.size()+1; it is stored as
										// "clockid" below, so each saved entry names the
										// PendingIntent that it scheduled.
										PendingIntent pendingIntent = PendingIntent
												.getBroadcast(
														TongZhiActivity.this,
														clocklist.size() + 1,
														intent, 0);
										am = (AlarmManager) getSystemService(ALARM_SERVICE);
										// RTC_WAKEUP uses wall-clock time and wakes the device
										// when the alarm fires.
										am.set(AlarmManager.RTC_WAKEUP,
												calendar.getTimeInMillis(),
												pendingIntent);
										// 将数据保存到list中
										HashMap<String, String> cmap = new HashMap<String, String>();
										cmap.put("clockid", String.valueOf(clocklist.size()+1));
										cmap.put("clocksjid", sjnum);
										cmap.put("clocktime",
												wheelMain.getTime());
										clocklist.add(cmap);
										// Saved straight away, so the reminder is kept in storage
										// after this screen closes.
										clocklistdata.savelistData(clocklist,
												TongZhiActivity.this);
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
			}
		});
	}

	/**
	 * Same thread and result-code mapping as getOtherDate, but the message goes to myshouHandler,
	 * which expects mianType to be set already.
	 */
	private void getMianshi(final String strurl) {
		new Thread() {
			@Override
			public void run() {
				Message msg = myshouHandler.obtainMessage();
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
				myshouHandler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (ytype.equals("new")) {
				Intent i = new Intent(TongZhiActivity.this, YingPingActivity.class);
				startActivity(i);
				finish();
			} else {
				Intent i = new Intent(TongZhiActivity.this, YingPingActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				finish();
			}
		}
		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tong_zhi, menu);
		return true;
	}
	
	/**
	 * Opens the reply screen with item 0's sjid and ypbid and the current zttype. Touches are
	 * ignored until tongItem holds at least one item, because those ids come from it.
	 */
	public class replayFun implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 通知没有取到时没有可回复的通知
			if (tongItem == null || tongItem.isEmpty()) {
				return false;
			}
			// The screen opens on press; release only restores the transparent background.
			// Returning false leaves the touch to the view's own handling.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				replaybtn.setBackgroundColor(Color.rgb(58, 58, 58));
				Intent i = new Intent(TongZhiActivity.this,ReplayCompanyActivity.class);
				i.putExtra("lastsjid", tongItem.get(0).get("sjid").toString());
				i.putExtra("lastypbid", tongItem.get(0).get("ypbid").toString());
				i.putExtra("zttype", zttype);
				startActivity(i);
			}else if (event.getAction() == MotionEvent.ACTION_UP) {
				replaybtn.setBackgroundColor(Color.TRANSPARENT);
			}
			return false;
		}
	}
	
	/**
	 * The two arrays are 4x5 ColorMatrix values: the pressed one lowers red, green and blue by 50
	 * and leaves alpha unchanged, and the other is the identity, which undoes it on release. On
	 * press it sends the decline request with status 06 for item 0.
	 */
	public class mianNoFun implements View.OnTouchListener {
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
				// Setting the same drawable again applies the new filter to the view.
				v.setBackgroundDrawable(v.getBackground());
				try {
					String nostr = URLEncoder.encode("不参加面试", "GBK");
					dialog = ProgressDialog.show(TongZhiActivity.this, "",
							"Loading. Please wait...", true);
					getMianshi("http://www.12333sh.gov.cn/zp1/grdl/fkxxblistApp.jsp?content="
							+ nostr
							+ "&action=save&by1=03&sj_id="
							+ encodeParam(tongItem.get(0).get("sjid").toString())
							+ "&ypb_id="
							+ encodeParam(tongItem.get(0).get("ypbid").toString())
							+ "&zt=06");
					// Set after the thread starts, yet myshouHandler still sees it, because its
					// message is handled on the main thread only after this touch callback
					// returns.
					mianType = "no";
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

	/**
	 * Same as mianNoFun, but sends the accept text with status 04 and marks mianType "yes", so a
	 * status of "1" in the reply leads to yesSet and the reminder clock.
	 */
	public class mianYesFun implements View.OnTouchListener {
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				try {
					String yesstr = URLEncoder.encode("参加面试", "GBK");
					dialog = ProgressDialog.show(TongZhiActivity.this, "",
							"Loading. Please wait...", true);
					getMianshi("http://www.12333sh.gov.cn/zp1/grdl/fkxxblistApp.jsp?content="
							+ yesstr
							+ "&action=save&by1=03&sj_id="
							+ encodeParam(tongItem.get(0).get("sjid").toString())
							+ "&ypb_id="
							+ encodeParam(tongItem.get(0).get("ypbid").toString())
							+ "&zt=04");
					mianType = "yes";
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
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
	
	/**
	 * Darkens the button and leaves on press, not on release, using the same ytype rule as
	 * onKeyDown; on release it restores the plain background.
	 */
	public class setBackFun implements View.OnTouchListener {
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				if (ytype.equals("new")) {
					Intent i = new Intent(TongZhiActivity.this, YingPingActivity.class);
					startActivity(i);
					finish();
				} else {
					Intent i = new Intent(TongZhiActivity.this, YingPingActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(i);
					finish();
				}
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
	
}
