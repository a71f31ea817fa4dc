/*
 * Parses a GBK-encoded XML string into one PersonVO, filling name, birthday, whcd and zt from
 * element texts and skipping all other tags. The object made at document start is replaced
 * whenever an xml element opens, so fields read before that tag are lost.
 */
package com.talravio.pullService;

import android.util.Xml;

import com.talravio.publicData.PersonVO;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

//个人信息
public class PersonPullService {
	public static PersonVO getperson(String xml) throws Exception{
		PersonVO base=null;
		boolean isZT=false;
		XmlPullParser par= Xml.newPullParser();
		// The string is encoded to GBK bytes and the parser is told to decode GBK, so both sides
		// use the same charset.
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		par.setInput(byte1, "gbk");
		int event=par.getEventType();
		while(event!= XmlPullParser.END_DOCUMENT){
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				base=new PersonVO();
				break;
			case XmlPullParser.START_TAG:
				if("xml".equals(par.getName())){
					base=new PersonVO();
				}
				if(par.getName().equals("zt")){
					// The first zt tag only clears zt and does not read its text; each later zt
					// tag overwrites it with its text, so a single zt element leaves zt empty.
					if(isZT==false){
						base.setZt("");
						isZT=true;
					}
					else{
						String c=par.nextText();
						base.setZt(c);
					}
				}
				if("name".equals(par.getName())){
					String c=par.nextText();
					base.setName(c);
				}
				if("birthday".equals(par.getName())){
					String c=par.nextText();
					base.setBirthday(c);
				}
				if("whcd".equals(par.getName())){
					String c=par.nextText();
					base.setWhcd(c);
				}
				break;
			case XmlPullParser.END_TAG:
				
				break;
			}
			event=par.next();
		}
		return base;
	}
}
