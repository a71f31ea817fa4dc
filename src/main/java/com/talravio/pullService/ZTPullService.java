/*
 * Returns the text of a zt element from a GBK XML string, skipping the first zt start tag. With
 * zt, zt "1" and zt "2" in that order, it returns "2". With one zt element or none, it returns "".
 */
package com.talravio.pullService;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class ZTPullService {
	public static String getzt(String xml) throws Exception{
		String ztreturn="";
		boolean isZT=false;
		XmlPullParser par= Xml.newPullParser();
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		par.setInput(byte1, "gbk");
		int event=par.getEventType();
		while(event!= XmlPullParser.END_DOCUMENT){
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				ztreturn="";
				break;
			case XmlPullParser.START_TAG:
				if(par.getName().equals("zt")){
					if(isZT==false){
						ztreturn="";
						isZT=true;
					}
					else{
						ztreturn=par.nextText();
					}
				}
				break;
			}
			event=par.next();
		}
		return ztreturn;
	}
}
