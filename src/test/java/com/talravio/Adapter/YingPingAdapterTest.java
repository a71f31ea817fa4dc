/*
 * Checks the rows of the applications list and the interview reminder kept for each row. rows
 * turns every row into one string, so a whole list state is compared in a single assertion. The
 * first test reads the current list and then the past list. The second stores a reminder through
 * StaticData beforehand. It then sets another reminder from a row's clock item and moves it,
 * checking the row text, the stored reminders and the scheduled alarm after each pick.
 */
package com.talravio.Adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talravio.publicData.StaticData;
import com.talravio.publicjob.InterviewReminderTest;
import com.talravio.publicjob.JobTestBase;
import com.talravio.publicjob.MainActivity;
import com.talravio.publicjob.MyApplicationsTest;
import com.talravio.publicjob.R;
import com.talravio.publicjob.YingPingActivity;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The rows of 我的应聘: what each state shows and offers, and the interview reminder's row.
 */
public class YingPingAdapterTest extends JobTestBase {

	/** A row as "job badge/reply/move/clock", "-" for what is not shown. */
	private static List<String> rows(YingPingActivity mine) {
		List<String> rows = new ArrayList<String>();
		List<String> jobs = MyApplicationsTest.jobs(mine);
		// Jobs and rows share an index, so row i belongs to jobs.get(i).
		for (int i = 0; i < jobs.size(); i++) {
			View row = MyApplicationsTest.row(mine, i);
			rows.add(jobs.get(i) + " " + shown(row, R.id.isNewMian, R.id.tongzhizhuangtai) + "/"
					+ shown(row, R.id.replaybt, R.id.replaybt) + "/" + shown(row, R.id.movebt, R.id.zhuanyiTxt)
					+ "/" + shown(row, R.id.clockItem, R.id.yingclockTxt));
		}
		return rows;
	}

	/**
	 * Visibility is read from one view and the text from another. "1030 -/回复单位/-/" means the clock
	 * item is visible but its text is empty.
	 */
	private static String shown(View row, int part, int text) {
		return row.findViewById(part).getVisibility() == View.VISIBLE
				? ((TextView) row.findViewById(text)).getText().toString() : "-";
	}

	@Test
	public void eachStateShowsItsBadgeAndButtons() {
		YingPingActivity mine = MyApplicationsTest.openMyApplications("310115198805120035", "123456");
		assertEquals(List.of("1001 -/-/撤销/-", "1032 -/-/撤销/-", "1035 面试通知 NEW/回复单位/-/-",
				"1025 通知回复 NEW/回复单位/-/-", "1030 -/回复单位/-/", "1036 -/回复单位/转移/-",
				"1011 不录取NEW/回复单位/转移/-", "1028 通知录取NEW/回复单位/转移/-"), rows(mine));
		// the past list: no badge, nothing to revoke or move, no reminder
		MyApplicationsTest.show(mine, R.id.lishibt);
		for (String row : rows(mine)) {
			// The job id is everything before the first space, so each past row must read as its
			// own id followed by the reply button alone.
			assertEquals(row.substring(0, row.indexOf(' ')) + " -/回复单位/-/-", row);
		}
	}

	@Test
	public void clockRowsSetAndMoveTheirOwnAlarm() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		MainActivity home = login("310115198805120035", "123456");
		// a reminder kept for 1028, since hired (07): its row shows none
		HashMap<String, String> kept = new HashMap<String, String>();
		kept.put("clockid", "1");
		kept.put("clocksjid", "100000000000000025");
		kept.put("clocktime", "2030-01-03 10:00");
		// Saved before the list opens, so the stored list starts with this one entry and the
		// reminder added below is checked at index 1.
		new StaticData().savelistData(new ArrayList<HashMap<String, String>>(List.of(kept)), app);
		YingPingActivity mine = MyApplicationsTest.openMine(home);
		// The row index is taken once and reused after each pick, which relies on the list keeping
		// its order.
		int at = MyApplicationsTest.jobs(mine).indexOf("1030");
		assertEquals("1028 通知录取NEW/回复单位/转移/-", rows(mine).get(MyApplicationsTest.jobs(mine).indexOf("1028")));

		// 1030 at 04 has no reminder yet: one is added, then moved
		LocalDateTime[] times = { LocalDateTime.of(2030, 1, 2, 9, 5), LocalDateTime.of(2030, 1, 2, 11, 20) };
		// The second pass moves the reminder, so the stored list must stay at two entries and the
		// alarm count at one.
		for (LocalDateTime time : times) {
			MyApplicationsTest.row(mine, at).findViewById(R.id.clockItem).performClick();
			InterviewReminderTest.pick(InterviewReminderTest.latestPicker(), time);
			String text = time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
			assertEquals("1030 -/回复单位/-/" + text, rows(mine).get(at));
			List<HashMap<String, String>> clocks = new StaticData().getlistData(app);
			assertEquals(2, clocks.size());
			assertEquals(MyApplicationsTest.item(mine, "1030").get("sjid"), clocks.get(1).get("clocksjid"));
			assertEquals(text, clocks.get(1).get("clocktime"));
			assertEquals(1, alarms.getScheduledAlarms().size());
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
			// Both sides are divided by 1000, so only the whole seconds must match.
			assertEquals(InterviewReminderTest.millis(time) / 1000, alarm.getTriggerAtMs() / 1000);
			assertEquals(2, shadowOf(alarm.operation).getRequestCode());
		}
	}
}
