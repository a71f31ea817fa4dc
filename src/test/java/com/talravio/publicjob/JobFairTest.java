package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talravio.httpService.HttpGetService;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 12: job fairs page by page and one's details; interview fairs by district and one's details. */
public class JobFairTest extends JobTestBase {
	@Test
	public void browsesFairsAndInterviewFairs() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.zhaopinhiuyugao).performClick();
		ZhaoPingActivity fairs = next(home, ZhaoPingActivity.class);
		ListView list = (ListView) fairs.findViewById(R.id.zhaopinglist);
		waitFor("the first page", () -> rows(list) == 20);
		scrollToEnd(list, fairs);
		waitFor("the second page", () -> rows(list) == 40);
		scrollToEnd(list, fairs);
		waitFor("the last page", () -> rows(list) == 45);
		assertNoRequestPastEnd(server.url(), list, fairs);

		shadowOf(list).performItemClick(44);
		ZhaoPingDetailActivity fair = next(fairs, ZhaoPingDetailActivity.class);
		waitFor("the fair", () -> text(fair, R.id.zhaotitleTxt).length() > 0);
		assertEquals("4月1日杨浦区就业服务中心综合招聘会", text(fair, R.id.zhaotitleTxt));
		assertEquals("综合招聘会", text(fair, R.id.zhaozhutiTxt));
		assertEquals("2025年4月1日 9:00-15:30", text(fair, R.id.zhaodateTxt));
		assertEquals("021-60001044", text(fair, R.id.zhaophoneTxt));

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
		waitFor("the last page", () -> rows(interviews) == 25);
		assertNoRequestPastEnd(server.url(), interviews, district);

		shadowOf(interviews).performItemClick(24);
		MianShiDetailActivity interview = next(district, MianShiDetailActivity.class);
		waitFor("the interview fair", () -> text(interview, R.id.miantitleTxt).length() > 0);
		assertEquals("6月6日上海安保服务有限公司面试会", text(interview, R.id.miantitleTxt));
		assertEquals("上海安保服务有限公司", text(interview, R.id.miancompanyTxt));
		assertEquals("保安员8名；消防监控员2名；", text(interview, R.id.mianjobTxt));
	}

	/** Both detail screens cut a value's label at the first full-width colon and keep the rest. */
	@Test
	public void changeStringDropsTheLabel() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(ZhaoPingDetailActivity.class,
				MianShiDetailActivity.class)) {
			Method changeString = screen.getDeclaredMethod("changeString", String.class);
			changeString.setAccessible(true);
			Activity activity = Robolectric.buildActivity(screen).get();
			assertEquals("9：00-15：30", changeString.invoke(activity, "时间：9：00-15：30"));
			assertEquals("地铁1号线", changeString.invoke(activity, "交通：地铁1号线："));
			assertEquals("", changeString.invoke(activity, "没有标签"));
		}
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Scrolls the list to its last row and lets it come to rest there, as a fling does. */
	static void scrollToEnd(ListView list, AbsListView.OnScrollListener screen) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** At the last page a scroll asks for nothing: with the server away, no failure shows. */
	static void assertNoRequestPastEnd(String url, ListView list, AbsListView.OnScrollListener screen) {
		int shown = rows(list);
		System.setProperty(HttpGetService.SERVER_SETTING, url + "/gone");
		scrollToEnd(list, screen);
		long until = System.currentTimeMillis() + 500;
		waitFor("a late answer", () -> System.currentTimeMillis() > until);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(shown, rows(list));
		System.setProperty(HttpGetService.SERVER_SETTING, url);
	}
}
