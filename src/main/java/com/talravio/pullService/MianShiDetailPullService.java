/*
 * Reads a GBK-encoded XML document into one MianShiVO. Most recognized elements set one field, and
 * a later repeat overwrites an earlier one. The job1 to job10 elements instead build one string
 * across the whole document. Every start tag name is logged.
 */
package com.talravio.pullService;

import android.util.Log;
import android.util.Xml;

import com.talravio.publicData.MianShiVO;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class MianShiDetailPullService {
	public static MianShiVO getmianshidetail(String xml) throws Exception{
		MianShiVO mianshibase=null;
		XmlPullParser parser=Xml.newPullParser();
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		parser.setInput(byte1,"gbk");
		int ev=parser.getEventType();
		// Holds the concatenation of every jobN text in document order with no separator, so job1
		// "A" followed by job2 "B" gives "AB". It is stored after each jobN, so the object always
		// holds the joined text read so far.
		String job="";
		while(ev!=XmlPullParser.END_DOCUMENT){
			switch(ev){
			case XmlPullParser.START_DOCUMENT:
				// Created when the document starts, so the returned object is non-null even when
				// no field element appears.
				mianshibase=new MianShiVO();
				break;
			case XmlPullParser.START_TAG:
				Log.i("http", "tag:"+parser.getName());
				if("title".equals(parser.getName())){
					String c=parser.nextText();
					mianshibase.setMiantitle(c);
				}else if("company".equals(parser.getName())){
					String c=parser.nextText();
					mianshibase.setMiancompany(c);
				}else if("job1".equals(parser.getName())){
					String c=parser.nextText();
					job=job+c;
					mianshibase.setMianjob(job);
				}else if("job2".equals(parser.getName())){
					String c=parser.nextText();
					job=job+c;
					mianshibase.setMianjob(job);
				}else if("job3".equals(parser.getName())){
					String c=parser.nextText();
					job=job+c;
					mianshibase.setMianjob(job);
				}else if("job4".equals(parser.getName())){
					String c=parser.nextText();
					job=job+c;
					mianshibase.setMianjob(job);
				}else if("job5".equals(parser.getName())){
					String c=parser.nextText();
					job=job+c;
					mianshibase.setMianjob(job);
				}else if("job6".equals(parser.getName())){
					String c=parser.nextText();
					job=job+c;
					mianshibase.setMianjob(job);
				}else if("job7".equals(parser.getName())){
					String c=parser.nextText();
					job=job+c;
					mianshibase.setMianjob(job);
				}else if("job8".equals(parser.getName())){
					String c=parser.nextText();
					job=job+c;
					mianshibase.setMianjob(job);
				}else if("job9".equals(parser.getName())){
					String c=parser.nextText();
					job=job+c;
					mianshibase.setMianjob(job);
				}else if("job10".equals(parser.getName())){
					String c=parser.nextText();
					job=job+c;
					mianshibase.setMianjob(job);
				}else if("time".equals(parser.getName())){
					String c=parser.nextText();
					mianshibase.setMiantime(c);
				}else if("address".equals(parser.getName())){
					String c=parser.nextText();
					mianshibase.setMianaddress(c);
				}else if("traffic".equals(parser.getName())){
					String c=parser.nextText();
					mianshibase.setMiantraffic(c);
				}else if("other".equals(parser.getName())){
					String c=parser.nextText();
					mianshibase.setOther(c);
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			ev=parser.next();
		}
		return mianshibase;
	}
}
