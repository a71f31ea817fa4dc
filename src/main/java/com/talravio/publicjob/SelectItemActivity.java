/*
 * Shows one list of choices for a search filter and returns the picked entry to its caller. The
 * selectitem extra decides which parallel label and code arrays setSelectString builds. Each row
 * carries both values, and SelectAdapter is told the current position so it can mark it. Taps move
 * that position, and the back key or back button returns the position with its code and label as
 * RESULT_OK, then finishes.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talravio.Adapter.SelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectItemActivity extends Activity {
	
	private TextView titleT,titleTxt;
	private ArrayList<HashMap<String, Object>> selectlistItem;  
	/**
	 * Labels and codes are parallel: select[j] is the label shown for the code selectcode[j].
	 */
	private String[] select; 
	private String[] selectcode;
	private SelectAdapter adapter;
	private ListView myList;
	private Button backbtn;
	/**
	 * Index into both arrays; it starts at the caller's selectid.
	 */
	private int currentID=0;
	private String itemtype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		setContentView(R.layout.activity_select_item);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title); 
		
		titleTxt=(TextView)this.findViewById(R.id.bartitleTxt);
		Intent i=this.getIntent();
		itemtype=(String)i.getSerializableExtra("selectitem"); 	
		// Callers send selectid as an int position; SearchWorkActivity sends its stored index for
		// this list.
		currentID=(Integer) i.getSerializableExtra("selectid"); 
		titleTxt.setText(itemtype);
		backbtn=(Button)this.findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		titleT=(TextView)this.findViewById(R.id.selecttitleTxt);
		titleT.setText(itemtype);
		
		// Must run before the row loop, because it also fills selectcode.
		select=setSelectString(itemtype);
		
		myList=(ListView)this.findViewById(R.id.selectlist);
		selectlistItem=new ArrayList<HashMap<String,Object>>();
		for(int j=0;j<select.length;j++){
			HashMap<String,Object> map=new HashMap<String,Object>();
			map.put("title", select[j]);
			map.put("code", selectcode[j]);
			selectlistItem.add(map);
		}
		adapter=new SelectAdapter(this,selectlistItem);
		adapter.setCurrentID(currentID);
		myList.setAdapter(adapter);
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter is refreshed only when the choice changes, so tapping the current
				// row redraws nothing.
				if(position!=currentID)
				{
					adapter.setCurrentID(position);
					adapter.notifyDataSetChanged();					
				}
				currentID=position;
			}
			
		});
		
	}

	/**
	 * Matches the type label ignoring case; a label matching none of the first three gets the area
	 * list. Entry 0 of each list is the no-filter choice, with code "0" or "0-0".
	 */
	private String[] setSelectString(String type){
		String[] ss;
		Log.i("nub",type);
		if(type.equalsIgnoreCase("月收入"))
			{selectcode=new String[]{"0-0","1000-2000","2001-3000","3001-4000","4001-5000",
					"5001-6000","6001-7000","7001-8000","8001-10000","10001-12000",
					"12001-15000","15001-20000","20001-30000","30001-40000"};	
			ss=new String[]{"不限","1000-2000/月","2001-3000/月","3001-4000/月","4001-5000/月",
             "5001-6000/月","6001-7000/月","7001-8000/月","8001-10000/月","10001-12000/月",
           "12001-15000/月","15001-20000/月","20001-30000/月","30001-40000/月",};}
		else if(type.equalsIgnoreCase("文化程度")){
			selectcode=new String[]{"0","14","21","31","61","71"};
			ss=new String[]{"不限","硕士研究生以上学历","大学本科","大学专科/高职","高中/中专/技校","初中或以下"};
		}
		else if(type.equalsIgnoreCase("工作性质")){
			selectcode=new String[]{"0",
					"005","010","015","020","025"};
			ss=new String[]{"不限","全日制劳动合同","事业单位聘用合同","保险代理人","青年职业见习计划","非正规就业劳动组织用工"};
		}
		else {
			selectcode=new String[]{"0","001","004","005","006","007","008","009","010","012","013",
					"014","015","016","017","018","026",
           "030","999"};
			ss=new String[]{"全市","黄浦","徐汇","长宁","静安","普陀","闸北","虹口","杨浦","闵行",
           "宝山","嘉定","浦东","金山","松江","青浦","奉贤","崇明","外省市"};
			}
		return ss;
		}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_item, menu);
		return true;
	}
	
	public boolean onKeyDown(int KeyCode,KeyEvent event)
	{
		if(KeyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0)
		{
			Intent i=new Intent(SelectItemActivity.this,SearchWorkActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.putExtra("nowid",currentID);
			// currentID indexes both arrays, so the code and label stay paired. Position 2 of the
			// pay list returns code "2001-3000".
			i.putExtra("codeid", selectcode[currentID]);
			i.putExtra("codeitem", select[currentID]);
			setResult(RESULT_OK,i);
			finish();
		}
		return false;
	}
	
	public class setBackFun implements View.OnTouchListener
	{
		public final float[] BT_SELECTED=new float[]
	    {
	        1, 0, 0, 0, -50,
	        0, 1, 0, 0, -50,
	        0, 0, 1, 0, -50,
	        0, 0, 0, 1, 0
	    };
		public final float[] BT_NOT_SELECTED = new float[]
	    {
	        1, 0, 0, 0, 0,
	        0, 1, 0, 0, 0,
	        0, 0, 1, 0, 0,
	        0, 0, 0, 1, 0
	    };
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction())
	        {
	        // The back button returns the same result as the back key, but it acts on touch down.
	        case MotionEvent.ACTION_DOWN:
	            v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
	            v.setBackgroundDrawable(v.getBackground());
	            Intent i=new Intent(SelectItemActivity.this,SearchWorkActivity.class);
				 i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				 i.putExtra("nowid",currentID);
				 i.putExtra("codeid", selectcode[currentID]);
				 i.putExtra("codeitem", select[currentID]);
				 setResult(RESULT_OK,i);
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
