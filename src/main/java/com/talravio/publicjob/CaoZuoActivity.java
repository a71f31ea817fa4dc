/*
 * Shows a five-page swipeable guide to the app's features, with a row of dot buttons that track
 * and control the current page, and returns to MainActivity on back. onCreate builds one inflated
 * page and one RadioButton per entry in silentList, then gives the ViewPager an adapter over those
 * pages. The dot listener and the page-change listener keep each other in step by index, so dot i
 * must stay child i of the RadioGroup. ScrollTask and the handler share currentItem: the task
 * advances it on any thread and posts a message, and the handler applies it to the pager on the
 * main thread.
 */
package com.talravio.publicjob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CaoZuoActivity extends Activity {
	private Button backbtn;
	private TextView titleTxt;
	private LayoutInflater caoinflater;
	private ViewPager caoviewPager; 
	private List<RelativeLayout> relativeLayoutViews ;
	
	private ImageView imageView; 
	private ImageView iconView; 
	private TextView title; 
	private TextView content; 
	private Context context = this;
	
	/**
	 * Only the size of this list is read here; it sets how many pages and dots are built and what
	 * getCount reports. The ids and names set below are never read in this class.
	 */
	private List<Silent> silentList =  new ArrayList<Silent>();
	/**
	 * Next page index for automatic advancing. ScrollTask writes it and the handler reads it.
	 */
	private int currentItem  = 0;
	/**
	 * Created on the main thread, so handleMessage runs there and may touch the ViewPager even
	 * when ScrollTask posts from another thread.
	 */
	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
		 @Override
         public void handleMessage(Message msg) {
			 caoviewPager.setCurrentItem(currentItem); 
	     }
	 }; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//用自定义的标题
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_cao_zuo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.login_title);
		titleTxt = (TextView) findViewById(R.id.bartitleTxt);
		titleTxt.setText("操作指南");
		backbtn = (Button) findViewById(R.id.backbt);
		backbtn.setOnTouchListener(new setBackFun());
		
		caoinflater = LayoutInflater.from(this);
		
		
		
		Silent silent = new Silent();
		silent.setId(1);
		silent.setName("zhiweisousuo");
		silentList.add(silent);
		Silent silent1 = new Silent();
		silent1.setId(2);
		silent1.setName("jianliyulan");
		silentList.add(silent1);
		Silent silent2 = new Silent();
		silent2.setId(3);
		silent2.setName("wodeyinping");
		silentList.add(silent2);
		
		Silent silent3 = new Silent();
		silent3.setId(4);
		silent3.setName("zhaopinghui");
		silentList.add(silent3);
		Silent silent4 = new Silent();
		silent4.setId(5);
		silent4.setName("zhiweishoucang");
		silentList.add(silent4);
		
		relativeLayoutViews = new ArrayList<RelativeLayout>();
		caoviewPager = (ViewPager) findViewById(R.id.caozuoViewPager);
		final RadioGroup dotGroupButton = (RadioGroup) findViewById(R.id.dianButton);
		// Each pass inflates one page and adds one dot, so page i and dot i share the index i that
		// both listeners rely on.
		for(int i=0;i<silentList.size();i++){
			RelativeLayout view = (RelativeLayout) caoinflater.inflate(R.layout.cao_zuo_one_item,null);  
			
			imageView = (ImageView) view.findViewById(R.id.caoimage);  
			iconView = (ImageView) view.findViewById(R.id.caoicon);  
			title = (TextView) view.findViewById(R.id.caotitle);  
			content = (TextView) view.findViewById(R.id.caocontent);   
			
			// Page content is picked by position, not by the Silent entry. Any index past 4 would
			// keep the layout's defaults.
			if(i == 0){
				imageView.setImageResource(R.drawable.introduction_phone1);
				iconView.setImageResource(R.drawable.introduction_search);
				title.setText("职位搜索");
				content.setText("根据求职需求，输入相应的条件，可以搜索到相关职位。点击该职位查看具体的职位信息。（职介代招：岗位由职介所代理招聘；直接面试：应聘后可直接获得面试通知）");
			}
			else if(i == 1){
				imageView.setImageResource(R.drawable.introduction_phone2);
				iconView.setImageResource(R.drawable.introduction_jianli);
				title.setText("我的简历");
				content.setText("学习经历、工作经历、职业技能、联系方式可分别进行编辑，点击“简历预览”能够预览您的全部简历信息。（建议通过电脑上的网页版网站修改简历）");
			}
			else if(i == 2){
				imageView.setImageResource(R.drawable.introduction_phone3);
				iconView.setImageResource(R.drawable.introduction_history);
				title.setText("我的应聘");
				content.setText("点击“回复单位”可进行信息回复；符合撤销条件的岗位进行“撤销”；符合转移条件的岗位可转移至历史应聘记录中。面试通知可设置闹钟进行时间提醒。");
			}
			
			else if(i == 3){
				imageView.setImageResource(R.drawable.introduction_phone4);
				iconView.setImageResource(R.drawable.introduction_zhaopinhui);
				title.setText("查看招聘会");
				content.setText("查看公共就业服务机构举办的各类招聘会和面试会的预告信息。其中面试会预告信息可分区县进行查询。");
			}
			else if(i == 4){
				imageView.setImageResource(R.drawable.introduction_phone5);
				iconView.setImageResource(R.drawable.introduction_history);
				title.setText("职位应聘和收藏");
				content.setText("具体职位信息分为基本信息、岗位描述和技能要求。点击“我要应聘”可发送简历信息；点击☆可收藏岗位。（最多可同时应聘10个岗位，应聘时请看清学历和年龄要求）");
			}
			
			// The dot's id and its tag are both i. The id lets check(0) select the first dot, and
			// the tag is what the listener turns into a page index.
			final RadioButton dotButton = new RadioButton(this);  
	        dotButton.setId(i);  
	        //设置RadioButton的宽高都包裹内容  
	        dotButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));  
	        //设置RadioButton在各个方位上的边距  
	        dotButton.setPadding(15, 1, 15, 1);  
	        dotButton.setButtonDrawable(R.drawable.cao_dian);  
	        dotButton.setTag(Integer.valueOf(i));  
	        // Checking a dot, by tap or from onPageSelected, moves the pager to that dot's page.
	        dotButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){  
	            @Override  
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
	                if(isChecked){  
	                	caoviewPager.setCurrentItem((Integer)dotButton.getTag());  
	                }  
	            }  
	              
	        }); 
	        //把RadioButton添加到RadioGroup中  
	        dotGroupButton.addView(dotButton); 
	        // Runs on every pass, but it only ever selects the dot with id 0, which is the first
	        // page's dot.
	        dotGroupButton.check(0);
	        
	        // A single page needs no indicator. INVISIBLE keeps the group's space in the layout.
	        if(silentList.size() == 1)
	        {
	        	dotGroupButton.setVisibility(View.INVISIBLE);
	        }
	        relativeLayoutViews.add(view);
		}
		// The pages are built once and kept in relativeLayoutViews. The adapter only attaches and
		// detaches them, so no page is ever inflated again.
		caoviewPager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so a page matches its
				// key only when they are the same object.
				return arg0 == arg1;
			}
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager)container).removeView(relativeLayoutViews.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager)container).addView(relativeLayoutViews.get(position));
				return relativeLayoutViews.get(position);
			}

			@Override
			public int getCount() {
				// Must match relativeLayoutViews in length, because instantiateItem and
				// destroyItem index that list by position.
				return silentList.size();
			}
		});
	    //设置ViewPager状态改变时的监听器  
		caoviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  
		    @Override  
		    public void onPageSelected(int position) {  
		        // Relies on child order in the group matching page order. Checking an already
		        // checked button fires no change, so this does not loop back into the dot
		        // listener.
		        RadioButton rb = (RadioButton) dotGroupButton.getChildAt(position);  
		        rb.setChecked(true);  
		    }  
		    @Override  
		    public void onPageScrolled(int arg0, float arg1, int arg2) {  
		  
		    }  
		    @Override  
		    public void onPageScrollStateChanged(int arg0) {  
		          
		    }  
		}); 
	}
	
	/**
	 * Moves the guide one page forward, wrapping around. The pager is changed through the handler
	 * rather than directly, so that the view is only touched on the main thread.
	 */
	private class ScrollTask implements Runnable {  
		@Override
	    public void run() {  
	        synchronized (caoviewPager) {  
	        	// With five pages, currentItem goes 0, 1, 2, 3, 4, 0. An empty silentList would
	        	// make this a division by zero.
	        	currentItem = (currentItem + 1)%(silentList.size());  
	            handler.obtainMessage().sendToTarget();   
	        }  
	    }  
	    
	}  
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a press counts (repeat count 0), so holding back does not
		// start MainActivity several times.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){

			Intent i = new Intent(CaoZuoActivity.this, MainActivity.class);
			startActivity(i);
			CaoZuoActivity.this.finish(); 
		}
		// Returning false for every key leaves the event unconsumed, so default handling still
		// applies.
		return false;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cao_zuo, menu);
		return true;
	}
	/**
	 * Darkens the back button while it is pressed, and leaves for MainActivity as soon as the
	 * press begins rather than on release.
	 */
	public class setBackFun implements View.OnTouchListener{

		//按下时使背景变暗的颜色矩阵
		 public final float[] BT_SELECTED=new float[] {1,0,0,0,-50,0,1,0,0,-50,0,0,1,0,-50,0,0,0,1,0};  
		 /**
		  * A 4x5 color matrix: the selected one adds -50 to red, green and blue, while this
		  * identity matrix leaves colors as they are.
		  */
		 public final float[] BT_NOT_SELECTED=new float[] {1,0,0,0,0,0,1,0,0,0,0,0,1,0,0,0,0,0,1,0};   
		 
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:{
	        	// The filter is set on the existing background. The drawable is then set again so
	        	// the view redraws with the filter.
	        	v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));   
		        v.setBackgroundDrawable(v.getBackground());   
				Intent i = new Intent(CaoZuoActivity.this, MainActivity.class);
				startActivity(i);
				CaoZuoActivity.this.finish(); 
				break;
	        }
           
            case MotionEvent.ACTION_UP:
            	// The identity matrix undoes the darkening applied on ACTION_DOWN.
            	v.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));   
    	        v.setBackgroundDrawable(v.getBackground());   
                break;
            default:
                break;
        }
			// Not consuming the touch lets the button's own touch handling continue.
			return false;
		}
		
	}

}
