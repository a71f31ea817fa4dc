/*
 * Parses a GBK XML string into one WorkVO by matching each start tag against a fixed chain of
 * names and passing the element's text to a setter. Most tags copy their text unchanged. The flag
 * tags xbpd, yppd, scpd, whpd, nlpd and djpd turn Y/N text into "true"/"false" strings, and near
 * is joined with gzdq_dmfy to form the work area. Because the chain uses else-if, each start tag
 * feeds at most one setter. Unlisted tags are logged and skipped.
 */
package com.talravio.pullService;

import android.util.Log;
import android.util.Xml;

import com.talravio.publicData.WorkVO;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

//招聘
public class WorkDetailPullService {
	public static WorkVO getworkdetail(String xml) throws Exception{
		WorkVO workbase=null;
		XmlPullParser parser=Xml.newPullParser();
		// Holds the near text until gzdq_dmfy is read, and keeps its value across the whole
		// document.
		String workaddress="";
		ByteArrayInputStream byte1=new ByteArrayInputStream(xml.getBytes("gbk"));
		parser.setInput(byte1, "gbk");
		int ev =parser.getEventType();
		while(ev!=XmlPullParser.END_DOCUMENT){
			switch (ev) {
			case XmlPullParser.START_DOCUMENT:
				workbase=new WorkVO();
				break;
			case XmlPullParser.START_TAG:
				// Logs every start tag name, including the ones that have no branch below.
				Log.i("http", "tag:"+parser.getName());
				if("near".equals(parser.getName())){
					// Only remembers the text; the work area itself is set when gzdq_dmfy is read.
					// nextText reads up to the matching end tag and throws if the element contains
					// child elements.
					workaddress=parser.nextText();
				}
				else if("gzdq_dmfy".equals(parser.getName())){
					// The gzdq_dmfy text goes in front of the near text: near "X" followed by
					// gzdq_dmfy "A" gives "A,X". If gzdq_dmfy comes first, the result is "A," and
					// a later near tag is never applied.
					workaddress=parser.nextText()+","+workaddress;
					workbase.setWorkarea(workaddress);
				}
				else if("xbpd".equals(parser.getName())){
					String c=parser.nextText();
					// Empty text counts as "true". "N" gives "false", "Y" gives "true", and any
					// other value leaves the field unchanged. The yppd, scpd, whpd and nlpd
					// branches below follow the same rule.
					if(c.equals("")||c.equals(null)){
						workbase.setIsSex("true");
					}else{
						if(c.equals("N")){
							workbase.setIsSex("false");
						}else if(c.equals("Y")){
							workbase.setIsSex("true");
						}
					}
				}
				else if("yppd".equals(parser.getName())){
					String c=parser.nextText();
					if(c.equals("")||c.equals(null)){
						workbase.setIsYingPing("true");
					}else{
						if(c.equals("N")){
							workbase.setIsYingPing("false");
						}else if(c.equals("Y")){
							workbase.setIsYingPing("true");
						}
					}
				}
				else if("scpd".equals(parser.getName())){
					String c=parser.nextText();
					if(c.equals("")||c.equals(null)){
						workbase.setIsShoucang("true");
					}else{
						if(c.equals("N")){
							workbase.setIsShoucang("false");
						}else if(c.equals("Y")){
							workbase.setIsShoucang("true");
						}
					}
				}
				else if("whpd".equals(parser.getName())){
					String c=parser.nextText();
					if(c.equals("")||c.equals(null)){
						workbase.setIsXueli("true");
					}else{
						if(c.equals("N")){
							workbase.setIsXueli("false");
						}else if(c.equals("Y")){
							workbase.setIsXueli("true");
						}
					}
				}
				else if("nlpd".equals(parser.getName())){
					String c=parser.nextText();
					if(c.equals("")||c.equals(null)){
						workbase.setIsAge("true");
					}else{
						if(c.equals("N")){
							workbase.setIsAge("false");
						}else if(c.equals("Y")){
							workbase.setIsAge("true");
						}
					}
				}
				else if("full".equals(parser.getName())){
					// Stored as raw text, with no Y/N conversion.
					String c=parser.nextText();
					workbase.setIsFull(c);
				}
				else if("ypcs".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setYingpingnum(c);
				}
				else if("djpd".equals(parser.getName())){
					String c=parser.nextText();
					// Unlike the other flags, empty text here gives "false". "Y" still gives
					// "true", and other values leave the field unchanged.
					if(c.equals("")||c.equals(null)){
						workbase.setIsDongjie("false");
					}else{
						if(c.equals("N")){
							workbase.setIsDongjie("false");
						}else if(c.equals("Y")){
							workbase.setIsDongjie("true");
						}
					}
				}
				else if("position_id".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setJobid(c);
				}
				else if("dwlx_id_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setCompanytype(c);
				}
				else if("name".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setJobname(c);
				}
				else if("xlxz_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setXuelidetial(c);
				}
				else if("nlxz_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setNianlingdetial(c);
				}
				else if("nl".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setJobage(c);
				}
				else if("ysr".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setJobmoney(c);
				}
				else if("trytime".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setShiyongdetail(c);
				}
				else if("syqsr".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setShiyongmoney(c);
				}
				else if("other_boon".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setYuangongfuli(c);
				}
				else if("gznr".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setJobdetail(c);
				}
				else if("jnyq".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setRenzhiyaoqiu(c);
				}
				else if("sfzjms".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setSendid(c);
				}
				else if("bz".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setQitabuchong(c);
				}
				else if("number".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setZhaopingrenshu(c);
				}
				else if("company_name".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setZhaopingdanwei(c);
				}
				else if("whcd_id_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setWenhuachengdu(c);
				}
				else if("gzxz_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setGongzuoxingzhi(c);
				}
				else if("yz_id_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setWaiyuyaoqiu(c);
				}
				else if("yzslcd_id_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setShulianchengdu(c);
				}
				else if("technical_title_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setZhuanyezhicheng(c);
				}
				else if("dic_technical_title_id_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setZhuanyedengji(c);
				}
				else if("speciality_level".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setZhiyezhengshu(c);
				}
				else if("dic_speciality_level_id_dmfy".equals(parser.getName())){
					String c=parser.nextText();
					workbase.setZigedengji(c);
				}
				break;

			case XmlPullParser.END_TAG:
				
				break;
			}
			ev=parser.next();
		}
		// Non-null because START_DOCUMENT is the first event and creates the object. Fields whose
		// tags are absent stay at their WorkVO defaults.
		return workbase;
	}
}
