/*
 * Backs a single-choice list: each row shows the "title" value of one map, and only the row whose
 * position equals currentID gets the check background. Callers move the selection with
 * setCurrentID and then call notifyDataSetChanged so the visible rows are redrawn.
 */
package com.talravio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talravio.publicjob.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 实现单选的Adapter
 */
public class SelectAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ArrayList<HashMap<String, Object>> list;
	/**
	 * Selection is kept by position, so the first row is marked before any choice is made.
	 */
	int currentID = 0;
	Context c;

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public SelectAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
		inflater = LayoutInflater.from(context);
		c = context;
		list = items;
	}

	/**
	 * Only swaps the reference; the list is not redrawn until notifyDataSetChanged is called.
	 */
	public void setList(ArrayList<HashMap<String, Object>> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder myHolder;
		//对自定义控件，有几个，就需要写几个HOLDER
		if (convertView == null) {
			myHolder = new Holder();
			//指定每一个listview里面的子View是哪一个layout
			convertView = inflater.inflate(R.layout.select_one_item, null);
			//需要对每一个子项中的控件进行findByViewId
			myHolder.tv1 = (TextView) convertView.findViewById(R.id.itemTxt);
			myHolder.iv = (ImageView) convertView.findViewById(R.id.itemradiobutton);
			convertView.setTag(myHolder);
		} else {
			myHolder = (Holder) convertView.getTag();
		}
		
		// Both branches are needed because a recycled row may still carry the check background
		// from the row it showed before.
		if (position == currentID) {
			myHolder.iv.setBackgroundDrawable(c.getResources().getDrawable(
					R.drawable.gou1));
		} else {
			myHolder.iv.setBackgroundDrawable(null);
		}
		//此处把就是所要填充的数据
		myHolder.tv1.setText(list.get(position).get("title").toString());
		return convertView;
	}

	

	class Holder {
		// 填充布局XML里面的每一个方块
		TextView tv1;
		TextView tv2;
		ImageView iv;
	}
	
	//处理单选变换背景
	public void setCurrentID(int currentID) {
		// Only stores the position; nothing changes on screen until the adapter is notified.
		this.currentID = currentID;
	}
}
