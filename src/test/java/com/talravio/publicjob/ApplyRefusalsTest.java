/*
 * Opens a job's detail from its id alone, presses apply, and returns the dialog text for each
 * refused job. The detail is read only once detailgangTxt has text, so the press acts on loaded
 * data. The last case needs a second account, logged in just before it.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Each refusal of the detail's isYingPingRefused, from the job's flags for the user (already applied
 * is in ApplyTest): its own reason, under 应聘失败.
 */
public class ApplyRefusalsTest extends JobTestBase {

	private String refusal(String job) {
		HashMap<String, String> work = new HashMap<String, String>();
		work.put("id", job);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity.class)
				.putExtra("workdata", work).putExtra("workt", "search");
		WorkDetailActivity detail = Robolectric.buildActivity(WorkDetailActivity.class, intent).setup().get();
		waitFor("detail", () -> ((TextView) detail.findViewById(R.id.detailgangTxt)).length() > 0);
		return JobDetailTest.dialog(detail, R.id.yinngpingbt);
	}

	@Test
	public void eachRefusalShowsItsReason() {
		login("310115198805120035", "123456");
		assertEquals("应聘失败:对不起，招聘单位要求应聘者符合招聘性别要求，您的性别不符合岗位要求，请选择其他岗位应聘。", refusal("1027"));
		assertEquals("应聘失败:对不起，招聘单位要求应聘者符合招聘学历要求，您的学历不符合岗位要求，请选择其他岗位应聘。", refusal("1029"));
		assertEquals("应聘失败:对不起，招聘单位要求应聘者符合招聘年龄要求，您的年龄不符合岗位要求，请选择其他岗位应聘。", refusal("1039"));
		assertEquals("应聘失败:该岗位已经被应聘完。", refusal("1041"));
		assertEquals("应聘失败:该岗位已经被冻结，请选择其他岗位应聘。", refusal("1020"));
		// A different account, used for the case where the applicant has no applications left.
		login("310107196802200051", "888888");
		assertEquals("应聘失败:您的应聘次数已经用完。", refusal("1023"));
	}
}
