/*
 * Turns a GBK XML string into a list of maps, one per fkxxb element, copying known child element
 * texts under fixed keys such as sjid and tongcontent. A jls element anywhere sets the shared
 * StaticData.allnum to its text. Child tags are recorded only while a record is open. A new list
 * is made at document start, so the result is empty rather than null when no records appear.
 */
package com.talravio.pullService;

import android.util.Xml;

import com.talravio.publicData.StaticData;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class TongZhiPullService {
	public static ArrayList<HashMap<String, Object>> gettongzhilist(String xml) throws Exception{
		ArrayList<HashMap<String, Object>> tongzhilist=null;
		HashMap<String, Object> tongzhimap=null;
		XmlPullParser par= Xml.newPullParser();
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		par.setInput(byte1, "gbk");
		int event=par.getEventType();
		while(event!= XmlPullParser.END_DOCUMENT){
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				tongzhilist=new ArrayList<HashMap<String, Object>>();
				break;
			case XmlPullParser.START_TAG:
				if("jls".equals(par.getName())){
					String c=par.nextText();
					// Stored in shared static state rather than in the returned list, so when
					// several jls tags occur the last one wins.
					StaticData.allnum=c;
				}
				if("fkxxb".equals(par.getName())){
					tongzhimap=new HashMap<String, Object>();
				}
				// Null outside an fkxxb element, so tags such as name that appear elsewhere are
				// not copied.
				if(tongzhimap!=null){
					if("sj_id".equals(par.getName())){
						String c=par.nextText();
						tongzhimap.put("sjid", c);
					}
					if("teedack_content".equals(par.getName())){
						String c=par.nextText();
						tongzhimap.put("tongcontent", c);
					}
					if("teedback_date".equals(par.getName())){
						String c=par.nextText();
						tongzhimap.put("tongdate", c);
					}
					if("teedback_type_code".equals(par.getName())){
						String c=par.nextText();
						tongzhimap.put("tongtypecode", c);
					}
					if("ypb_id".equals(par.getName())){
						String c=par.nextText();
						tongzhimap.put("ypbid", c);
					}
					if("name".equals(par.getName())){
						String c=par.nextText();
						tongzhimap.put("tongname", c);
					}
					if("company_name".equals(par.getName())){
						String c=par.nextText();
						tongzhimap.put("tongcompany", c);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if("fkxxb".equals(par.getName())){
					// The map is added only at the closing fkxxb tag and then cleared. A record
					// that lacks some children is still added, just without those keys.
					tongzhilist.add(tongzhimap);
					tongzhimap=null;
				}
				break;
			}
			event=par.next();
		}
		return tongzhilist;
	}
}
