/*
 * Turns a GBK-encoded XML document into a list with one PersonWorkVO per grjlgzb element, in
 * document order. A record object exists only between a grjlgzb start tag and its end tag, so
 * field elements outside a record are skipped. Each field's text is trimmed before it is set. The
 * list is created at the start of the document, so a document with no records yields an empty
 * list.
 */
package com.talravio.pullService;

import android.util.Xml;

import com.talravio.publicData.PersonWorkVO;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class GongZuoJingLiPullService {
	public static List<PersonWorkVO> getwork(String xml) throws Exception{
		List<PersonWorkVO> worklist= null;
		PersonWorkVO work=null;
		XmlPullParser par=Xml.newPullParser();
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		par.setInput(byte1,"gbk");
		int event=par.getEventType();
		while(event!=XmlPullParser.END_DOCUMENT){
			switch(event){
			case XmlPullParser.START_DOCUMENT:
				worklist=new ArrayList<PersonWorkVO>();
				break;
			case XmlPullParser.START_TAG:
				if("grjlgzb".equals(par.getName())){
					work=new PersonWorkVO();
				}
				if(work!=null){
					if("nf1".equals(par.getName())){
						String c=par.nextText();
						work.setWorkstartyear(c.trim());
					}
					if("yf1".equals(par.getName())){
						String c=par.nextText();
						work.setWorkstartmonth(c.trim());
					}
					if("nf2".equals(par.getName())){
						String c=par.nextText();
						work.setWorkendyear(c.trim());
					}
					if("yf2".equals(par.getName())){
						String c=par.nextText();
						work.setWorkendmonth(c.trim());
					}
					if("dwmc".equals(par.getName())){
						String c=par.nextText();
						work.setCompany(c.trim());
					}
					if("zw".equals(par.getName())){
						String c=par.nextText();
						work.setCarceer(c.trim());
					}
					if("zyyj".equals(par.getName())){
						String c=par.nextText();
						work.setZhuyaoyeji(c.trim());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if("grjlgzb".equals(par.getName())){
					// The record is added only at its end tag, once all its fields are set, and
					// the reference is cleared so later tags cannot write into it.
					worklist.add(work);
					work=null;
				}
				break;
			}
			event=par.next();
		}
		return worklist;
	}
}
