/*
 * Drives the resume screens of two logged-in users against the stub server, and checks the preview
 * screen built from parsed work records. Each test logs in, opens the resume from the home screen,
 * waits for the reply to fill the content area, and then switches tabs by clicking their buttons.
 * shown() reads back every visible TextView under R.id.content in tree order, so the assertions
 * compare what a user would see. The last test sets the shared StaticData.infowork directly, and
 * the preview then reads its first work record from there without any server.
 */
package com.talravio.publicjob;

import static com.talravio.publicjob.JobFairTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.StaticData;
import com.talravio.pullService.GongZuoJingLiPullService;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** User A's resume in five tabs, its preview, and the preview's "more" buttons. */
public class ResumeTest extends JobTestBase {
	@Test
	public void readsResumeInTabsAndPreview() {
		MainActivity home = login("310115198805120035", "123456");
		home.findViewById(R.id.wodejianli).performClick();
		ResumeActivity resume = next(home, ResumeActivity.class);
		// The resume arrives asynchronously, so the test polls for the name before it reads any
		// other field.
		waitFor("the resume", () -> shown(resume).contains("张伟"));
		assertTrue(shown(resume).containsAll(Arrays.asList("男", "大学本科", "中共党员")));

		resume.findViewById(R.id.xuexijinglibt).performClick();
		List<String> study = shown(resume);
		// Three children match user A's three study records, one view each.
		assertEquals(3, ((ViewGroup) resume.findViewById(R.id.content)).getChildCount());
		assertTrue(study.containsAll(Arrays.asList("2003年9月-2007年7月", "上海理工大学", "机械设计制造及其自动化",
				"2012年3月-2014年6月", "上海开放大学")));
		resume.findViewById(R.id.gongzuojinglibt).performClick();
		List<String> work = shown(resume);
		// Still three children after the switch, so the work tab replaces the study rows instead
		// of adding its own after them (which would give 6).
		assertEquals(3, ((ViewGroup) resume.findViewById(R.id.content)).getChildCount());
		// The third record has end year 0 and end month 0, and it is shown as 2019年1月-至今.
		assertTrue(work.containsAll(Arrays.asList("参加工作年数：15年", "2011年7月-2018年12月", "上海顺达物流有限公司",
				"2019年1月-至今", "售后服务经理")));
		resume.findViewById(R.id.zhiyejinengbt).performClick();
		// The stub sends codes (en with level 2, ja with level 4), so these words check that the
		// tab turns codes into language names and levels.
		List<String> languages = Arrays.asList("外语语种1:", "英语", "熟练", "外语语种2:", "日语", "一般");
		assertTrue(shown(resume).containsAll(languages));
		resume.findViewById(R.id.lianxifangshibt).performClick();
		assertTrue(shown(resume).containsAll(Arrays.asList("上海市浦东新区张杨路500弄12号", "zhangwei@example.com")));

		// the preview, and each "more" button back to its tab
		int[] more = { R.id.jinglimorebt, R.id.gongzuojinglimorebt, R.id.morebt };
		// Each "more" button pairs with the texts its tab showed earlier. The third entry is only
		// the language list, because the skills tab also shows other texts; so that round checks
		// containment, not equality.
		List<List<String>> tabs = Arrays.asList(study, work, languages);
		// screen moves forward each round: the next preview starts from the resume screen the
		// previous "more" row opened, which also checks that a returned resume screen can open the
		// preview again.
		ResumeActivity screen = resume;
		for (int i = 0; i < more.length; i++) {
			tap(screen.findViewById(R.id.showjianlibt));
			ShowPersonalActivity preview = next(screen, ShowPersonalActivity.class);
			// The preview shows the first study record and the first work record: 上海市东昌中学
			// (2000–2003) and 2007年7月-2011年6月.
			assertEquals("张伟", text(preview, R.id.yunameTxt));
			assertEquals("上海市东昌中学", text(preview, R.id.yuschoolTxt));
			assertEquals("2007年7月-2011年6月", text(preview, R.id.yuworkdateTxt));
			// a scroll that begins on the row opens nothing
			View row = preview.findViewById(more[i]);
			// DOWN followed by CANCEL is what a row gets when a parent takes the touch for
			// scrolling. No activity may start, so the row has to act on a complete tap and not on
			// DOWN.
			row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
			assertNull(shadowOf(preview).getNextStartedActivity());
			tap(row);
			screen = next(preview, ResumeActivity.class);
			// Rounds 0 and 1 must land on the study and work tabs with exactly the texts seen
			// earlier; round 2 lands on the skills tab.
			if (i < 2) {
				assertEquals(tabs.get(i), shown(screen));
			} else {
				assertTrue(shown(screen).containsAll(languages));
			}
		}
	}

	/** A user who has not worked yet: the work tab says 0 years; a reply it can't read says so. */
	@Test
	public void workTabWithoutWorkAndUnreadableReply() throws Exception {
		// User D has no work records and an empty work-years field in the profile.
		MainActivity home = login("310110200306150027", "246810");
		home.findViewById(R.id.wodejianli).performClick();
		ResumeActivity resume = next(home, ResumeActivity.class);
		waitFor("the resume", () -> shown(resume).contains("陈晨"));
		resume.findViewById(R.id.gongzuojinglibt).performClick();
		// The empty work-years field is shown as 0 years, not as an empty value.
		assertTrue(shown(resume).contains("参加工作年数：0年"));

		// a server in upkeep answers with an HTML page
		HttpServer upkeep = serve(path -> "<html><body>系统维护中<br></body></html>");
		// Later requests go to upkeep through the setting that HttpGetService reads, without a new
		// login.
		System.setProperty(HttpGetService.SERVER_SETTING, url(upkeep));
		home.findViewById(R.id.wodejianli).performClick();
		ResumeActivity unread = next(home, ResumeActivity.class);
		waitFor("the failure notice", () -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failure is reported as a long toast, not as an empty resume.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		upkeep.stop(0);
	}

	/** End year 0 is a job still held: the preview's first work record reads "至今". */
	@Test
	public void workStillHeldReadsZhiJin() throws Exception {
		// nf2 holds " 0 " with spaces, so the padded value must still count as a job still held.
		StaticData.infowork = GongZuoJingLiPullService.getwork("<grjlblist><grjlgzb><nf1>2017</nf1><yf1>8</yf1>"
				+ "<nf2> 0 </nf2><yf2>0</yf2></grjlgzb></grjlblist>");
		// There is no login and no server: the activity is built straight away, so its work date
		// can only come from StaticData.infowork.
		ShowPersonalActivity preview = Robolectric.buildActivity(ShowPersonalActivity.class).setup().get();
		assertEquals("2017年8月-至今", text(preview, R.id.yuworkdateTxt));
	}

	/** The texts that the resume's content area shows. */
	private static List<String> shown(ResumeActivity resume) {
		List<String> texts = new ArrayList<String>();
		// The collection is depth-first from the content area, so the list follows on-screen
		// order; the equality checks in the preview loop rely on that order.
		collect(resume.findViewById(R.id.content), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// isShown drops views that are hidden or sit inside a hidden parent, so texts of other
		// tabs kept in the tree do not leak in.
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		}
		// The recursion enters every ViewGroup, hidden ones included; their TextViews are then
		// dropped by isShown.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
