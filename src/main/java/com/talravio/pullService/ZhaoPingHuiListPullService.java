/*
 * Parses a GBK-encoded XML string of job-fair listings with a pull parser and returns the caller's
 * own list with one map added per CHANNEL element. Each map gets a "title" from a DOCUMENT tag and
 * an "id" from an ID tag found between that CHANNEL's start and end tags. As a side effect, the
 * value of a page element is stored in StaticData.allpage.
 */
package com.talravio.pullService;

import android.util.Xml;

import com.talravio.publicData.StaticData;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ZhaoPingHuiListPullService {
	public static ArrayList<HashMap<String, Object>> getzhaopinglist(String newstring,ArrayList<HashMap<String, Object>> listitem) throws Exception{
		 // The caller's list is appended to in place rather than copied, so the returned list and
		 // listitem are the same object.
		 ArrayList<HashMap<String, Object>> zhaopinglist=listitem;  //招聘
		 HashMap<String, Object> zhaopingmap=null;
		 XmlPullParser parser=Xml.newPullParser();
		 ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(newstring.getBytes("gbk")); 
		 parser.setInput(tInputStringStream,"gbk");
		 int event=parser.getEventType();
		 
		  while(event!=XmlPullParser.END_DOCUMENT){
				  switch(event){
				  case XmlPullParser.START_DOCUMENT: 
					  zhaopinglist=listitem;   //招聘
					 
					  break;
					  
				  case XmlPullParser.START_TAG: 
					  if("page".equals(parser.getName())){
		    	        	// nextText reads the element's text; Integer.valueOf throws on
		    	        	// non-numeric text, which ends the whole parse with that exception.
		    	        	String	page=parser.nextText();
		    	        	StaticData.allpage=Integer.valueOf(page);
					      }
					 if("CHANNEL".equals(parser.getName())){
						 zhaopingmap=new HashMap<String,Object>();//招聘
					 }
					 // DOCUMENT and ID tags outside a CHANNEL are ignored, because no map exists
					 // until a CHANNEL start tag creates one.
					 if(zhaopingmap!=null){
						 if("DOCUMENT".equals(parser.getName())){	
							 String	title1=parser.nextText();
							 zhaopingmap.put("title",title1);
						 }
						 if("ID".equals(parser.getName())){
	    		        	String	id1=parser.nextText();
						      zhaopingmap.put("id",id1);
	    	    	
						 }
					 }
	    	      
	    	 break;
	    	 
				  case XmlPullParser.END_TAG: 
					  if("CHANNEL".equals(parser.getName())){
						  zhaopinglist.add(zhaopingmap);
						  // Clearing the map closes the record, so later DOCUMENT or ID tags
						  // cannot write into a map that is already in the list.
						  zhaopingmap=null;
					  }
					  break;
				  default:
					   break;
				  }
				  event=parser.next();
			  }
	    return zhaopinglist;
	}
}
