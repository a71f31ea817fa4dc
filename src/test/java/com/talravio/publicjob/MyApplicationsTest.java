/*
 * Covers the applications list. After login it checks the current list, then pages the past list
 * from 20 to 23 rows with a drag to the end. It revokes one row and moves another, and checks that
 * a past page still loading is dropped when the current list is chosen. Rows are read from the
 * adapter as HashMaps by their "gwbid" key. row scrolls a position into view and returns its child
 * view. NoticesTest uses these static helpers as well.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talravio.publicData.StaticData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * My applications, current and past, paging, revoking one and moving one to the past list.
 */
public class MyApplicationsTest extends JobTestBase {

	/** Opens 我的应聘 from the home screen, once its list is in. */
	public static YingPingActivity openMine(MainActivity home) {
		home.findViewById(R.id.wodeyingpin).performClick();
		YingPingActivity mine = next(home, YingPingActivity.class);
		// The list loads in the background, so the first row marks it as ready.
		waitFor("my applications", () -> jobs(mine).size() > 0);
		return mine;
	}

	public static YingPingActivity openMyApplications(String id, String password) {
		return openMine(login(id, password));
	}

	public static ListView list(YingPingActivity mine) {
		return (ListView) mine.findViewById(R.id.yingpinglist);
	}

	/** The jobs of the list's rows, as the adapter gives them. */
	public static List<String> jobs(YingPingActivity mine) {
		ListView list = list(mine);
		List<String> jobs = new ArrayList<String>();
		// Footer views are left out, so positions in the result match adapter positions.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			jobs.add((String) ((HashMap<?, ?>) list.getItemAtPosition(i)).get("gwbid"));
		}
		return jobs;
	}

	/** The list's record of the application for the given job. */
	public static HashMap<?, ?> item(YingPingActivity mine, String job) {
		// Works because jobs lists the rows in adapter order, so its index is the row's position.
		return (HashMap<?, ?>) list(mine).getItemAtPosition(jobs(mine).indexOf(job));
	}

	/** Waits for a fresh list after 当前应聘 or 历史应聘. */
	public static void show(YingPingActivity mine, int button) {
		mine.findViewById(button).performClick();
		waitFor("list", () -> jobs(mine).size() > 0);
	}

	/** The row shown for the given position, scrolled into view. */
	public static View row(YingPingActivity mine, int position) {
		ListView list = list(mine);
		list.setSelection(position);
		waitFor("row " + position, () -> list.getFirstVisiblePosition() <= position
				&& position <= list.getLastVisiblePosition());
		// Only visible rows have child views, and they are indexed from the first visible
		// position.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** A finger's drag up the list, to its end. */
	private static void scrollToEnd(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The selection brings the last row on screen first. The drag then gives the list a touch
		// scroll that ends at its end.
		list.setSelection(list.getCount() - 1);
		waitFor("scrolled", () -> list.getLastVisiblePosition() == list.getCount() - 1);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 50, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 50, 100, 0));
	}

	@Test
	public void listsPageRevokeAndMove() {
		YingPingActivity mine = openMyApplications("310115198805120035", "123456");
		assertEquals(List.of("1001", "1032", "1035", "1025", "1030", "1036", "1011", "1028"), jobs(mine));

		show(mine, R.id.lishibt);
		assertEquals(20, jobs(mine).size());
		scrollToEnd(list(mine));
		// 23 past applications: a page of 20, then one of 3.
		waitFor("page 2", () -> jobs(mine).size() == 23);

		show(mine, R.id.dangqianbt);
		// 1001 at 01 is revoked, 1036 at 06 moved: the rows go, and so do they from the server's list
		View revoke = row(mine, 0);
		assertEquals("撤销", ((TextView) revoke.findViewById(R.id.zhuanyiTxt)).getText().toString());
		revoke.findViewById(R.id.movebt).performClick();
		// The row leaves only once the server's answer is handled, so the test waits for it.
		waitFor("revoked", () -> !jobs(mine).contains("1001"));
		View move = row(mine, jobs(mine).indexOf("1036"));
		assertEquals("转移", ((TextView) move.findViewById(R.id.zhuanyiTxt)).getText().toString());
		move.findViewById(R.id.movebt).performClick();
		waitFor("moved", () -> !jobs(mine).contains("1036"));

		show(mine, R.id.dangqianbt);
		assertEquals(List.of("1032", "1035", "1025", "1030", "1011", "1028"), jobs(mine));
		show(mine, R.id.lishibt);
		// The total is now 24, against the 23 rows paged in earlier.
		assertEquals("24", StaticData.allnum);
		// The footer remains because more than one page exists.
		assertEquals(1, list(mine).getFooterViewsCount());

		// page 2 still loading when 当前应聘 is chosen: it does not join the current list
		scrollToEnd(list(mine));
		mine.findViewById(R.id.dangqianbt).performClick();
		// Waits for the page request to end and handles its answer along with the fresh current
		// list.
		JobFairTest.answered();
		waitFor("current list", () -> jobs(mine).size() > 0);
		// The current list is unchanged: the late past page joined nothing.
		assertEquals(List.of("1032", "1035", "1025", "1030", "1011", "1028"), jobs(mine));
	}

	/** An application already revoked on another screen stays, and the failure shows. */
	@Test
	public void revokeTheServerRefusesKeepsTheRow() {
		MainActivity home = login("310115198805120035", "123456");
		YingPingActivity mine = openMine(home);
		// A second click on the same home. next reads the second intent, since the first one was
		// already taken.
		YingPingActivity other = openMine(home);
		row(other, 0).findViewById(R.id.movebt).performClick();
		waitFor("revoked", () -> !jobs(other).contains("1001"));
		// This screen still shows 1001, which the other screen has already revoked, so the server
		// refuses.
		row(mine, 0).findViewById(R.id.movebt).performClick();
		waitFor("failure", () -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the row stays first in the list.
		assertEquals("1001", jobs(mine).get(0));
	}
}
