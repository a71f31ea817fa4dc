/*
 * Follows one job from an apply press made while logged out, through login and back. A first apply
 * succeeds, a second is refused, and the job then shows first in the applications list.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Apply for a job, logging in on the way, refused a second time; it shows in 我的应聘. */
public class ApplyTest extends JobTestBase {

	@Test
	public void logInOnTheWayApplyThenSeeItInMyApplications() {
		WorkDetailActivity detail = SearchJobTest.job("保安员");
		tap(detail.findViewById(R.id.yinngpingbt));
		LoginActivity login = next(detail, LoginActivity.class);
		// The login screen is given the reason "noyingping", and after login it starts nothing
		// further, so control returns to the open detail.
		assertEquals("noyingping", login.getIntent().getStringExtra("logintype"));
		LoginTest.enter(login, "310115198805120035", "123456");
		assertNull("back to the job, not home", shadowOf(login).getNextStartedActivity());

		assertEquals("应聘成功:您已成功应聘上海安保服务有限公司的保安员岗位，请等待招聘单位回复。",
				JobDetailTest.dialog(detail, R.id.yinngpingbt));
		// The detail is opened anew for the second press.
		detail = SearchJobTest.job("保安员");
		assertEquals("应聘失败:您已经应聘过该岗位，不能重复应聘同一岗位。", JobDetailTest.dialog(detail, R.id.yinngpingbt));

		MainActivity home = HomeTest.home();
		home.findViewById(R.id.wodeyingpin).performClick();
		YingPingActivity mine = next(home, YingPingActivity.class);
		ListView rows = (ListView) mine.findViewById(R.id.yingpinglist);
		waitFor("my applications", () -> rows.getChildCount() > 0);
		assertEquals("保安员", ((TextView) rows.getChildAt(0).findViewById(R.id.yingjogTxt)).getText().toString());
	}
}
