/*
 * Checks that the criteria chosen on the job search screen change which jobs the stub server
 * returns. Criteria are picked through SearchJobTest.choose, and results are read through
 * SearchJobTest.results and names. The age is set by dragging the tens wheel as a finger would.
 * Each section opens a fresh search screen, so earlier choices cannot carry over.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talravio.publicData.StaticData;

import java.time.Duration;

import org.junit.Test;

/** The search criteria reach the request; "不限" ("0") and an untouched age filter nothing. */
public class SearchCriteriaTest extends JobTestBase {

	@Test
	public void criteriaReachTheRequestAndNoLimitFiltersNothing() {
		SearchWorkActivity search = SearchJobTest.search("");
		int[] criteria = { R.id.shouru, R.id.wenhua, R.id.xingzhi, R.id.diqu };
		// Row 0 of every criterion list is its no-limit choice.
		for (int criterion : criteria) {
			SearchJobTest.choose(search, criterion, 0);
		}
		// The area's row 0 reads 全市 rather than 不限, and an untouched age reads 0.
		assertEquals("不限 不限 不限 全市 0", text(search, R.id.workmoneyTxt) + " " + text(search, R.id.workcultureTxt)
				+ " " + text(search, R.id.workxingzhiTxt) + " " + text(search, R.id.workareaTxt) + " "
				+ text(search, R.id.workageTxt));
		SearchJobTest.results(search);
		// 45 is every job in the stub data, so neither the no-limit rows nor age 0 removed any.
		assertEquals("45", StaticData.allnum);

		// 大学本科, 全日制劳动合同, 浦东
		search = SearchJobTest.search("");
		// The rows are education 大学本科 (code 21), job type 005 and area 015. Education must match
		// exactly: 数据分析师 shares the area and the type but has code 14, and it is left out.
		SearchJobTest.choose(search, R.id.wenhua, 2);
		SearchJobTest.choose(search, R.id.xingzhi, 1);
		SearchJobTest.choose(search, R.id.diqu, 12);
		assertEquals("外贸销售 软件工程师", SearchJobTest.names(SearchJobTest.results(search)));

		// age 60 on the wheels: tens turned back from 0 to 6
		search = SearchJobTest.search("");
		search.findViewById(R.id.nianling).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View tens = search.findViewById(R.id.ten);
		// The drag assumes that five items fill the wheel's measured height. item is one item's
		// height, and y is the wheel's middle.
		float item = tens.getMeasuredHeight() / 5f, y = tens.getMeasuredHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		tens.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Moving down 3.7 items in 12 steps turns tens back four places, 0→9→8→7→6. Stopping short
		// of 4 lets the release settle on the nearest item.
		for (int i = 1; i <= 12; i++) {
			tens.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y + 3.7f * item * i / 12, 0));
		}
		tens.dispatchTouchEvent(MotionEvent.obtain(t, t + 13, MotionEvent.ACTION_UP, 10, y + 3.7f * item, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("60", text(search, R.id.workageTxt));
		// Only jobs whose age range reaches 60 remain, in id order: 社区销售代表 (18–65), 保险代理人 (20–60)
		// and 保洁员 (30–60). Both ends of the range count.
		assertEquals("社区销售代表 保险代理人 保洁员", SearchJobTest.names(SearchJobTest.results(search)));
	}

	private static String text(SearchWorkActivity search, int id) {
		return ((TextView) search.findViewById(id)).getText().toString();
	}
}
