/*
 * Feeds hand-built XML to the list and detail parsers and checks how they turn flag and age fields
 * into the values the screens read. The list parsers set the shared StaticData.allnum from jls and
 * fill one map per row. flags() reads allnum first, so it must run after the parser call.
 */
package com.talravio.pullService;

import static org.junit.Assert.assertEquals;

import com.talravio.publicData.StaticData;
import com.talravio.publicData.WorkVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsers' Y/N flags, the "min-max" age and the total, as the list and detail screens read them. */
@RunWith(RobolectricTestRunner.class)
public class PullServiceRulesTest {

	private static String row(String tag, String direct, String agency, String min, String max) {
		return "<" + tag + "><sj_id>1</sj_id><gwb_id>1</gwb_id><name>n</name><min_age>" + min + "</min_age><max_age>"
				+ max + "</max_age><sfzjms>" + direct + "</sfzjms><is_zjs>" + agency + "</is_zjs></" + tag + ">";
	}

	private static String rows(String tag) {
		// The three rows are: Y/N with a full age range, N/Y with only a lower age, and every
		// field empty.
		return "<?xml version=\"1.0\" encoding=\"GBK\"?><root><jls>3</jls>" + row(tag, "Y", "N", "18", "35")
				+ row(tag, "N", "Y", "20", "") + row(tag, "", "", "", "") + "</root>";
	}

	private static String flags(List<HashMap<String, Object>> list) {
		// The text starts from the total that the parser just set. A null total would throw here,
		// so this also checks that the parser set it.
		StringBuilder sb = new StringBuilder(StaticData.allnum);
		for (HashMap<String, Object> map : list) {
			sb.append(' ').append(map.get("iszhijie")).append('/').append(map.get("isdaizhao")).append('/')
					.append(map.get("nianling"));
		}
		return sb.toString();
	}

	@Test
	public void listsMapYesNoAndJoinTheAges() throws Exception {
		// Only Y gives true, and empty counts as false. Ages are joined as min-max with an empty
		// side left empty, so 20 and "" give "20-", and two empty sides give "-".
		String expected = "3 true/false/18-35 false/true/20- false/false/-";
		assertEquals(expected, flags(WorkSearchListPullService.getworklist(rows("gwb"),
				new ArrayList<HashMap<String, Object>>())));
		// The total is reset, so the second check proves that FavorPullService sets it itself.
		StaticData.allnum = null;
		assertEquals(expected, flags(FavorPullService.getfavorlist(rows("ypb"),
				new ArrayList<HashMap<String, Object>>())));
	}

	private static String detail(String flag) throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"GBK\"?><root><near>近地铁</near><gzdq_dmfy>虹口区</gzdq_dmfy>";
		// Every fit flag and the frozen flag get the same value.
		for (String tag : new String[] { "xbpd", "yppd", "scpd", "whpd", "nlpd", "djpd" }) {
			xml += "<" + tag + ">" + flag + "</" + tag + ">";
		}
		WorkVO job = WorkDetailPullService.getworkdetail(xml + "<full>-1</full><ypcs>2</ypcs></root>");
		// Workarea joins the area and the near text with a comma, giving 虹口区,近地铁; full -1 and ypcs
		// 2 pass through as text.
		return job.getWorkarea() + " " + job.getIsSex() + job.getIsYingPing() + job.getIsShoucang() + job.getIsXueli()
				+ job.getIsAge() + " " + job.getIsDongjie() + " " + job.getIsFull() + " " + job.getYingpingnum();
	}

	@Test
	public void detailMapsYesNoAndEmptyFlags() throws Exception {
		assertEquals("虹口区,近地铁 truetruetruetruetrue true -1 2", detail("Y"));
		assertEquals("虹口区,近地铁 falsefalsefalsefalsefalse false -1 2", detail("N"));
		// no user: the fit flags count as met, and the job as not frozen
		assertEquals("虹口区,近地铁 truetruetruetruetrue false -1 2", detail(""));
	}
}
