/*
 * Reads a GBK-encoded XML document into one PersonalInformationVO, passing each recognized
 * element's text to a setter. The object is created at the start of the document and replaced at
 * every grjlblist start tag. Values set before the last grjlblist are therefore lost, and within
 * it a repeated element keeps its last value. Every start tag name is logged.
 */
package com.talravio.pullService;

import android.util.Log;
import android.util.Xml;

import com.talravio.publicData.PersonalInformationVO;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class GeRenJianliPullService {
	public static PersonalInformationVO getpersonInfo(String xml) throws Exception{
		PersonalInformationVO personbase=null;
		XmlPullParser parser=Xml.newPullParser();
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		parser.setInput(byte1,"gbk");
		int ev=parser.getEventType();
		while(ev!=XmlPullParser.END_DOCUMENT){
			switch(ev){
			case XmlPullParser.START_DOCUMENT:
				personbase=new PersonalInformationVO();
				break;
			case XmlPullParser.START_TAG:
				Log.i("http", "tag:"+parser.getName());
				// Sits outside the else-if chain below, so after the object is replaced the same
				// tag still passes through the field checks, none of which match it.
				if("grjlblist".equals(parser.getName())){
					personbase=new PersonalInformationVO();
				}
				// nextText moves the parser onto the element's end tag, and the next() at the
				// bottom of the loop steps past it.
				if("name".equals(parser.getName())){
					String c=parser.nextText();
					personbase.setName(c);
				}else if("gender".equals(parser.getName())){
					String c=parser.nextText();
					personbase.setGender(c);
				}else if("whcd_id_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					personbase.setCulture(c);
				}else if("zzmm_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					personbase.setZhengzhi(c);
				}else if("contact_address".equals(parser.getName())){
					String c=parser.nextText();
					personbase.setAddress(c);
				}else if("telephone".equals(parser.getName())){
					String c=parser.nextText();
					personbase.setTele(c);
				}else if("mobile".equals(parser.getName())){
					String c=parser.nextText();
					personbase.setMobile(c);
				}else if("other_contacts".equals(parser.getName())){
					String c=parser.nextText();
					personbase.setOthertele(c);
				}else if("e_mail".equals(parser.getName())){
					String c=parser.nextText();
					personbase.setEmail(c);
				}else if("cjgzns".equals(parser.getName())){
					String c=parser.nextText();
					personbase.setGongzuoyear(c);
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			ev=parser.next();
		}
		return personbase;
	}
}
