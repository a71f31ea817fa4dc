/*
 * Parses a GBK XML string into one ZhaoPingVO, passing the texts of title, theme, time, address,
 * traffic, three company elements, job, other and tel to matching setters. Every start tag name is
 * logged, and unlisted tags are skipped. The object is created at document start, so it is
 * returned even when no known tag occurs, with its unset fields at their defaults.
 */
package com.talravio.pullService;

import android.util.Log;
import android.util.Xml;

import com.talravio.publicData.ZhaoPingVO;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

//展会招聘会
public class ZhaoPingDetailPullService {
	public static ZhaoPingVO getzhaopingdetail(String xml) throws Exception{
		ZhaoPingVO zhaopingbase=null;
		XmlPullParser parser=Xml.newPullParser();
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		parser.setInput(byte1, "gbk");
		int ev =parser.getEventType();
		while(ev!=XmlPullParser.END_DOCUMENT){
			switch (ev) {
			case XmlPullParser.START_DOCUMENT:
				zhaopingbase=new ZhaoPingVO();
				break;
			case XmlPullParser.START_TAG:
				// Logged under the tag "http" for every start element.
				Log.i("http", "tag:"+parser.getName());
				// These are separate ifs rather than else-if, but each tag still matches at most
				// one name; a repeated tag overwrites the earlier value.
				if("title".equals(parser.getName())){
					// nextText moves the parser onto the element's end tag, so the next() call at
					// the end of the loop steps past it. An element that has child elements makes
					// nextText throw.
					String c=parser.nextText();
					zhaopingbase.setZhaomainTitle(c);
				}
				if("theme".equals(parser.getName())){
					String c=parser.nextText();
					zhaopingbase.setZhaotitle(c);
				}
				if("time".equals(parser.getName())){
					String c=parser.nextText();
					zhaopingbase.setZhaotime(c);
				}
				if("address".equals(parser.getName())){
					String c=parser.nextText();
					zhaopingbase.setZhaoadd(c);
				}
				if("traffic".equals(parser.getName())){
					String c=parser.nextText();
					zhaopingbase.setZhaotraffic(c);
				}
				if("company1".equals(parser.getName())){
					String c=parser.nextText();
					zhaopingbase.setZhaocompany1(c);
				}
				if("company2".equals(parser.getName())){
					String c=parser.nextText();
					zhaopingbase.setZhaocompany2(c);
				}
				if("company3".equals(parser.getName())){
					String c=parser.nextText();
					zhaopingbase.setZhaocompany3(c);
				}
				if("job".equals(parser.getName())){
					String c=parser.nextText();
					zhaopingbase.setZhaojob(c);
				}
				if("other".equals(parser.getName())){
					String c=parser.nextText();
					zhaopingbase.setZhaoother(c);
				}
				if("tel".equals(parser.getName())){
					String c=parser.nextText();
					zhaopingbase.setZhaotele(c);
				}
				
				break;

			case XmlPullParser.END_TAG:
				
				break;
			}
			ev=parser.next();
		}
		return zhaopingbase;
	}
}
