/*
 * Parses a GBK-encoded XML string into one PersonJiNengVO holding a person's vocational skills: a
 * national certificate, a computer level and certificate, lists of language and
 * language-proficiency entries, and other certificates. The VO is created at START_DOCUMENT. The
 * text of each start tag is then routed by tag name through an else-if chain, and end tags are
 * ignored.
 */
package com.talravio.pullService;

import android.util.Log;
import android.util.Xml;

import com.talravio.publicData.PersonJiNengVO;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * 职业技能信息xml解析
 */
public class ZhiYeJiNengPullService {
	public static PersonJiNengVO getjinengInfo(String newstring)
			throws Exception {
		PersonJiNengVO personji = null;

		List<String> getlanguagedata = new ArrayList<String>();
		List<String> getlanguagezhengshudata = new ArrayList<String>();
		XmlPullParser parser = Xml.newPullParser();
		ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(
				newstring.getBytes("gbk"));
		parser.setInput(tInputStringStream, "gbk");
		int event = parser.getEventType();
		Log.d("parser", parser.toString());
		while (event != XmlPullParser.END_DOCUMENT) {

			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				personji = new PersonJiNengVO();// 技能

				break;

			case XmlPullParser.START_TAG:

				// 国家证书
				if (parser.getName().equals("zymc1")) {
					String zymc = parser.nextText();
					personji.setGuojiazhengshu(zymc);
				} else
				// 计算机
				if (parser.getName().equals("dic_computer_level_id_dmfy")) {
					String getcomputer = parser.nextText();
					personji.setComputer(getcomputer);
				} else
				// 计算机
				if (parser.getName().equals("computerzs")) {
					String getcomputerzs = parser.nextText();
					personji.setComputerzhengshu(getcomputerzs);
				} else
				// 语言
				if (parser.getName().length()==7) {
					if(parser.getName().subSequence(0, 5).equals("yz_id")){
					String getlanguage = parser.nextText();
					if (getlanguage.equals(null)||getlanguage.equals("")) {
						getlanguage = "";
					}
					getlanguagedata.add(getlanguage);
					// The whole accumulated list is handed to the VO again after every addition,
					// so the VO ends up with every value read so far.
					personji.setLanguage(getlanguagedata);
				}
				} else
				// 语言
				if (parser.getName().length()==11) {
					if(parser.getName().subSequence(0, 9).equals("yzslcd_id")){
					String getlanguagezhengshu = parser.nextText();
					if (getlanguagezhengshu.equals(null)||getlanguagezhengshu.equals("")) {
						getlanguagezhengshu = "";
					}
					getlanguagezhengshudata.add(getlanguagezhengshu);
					personji.setLanguagechengdu(getlanguagezhengshudata);
				}
				} else
				// 其他职业技能证书
				if ("qtzyjnzs".equals(parser.getName())) {
					String qitazhengshu = parser.nextText();
					personji.setQitazhengshu(qitazhengshu);
				}

				break;

			case XmlPullParser.END_TAG:
				break;
			}
			event = parser.next();
		}
		// Fields whose tags never appear keep whatever value the VO starts with.
		return personji;
	}

}
