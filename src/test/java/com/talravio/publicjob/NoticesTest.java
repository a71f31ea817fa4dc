/*
 * Opens an application's notices from the applications list with the row's reply button. It then
 * answers an interview notice and replies to an employer through ReplayCompanyActivity. When the
 * screens are opened again, the reply and the changed status must show. Screens are rebuilt each
 * time: back taps the notices' back button and builds a new applications screen from the intent it
 * sent. notices waits until the notice area has children. says renders each notice as a short
 * string, telling one's own notices from the employer's by whether a saymeTxt view is present.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * An application's notices, answering an interview notice, and replying to the employer.
 */
public class NoticesTest extends JobTestBase {

	/** Opens the notices of the application for the given job with its row's reply button. */
	static TongZhiActivity notices(YingPingActivity mine, String job) {
		// row scrolls the job's row into view first, so its reply button exists to click.
		MyApplicationsTest.row(mine, MyApplicationsTest.jobs(mine).indexOf(job)).findViewById(R.id.replaybt)
				.performClick();
		TongZhiActivity tong = next(mine, TongZhiActivity.class);
		// Notices are added to the area as child views once they load, so the first child marks
		// them as ready.
		waitFor("notices", () -> area(tong).getChildCount() > 0);
		return tong;
	}

	/** The notices' back button: a new 我的应聘, once its list is in. */
	static YingPingActivity back(TongZhiActivity tong) {
		tap(tong.findViewById(R.id.backbt));
		YingPingActivity mine = next(tong, YingPingActivity.class);
		waitFor("my applications", () -> MyApplicationsTest.jobs(mine).size() > 0);
		return mine;
	}

	static ViewGroup area(TongZhiActivity tong) {
		return (ViewGroup) tong.findViewById(R.id.replaylayout);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void declineAnInterviewAndReplyToAnEmployer() {
		YingPingActivity mine = MyApplicationsTest.openMyApplications("310115198805120035", "123456");
		TongZhiActivity tong = notices(mine, "1035");
		View interview = area(tong).getChildAt(0);
		assertTrue(text(interview, R.id.saycontentTxt).endsWith("岗位的面试。"));
		tap(interview.findViewById(R.id.mianshinobt));
		// The answer text shows only after the server's answer is handled.
		waitFor("answer", () -> interview.findViewById(R.id.mianshihuifuTxt).isShown());
		assertEquals("不参加面试发送成功！", text(interview, R.id.mianshihuifuTxt));
		// Once answered, the notice hides its answer buttons and the other view.
		assertEquals(View.GONE, interview.findViewById(R.id.mianshibtcontent).getVisibility());
		assertEquals(View.GONE, interview.findViewById(R.id.dingshi).getVisibility());

		// 1025 at 02: the employer asks when one can start
		tong = notices(back(tong), "1025");
		tap(tong.findViewById(R.id.titlereplybt));
		ReplayCompanyActivity reply = next(tong, ReplayCompanyActivity.class);
		((EditText) reply.findViewById(R.id.allreplyTxt)).setText("下周一可以到岗");
		tap(reply.findViewById(R.id.companyreplaybt));
		// The reply screen finishes only when the reply succeeds.
		waitFor("reply sent", reply::isFinishing);
		assertEquals("回复发送成功", ShadowToast.getTextOfLatestToast());

		mine = back(tong);
		// The status is read from the fresh list, after declining the interview.
		assertEquals("06", MyApplicationsTest.item(mine, "1035").get("zt"));
		tong = notices(mine, "1025");
		// The employer's notice is now followed by one's own reply.
		assertEquals(2, area(tong).getChildCount());
		assertEquals("下周一可以到岗", text(area(tong).getChildAt(1), R.id.saymecontentTxt));
	}

	/** A notice as the screen shows it: the employer's, with the interview's answer buttons or not, or one's own. */
	private static List<String> says(TongZhiActivity tong) {
		List<String> says = new ArrayList<String>();
		for (int i = 0; i < area(tong).getChildCount(); i++) {
			View say = area(tong).getChildAt(i);
			// Own notices contain saymeTxt. The employer's lack it and show the answer buttons
			// only while an interview notice is still open.
			says.add(say.findViewById(R.id.saymeTxt) != null ? "我:" + text(say, R.id.saymecontentTxt)
					: text(say, R.id.saycompanyTxt) + (say.findViewById(R.id.mianshibtcontent)
							.getVisibility() == View.VISIBLE ? ":答复" : ":"));
		}
		return says;
	}

	@Test
	public void employerNoticesAndOwnAnswers() {
		YingPingActivity mine = MyApplicationsTest.openMyApplications("310115198805120035", "123456");
		// 1035 at 03: the interview notice, to answer; the title's 回复 is offered
		TongZhiActivity tong = notices(mine, "1035");
		assertEquals(List.of(MyApplicationsTest.item(mine, "1035").get("yingpingcompany") + ":答复"), says(tong));
		assertEquals(View.VISIBLE, tong.findViewById(R.id.titlereplybt).getVisibility());
		// 1030 at 04: the interview notice, answered, then one's answer; nothing more to reply
		mine = back(tong);
		tong = notices(mine, "1030");
		assertEquals(List.of(MyApplicationsTest.item(mine, "1030").get("yingpingcompany") + ":", "我:参加面试"),
				says(tong));
		assertEquals(View.GONE, tong.findViewById(R.id.titlereplybt).getVisibility());
	}

	@Test
	public void noReplyToNoticesThatFailedToLoad() {
		YingPingActivity mine = MyApplicationsTest.openMyApplications("310115198805120035", "123456");
		// 1025 at 02 offers 回复, but its notices do not come in
		MyApplicationsTest.row(mine, MyApplicationsTest.jobs(mine).indexOf("1025")).findViewById(R.id.replaybt)
				.performClick();
		// Stopped after the click but before the notices screen is built, so its request fails.
		server.stop();
		TongZhiActivity tong = next(mine, TongZhiActivity.class);
		waitFor("failure", () -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
		// Tapped after the failure, so the reply button must open nothing.
		tap(tong.findViewById(R.id.titlereplybt));
		assertNull(shadowOf(tong).getNextStartedActivity());
	}
}
