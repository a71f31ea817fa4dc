/*
 * Parses a GBK-encoded XML list and appends one map per ypb element to the list the caller passes
 * in, then returns that same list. A map exists only between a ypb start tag and its end tag, so
 * field tags outside a record are ignored. The jls element's text is written to StaticData.allnum
 * as a side effect.
 */
package com.talravio.pullService;

import android.util.Xml;

import com.talravio.publicData.StaticData;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class FavorPullService {
	public static ArrayList<HashMap<String, Object>> getfavorlist(String xml,ArrayList<HashMap<String, Object>> listitem) throws Exception{
		HashMap<String, Object> map=null;
		ArrayList<HashMap<String, Object>> listitem1=listitem;
		XmlPullParser parser=Xml.newPullParser();
		String age="";
		// The string is re-encoded as GBK and the parser is given the same charset, so the bytes
		// and the declared encoding agree.
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		parser.setInput(byte1,"gbk");
		int event=parser.getEventType();
		while(event!=XmlPullParser.END_DOCUMENT){
			switch(event){
			case XmlPullParser.START_DOCUMENT:
				listitem1=listitem;
				break;
			case XmlPullParser.START_TAG:
				if("jls".equals(parser.getName())){
					String c=parser.nextText();
					StaticData.allnum=c;
				}
				if("ypb".equals(parser.getName())){
					map=new HashMap<String, Object>();
				}
				if(map!=null){
					if("gwb_id".equals(parser.getName())){
						String c=parser.nextText();
						map.put("gwbid", c);
					}
					if("ypb_id".equals(parser.getName())){
						String c=parser.nextText();
						map.put("ypbid", c);
					}
					if("name".equals(parser.getName())){
						String c=parser.nextText();
						map.put("jobwei", c);
					}
					if("company_name".equals(parser.getName())){
						String c=parser.nextText();
						map.put("dizhi", c);
					}
					if("min_age".equals(parser.getName())){
						String c=parser.nextText();
						age=c;
					}
					if("max_age".equals(parser.getName())){
						String c=parser.nextText();
						// Joins the two ages with a hyphen: min_age "18" and max_age "35" store
						// "18-35". The pair is stored only when max_age is read.
						age=age+"-"+c;
						map.put("nianling", age);
					}
					if("salary2".equals(parser.getName())){
						String c=parser.nextText();
						map.put("xinzi", c);
					}
					if("sfzjms".equals(parser.getName())){
						String c=parser.nextText();
						// Y maps to "true", and N or an empty value maps to "false"; any other
						// value leaves the key unset. The is_zjs branch below follows the same
						// rule.
						if(c.equals("")||c.equals(null)){
							map.put("iszhijie", "false");
						}else if(c.equals("N")){
							map.put("iszhijie", "false");
						}else if(c.equals("Y")){
							map.put("iszhijie", "true");
						}
					}
					if("total_number".equals(parser.getName())){
						String c=parser.nextText();
						map.put("renshu", c);
					}
					if("is_zjs".equals(parser.getName())){
						String c=parser.nextText();
						if(c.equals("")||c.equals(null)){
							map.put("isdaizhao", "false");
						}else if(c.equals("N")){
							map.put("isdaizhao", "false");
						}else if(c.equals("Y")){
							map.put("isdaizhao", "true");
						}
					}
					if("whcd_id_dmfy".equals(parser.getName())){
						String c=parser.nextText();
						map.put("xueli", c);
					}
					// Runs on every start tag inside a record, starting with the ypb tag itself,
					// so each record carries isdelete "false".
					map.put("isdelete", "false");
				}
				break;
			case XmlPullParser.END_TAG:
				if("ypb".equals(parser.getName())){
					// The map is added only at its end tag, after all its fields are set, and then
					// cleared so later tags cannot write into it.
					listitem1.add(map);
					map=null;
				}
				break;
			}
			event=parser.next();
		}
		return listitem1;
	}
}
