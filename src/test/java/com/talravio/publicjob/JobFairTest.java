/*
 * Exercises the job fair list, its interview-fair mode by district, and both detail screens
 * against the stub server. Lists page on scroll: scrollToEnd selects the last row and reports
 * SCROLL_STATE_IDLE to the screen, which must itself be the list's OnScrollListener. rows counts
 * adapter items minus footer views. The helpers force failures by pointing
 * HttpGetService.SERVER_SETTING at a path the server lacks, then restore it. answered waits for
 * the app's own request threads to end before idling the looper, so a page still on its way is
 * handled in a single step. NewsTest reuses these static helpers.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.talravio.httpService.HttpGetService;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job fairs page by page and one's details; interview fairs by district and one's details. */
public class JobFairTest extends JobTestBase {
	@Test
	public void browsesFairsAndInterviewFairs() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.zhaopinhiuyugao).performClick();
		ZhaoPingActivity fairs = next(home, ZhaoPingActivity.class);
		ListView list = (ListView) fairs.findViewById(R.id.zhaopinglist);
		// The counts 20, 40 and 45 show pages of 20 rows with a last page of 5.
		waitFor("the first page", () -> rows(list) == 20);
		scrollToEnd(list, fairs);
		waitFor("the second page", () -> rows(list) == 40);
		scrollToEnd(list, fairs);
		waitFor("the last page", () -> rows(list) == 45);
		// A further scroll at 45 rows must send no fourth request.
		assertNoRequestPastEnd(server.url(), list, fairs);

		// Position 44 is the last row: the fifth row of the third page.
		shadowOf(list).performItemClick(44);
		ZhaoPingDetailActivity fair = next(fairs, ZhaoPingDetailActivity.class);
		waitFor("the fair", () -> text(fair, R.id.zhaotitleTxt).length() > 0);
		assertEquals("4月1日杨浦区就业服务中心综合招聘会", text(fair, R.id.zhaotitleTxt));
		assertEquals("综合招聘会", text(fair, R.id.zhaozhutiTxt));
		assertEquals("2025年4月1日 9:00-15:30", text(fair, R.id.zhaodateTxt));
		assertEquals("021-60001044", text(fair, R.id.zhaophoneTxt));

		// The switch fills the list with 17 district rows at once, so the count is right before
		// the looper runs. The idle that follows lays out the rows, so child 0 exists.
		fairs.findViewById(R.id.mianshihuibt).performClick();
		assertEquals(17, rows(list));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("浦东新区", ((TextView) list.getChildAt(0).findViewById(R.id.tongtitleTxt)).getText().toString());
		shadowOf(list).performItemClick(0);
		MianShiActivity district = next(fairs, MianShiActivity.class);
		assertEquals("浦东新区招聘会预告", text(district, R.id.bartitleTxt));
		ListView interviews = (ListView) district.findViewById(R.id.mianshilist);
		waitFor("the first page", () -> rows(interviews) == 20);
		scrollToEnd(interviews, district);
		// 25 interview fairs: a page of 20, then one of 5.
		waitFor("the last page", () -> rows(interviews) == 25);
		assertNoRequestPastEnd(server.url(), interviews, district);

		shadowOf(interviews).performItemClick(24);
		MianShiDetailActivity interview = next(district, MianShiDetailActivity.class);
		waitFor("the interview fair", () -> text(interview, R.id.miantitleTxt).length() > 0);
		assertEquals("6月6日上海安保服务有限公司面试会", text(interview, R.id.miantitleTxt));
		assertEquals("上海安保服务有限公司", text(interview, R.id.miancompanyTxt));
		assertEquals("保安员8名；消防监控员2名；", text(interview, R.id.mianjobTxt));
	}

	/** A page that fails, the footer row tapped and a second scroll while a page is on its way. */
	@Test
	public void pagesHoldWhileOnTheirWay() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.zhaopinhiuyugao).performClick();
		ZhaoPingActivity fairs = next(home, ZhaoPingActivity.class);
		ListView list = (ListView) fairs.findViewById(R.id.zhaopinglist);
		waitFor("the first page", () -> rows(list) == 20);
		// The retried second page must add exactly 20 rows to the first 20.
		assertNextPageHolds(server.url(), list, fairs, 40);

		fairs.findViewById(R.id.mianshihuibt).performClick();
		shadowOf(list).performItemClick(0);
		MianShiActivity district = next(fairs, MianShiActivity.class);
		ListView interviews = (ListView) district.findViewById(R.id.mianshilist);
		waitFor("the first page", () -> rows(interviews) == 20);
		// The district holds 25, so the retried page adds only 5.
		assertNextPageHolds(server.url(), interviews, district, 25);
	}

	/** A district of three pages: a second scroll while a page is on its way asks for no other. */
	@Test
	public void interviewFairsAskForOnePageAtATime() throws Exception {
		// Every path answers a full page of 20 with a page count of 3, so the list could keep
		// growing. Each row's text carries the request path, so rows from different requests never
		// repeat.
		HttpServer three = serve(path -> {
			StringBuilder xml = new StringBuilder("<root><page>3</page>");
			for (int i = 0; i < 20; i++) {
				xml.append("<CHANNEL><DOCUMENT>" + path + i + "</DOCUMENT><ID>./t" + i + ".shtml</ID></CHANNEL>");
			}
			return xml.append("</root>").toString();
		});
		try {
			MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
			home.findViewById(R.id.zhaopinhiuyugao).performClick();
			ZhaoPingActivity fairs = next(home, ZhaoPingActivity.class);
			ListView areas = (ListView) fairs.findViewById(R.id.zhaopinglist);
			waitFor("the fairs", () -> rows(areas) == 20);
			fairs.findViewById(R.id.mianshihuibt).performClick();
			// Switched after the fair list has loaded, so only the district's requests reach this
			// server.
			System.setProperty(HttpGetService.SERVER_SETTING, url(three));
			shadowOf(areas).performItemClick(0);
			MianShiActivity district = next(fairs, MianShiActivity.class);
			ListView list = (ListView) district.findViewById(R.id.mianshilist);
			waitFor("the first page", () -> rows(list) == 20);
			scrollToEnd(list, district);
			// A second rest report comes before the page arrives. If it asked again, two pages
			// would land and the count would be 60.
			district.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			answered();
			// 20 + 20: exactly one more page.
			assertEquals(40, rows(list));
		} finally {
			three.stop(0);
		}
	}

	/** A fresh fair list or the district list drops the answer of a page still on its way. */
	@Test
	public void freshListDropsPageOnItsWay() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.zhaopinhiuyugao).performClick();
		ZhaoPingActivity fairs = next(home, ZhaoPingActivity.class);
		ListView list = (ListView) fairs.findViewById(R.id.zhaopinglist);
		waitFor("the first page", () -> rows(list) == 20);
		scrollToEnd(list, fairs);
		// Choosing the fair list again while page two is on its way. After every answer is
		// handled, the list holds only the fresh first page of 20 rows, still with its footer.
		fairs.findViewById(R.id.zhaopinghuibt).performClick();
		answered();
		assertEquals(20, rows(list));
		assertEquals(1, list.getFooterViewsCount());

		scrollToEnd(list, fairs);
		// The same holds for a switch to districts: 17 district rows, with no fair page appended.
		fairs.findViewById(R.id.mianshihuibt).performClick();
		answered();
		assertEquals(17, rows(list));
	}

	/**
	 * The next page fails, and the next scroll asks for it again; while it is on its way, a tap on
	 * the footer row opens nothing and a second scroll asks for no further page.
	 */
	static void assertNextPageHolds(String url, ListView list, Activity screen, int next) {
		AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) screen;
		// Counted first, so the wait looks for a new toast rather than an earlier one.
		int toasts = ShadowToast.shownToastCount();
		// A path the server does not serve, so the page request fails.
		System.setProperty(HttpGetService.SERVER_SETTING, url + "/gone");
		scrollToEnd(list, scroll);
		waitFor("the failure", () -> ShadowToast.shownToastCount() > toasts);
		System.setProperty(HttpGetService.SERVER_SETTING, url);
		// With the server restored, this scroll sends the retry. The steps up to answered run
		// while the retry is still on its way.
		scrollToEnd(list, scroll);
		// With 20 data rows, position 20 is the footer, whose item is null.
		assertNull(list.getAdapter().getItem(20)); // the footer row
		shadowOf(list).performItemClick(20);
		// A second rest report while the retry is still on its way; it must not send another
		// request.
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		answered();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(next, rows(list));
		// Equal items collapse in the set, so a page added twice would leave fewer distinct items
		// than rows.
		HashSet<Object> distinct = new HashSet<Object>();
		for (int i = 0; i < next; i++) {
			distinct.add(list.getAdapter().getItem(i));
		}
		assertEquals(next, distinct.size());
	}

	/** Waits until the app's requests on their way are answered, then handles all the answers at once. */
	static void answered() {
		long end = System.currentTimeMillis() + 10000;
		// The app's request threads are known by their class being in the app's package. The loop
		// ends when none is alive, or fails after 10 seconds.
		while (Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getClass().getName().startsWith("com.talravio."))) {
			assertTrue("requests still on their way", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Only now does the looper run, so every answer posted meanwhile is handled in one go.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Both detail screens cut a value's label at the first full-width colon and keep the rest. */
	@Test
	public void changeStringDropsTheLabel() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(ZhaoPingDetailActivity.class,
				MianShiDetailActivity.class)) {
			// changeString is private, so it is reached by reflection.
			Method changeString = screen.getDeclaredMethod("changeString", String.class);
			changeString.setAccessible(true);
			// No setup: the instance alone is enough to call changeString, and no lifecycle or
			// request runs.
			Activity activity = Robolectric.buildActivity(screen).get();
			// Only the first full-width colon cuts; later ones stay in the value.
			assertEquals("9：00-15：30", changeString.invoke(activity, "时间：9：00-15：30"));
			// Here the value after the label ends in a colon, which the result does not keep.
			assertEquals("地铁1号线", changeString.invoke(activity, "交通：地铁1号线："));
			// With no full-width colon at all, the result is empty rather than the input.
			assertEquals("", changeString.invoke(activity, "没有标签"));
		}
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int rows(ListView list) {
		// Footer views are subtracted, so only data rows count.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Scrolls the list to its last row and lets it come to rest there, as a fling does. */
	static void scrollToEnd(ListView list, AbsListView.OnScrollListener screen) {
		// The idle lays out the rows at the new selection before the listener reads the list's
		// positions.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Called directly, since the screen decides on a page request when the scroll comes to
		// rest.
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** At the last page a scroll asks for nothing: with the server away, no failure shows. */
	static void assertNoRequestPastEnd(String url, ListView list, AbsListView.OnScrollListener screen) {
		int shown = rows(list);
		System.setProperty(HttpGetService.SERVER_SETTING, url + "/gone");
		scrollToEnd(list, screen);
		// Half a second is waited in any case, so a request that had been sent would have time to
		// fail and show its toast.
		long until = System.currentTimeMillis() + 500;
		waitFor("a late answer", () -> System.currentTimeMillis() > until);
		// Robolectric clears toasts between tests, so null means no toast at all in this test.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(shown, rows(list));
		// Restored so the test's later steps reach the stub again.
		System.setProperty(HttpGetService.SERVER_SETTING, url);
	}
}
