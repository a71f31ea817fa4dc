/*
 * Fills job rows from string-keyed maps, with the icon set picked by the type given at
 * construction, and lets the user delete a favourite row. A tap on a row's delete button shows a
 * progress dialog and starts a thread that sends a GET through HttpGetService. The thread turns
 * the result string into a message code and posts it to myHandler, which runs on the thread that
 * built the adapter. The handler reads the response with stream2string and checks its status with
 * ZTPullService.getzt; on "1" it removes the row at pos and refreshes. The dialog, httpget and pos
 * fields carry state from the click to the handler.
 */
package com.talravio.Adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.publicjob.R;
import com.talravio.pullService.ZTPullService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 工作列表的数据适配器
 */
public class WorkAdapter extends BaseAdapter{
	
	/**
	 * Caches one row's views so findViewById runs once per inflated row; ypbid is rewritten on
	 * every bind.
	 */
	public class ViewHolder{
		 TextView workzhiwei;
		 TextView workdizhi;
		 TextView workxinzi;
		 TextView worknianling;
		 TextView workxueli;
		 TextView workrenshu;
		 ImageView nianling;
		 ImageView xinzi;
		 ImageView xueli;
		 ImageView renshu;
		 ImageView zhijieicon;
		 ImageView daizhaoicon;
		 Button reddeletebtn;
		 String ypbid;
	}
	private ArrayList<HashMap<String, Object>> workdata;
	private Context context;
	private ProgressDialog dialog;
	private HttpGetService httpget;
	private ViewHolder viewHolder;
	/**
	 * "search", in any letter case, selects the result_ icons; any other value selects the
	 * favorite_ icons.
	 */
	private String nowtype;
	
	public WorkAdapter(Context context, ArrayList<HashMap<String, Object>> worklistdata, String type) {
		this.workdata = worklistdata;
		this.context = context;
		this.nowtype = type;
	}
	
	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		if(workdata==null){
			return 0;
		}else{
			return workdata.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return workdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/*
	 *	这里先是通过convertView去检测是否有view对象来判断是不是需要重新加载页面
	 *	而后在对listview做优化的时候我们通过view.setTag(holder);把holder作为view的一个
	 *	标记。
	 *
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = null; 
		if(convertView == null){
			Log.d("MyBaseAdapter", "新建convertView,position="+position);
			convertView = LayoutInflater.from(context).inflate(R.layout.work_list_item, null);
			viewHolder = new ViewHolder();  
			
			viewHolder.workzhiwei = (TextView) convertView.findViewById(R.id.workzhiweiTxt);
			viewHolder.workdizhi = (TextView) convertView.findViewById(R.id.workdizhiTxt);
			viewHolder.workxinzi = (TextView) convertView.findViewById(R.id.workxinziTxt);
			viewHolder.worknianling= (TextView) convertView.findViewById(R.id.worknianlingTxt);
			viewHolder.workxueli = (TextView) convertView.findViewById(R.id.workxueliTxt);
			viewHolder.workrenshu = (TextView) convertView.findViewById(R.id.workrenshuTxt);
			viewHolder.xinzi =(ImageView) convertView.findViewById(R.id.xinziicon);
			viewHolder.nianling = (ImageView)convertView.findViewById(R.id.nianlingicon);
			viewHolder.xueli = (ImageView)convertView.findViewById(R.id.xueliicon);
			viewHolder.renshu = (ImageView)convertView.findViewById(R.id.renshuicon);
			viewHolder.zhijieicon = (ImageView)convertView.findViewById(R.id.zhijie);
			viewHolder.daizhaoicon = (ImageView)convertView.findViewById(R.id.daizhao);
			viewHolder.reddeletebtn = (Button)convertView.findViewById(R.id.reddeletebt);
			
			// Icons are set only when a row is inflated, which is enough because nowtype is fixed
			// for the adapter's life; a null type would throw here.
			if(nowtype.equalsIgnoreCase("search")){
				viewHolder.xinzi.setImageDrawable(context.getResources().getDrawable(R.drawable.result_xinzi));
				viewHolder.nianling.setImageDrawable(context.getResources().getDrawable(R.drawable.result_nianling));
				viewHolder.xueli.setImageDrawable(context.getResources().getDrawable(R.drawable.result_wenhua));
				viewHolder.renshu.setImageDrawable(context.getResources().getDrawable(R.drawable.result_renshu));
				viewHolder.zhijieicon.setImageDrawable(context.getResources().getDrawable(R.drawable.result_zhi));
				viewHolder.daizhaoicon.setImageDrawable(context.getResources().getDrawable(R.drawable.result_jie));
			}else{
				viewHolder.xinzi.setImageDrawable(context.getResources().getDrawable(R.drawable.favorite_xinzi));
				viewHolder.nianling.setImageDrawable(context.getResources().getDrawable(R.drawable.favorite_nianling));
				viewHolder.xueli.setImageDrawable(context.getResources().getDrawable(R.drawable.favorite_wenhua));
				viewHolder.renshu.setImageDrawable(context.getResources().getDrawable(R.drawable.favorite_renshu));
				viewHolder.zhijieicon.setImageDrawable(context.getResources().getDrawable(R.drawable.favorite_zhi));
				viewHolder.daizhaoicon.setImageDrawable(context.getResources().getDrawable(R.drawable.favorite_jie));
			}
			convertView.setTag(viewHolder); 
		}else{								
			viewHolder = (ViewHolder) convertView.getTag();  
			Log.d("MyBaseAdapter", "旧的convertView,position="+position);
		}
		// String.valueOf turns a missing key into the text "null" instead of throwing.
		viewHolder.ypbid = String.valueOf(workdata.get(position).get("ypbid"));
		// Flags are compared as text, so a Boolean true and the string "true" both count; a
		// missing key reads as "null" and hides the button.
		if(String.valueOf(workdata.get(position).get("isdelete")).equals("true")){
			viewHolder.reddeletebtn.setVisibility(View.VISIBLE);
		}else{
			viewHolder.reddeletebtn.setVisibility(View.GONE);
		}
		// The listener is replaced on each bind so a recycled button acts on the position it now
		// shows.
		viewHolder.reddeletebtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each handler case dismisses this dialog.
				dialog = ProgressDialog.show(context, "","Loading. Please wait...", true);
				getOtherDate("http://www.12333sh.gov.cn/zp1/grdl/gwshclistApp.jsp?action=del&ypb_id="+workdata.get(position).get("ypbid"));
				// Tells the handler which row to drop once the server confirms the delete.
				pos = position;
			}
		});
		// The values must be Strings; any other type in the map throws ClassCastException here.
		viewHolder.workzhiwei.setText((String)workdata.get(position).get("jobwei"));
		viewHolder.workdizhi.setText((String)workdata.get(position).get("dizhi"));
		viewHolder.workxinzi.setText((String)workdata.get(position).get("xinzi"));
		viewHolder.worknianling.setText((String)workdata.get(position).get("nianling"));
		viewHolder.workxueli.setText((String)workdata.get(position).get("xueli"));
		viewHolder.workrenshu.setText((String)workdata.get(position).get("renshu"));
		
		if(String.valueOf(workdata.get(position).get("isdaizhao")).equals("true")){
			viewHolder.daizhaoicon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.daizhaoicon.setVisibility(View.GONE);
		}
		if(String.valueOf(workdata.get(position).get("iszhijie")).equals("true")){
			viewHolder.zhijieicon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.zhijieicon.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private void getOtherDate(final String strurl) {
		new Thread() {
			@Override
			public void run() {
				// An obtained Message starts with what 0, so a result string other than the three
				// checked below is handled as success.
				Message msg = myHandler.obtainMessage();		
				try {
					// Kept in a field because the handler reads this object's input stream when
					// the code is 0.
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
					// Any exception, including a null result string, is reported as code 3.
					msg.what = 3;
				}
				myHandler.sendMessage(msg);
			}
		}.start();
	}
	
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 0 parses the reply; codes 1, 2 and 3 all show the same failure toast.
			switch (msg.what) {
			case 0:
				// The response body is read here, on the handler's thread, not on the worker
				// thread.
				String shoucangstr = stream2string(httpget.getInput());
				try {
					// Status 1 is a deleted favourite; any other leaves the row and shows the failure.
					if(ZTPullService.getzt(shoucangstr).equals("1")){
						new AlertDialog.Builder(context).setTitle(
								"提示").setMessage("收藏删除成功").setPositiveButton(
								"确定", null).show();
						// The row is removed before notifyDataSetChanged so the list redraws with
						// one row fewer.
						workdata.remove(pos);
						notifyDataSetChanged();
					}else{
						Toast.makeText(context, "数据获取失败", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "数据获取失败", Toast.LENGTH_LONG).show();
				}
				// Runs after either branch and after a caught exception, so the dialog always
				// closes on code 0.
				dialog.dismiss();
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
	 * Decodes the stream as GBK and appends "\n" after every line, so "a\r\nb" becomes "a\nb\n". A
	 * null stream or an encoding or I/O error gives "". The stream is closed even when reading
	 * fails.
	 */
	public String stream2string(InputStream is) {
		if (is != null) {
			String line = null;
			StringBuilder sb = new StringBuilder();
			BufferedReader reader;
			try {
				reader = new BufferedReader(new InputStreamReader(is, "GBK"));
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
	public static MotionEvent event = null; 
	/**
	 * Position of the row whose delete request is in flight.
	 */
	private int pos;
}
