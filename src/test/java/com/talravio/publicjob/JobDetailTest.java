/*
 * Drives a job's detail screen against the stub server that JobTestBase starts. The first test
 * opens a job through SearchJobTest.job and checks the fields of the basic tab. It then opens
 * three information dialogs with tap and switches tabs, checking that each tab's views replace the
 * last tab's. The second test points the app at a server that sends a truncated XML body for the
 * job. It then checks that the failure toast shows and that no detail button opens a dialog or
 * another screen.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talravio.httpService.HttpGetService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A job's three tabs and its probation, age and education dialogs. */
public class JobDetailTest extends JobTestBase {

	/**
	 * A view that is absent leaves a null here and throws, so tests that expect a view to be gone
	 * call findViewById directly instead.
	 */
	static String text(WorkDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/** Taps a button and gives the title and message of the dialog that answers it. */
	static String dialog(WorkDetailActivity detail, int button) {
		// Clears the record of the latest dialog, so a dialog left from an earlier tap cannot end
		// the wait below.
		ShadowAlertDialog.reset();
		tap(detail.findViewById(button));
		// ProgressDialog extends AlertDialog, so without this check a loading dialog shown while
		// data is fetched would be taken for the answer.
		waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Title and message are joined by a colon, so expected values read "title:message".
		return shadowOf(dialog).getTitle() + ":" + shadowOf(dialog).getMessage();
	}

	@Test
	public void tabsAndDialogsShowTheJob() {
		WorkDetailActivity detail = SearchJobTest.job("保安员");
		assertEquals("上海安保服务有限公司", text(detail, R.id.detailcompanynameTxt));
		// The six basic fields are joined with single spaces, so one assertion covers them all.
		assertEquals("保安员 GW1034 20-55 高中/中专/技校 虹口区,近地铁3号线虹口足球场站 非正规就业劳动组织用工",
				text(detail, R.id.detailgangTxt) + " " + text(detail, R.id.detailgangbianTxt) + " "
						+ text(detail, R.id.detailageTxt) + " " + text(detail, R.id.detailcultureTxt) + " "
						+ text(detail, R.id.detailareaTxt) + " " + text(detail, R.id.detailxingzhiTxt));
		assertEquals("试用期:试用期：3个月\n试用期工资：2800元", dialog(detail, R.id.shiyongqibtn));
		assertEquals("年龄要求:20至55周岁", dialog(detail, R.id.agedetailbt));
		assertEquals("学历要求:高中/中专/技校及以上", dialog(detail, R.id.culturedetailbt));

		// The tab buttons answer an ordinary click, so performClick is enough here, while the
		// dialog buttons above need tap's touch events.
		detail.findViewById(R.id.workmiaoshubt).performClick();
		// After the switch, the basic tab's views are no longer in the hierarchy.
		assertEquals(null, detail.findViewById(R.id.detailgangTxt));
		assertEquals("负责小区门岗值守和夜间巡逻 直接面试", text(detail, R.id.detailneirongTxt) + " "
				+ text(detail, R.id.detailbuchongTxt));
		detail.findViewById(R.id.workjinengbt).performClick();
		assertEquals(null, detail.findViewById(R.id.detailneirongTxt));
		assertEquals("不限", text(detail, R.id.detailyuzhongTxt));
		detail.findViewById(R.id.workjibenbt).performClick();
		assertEquals("保安员", text(detail, R.id.detailgangTxt));
	}

	@Test
	public void aJobWhoseAnswerIsCutShortShowsTheFailureAndItsButtonsOpenNothing() throws Exception {
		login("310115198805120035", "123456");
		WorkListActivity list = SearchJobTest.results(SearchJobTest.search("保安员"));
		// Every path gets an unclosed root element, so the job's answer cannot be parsed.
		HttpServer cut = serve(path -> "<root><name>保安");
		// Set only after the search has run against the stub, so only the detail request reaches
		// the cut server.
		System.setProperty(HttpGetService.SERVER_SETTING, url(cut));
		try {
			ListView rows = SearchJobTest.rows(list);
			rows.performItemClick(rows.getChildAt(0), 0, 0);
			WorkDetailActivity detail = next(list, WorkDetailActivity.class);
			waitFor("failure", () -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
			// Cleared after the failure, so any dialog found afterwards can only have come from
			// the taps below.
			ShadowAlertDialog.reset();
			for (int button : new int[] { R.id.shoucangbt, R.id.yinngpingbt, R.id.shiyongqibtn,
					R.id.agedetailbt, R.id.culturedetailbt }) {
				tap(detail.findViewById(button));
			}
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertNull(shadowOf(detail).getNextStartedActivity());
		} finally {
			// stop(0) closes the server at once, without waiting for exchanges still open.
			cut.stop(0);
		}
	}
}
