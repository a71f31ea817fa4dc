/*
 * Keeps app-wide session state in public static fields and offers instance methods that persist
 * data through SharedPreferences. The key/value helpers work on the private "main" preferences
 * file. The list helpers use a separate "list" file, storing each map's three entries under
 * indexed keys plus a size count. Any instance will do, since mShared is reassigned on every call
 * and holds nothing between calls.
 */
package com.talravio.publicData;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaticData {
	
	public static PersonalInformationVO personinfo;
	public static List<PersonStudyVO> infostudy;
	public static List<PersonWorkVO> infowork;
	public static PersonJiNengVO infojineng;
	
	public static Boolean isLogin=false;
	public static String jianliState="";
	
	public static String JSESSIONID="";
	public static String username="";
	public static int userage=0;
	public static String userxueli="";
	
	public static String yingstyle="now";
	
	
	
	
	
	/**
	 * 使用SharedPreferences保存 静态数据
	 */
	public static final String SHARED_MAIN_XML = "main.xml";
	public static final String SHARED_MAIN = "main";
	
	public static final String KEY_NAME = "name";
	public static final String KEY_NUMBER = "number";
	
	public final static String DATA_URL = "/data/data/" ;
	private SharedPreferences mShared = null;
	
	/**
	 * The second parameter is the value stored under keyname; commit writes synchronously before
	 * returning.
	 */
	public void saveShareData(String keyname,String key,Context context){
		mShared = context.getSharedPreferences(
				SHARED_MAIN, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor=mShared.edit();
		editor.putString(keyname, key);
		editor.commit();
	}
	
	public String getShareData(String keyname,Context context){
		mShared=context.getSharedPreferences(SHARED_MAIN, Context.MODE_PRIVATE);
		
		// A missing key yields the text "none", never null, so callers test for that string.
		String name=mShared.getString(keyname, "none");
		Log.i("publicjob", "name:"+name);

		return name;
		
	}
	
	public void clearShareData(String keyname,Context context){
		mShared = context.getSharedPreferences(SHARED_MAIN, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor=mShared.edit();
		editor.remove(keyname);
		editor.commit();
		
	}

	
	
	/**
	 * 使用SharePreferences保存 闹钟界面的集合数据
	 */
	public static String allnum;
	public static int allpage;
	
	public static ArrayList<HashMap<String,String>> list2;//界面的链表数据
	
	
	public void savelistData(List<HashMap<String,String>> list,Context context){//保存数据
		SharedPreferences sp=context.getSharedPreferences("list", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed=sp.edit();
		// Clearing first drops entries left by an earlier, longer list: saving 2 maps after 5
		// leaves size=2 and only indexes 0 and 1.
		ed.clear();
		ed.putInt("size", list.size());
		
		for(int i=0;i<list.size();i++){
			ed.putString("id_"+i, list.get(i).get("clockid"));
			ed.putString("sj_"+i, list.get(i).get("clocksjid"));
			ed.putString("ti_"+i, list.get(i).get("clocktime"));

		}
		ed.commit();
	}
	
	
	public ArrayList<HashMap<String,String>> getlistData(Context context){//读取数据
		SharedPreferences sp=context.getSharedPreferences("list", Context.MODE_PRIVATE);
		
		int size=sp.getInt("size", 0);
		// This local shadows the static list2, which the method never updates. Entries with a
		// missing key come back as empty strings, and size 0 gives an empty list, never null.
		ArrayList<HashMap<String,String>> list2=new ArrayList<HashMap<String,String>>();
		if(size==0){
			list2=new ArrayList<HashMap<String,String>>();
		}
		else{
			for(int j=0;j<size;j++){
			    HashMap<String,String> map=new HashMap<String,String>();
			    map.put("clockid", sp.getString("id_"+j, ""));
			    map.put("clocksjid", sp.getString("sj_"+j, ""));
			    map.put("clocktime", sp.getString("ti_"+j, ""));
			    list2.add(map);
			}
		}
		return list2;
	}
	
	
	
	
	
}
