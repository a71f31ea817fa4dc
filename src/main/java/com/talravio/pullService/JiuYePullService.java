/*
 * Reads a GBK-encoded XML document into one JiuYeVO, using the title element's text as its title
 * and the zw element's text as its content. If either element repeats, the last one wins. Each
 * start tag name and the content are logged.
 */
package com.talravio.pullService;

import android.util.Log;
import android.util.Xml;

import com.talravio.publicData.JiuYeVO;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class JiuYePullService {
	public static JiuYeVO getjiuyedetail(String xml) throws Exception{
		JiuYeVO jiuyebase=null;
		XmlPullParser parser=Xml.newPullParser();
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		parser.setInput(byte1,"gbk");
		int ev=parser.getEventType();
		while(ev!=XmlPullParser.END_DOCUMENT){
			switch(ev){
			case XmlPullParser.START_DOCUMENT:
				// Created when the document starts, so the result is non-null even if neither
				// element appears.
				jiuyebase=new JiuYeVO();
				break;
			case XmlPullParser.START_TAG:
				Log.i("http", "tag:"+parser.getName());
				if("title".equals(parser.getName())){
					String c=parser.nextText();
					jiuyebase.setJiuyetitle(c);
				}
				if("zw".equals(parser.getName())){
					String c=parser.nextText();
					Log.i("jiuye", c);
					jiuyebase.setJiuyecontent(c);
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			ev=parser.next();
		}
		return jiuyebase;
	}
}
