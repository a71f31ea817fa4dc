/*
 * Builds a list of PersonStudyVO from a GBK XML string, one per grjlxlb element. Each object gets
 * start and end year and month, school, whcds_id_dmfy and sxzy_id_dmfy from child element texts. A
 * new list is made at document start, so the result is empty rather than null when no records
 * appear.
 */
package com.talravio.pullService;

import android.util.Xml;

import com.talravio.publicData.PersonStudyVO;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XueXiJingLiPullService {
	public static List<PersonStudyVO> getstudy(String xml) throws Exception{
		List<PersonStudyVO> studylist=null;
		PersonStudyVO base=null;
		
		XmlPullParser par= Xml.newPullParser();
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		par.setInput(byte1, "gbk");
		int event=par.getEventType();
		while(event!= XmlPullParser.END_DOCUMENT){
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				studylist=new ArrayList<PersonStudyVO>();
				break;
			case XmlPullParser.START_TAG:
				if("grjlxlb".equals(par.getName())){
					base=new PersonStudyVO();
				}
				// Children are recorded only between the opening and closing grjlxlb tags;
				// matching tags elsewhere are skipped.
				if(base!=null){
					if("nf1".equals(par.getName())){
						String c=par.nextText();
						base.setStudystartyear(c);
					}
					if("yf1".equals(par.getName())){
						String c=par.nextText();
						base.setStudystartmonth(c);
					}
					if("nf2".equals(par.getName())){
						String c=par.nextText();
						base.setStudyendyear(c);
					}
					if("yf2".equals(par.getName())){
						String c=par.nextText();
						base.setStudyendmonth(c);
					}
					if("xxmc".equals(par.getName())){
						String c=par.nextText();
						base.setSchool(c);
					}
					if("whcds_id_dmfy".equals(par.getName())){
						String c=par.nextText();
						base.setXueli(c);
					}
					if("sxzy_id_dmfy".equals(par.getName())){
						String c=par.nextText();
						base.setMajor(c);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if("grjlxlb".equals(par.getName())){
					// Added at the close, once all of its children have been read; base is then
					// cleared so the next record starts fresh.
					studylist.add(base);
					base=null;
				}
				break;
			}
			event=par.next();
		}
		return studylist;
	}
}
