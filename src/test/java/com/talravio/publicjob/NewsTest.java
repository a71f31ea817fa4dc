/*
 * Pages employment news through JiuYeActivity with JobFairTest's list helpers: 20, 40, then 50
 * rows. It checks that no request goes past the last page, then opens one item and checks its
 * title and text. The second test runs the shared check for a failed and retried page. There the
 * retried second page must bring the list to 40 distinct rows.
 */
package com.talravio.publicjob;

import static com.talravio.publicjob.JobFairTest.rows;
import static com.talravio.publicjob.JobFairTest.scrollToEnd;
import static com.talravio.publicjob.JobFairTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Employment news page by page, and one item with its title and text. */
public class NewsTest extends JobTestBase {
	@Test
	public void pagesNewsAndReadsOne() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.jiuyezhidao).performClick();
		JiuYeActivity news = next(home, JiuYeActivity.class);
		ListView list = (ListView) news.findViewById(R.id.jiuyelist);
		waitFor("the first page", () -> rows(list) == 20);
		scrollToEnd(list, news);
		waitFor("the second page", () -> rows(list) == 40);
		scrollToEnd(list, news);
		// The third and last page holds 10 items.
		waitFor("the last page", () -> rows(list) == 50);
		JobFairTest.assertNoRequestPastEnd(server.url(), list, news);

		// Position 45 lies in the third page, so this item only exists once all three pages are
		// in.
		shadowOf(list).performItemClick(45);
		JiuYeDetailActivity item = next(news, JiuYeDetailActivity.class);
		waitFor("the item", () -> text(item, R.id.jiuyetitleTxt).length() > 0);
		assertEquals("外来务工人员就业登记办理流程（2025年2月）", text(item, R.id.jiuyetitleTxt));
		assertTrue(text(item, R.id.jiuyecontent).contains("发布“外来务工人员就业登记办理流程”"));
		// Checking the end of the text shows the whole body arrived, not a cut one.
		assertTrue(text(item, R.id.jiuyecontent).endsWith("咨询电话：12333。"));
	}

	/** A page that fails, the footer row tapped and a second scroll while a page is on its way. */
	@Test
	public void pagesHoldWhileOnTheirWay() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.jiuyezhidao).performClick();
		JiuYeActivity news = next(home, JiuYeActivity.class);
		ListView list = (ListView) news.findViewById(R.id.jiuyelist);
		waitFor("the first page", () -> rows(list) == 20);
		JobFairTest.assertNextPageHolds(server.url(), list, news, 40);
	}
}
