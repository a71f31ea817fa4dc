/*
 * Drives the job search from the home screen to a job's detail, and checks paging of the result
 * list against the stub server. The static helpers build on one another and other tests share
 * them: search opens the screen, choose hands a SelectItemActivity's result back by hand, results
 * waits for the first page, and open taps a row. The two tests fling the list to its end to load
 * the next page: once normally, and once after the server has gone away and come back.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.talravio.httpService.HttpGetService;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Search by a keyword and an income chosen in SelectItemActivity, page on, open a job. */
public class SearchJobTest extends JobTestBase {

	/** Opens 职位搜索 from the home and types the keyword. */
	static SearchWorkActivity search(String keyword) {
		MainActivity home = HomeTest.home();
		home.findViewById(R.id.zhiweisousuo).performClick();
		SearchWorkActivity search = next(home, SearchWorkActivity.class);
		((TextView) search.findViewById(R.id.worknameTxt)).setText(keyword);
		return search;
	}

	/** Picks the given row of a criterion's list in SelectItemActivity and comes back with it. */
	static void choose(Activity search, int criterion, int row) {
		search.findViewById(criterion).performClick();
		// Robolectric records the started activity instead of running it, so the intent is taken
		// from the shadow and the select screen is built from it here.
		Intent sent = shadowOf(search).getNextStartedActivityForResult().intent;
		SelectItemActivity select = Robolectric.buildActivity(SelectItemActivity.class, sent).setup().get();
		ListView list = (ListView) select.findViewById(R.id.selectlist);
		list.setSelection(row);
		// setSelection only takes effect on layout, so the test waits until the row has a child
		// view. getChildAt counts visible children only, which is why the first visible position
		// is subtracted.
		waitFor("row " + row, () -> list.getFirstVisiblePosition() <= row && row <= list.getLastVisiblePosition());
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		// Back makes the select screen set its result. The two screens were built separately, so
		// receiveResult hands that result to the search screen with the original intent.
		tap(select.findViewById(R.id.backbt));
		shadowOf(search).receiveResult(sent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/** Presses 搜索 and waits for the first page of results. */
	static WorkListActivity results(SearchWorkActivity search) {
		tap(search.findViewById(R.id.searchBt));
		WorkListActivity list = next(search, WorkListActivity.class);
		// A nonzero count means the first page has arrived.
		waitFor("results", () -> rows(list).getAdapter().getCount() > 0);
		return list;
	}

	static ListView rows(WorkListActivity list) {
		return (ListView) list.findViewById(R.id.worklist);
	}

	/** Job names of the rows the list holds. */
	static String names(WorkListActivity list) {
		StringBuilder names = new StringBuilder();
		ListView rows = rows(list);
		// getCount includes footer rows, whose items are not job maps, so the loop stops before
		// them.
		for (int i = 0; i < rows.getCount() - rows.getFooterViewsCount(); i++) {
			names.append(((Map<?, ?>) rows.getItemAtPosition(i)).get("jobwei")).append(' ');
		}
		// trim removes the trailing space; an empty list gives "".
		return names.toString().trim();
	}

	/** Taps a shown row and waits for the job's detail. */
	static WorkDetailActivity open(WorkListActivity list, int row) {
		ListView rows = rows(list);
		// The row must be visible, because its child view is found by subtracting the first
		// visible position.
		rows.performItemClick(rows.getChildAt(row - rows.getFirstVisiblePosition()), row, row);
		WorkDetailActivity detail = next(list, WorkDetailActivity.class);
		// The detail is ready once the company name has text.
		waitFor("detail", () -> ((TextView) detail.findViewById(R.id.detailcompanynameTxt)).length() > 0);
		return detail;
	}

	/** The detail of the first job found by the keyword. */
	static WorkDetailActivity job(String keyword) {
		return open(results(search(keyword)), 0);
	}

	/** A finger's fling up the list, to its end. */
	private static void flingToEnd(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The fling starts 5 px above the bottom and moves up 400 px every 10 ms, 4000 px in all,
		// which is fast enough for a fling. Idling the list's looper for 5 s lets the fling run
		// out at the end of the list, where the next page is requested.
		float y = list.getHeight() - 5;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y - i * 400, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y - 4000, 0));
		shadowOf(list.getHandler().getLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void keywordAndIncomeFindJobsPageOnAndOpenOne() {
		SearchWorkActivity search = search("销售");
		choose(search, R.id.shouru, 4);
		assertEquals("4001-5000/月", ((TextView) search.findViewById(R.id.workmoneyTxt)).getText().toString());
		WorkListActivity list = results(search);
		ListView rows = rows(list);
		// The first page holds 20 job rows.
		assertEquals(20, rows.getCount() - rows.getFooterViewsCount());
		assertEquals("销售代表", ((TextView) rows.getChildAt(0).findViewById(R.id.workzhiweiTxt)).getText().toString());
		flingToEnd(rows);
		// 22 is the 24 keyword matches less the two whose lowest pay, 6000, is above 5000. 销售见习生
		// at 2500–4100 stays, so any overlap with 4001–5000 counts.
		waitFor("page 2", () -> rows.getCount() - rows.getFooterViewsCount() == 22);
		// 24 jobs name 销售; the income leaves out 房产销售经理 and 销售工程师
		for (String name : names(list).split(" ")) {
			assertTrue(name, name.contains("销售") && !name.equals("房产销售经理") && !name.equals("销售工程师"));
		}
		// The last two are ids 1023 and 1024, the final 销售 jobs in id order.
		assertTrue(names(list).endsWith("社区销售代表 课程销售顾问"));

		// Row 21 is the 22nd job, visible after the fling.
		WorkDetailActivity detail = open(list, 21);
		assertEquals("课程销售顾问", ((TextView) detail.findViewById(R.id.detailgangTxt)).getText().toString());
	}

	@Test
	public void aPageThatFailedLoadsAtTheNextStopAndItsFooterOpensNothing() {
		WorkListActivity list = results(search("销售"));
		ListView rows = rows(list);
		// Stopping the server makes the request for page 2 fail.
		server.stop();
		flingToEnd(rows);
		waitFor("failure", () -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
		// The footer stays as the last row after the failure, and tapping it must start nothing.
		int footer = rows.getCount() - 1;
		rows.performItemClick(rows.getChildAt(footer - rows.getFirstVisiblePosition()), footer, footer);
		assertNull(shadowOf(list).getNextStartedActivity());

		// Port 0 takes any free port, so the new server has a new url and the setting must be
		// pointed at it again.
		server = StubServer.start(0);
		System.setProperty(HttpGetService.SERVER_SETTING, server.url());
		flingToEnd(rows);
		// The failed page loads at the next stop at the end: 24 rows, since no income was chosen
		// in this test.
		waitFor("page 2", () -> rows.getCount() - rows.getFooterViewsCount() == 24);
		assertTrue(names(list).endsWith("社区销售代表 课程销售顾问"));
	}
}
