/*
 * Shows a user's résumé as five tabs (basic information, study history, work history, skills and
 * contact details) inside one content container, reading all data from shared fields in
 * StaticData. When StaticData.jianliState is "first", onCreate shows a progress dialog and
 * getOtherDate fetches the résumé on a worker thread. myHandler then parses the GBK text through
 * the four pull services, stores the results in StaticData and fills the basic tab. For any other
 * state onCreate draws the matching tab from data already cached, and each later tab click calls
 * clearSelect before inflating fresh views for that tab.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.StaticData;
import com.talravio.pullService.GeRenJianliPullService;
import com.talravio.pullService.GongZuoJingLiPullService;
import com.talravio.pullService.XueXiJingLiPullService;
import com.talravio.pullService.ZhiYeJiNengPullService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ResumeActivity extends Activity {
	
	private TextView titleTxt;
	private Button backbtn;
	private Button yulanbtn;
	private Button jibenbtn;
	private Button xuexibtn;
	private Button gongzuobtn;
	private Button zhiyebtn;
	private Button lianxibtn;
	private LayoutInflater inflater;
	/**
	 * jibenbg holds whichever card was inflated last and is reused by every tab; allbg is the
	 * container that all cards are added to.
	 */
	private RelativeLayout jibenbg;
	private LinearLayout allbg;
	private TextView jiNameT;
	private TextView jisexT;
	private TextView jiwenhuaT;
	private TextView jizhengzhiT;
	private TextView info;
	private TextView studyDateT;
	private TextView jischoolT;
	private TextView jimajorT;
	private TextView jixueliT;
	private TextView jiworkyearT;
	private TextView jiallworkyearT;
	private TextView jicompanyT;
	private TextView jizhiweiT;
	private TextView jizhengjiT;
	private TextView jiaddT;
	private TextView jiphoneT;
	private TextView jimobileT;
	private TextView jiothermobileT; 
	private TextView jiemailT;	
	private TextView jiGuojiaT;
	private TextView jicomputerT;
	private TextView jicomputerdengjiT;
	private TextView jilanguageT;
	private TextView jiskillT;
	private HashMap<String, String> languagehash;
	private HashMap<String, String> languageskillhash;
	private TextView jilanguageTitleT;
	private TextView jiqitazhengshuT;
	private FrameLayout allyearbg;
	

	// 加载人原信息pullService，学习经历pullService，工作经历pullService，
	// 加载人职业技能信息pullService
	private HttpGetService httpget;
	/**
	 * Holds the last fetched text so the four parse calls in myHandler can each read the same
	 * content.
	 */
	private String personInput;
	private ProgressDialog dialog;
	private AlertDialog adb;	


	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. msg.what comes
	 * from getOtherDate: 0 for a reported success, 1 for a reported failure, 2 for a reported
	 * error and 3 for a thrown exception; every branch dismisses the progress dialog.
	 */
	Handler myHandler = new Handler() {
		// 2.2定义处理消息的方法
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				try {
					// httpget was assigned by the worker thread before it sent this message, so
					// its stream is ready here; the text is read once and handed to each parser.
					personInput = stream2string(httpget.getInput());
					StaticData.personinfo = GeRenJianliPullService
							.getpersonInfo(personInput);
					StaticData.infostudy = XueXiJingLiPullService
							.getstudy(personInput);
					StaticData.infowork = GongZuoJingLiPullService
							.getwork(personInput);


					android.util.Log.d("personInput", personInput);
					android.util.Log
							.d("zoey", StaticData.personinfo.getName());
					// These views were looked up in onCreate after getOtherDate started. They are
					// set by now because this message waits in the main queue until onCreate
					// returns.
					jiNameT.setText(StaticData.personinfo.getName());
					jisexT.setText(StaticData.personinfo.getGender());
					jiwenhuaT.setText(StaticData.personinfo.getCulture());
					jizhengzhiT.setText(StaticData.personinfo.getZhengzhi());
					// If any step above throws, infojineng is not updated and keeps whatever value
					// it held before.
					StaticData.infojineng = ZhiYeJiNengPullService.getjinengInfo(personInput);


				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ResumeActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();

				break;
			// Cases 1 to 3 differ only in cause; each shows the same failure toast and closes the
			// dialog.
			case 1:
				Toast.makeText(ResumeActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();

				dialog.dismiss();
				break;
			case 2:
				Toast.makeText(ResumeActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();

				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(ResumeActivity.this, "数据获取失败", Toast.LENGTH_LONG).show();

				dialog.dismiss();
				break;

			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView and filled in after it;
		// requesting it after content is set makes the window throw.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_resume);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.login_title);
		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("我的简历");
		backbtn = (Button) findViewById(R.id.backbt);
		// A touch listener rather than a click listener, so navigation happens on press (see
		// setBackFun).
		backbtn.setOnTouchListener(new setBackFun());

		inflater = LayoutInflater.from(ResumeActivity.this);
		jibenbtn = (Button) findViewById(R.id.jibenxinxibt);
		xuexibtn = (Button) findViewById(R.id.xuexijinglibt);
		gongzuobtn = (Button) findViewById(R.id.gongzuojinglibt);
		zhiyebtn = (Button) findViewById(R.id.zhiyejinengbt);
		lianxibtn = (Button) findViewById(R.id.lianxifangshibt);
		// jianliState picks the starting tab: "first" fetches from the network, "" shows basic
		// info from cache, and "jineng", "xuexi" and "gongzuo" show skills, study and work. This
		// test is separate from the chain below, and a value of "first" matches none of the later
		// branches.
		if (StaticData.jianliState == "first") {
			// The dialog must exist before the fetch starts, because myHandler dismisses it in
			// every outcome.
			dialog = ProgressDialog.show(ResumeActivity.this, "",
					"Loading. Please wait...", true);
			// Returns at once; the views below are built while the request runs and are filled
			// later by myHandler case 0.
			getOtherDate();
			jibenbtn.setBackgroundResource(R.drawable.icon);
			jibenbtn.setTextColor(getResources().getColor(R.color.bgwhite));
			jibenbg = (RelativeLayout) inflater.inflate(
					R.layout.base_information_view, null);

			jiNameT = (TextView) jibenbg.findViewById(R.id.jiNameTxt);
			jisexT = (TextView) jibenbg.findViewById(R.id.jisexTxt);
			jiwenhuaT = (TextView) jibenbg.findViewById(R.id.jiwenhuaTxt);
			jizhengzhiT = (TextView) jibenbg.findViewById(R.id.jizhengzhiTxt);
			allbg = (LinearLayout) findViewById(R.id.content);
			allbg.addView(jibenbg);

			info = (TextView) findViewById(R.id.infoTxt);
			info.setText("基本信息如需修改，请带好相关证明原件到区县职业介绍所进行变更。");
		}
		if (StaticData.jianliState == "") {
			jibenbtn.setBackgroundResource(R.drawable.icon);
			jibenbtn.setTextColor(getResources().getColor(R.color.bgwhite));
			jibenbg = (RelativeLayout) inflater.inflate(
					R.layout.base_information_view, null);
			allbg = (LinearLayout) findViewById(R.id.content);

			jiNameT = (TextView) jibenbg.findViewById(R.id.jiNameTxt);
			jisexT = (TextView) jibenbg.findViewById(R.id.jisexTxt);
			jiwenhuaT = (TextView) jibenbg.findViewById(R.id.jiwenhuaTxt);
			jizhengzhiT = (TextView) jibenbg.findViewById(R.id.jizhengzhiTxt);
			// Null when no fetch has completed, in which case the card keeps its layout defaults.
			if (StaticData.personinfo != null) {
				jiNameT.setText(StaticData.personinfo.getName());
				jisexT.setText(StaticData.personinfo.getGender());
				jiwenhuaT.setText(StaticData.personinfo.getCulture());
				jizhengzhiT.setText(StaticData.personinfo.getZhengzhi());
			}

			allbg.addView(jibenbg);

			info = (TextView) findViewById(R.id.infoTxt);
			info.setText("基本信息如需修改，请带好相关证明原件到区县职业介绍所进行变更。");
		}

		else if (StaticData.jianliState == "jineng") {

			zhiyebtn.setBackgroundResource(R.drawable.icon);
			zhiyebtn.setTextColor(getResources().getColor(R.color.bgwhite));

			jibenbg = (RelativeLayout) inflater.inflate(
					R.layout.job_skill_view, null);

			jiGuojiaT = (TextView) jibenbg.findViewById(R.id.jiGuojiaTxt);
			jicomputerT = (TextView) jibenbg.findViewById(R.id.jicomputerTxt);
			jicomputerdengjiT = (TextView) jibenbg
					.findViewById(R.id.jicomputerdengjiTxt);
			// Both maps must be built before the language rows below look up their codes.
			setLanguage();
			setLanguageSkill();

			// Without skill data nothing is added to the container; only the hint text is set.
			if (StaticData.infojineng != null) {
				jiGuojiaT.setText(StaticData.infojineng.getGuojiazhengshu());
				jicomputerT.setText(StaticData.infojineng.getComputer());
				jicomputerdengjiT.setText(StaticData.infojineng
						.getComputerzhengshu());
				allbg = (LinearLayout) findViewById(R.id.content);
				allbg.addView(jibenbg);
				// The language and proficiency lists are read in parallel by index j, so the
				// proficiency list needs at least as many entries. With codes "en" and "ja" at
				// levels "2" and "4", the rows read "外语语种1:" 英语 熟练 and "外语语种2:" 日语 一般. A code
				// missing from a map gives null from get.
				if (StaticData.infojineng.getLanguage()!=null&&StaticData.infojineng.getLanguagechengdu()!=null && StaticData.infojineng.getLanguage().size()!=0){
								for(int j = 0; j <StaticData.infojineng.getLanguage().size();j++){
									RelativeLayout joblang = (RelativeLayout) inflater.inflate(
											R.layout.language_text, null);
									
									jilanguageT = (TextView) joblang.findViewById(R.id.jilanguageTxt);
									jiskillT = (TextView) joblang.findViewById(R.id.jiskillTxt);
									jilanguageTitleT=(TextView) joblang.findViewById(R.id.jilanguageTitleTxt);
									jilanguageT.setText(languagehash.get(StaticData.infojineng.getLanguage().get(j)));
									jiskillT.setText(languageskillhash.get(StaticData.infojineng.getLanguagechengdu().get(j)));
									jilanguageTitleT.setText("外语语种"+(j+1)+":");
									allbg.addView(joblang);	
								}
				}
				
				// The other-certificates footer is added after all language rows; the order of
				// addView calls sets the on-screen order.
				RelativeLayout skillbottom = (RelativeLayout) inflater.inflate(
						R.layout.skill_bottom, null);
				jiqitazhengshuT = (TextView) skillbottom
						.findViewById(R.id.jiqitazhengshuTxt);
				jiqitazhengshuT
						.setText(StaticData.infojineng.getQitazhengshu());
				allbg.addView(skillbottom);
			}

			info = (TextView) findViewById(R.id.infoTxt);
			info.setText("为了节省您的手机流量，如需修改简历，建议您通过电脑上的网页版网站进行修改。");

		}

		else if (StaticData.jianliState == "xuexi") {
			xuexibtn.setBackgroundResource(R.drawable.icon);
			xuexibtn.setTextColor(getResources().getColor(R.color.bgwhite));
			allbg = (LinearLayout) findViewById(R.id.content);
			
				// infostudy must be non-null on this path. One card is inflated per entry, and an
				// entry running from 2008/9 to 2012/6 shows "2008年9月-2012年6月".
				if (StaticData.infostudy.size() != 0) {
					for (int i = 0; i < StaticData.infostudy.size(); i++) {
						jibenbg = (RelativeLayout) inflater.inflate(
								R.layout.study_eduction_view, null);

						studyDateT = (TextView) jibenbg
								.findViewById(R.id.studyDateTxt);
						jischoolT = (TextView) jibenbg
								.findViewById(R.id.jischoolTxt);
						jimajorT = (TextView) jibenbg
								.findViewById(R.id.jimajorTxt);
						jixueliT = (TextView) jibenbg
								.findViewById(R.id.jixueliTxt);


						
			studyDateT.setText(StaticData.infostudy.get(i)
							.getStudystartyear()+ "年" + StaticData.infostudy.get(i)
					.getStudystartmonth()+"月-"+StaticData.infostudy.get(i)
					.getStudyendyear() + "年"+ StaticData.infostudy.get(i)
					.getStudyendmonth()+"月");
			jischoolT.setText(StaticData.infostudy.get(i).getSchool());
			jimajorT.setText(StaticData.infostudy.get(i).getMajor());
			jixueliT.setText(StaticData.infostudy.get(i).getXueli());
			allbg.addView(jibenbg);
					}
				}

			info = (TextView) findViewById(R.id.infoTxt);
			info.setText("为了节省您的手机流量，如需修改简历，建议您通过电脑上的网页版网站进行修改。");

		}

		else if (StaticData.jianliState == "gongzuo") {
			gongzuobtn.setBackgroundResource(R.drawable.icon);
			gongzuobtn.setTextColor(getResources().getColor(R.color.bgwhite));
			allbg = (LinearLayout) findViewById(R.id.content);

			// Both infowork and personinfo must be non-null on this path.
			if (StaticData.infowork.size() != 0) {
				for (int i = 0; i < StaticData.infowork.size(); i++) {
					jibenbg = (RelativeLayout) inflater.inflate(
							R.layout.work_experience_view, null);

					jiworkyearT = (TextView) jibenbg
							.findViewById(R.id.jiworkyearTxt);

					jicompanyT = (TextView) jibenbg
							.findViewById(R.id.jicompanyTxt);
					jizhiweiT = (TextView) jibenbg
							.findViewById(R.id.jizhiweiTxt);
					jizhengjiT = (TextView) jibenbg
							.findViewById(R.id.jizhengjiTxt);
					jiallworkyearT = (TextView) jibenbg
							.findViewById(R.id.jiallworkyearTxt);
					// A missing or empty total is written back as "0" into the shared personinfo,
					// so later views also see "0".
					if (StaticData.personinfo.getGongzuoyear() == null
							|| StaticData.personinfo.getGongzuoyear().equals(
									"")) {
						StaticData.personinfo.setGongzuoyear("0");
					}
					jiallworkyearT.setText("参加工作年数："
							+ StaticData.personinfo.getGongzuoyear() + "年");

					allyearbg = (FrameLayout) jibenbg
							.findViewById(R.id.allyear);
					// The total-years frame stays visible only on the first card, so the total
					// appears once at the top of the list.
					if (i >= 1) {
						allyearbg.setVisibility(View.GONE);
					}

					// An end year of "0" marks a job that is still ongoing: a start of 2015 and
					// month 3 gives "2015年3月-至今". Otherwise the end year and month follow, as for
					// study entries.
					jiworkyearT.setText(StaticData.infowork.get(i)
							.getWorkstartyear()
							+ "年"
							+ StaticData.infowork.get(i).getWorkstartmonth()
							+ "月-"
							+ (StaticData.infowork.get(i).getWorkendyear().equals("0") ? "至今"
							: StaticData.infowork.get(i).getWorkendyear()
							+ "年"
							+ StaticData.infowork.get(i).getWorkendmonth()
							+ "月"));
					jicompanyT.setText(StaticData.infowork.get(i).getCompany());
					jizhiweiT.setText(StaticData.infowork.get(i).getCarceer());
					jizhengjiT.setText(StaticData.infowork.get(i)
							.getZhuyaoyeji());
					allbg.addView(jibenbg);
				}
			}

			info = (TextView) findViewById(R.id.infoTxt);
			info.setText("为了节省您的手机流量，如需修改简历，建议您通过电脑上的网页版网站进行修改。");

		}

		// 响应各个button
		jibenbtn.setOnClickListener(new jibenClickFun());
		xuexibtn.setOnClickListener(new xuexiClickFun());
		gongzuobtn.setOnClickListener(new gongzuoClickFun());
		zhiyebtn.setOnClickListener(new zhiyeClickFun());
		lianxibtn.setOnClickListener(new lianxiClickFun());

		// 预览简历
		yulanbtn = (Button) findViewById(R.id.showjianlibt);
		yulanbtn.setOnTouchListener(new setShowFun());

	}

	/**
	 * Each call starts a new thread. Its only state shared with myHandler is httpget, which is
	 * written before sendMessage.
	 */
	private void getOtherDate() {

		// 通过线程获取服务器数据
		new Thread() {
			@Override
			public void run() {
				// 1.调用obtainMessage()获得消息空对象
				Message msg = myHandler.obtainMessage();

				try {
					String type;
					httpget = new HttpGetService();
					// connectHttp returns a status string, and its stream is read later through
					// getInput in myHandler. A null result throws on equals and is reported as 3.
					type = httpget
							.connectHttp("https://www.12333sh.gov.cn/zp1/grdl/grjlbApp.jsp");

					// 2.给消息赋值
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
				// 3.调用handler对象的sendMessage方法发送消息
				myHandler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * Decodes the stream as GBK and joins its lines with "\n", so "a\r\nb" becomes "a\nb\n".
	 * Returns "" for a null stream, and also "" when reading fails, because str is only assigned
	 * after the loop completes. The stream is closed in finally even if readLine throws.
	 */
	public String stream2string(InputStream is) {
		String str = "";
		if (is != null) {
			StringBuilder sb = new StringBuilder();
			String line;
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "GBK"));
				try {
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
				} finally {
					is.close();
				}
				str = sb.toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return str;
	}
	
	/**
	 * Maps the language codes stored in the skill data to display names; each skill view rebuilds
	 * it, replacing the previous map.
	 */
	private void setLanguage(){
		   languagehash = new HashMap<String,String>();
		   languagehash.put("de", "德语");
		   languagehash.put("en", "英语");
		   languagehash.put("es", "西班牙语");
		   languagehash.put("fr", "法语");
		   languagehash.put("it", "意大利语");
		   languagehash.put("ja", "日语");
		   languagehash.put("ru", "俄语");

	}
	
	/**
	 * Maps proficiency levels "1" to "4" to labels, from 精通 at "1" down to 一般 at "4".
	 */
	private void setLanguageSkill(){
		   languageskillhash = new HashMap<String,String>();
		   languageskillhash.put("1", "精通");
		   languageskillhash.put("2", "熟练");
		   languageskillhash.put("3", "良好");
		   languageskillhash.put("4", "一般");
	}
	
	/**
	 * Rebuilds the basic tab from cached personinfo; no fetch happens here.
	 */
	private class jibenClickFun implements OnClickListener {

		@Override
		public void onClick(View v) {
			clearSelect();
			jibenbtn.setBackgroundResource(R.drawable.icon);
			jibenbtn.setTextColor(getResources().getColor(R.color.bgwhite));
			// myHandler case 0 writes into whichever views these fields point to when it runs, so
			// a fetch that finishes after this click fills the new card.
			jibenbg = (RelativeLayout) inflater.inflate(
					R.layout.base_information_view, null);
			allbg = (LinearLayout) findViewById(R.id.content);

			jiNameT = (TextView) jibenbg.findViewById(R.id.jiNameTxt);
			jisexT = (TextView) jibenbg.findViewById(R.id.jisexTxt);
			jiwenhuaT = (TextView) jibenbg.findViewById(R.id.jiwenhuaTxt);
			jizhengzhiT = (TextView) jibenbg.findViewById(R.id.jizhengzhiTxt);
			if (StaticData.personinfo != null) {
				jiNameT.setText(StaticData.personinfo.getName());
				jisexT.setText(StaticData.personinfo.getGender());
				jiwenhuaT.setText(StaticData.personinfo.getCulture());
				jizhengzhiT.setText(StaticData.personinfo.getZhengzhi());
			}

			allbg.addView(jibenbg);

			info.setText("基本信息如需修改，请带好相关证明原件到区县职业介绍所进行变更。");

		}

	}

	private class xuexiClickFun implements OnClickListener {

		@Override
		public void onClick(View v) {
			clearSelect();
			xuexibtn.setBackgroundResource(R.drawable.icon);
			xuexibtn.setTextColor(getResources().getColor(R.color.bgwhite));
			allbg = (LinearLayout) findViewById(R.id.content);
			// Any exception while building cards is logged, and the hint text is still set
			// afterwards.
			try {
				if (StaticData.infostudy != null) {
					for (int i = 0; i < StaticData.infostudy.size(); i++) {
						jibenbg = (RelativeLayout) inflater.inflate(
								R.layout.study_eduction_view, null);

						studyDateT = (TextView) jibenbg
								.findViewById(R.id.studyDateTxt);
						jischoolT = (TextView) jibenbg
								.findViewById(R.id.jischoolTxt);
						jimajorT = (TextView) jibenbg
								.findViewById(R.id.jimajorTxt);
						jixueliT = (TextView) jibenbg
								.findViewById(R.id.jixueliTxt);

						studyDateT
								.setText(StaticData.infostudy.get(i)
										.getStudystartyear()
										+ "年"
										+ StaticData.infostudy.get(i)
												.getStudystartmonth()
										+ "月-"
										+ StaticData.infostudy.get(i)
												.getStudyendyear()
										+ "年"
										+ StaticData.infostudy.get(i)
												.getStudyendmonth()
										+ "月");
						jischoolT.setText(StaticData.infostudy.get(i)
								.getSchool());
						jimajorT
								.setText(StaticData.infostudy.get(i).getMajor());
						jixueliT.setText(StaticData.infostudy.get(i).getXueli());
						allbg.addView(jibenbg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			info.setText("为了节省您的手机流量，如需修改简历，建议您通过电脑上的网页版网站进行修改。");

		}

	}

	private class gongzuoClickFun implements OnClickListener {

		@Override
		public void onClick(View v) {
			clearSelect();
			gongzuobtn.setBackgroundResource(R.drawable.icon);
			gongzuobtn.setTextColor(getResources().getColor(R.color.bgwhite));
			allbg = (LinearLayout) findViewById(R.id.content);
			if (StaticData.infowork != null && !StaticData.infowork.equals("")) {

				jibenbg = (RelativeLayout) inflater.inflate(
						R.layout.work_experience_view, null);
				LinearLayout llonew = (LinearLayout) jibenbg.findViewById(R.id.linearLayoutone);
				TextView workZero = (TextView) jibenbg.findViewById(R.id.work_tvs_zero);
				// An empty list still shows one card, with the list part hidden and "参加工作年数：0年"
				// shown in its place.
				if (StaticData.infowork.size()==0) {
					workZero.setVisibility(View.VISIBLE);
					llonew.setVisibility(View.GONE);
					workZero.setText("参加工作年数：0年");
					allbg.addView(jibenbg);
				}else{
					llonew.setVisibility(View.VISIBLE);
					workZero.setVisibility(View.GONE);
					for (int i = 0; i < StaticData.infowork.size(); i++) {
						jibenbg = (RelativeLayout) inflater.inflate(
								R.layout.work_experience_view, null);

						jiworkyearT = (TextView) jibenbg
								.findViewById(R.id.jiworkyearTxt);
						jicompanyT = (TextView) jibenbg
								.findViewById(R.id.jicompanyTxt);
						jizhiweiT = (TextView) jibenbg
								.findViewById(R.id.jizhiweiTxt);
						jizhengjiT = (TextView) jibenbg
								.findViewById(R.id.jizhengjiTxt);

						jiallworkyearT = (TextView) jibenbg
								.findViewById(R.id.jiallworkyearTxt);
						// Same write-back of "0" as in onCreate; personinfo must be non-null here.
						if (StaticData.personinfo.getGongzuoyear() == null
								|| StaticData.personinfo.getGongzuoyear()
										.equals("")) {
							StaticData.personinfo.setGongzuoyear("0");
						}
						jiallworkyearT.setText("参加工作年数："
								+ StaticData.personinfo.getGongzuoyear() + "年");
	
						allyearbg = (FrameLayout) jibenbg
								.findViewById(R.id.allyear);
						if (i >= 1) {
							allyearbg.setVisibility(View.GONE);
						}
	
						// Same date rule as in onCreate, where an end year of "0" means ongoing,
						// written here as two branches.
						if (StaticData.infowork.get(i).getWorkendyear()
								.equals("0")) {
							jiworkyearT.setText(StaticData.infowork.get(i)
									.getWorkstartyear()
									+ "年"
									+ StaticData.infowork.get(i)
											.getWorkstartmonth() + "月-" + "至今");
						} else {
							jiworkyearT.setText(StaticData.infowork.get(i)
									.getWorkstartyear()
									+ "年"
									+ StaticData.infowork.get(i)
											.getWorkstartmonth()
									+ "月-"
									+ StaticData.infowork.get(i).getWorkendyear()
									+ "年"
									+ StaticData.infowork.get(i).getWorkendmonth()
									+ "月");
						}
						jicompanyT.setText(StaticData.infowork.get(i).getCompany());
	
						jizhiweiT
								.setText(StaticData.infowork.get(i).getCarceer());
						jizhengjiT.setText(StaticData.infowork.get(i)
								.getZhuyaoyeji());
						allbg.addView(jibenbg);
	
					}
				}
				

			}

			info.setText("为了节省您的手机流量，如需修改简历，建议您通过电脑上的网页版网站进行修改。");

		}

	}

	private class zhiyeClickFun implements OnClickListener {

		@Override
		public void onClick(View v) {
			clearSelect();
			zhiyebtn.setBackgroundResource(R.drawable.icon);
			zhiyebtn.setTextColor(getResources().getColor(R.color.bgwhite));

			jibenbg = (RelativeLayout) inflater.inflate(
					R.layout.job_skill_view, null);

			jiGuojiaT = (TextView) jibenbg.findViewById(R.id.jiGuojiaTxt);
			jicomputerT = (TextView) jibenbg.findViewById(R.id.jicomputerTxt);
			jicomputerdengjiT = (TextView) jibenbg
					.findViewById(R.id.jicomputerdengjiTxt);
			
			setLanguage();
			setLanguageSkill();

			try {
				if (StaticData.infojineng != null) {
					// On this path the national certificate text is never placed on the view.
					// Tapping it opens a dialog with the value, read at the moment of the tap.
					jiGuojiaT.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							adb = new AlertDialog.Builder(ResumeActivity.this).create(); 
							adb.setTitle("国家职业资格证书");
							adb.setMessage(StaticData.infojineng.getGuojiazhengshu());
							adb.show();
						}
						
					});
					jicomputerT.setText(StaticData.infojineng.getComputer());
					jicomputerdengjiT.setText(StaticData.infojineng
							.getComputerzhengshu());
					allbg = (LinearLayout) findViewById(R.id.content);
					allbg.addView(jibenbg);
					// getLanguage() must be non-null here. A null list throws and is caught below,
					// so the footer is skipped while the skill card already added stays on screen.
					Log.i("zoey","language:"+StaticData.infojineng.getLanguage().size());
					if (StaticData.infojineng.getLanguage().size()!=0){
						for(int j = 0; j <StaticData.infojineng.getLanguage().size();j++){
							RelativeLayout joblang = (RelativeLayout) inflater.inflate(
									R.layout.language_text, null);
							
							jilanguageT = (TextView) joblang.findViewById(R.id.jilanguageTxt);
							jiskillT = (TextView) joblang.findViewById(R.id.jiskillTxt);
							jilanguageTitleT=(TextView) joblang.findViewById(R.id.jilanguageTitleTxt);
							jilanguageT.setText(languagehash.get(StaticData.infojineng.getLanguage().get(j)));
							jiskillT.setText(languageskillhash.get(StaticData.infojineng.getLanguagechengdu().get(j)));
							jilanguageTitleT.setText("外语语种"+(j+1)+":");
							allbg.addView(joblang);	
						}
					}
					RelativeLayout skillbottom = (RelativeLayout) inflater.inflate(
							R.layout.skill_bottom, null);
					jiqitazhengshuT = (TextView) skillbottom
							.findViewById(R.id.jiqitazhengshuTxt);
					jiqitazhengshuT.setText(StaticData.infojineng
							.getQitazhengshu());
					allbg.addView(skillbottom);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			info.setText("为了节省您的手机流量，如需修改简历，建议您通过电脑上的网页版网站进行修改。");
		}

	}

	private class lianxiClickFun implements OnClickListener {

		@Override
		public void onClick(View v) {
			clearSelect();
			lianxibtn.setBackgroundResource(R.drawable.icon);
			lianxibtn.setTextColor(getResources().getColor(R.color.bgwhite));
			jibenbg = (RelativeLayout) inflater.inflate(
					R.layout.phone_address_view, null);
			allbg = (LinearLayout) findViewById(R.id.content);

			jiaddT = (TextView) jibenbg.findViewById(R.id.jiaddTxt);
			jiphoneT = (TextView) jibenbg.findViewById(R.id.jiphoneTxt);
			jimobileT = (TextView) jibenbg.findViewById(R.id.jimobileTxt);
			jiothermobileT = (TextView) jibenbg.findViewById(R.id.jiothermobileTxt);
			jiemailT = (TextView) jibenbg.findViewById(R.id.jiemailTxt);
			// The card is added only when personinfo exists, so with no data the container stays
			// empty.
			if (StaticData.personinfo != null) {
				jiaddT.setText(StaticData.personinfo.getAddress());
				jiphoneT.setText(StaticData.personinfo.getTele());
				jimobileT.setText(StaticData.personinfo.getMobile());
				jiothermobileT.setText(StaticData.personinfo.getOthertele());
				jiemailT.setText(StaticData.personinfo.getEmail());
				allbg.addView(jibenbg);
			}

			info.setText("为了节省您的手机流量，如需修改简历，建议您通过电脑上的网页版网站进行修改。");

		}

	}

	

	/**
	 * Every tab click calls this first. It empties the content container and resets all five tab
	 * buttons to the grey background with green text, and only then is the clicked tab
	 * highlighted. jibenbg is cleared because each tab inflates its own card.
	 */
	private void clearSelect() {
		if (allbg != null) {
             allbg.removeAllViews();
		}
		jibenbg = null;

		jibenbtn.setBackgroundResource(R.drawable.icongrey);
		jibenbtn.setTextColor(getResources().getColor(R.color.green));
		xuexibtn.setBackgroundResource(R.drawable.icongrey);
		xuexibtn.setTextColor(getResources().getColor(R.color.green));
		gongzuobtn.setBackgroundResource(R.drawable.icongrey);
		gongzuobtn.setTextColor(getResources().getColor(R.color.green));
		zhiyebtn.setBackgroundResource(R.drawable.icongrey);
		zhiyebtn.setTextColor(getResources().getColor(R.color.green));
		lianxibtn.setBackgroundResource(R.drawable.icongrey);
		lianxibtn.setTextColor(getResources().getColor(R.color.green));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press (repeat count 0) opens MainActivity and finishes
		// this one; false is returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			Intent i = new Intent(ResumeActivity.this, MainActivity.class);
			startActivity(i);
			finish();

		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.resume, menu);
		return true;
	}

	/**
	 * Navigation fires on ACTION_DOWN, so a press leaves for MainActivity before the finger lifts;
	 * ACTION_UP only restores the unfiltered background.
	 */
	public class setBackFun implements OnTouchListener {
		/**
		 * These are 4x5 ColorMatrix values in row order. BT_SELECTED keeps each channel and adds
		 * -50 to red, green and blue, so a pixel of (200, 180, 160) becomes (150, 130, 110);
		 * BT_NOT_SELECTED is the identity.
		 */
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1,
				0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				Intent i = new Intent(ResumeActivity.this, MainActivity.class);
				startActivity(i);
				finish();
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

	// 预览简历
	public class setShowFun implements OnTouchListener {
		public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, -50, 0, 1,
				0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0 };
		public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Same press handling as setBackFun, except that it opens ShowPersonalActivity.
			case MotionEvent.ACTION_DOWN: {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED));
				v.setBackgroundDrawable(v.getBackground());
				Intent i = new Intent(ResumeActivity.this,
						ShowPersonalActivity.class);
				startActivity(i);
				finish();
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

}
