/*
 * Appends one map per gwb element of a GBK XML string to the list the caller passes in, and
 * returns that same list, so repeated calls accumulate into one list. Known child texts are copied
 * under keys such as id, jobwei and xinzi. Two Y/N tags become "true"/"false" strings, and min_age
 * and max_age are joined into one range. A jls element sets StaticData.allnum.
 */
package com.talravio.pullService;

import android.util.Xml;

import com.talravio.publicData.StaticData;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class WorkSearchListPullService {
	/**
	 * The list must be non-null whenever the XML holds a gwb element, since records are added to
	 * it directly.
	 */
	public static ArrayList<HashMap<String, Object>> getworklist(String xml,ArrayList<HashMap<String, Object>> zhaoworklist) throws Exception{
		ArrayList<HashMap<String, Object>> worklist=zhaoworklist;
		HashMap<String, Object> workmap=null;
		XmlPullParser par= Xml.newPullParser();
		String age="";
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		par.setInput(byte1, "gbk");
		int event=par.getEventType();
		while(event!= XmlPullParser.END_DOCUMENT){
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				worklist=zhaoworklist;
				break;
			case XmlPullParser.START_TAG:
				if("jls".equals(par.getName())){
					String c=par.nextText();
					StaticData.allnum=c;
				}
				if("gwb".equals(par.getName())){
					workmap=new HashMap<String, Object>();
					// Reset for each record, so one job's min_age does not carry into the next.
					age="";
				}
				if(workmap!=null){
					if("sj_id".equals(par.getName())){
						String c=par.nextText();
						workmap.put("id", c);
					}
					if("name".equals(par.getName())){
						String c=par.nextText();
						workmap.put("jobwei", c);
					}
					if("company_name".equals(par.getName())){
						String c=par.nextText();
						workmap.put("dizhi", c);
					}
					if("min_age".equals(par.getName())){
						age=par.nextText();
					}
					if("max_age".equals(par.getName())){
						// min_age "18" followed by max_age "35" gives "18-35". Without min_age the
						// value is "-35", and a min_age on its own never creates a nianling key.
						age=age+"-"+par.nextText();
						workmap.put("nianling", age);
					}
					if("salary2".equals(par.getName())){
						String c=par.nextText();
						workmap.put("xinzi", c);
					}
					if("sfzjms".equals(par.getName())){
						String c=par.nextText();
						// Empty or "N" gives "false", "Y" gives "true", and any other text leaves
						// iszhijie unset. The is_zjs branch below maps to isdaizhao in the same
						// way.
						if(c.equals("")||c.equals(null)){
							workmap.put("iszhijie", "false");
						}else{
							if(c.equals("N")){
								workmap.put("iszhijie", "false");
							}else if(c.equals("Y")){
								workmap.put("iszhijie", "true");
							}
						}
					}
					if("total_number".equals(par.getName())){
						String c=par.nextText();
						workmap.put("renshu", c);
					}
					if("is_zjs".equals(par.getName())){
						String c=par.nextText();
						if(c.equals("")||c.equals(null)){
							workmap.put("isdaizhao", "false");
						}else{
							if(c.equals("N")){
								workmap.put("isdaizhao", "false");
							}else if(c.equals("Y")){
								workmap.put("isdaizhao", "true");
							}
						}
					}
					if("whcd_id_dmfy".equals(par.getName())){
						String c=par.nextText();
						workmap.put("xueli", c);
					}
					// Runs for every start tag inside a record, so each added map carries isdelete
					// "false".
					workmap.put("isdelete", "false");
				}
				break;
			case XmlPullParser.END_TAG:
				if("gwb".equals(par.getName())){
					// The map is added at the closing gwb tag and then cleared, so tags between
					// records are ignored.
					worklist.add(workmap);
					workmap=null;
				}
				break;
			}
			event=par.next();
		}
		return worklist;
	}
}
