/*
 * Collects job search filters on one screen and opens the job list with them. Pay, education, job
 * type and area are each picked in SelectItemActivity. Each picker is started for a result under
 * its own request code, and onActivityResult stores the returned position, code and label and
 * updates the matching text view. Age is picked inline with two 0-9 wheels for the tens and ones
 * digits, whose scroll listeners keep highage, lowage and the age text in step. The search button
 * packs the keyword, codes and age text into a HashMap extra for WorkListActivity and finishes
 * this screen; back leads to MainActivity.
 */
package com.talravio.publicjob;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravio.wheel.widget.OnWheelScrollListener;
import com.talravio.wheel.widget.WheelView;
import com.talravio.wheel.widget.adapters.NumericWheelAdapter;

import java.util.HashMap;

public class SearchWorkActivity extends Activity {
	private WheelView tenwheel,onewheel;
	private TextView ageT,yueT,wenT,xingT,diT;
	private EditText workkeyT;
	private LayoutInflater inflater;
	private LinearLayout yueshouru,wenhuachengdu,nianling,gongzuoxingzhi,gongzuodiqu;
	private RelativeLayout ageview,agect;
	private Button searchbtn,backbtn,surebtn;
	private TextView titleTxt;
	/**
	 * Last chosen list positions, sent back to SelectItemActivity so it can mark the current
	 * choice; 0 is the first entry of each list.
	 */
	private int yueid=0,wenid=0,xingid=0,diid=0;
	/**
	 * Pay range bounds parsed from the chosen code; both stay 0 until a pay choice comes back.
	 */
	private int highyuecode=0, lowyuecode=0;
	/**
	 * Codes sent with the search; each stays empty until its picker returns.
	 */
	private String wencode="", xingcode="", dicode="";
	private String yueitem="不限",wenitem="不限",xingitem="不限",diitem="不限";
	/**
	 * Tens and ones digits of the age; the age shown and sent is highage*10+lowage.
	 */
	private int highage=0,lowage=0;
	/**
	 * Request codes that onActivityResult uses to tell which picker answered.
	 */
	private final int YUE=1,WEN=2,XING=3,DI=4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);	
		setContentView(R.layout.activity_search_work);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title); 
		
		titleTxt=(TextView)this.findViewById(R.id.bartitleTxt);
		titleTxt.setText("职位搜索");
		
		backbtn=(Button)this.findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		
		inflater=LayoutInflater.from(this);
		
		searchbtn=(Button)this.findViewById(R.id.searchBt);
		searchbtn.setOnTouchListener(new searchbtnFun());
		
		ageT=(TextView)this.findViewById(R.id.workageTxt);		
		// Shows 0 at start, since both digits begin at 0.
		ageT.setText(String.valueOf(highage*10+lowage));
		
		yueT=(TextView)this.findViewById(R.id.workmoneyTxt);
		yueT.setText(yueitem);
		
		wenT=(TextView)this.findViewById(R.id.workcultureTxt);
		wenT.setText(wenitem);
		
		xingT=(TextView)this.findViewById(R.id.workxingzhiTxt);
		xingT.setText(xingitem);
		
		diT=(TextView)this.findViewById(R.id.workareaTxt);
		diT.setText(diitem);
		
		workkeyT=(EditText)this.findViewById(R.id.worknameTxt);
		
		yueshouru=(LinearLayout)this.findViewById(R.id.shouru);
		wenhuachengdu=(LinearLayout)this.findViewById(R.id.wenhua);
		nianling=(LinearLayout)this.findViewById(R.id.nianling);
		gongzuoxingzhi=(LinearLayout)this.findViewById(R.id.xingzhi);
		gongzuodiqu=(LinearLayout)this.findViewById(R.id.diqu);
		yueshouru.setOnClickListener(new shouruFun());
		wenhuachengdu.setOnClickListener(new wenhuaFun());
		nianling.setOnClickListener(new nianlingFun());
		gongzuoxingzhi.setOnClickListener(new xingzhiFun());
		gongzuodiqu.setOnClickListener(new diquFun());
		agect=(RelativeLayout)this.findViewById(R.id.agecontent);
	}

	/**
	 * Binds a wheel from the inflated age picker to the digits 0-9, selects nowNum, and makes it
	 * cyclic so scrolling past 9 wraps to 0. ageview must already be inflated, which is why
	 * nianlingFun calls this only after adding the picker.
	 */
	private WheelView initWheel(int id,int nowNum)
	{
		WheelView wheel=(WheelView)ageview.findViewById(id);
		wheel.setViewAdapter(new NumericWheelAdapter(this, 0,9));
		wheel.setCurrentItem(nowNum);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		return wheel;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search_work, menu);
		return true;
	}
	
	public boolean onKeyDown(int KeyCode,KeyEvent event)
	{
		// Acts only on the first back event, with repeat count 0. It opens MainActivity and then
		// closes this screen.
		if(KeyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0)
		{
			Intent i=new Intent(SearchWorkActivity.this,MainActivity.class);			
			startActivity(i);
			finish();
		}
		return false;
	}
	
	
	
	/**
	 * Each picker listener sends the list label (selectitem), which decides the list
	 * SelectItemActivity shows, and the stored position (selectid) to preselect.
	 */
	public class shouruFun implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			Intent i=new Intent(SearchWorkActivity.this,SelectItemActivity.class);
			i.putExtra("selectitem","月收入");
			i.putExtra("selectid",yueid);
			startActivityForResult(i, YUE);
		}	
	}
	
	public class wenhuaFun implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			Intent i=new Intent(SearchWorkActivity.this,SelectItemActivity.class);
			i.putExtra("selectitem","文化程度");
			i.putExtra("selectid",wenid);
			startActivityForResult(i, WEN);
		}
	}
	
	public class xingzhiFun implements View.OnClickListener
	{		
		@Override
		public void onClick(View v) {
			Intent i=new Intent(SearchWorkActivity.this,SelectItemActivity.class);
			i.putExtra("selectitem","工作性质");
			i.putExtra("selectid",xingid);
			startActivityForResult(i, XING);
		}
	}
	
	public class diquFun implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			Intent i=new Intent(SearchWorkActivity.this,SelectItemActivity.class);
			i.putExtra("selectitem","工作地区");
			i.putExtra("selectid",diid);
			startActivityForResult(i, DI);
		}
		
	}
	
	public class searchbtnFun implements View.OnTouchListener
	{
		/**
		 * Lowers red, green and blue by 50 each and leaves alpha alone, darkening the button while
		 * pressed; BT_NOT_SELECTED is the identity matrix and restores the normal look.
		 */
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
			// The search starts on touch down rather than on release, and this screen finishes in
			// the same step.
			case MotionEvent.ACTION_DOWN:
				v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
                v.setBackgroundDrawable(v.getBackground());
                Intent i=new Intent(SearchWorkActivity.this,WorkListActivity.class);
                HashMap<String,String> mapdata=new HashMap<String,String>();
                String content=workkeyT.getText().toString();
                mapdata.put("keycontent", content);  
                mapdata.put("yueshouruhigh", String.valueOf(highyuecode));
                mapdata.put("yueshourulow", String.valueOf(lowyuecode));
                mapdata.put("wenhuachengdu", wencode);
                // Age comes from the displayed text, so it is the string of highage*10+lowage;
                // digits 3 and 5 send "35".
                mapdata.put("nianling", ageT.getText().toString());
                mapdata.put("gongzuoxingzhi", xingcode);
                mapdata.put("gongzuodiqu", dicode);
                // HashMap is Serializable, so the whole filter map travels as one extra; atype
                // marks the request as a search.
                i.putExtra("searchcontent", mapdata);
                i.putExtra("atype", "search");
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
	
	public class nianlingFun implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {			
			// Looked up again because the confirm button sets agect to null.
			agect=(RelativeLayout)findViewById(R.id.agecontent);
			// A fresh picker is inflated on each tap and added to the container; confirm removes
			// it again.
			ageview=(RelativeLayout)inflater.inflate(R.layout.select_age_view, null);
			agect.addView(ageview);
			// Wheels start on the current digits, so reopening the picker shows the last chosen
			// age.
			tenwheel=initWheel(R.id.ten,highage);
		     onewheel=initWheel(R.id.one,lowage);
		     
		     onewheel.addScrollingListener(scrolledoneListener);
		     tenwheel.addScrollingListener(scrolledtenListener);
		     
		     surebtn=(Button)ageview.findViewById(R.id.sureagebt);
		     surebtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Confirm writes the age, then clears the container and drops the picker
					// references.
					ageT.setText(String.valueOf(highage*10+lowage));
					agect.removeAllViews();
					agect=null;
					ageview=null;				
				}
			});
		}
	}
	
	private boolean tenWheelScrolled = false;
	/**
	 * Updates only when a scroll ends, so the text follows the wheel's settled item. A tens wheel
	 * stopping on 2 with lowage 7 shows 27.
	 */
	OnWheelScrollListener scrolledtenListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel1) {
            tenWheelScrolled = true;
        }
        public void onScrollingFinished(WheelView wheel1) {
            tenWheelScrolled = false;
            Log.i("number","high:"+String.valueOf(wheel1.getCurrentItem()));
            highage=wheel1.getCurrentItem();
            ageT.setText(String.valueOf(highage*10+lowage));
        }
    };
	
	private boolean oneWheelScrolled = false;
	/**
	 * Same as the tens listener, but for the ones digit.
	 */
	OnWheelScrollListener scrolledoneListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            oneWheelScrolled = true;
        }
        public void onScrollingFinished(WheelView wheel) {
            oneWheelScrolled = false;
            Log.i("number","low:"+String.valueOf(wheel.getCurrentItem()));
            lowage=wheel.getCurrentItem();
            ageT.setText(String.valueOf(highage*10+lowage));
        }
    };

	private boolean wheelScrolledone = false;
	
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
	        // Back also acts on touch down: it opens MainActivity and finishes this screen.
	        case MotionEvent.ACTION_DOWN:
	            v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
	            v.setBackgroundDrawable(v.getBackground());
	            Intent i=new Intent(SearchWorkActivity.this,MainActivity.class);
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
	
	@Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
	        super.onActivityResult(requestCode, resultCode, data);   
	        switch(requestCode)   
	        {    
	        	// Pay codes are min-max strings. "1000-2000" gives lowyuecode 1000 and highyuecode
	        	// 2000, and the first entry "0-0" resets both to 0. These fields change only on
	        	// RESULT_OK.
	        	case YUE :
	        		if(resultCode==RESULT_OK) {   
	        			yueid=(Integer) data.getSerializableExtra("nowid");
	        			String[] codearr=((String)data.getSerializableExtra("codeid")).split("-");
	        			lowyuecode=Integer.valueOf(codearr[0]);
	        			highyuecode=Integer.valueOf(codearr[1]);
	        			yueitem=(String)data.getSerializableExtra("codeitem");
	        			yueT.setText(yueitem);
	        		}   
	        		break;   
	        	// Education, type and area each keep the returned code, which the search sends,
	        	// and the label, which is shown.
	        	case WEN:
	        		if(resultCode==RESULT_OK) {   
	        			wenid=(Integer) data.getSerializableExtra("nowid");
	        		}  
	        		wencode=(String)data.getSerializableExtra("codeid");
	        		wenitem=(String)data.getSerializableExtra("codeitem");
	        		wenT.setText(wenitem);
	        		break;
	        	case XING:
	        		if(resultCode==RESULT_OK) {
	        			xingid=(Integer) data.getSerializableExtra("nowid");
	        		}    
	        		xingcode=(String)data.getSerializableExtra("codeid");
	        		xingitem=(String)data.getSerializableExtra("codeitem");
	        		xingT.setText(xingitem);
	        		break;
	        	case DI:
	        		if(resultCode==RESULT_OK) {
	        			diid=(Integer) data.getSerializableExtra("nowid");
	        		}  
	        		dicode=(String)data.getSerializableExtra("codeid");
	        		diitem=(String)data.getSerializableExtra("codeitem");
	        		diT.setText(diitem);
	        		break;
	        	default :   
	        			break;   
	        }
	    }
}
