/*
 * Appends to the caller's list one map per ypb element of a GBK XML string and returns that same
 * list. Known child texts are stored as raw text under fixed keys such as sjid, gwbid and
 * yingpingdate. A jls element sets StaticData.allnum.
 */
package com.talravio.pullService;

import android.util.Xml;

import com.talravio.publicData.StaticData;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class YingPingListPullService {
	public static ArrayList<HashMap<String, Object>> getyingpinglist(
			String xml,
			ArrayList<HashMap<String, Object>> yingpingmydat) throws Exception {
		// The passed list is used as is and must be non-null if any ypb element occurs; entries
		// already in it stay in place.
		ArrayList<HashMap<String, Object>> yingpinglist = yingpingmydat;
		HashMap<String, Object> yingpingmap = null;
		XmlPullParser par = Xml.newPullParser();
		ByteArrayInputStream byte1 = new ByteArrayInputStream(
				xml.getBytes("gbk"));
		par.setInput(byte1, "gbk");
		int event = par.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				yingpinglist = yingpingmydat;
				break;
			case XmlPullParser.START_TAG:
				if ("jls".equals(par.getName())) {
					String c = par.nextText();
					StaticData.allnum = c;
				}
				if ("ypb".equals(par.getName())) {
					yingpingmap = new HashMap<String, Object>();
				}
				// Null outside a ypb element, so matching tags there are not copied.
				if (yingpingmap != null) {
					if ("sj_id".equals(par.getName())) {
						String c = par.nextText();
						yingpingmap.put("sjid", c);
					}
					if ("gwb_id".equals(par.getName())) {
						String c = par.nextText();
						yingpingmap.put("gwbid", c);
					}
					if ("grjlb_id".equals(par.getName())) {
						String c = par.nextText();
						yingpingmap.put("grjlbid", c);
					}
					if ("be_created_date".equals(par.getName())) {
						String c = par.nextText();
						yingpingmap.put("yingpingdate", c);
					}
					if ("company_name".equals(par.getName())) {
						String c = par.nextText();
						yingpingmap.put("yingpingcompany", c);
					}
					if ("name".equals(par.getName())) {
						String c = par.nextText();
						yingpingmap.put("yingpingjob", c);
					}
					if ("situation_type_dmfy".equals(par.getName())) { 
						String c = par.nextText();//是否被删除isdeleted
						// Stored without any Y/N mapping.
						yingpingmap.put("isdelete", c);
					}
					// situation_type and zt both write the zt key, so whichever element comes
					// later in a record wins.
					if ("situation_type".equals(par.getName())) {
						String c = par.nextText();
						yingpingmap.put("zt", c);
					}
					if ("zt".equals(par.getName())) {
						String c = par.nextText();
						yingpingmap.put("zt", c);
					}
					if ("qzid".equals(par.getName())) {
						String c = par.nextText();
						yingpingmap.put("qzid", c);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("ypb".equals(par.getName())) {
					// Added at the closing ypb tag; clearing the map keeps tags after it out of
					// the record.
					yingpinglist.add(yingpingmap);
					yingpingmap = null;
				}
				break;
			}
			event = par.next();
		}
		return yingpinglist;
	}
}
