/*
 * Runs the four resume parsers on one document that holds a personal record, two study records and
 * two work records, and checks that each parser takes only its own element kind. Study records
 * (grjlxlb) and work records (grjlgzb) share the tag names nf1, yf1, nf2 and yf2. A parser that
 * read those tags without regard to their parent element would mix the two.
 */
package com.talravio.pullService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talravio.publicData.PersonJiNengVO;
import com.talravio.publicData.PersonStudyVO;
import com.talravio.publicData.PersonWorkVO;
import com.talravio.publicData.PersonalInformationVO;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four resume parsers read one document; each takes only its own part of it. */
@RunWith(RobolectricTestRunner.class)
public class ResumeParserTest {
	/**
	 * The second study record has no yf1, nf2 or yf2, the second language slot is empty, and two
	 * years are padded with spaces.
	 */
	private static final String RESUME = "<?xml version=\"1.0\" encoding=\"GBK\"?><grjlblist><grjlb>"
			+ "<name>张伟</name><cjgzns>15</cjgzns><yz_id_1>en</yz_id_1><yzslcd_id_1>2</yzslcd_id_1>"
			+ "<yz_id_2></yz_id_2><yzslcd_id_2></yzslcd_id_2><yz_id_3>ja</yz_id_3><yzslcd_id_3>4</yzslcd_id_3>"
			+ "<yz_id_dmfy>英语</yz_id_dmfy><qtzyjnzs>C1</qtzyjnzs></grjlb>"
			+ "<grjlxlb><nf1>2000</nf1><yf1>9</yf1><nf2>2003</nf2><yf2>7</yf2><xxmc>东昌中学</xxmc></grjlxlb>"
			+ "<grjlxlb><nf1>2003</nf1><xxmc>理工大学</xxmc><sxzy_id_dmfy>机械</sxzy_id_dmfy></grjlxlb>"
			+ "<grjlgzb><nf1> 2007 </nf1><nf2>2011</nf2><dwmc>恒力</dwmc></grjlgzb>"
			+ "<grjlgzb><nf1>2019</nf1><nf2> 0 </nf2><dwmc>美达</dwmc><zw>经理</zw></grjlgzb></grjlblist>";

	@Test
	public void studyAndWorkRecordsStayApart() throws Exception {
		PersonalInformationVO person = GeRenJianliPullService.getpersonInfo(RESUME);
		assertEquals("张伟", person.getName());
		assertEquals("15", person.getGongzuoyear());
		List<PersonStudyVO> study = XueXiJingLiPullService.getstudy(RESUME);
		assertEquals(2, study.size());
		assertEquals("2000", study.get(0).getStudystartyear());
		// 7 is the first study record's yf2, not the work records' value.
		assertEquals("7", study.get(0).getStudyendmonth());
		assertEquals("东昌中学", study.get(0).getSchool());
		assertEquals("2003", study.get(1).getStudystartyear());
		// A missing tag gives null, not an empty string.
		assertNull(study.get(1).getStudyendyear());
		assertEquals("机械", study.get(1).getMajor());
		List<PersonWorkVO> work = GongZuoJingLiPullService.getwork(RESUME);
		assertEquals(2, work.size());
		// " 2007 " is read as 2007, so values are trimmed.
		assertEquals("2007", work.get(0).getWorkstartyear());
		assertEquals("恒力", work.get(0).getCompany());
		// " 0 " gives "0", which the preview shows as a job still held.
		assertEquals("0", work.get(1).getWorkendyear());
		assertEquals("经理", work.get(1).getCarceer());
		// a resume without records gives empty lists, which the tabs show as nothing
		assertTrue(XueXiJingLiPullService.getstudy("<grjlblist><grjlb/></grjlblist>").isEmpty());
		assertTrue(GongZuoJingLiPullService.getwork("<grjlblist><grjlb/></grjlblist>").isEmpty());
	}

	@Test
	public void languagesKeepTheirPlacesBesideTheirLevels() throws Exception {
		PersonJiNengVO skills = ZhiYeJiNengPullService.getjinengInfo(RESUME);
		// The empty second slot stays as "", so ja keeps index 2, beside its level 4.
		assertEquals(Arrays.asList("en", "", "ja"), skills.getLanguage());
		assertEquals(Arrays.asList("2", "", "4"), skills.getLanguagechengdu());
		assertEquals("C1", skills.getQitazhengshu());
		// With no language tags at all the list is null, not empty.
		assertNull(ZhiYeJiNengPullService.getjinengInfo("<grjlblist><grjlb/></grjlblist>").getLanguage());
	}
}
