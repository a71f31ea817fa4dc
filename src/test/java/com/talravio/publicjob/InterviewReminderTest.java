/*
 * Follows one interview reminder from accepting the interview to its notification. The helpers
 * drive the date-time picker dialog directly: pick sets each wheel's index, presses 确定 and idles
 * the main looper, and shown reads the indexes back in the same form getTime writes. The test sets
 * a reminder from the notice, sets the same time again, moves it from 我的应聘 and fires the alarm.
 * After each step it checks the shown text, the stored reminder list and the single scheduled
 * alarm.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.talravio.publicData.StaticData;
import com.talravio.wheel.widget.WheelView;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * An interview reminder, set after accepting the interview, moved from 我的应聘, posted
 * as a notification when its alarm fires.
 */
public class InterviewReminderTest extends JobTestBase {

	private static WheelView wheel(AlertDialog picker, int id) {
		return (WheelView) picker.findViewById(id);
	}

	/** The picker's time, read from its wheels. */
	static String shown(AlertDialog picker) {
		// 1990 is the picker's first year. Month and day indexes are one less than their values,
		// so index 5 reads as "06".
		return String.format("%d-%02d-%02d %02d:%02d", wheel(picker, R.id.year).getCurrentItem() + 1990,
				wheel(picker, R.id.month).getCurrentItem() + 1, wheel(picker, R.id.day).getCurrentItem() + 1,
				wheel(picker, R.id.hour).getCurrentItem(), wheel(picker, R.id.min).getCurrentItem());
	}

	/** Turns the picker's wheels to the time and presses 确定. */
	public static void pick(AlertDialog picker, LocalDateTime time) {
		// Indexes are set directly with setCurrentItem, which notifies no scroll listener, so the
		// day wheel's range is not recomputed.
		wheel(picker, R.id.year).setCurrentItem(time.getYear() - 1990);
		wheel(picker, R.id.month).setCurrentItem(time.getMonthValue() - 1);
		wheel(picker, R.id.day).setCurrentItem(time.getDayOfMonth() - 1);
		wheel(picker, R.id.hour).setCurrentItem(time.getHour());
		wheel(picker, R.id.min).setCurrentItem(time.getMinute());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work the button press posted to the main looper before the caller checks
		// the results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static AlertDialog latestPicker() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	public static long millis(LocalDateTime time) {
		// Converts in the JVM's default zone, so the expected trigger follows the local clock.
		return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	@Test
	public void setMoveAndFireAReminder() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		YingPingActivity mine = MyApplicationsTest.openMyApplications("310115198805120035", "123456");
		// The sjid is read before any change, so the stored reminder can be matched to this
		// application.
		Object sjid = MyApplicationsTest.item(mine, "1035").get("sjid");
		TongZhiActivity tong = NoticesTest.notices(mine, "1035");
		View interview = NoticesTest.area(tong).getChildAt(0);
		tap(interview.findViewById(R.id.mianshiokbt));
		// Setting a time waits until dingshi is shown after the acceptance.
		waitFor("answer", () -> interview.findViewById(R.id.dingshi).isShown());
		assertEquals("参加面试发送成功！", NoticesTest.text(interview, R.id.mianshihuifuTxt));

		LocalDateTime first = LocalDateTime.of(2030, 6, 18, 14, 30);
		interview.findViewById(R.id.clockbt).performClick();
		pick(latestPicker(), first);
		assertEquals("2030-06-18 14:30", NoticesTest.text(interview, R.id.setclocktxt));
		// Reopening the picker starts at the saved time, and dismissing it leaves the reminder
		// unchanged.
		interview.findViewById(R.id.clockbt).performClick();
		assertEquals("2030-06-18 14:30", shown(latestPicker()));
		latestPicker().dismiss();
		// a time picked again replaces the reminder
		interview.findViewById(R.id.clockbt).performClick();
		pick(latestPicker(), first);
		// Setting the same time again must leave one alarm and one stored entry, so a second pick
		// replaces rather than adds.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(millis(first) / 1000, alarms.getScheduledAlarms().get(0).getTriggerAtMs() / 1000);
		List<HashMap<String, String>> clocks = new StaticData().getlistData(app);
		assertEquals(1, clocks.size());
		assertEquals(sjid, clocks.get(0).get("clocksjid"));
		assertEquals("2030-06-18 14:30", clocks.get(0).get("clocktime"));

		// 我的应聘: the row, now at 04, shows the reminder; the picker opens at it and moves it
		YingPingActivity again = NoticesTest.back(tong);
		// Accepting the interview moved this application to state 04.
		assertEquals("04", MyApplicationsTest.item(again, "1035").get("zt"));
		int at = MyApplicationsTest.jobs(again).indexOf("1035");
		View row = MyApplicationsTest.row(again, at);
		assertEquals("2030-06-18 14:30", NoticesTest.text(row, R.id.yingclockTxt));
		row.findViewById(R.id.clockItem).performClick();
		assertEquals("2030-06-18 14:30", shown(latestPicker()));
		LocalDateTime moved = LocalDateTime.of(2030, 6, 19, 16, 45);
		pick(latestPicker(), moved);
		assertEquals("2030-06-19 16:45",
				NoticesTest.text(MyApplicationsTest.row(again, at), R.id.yingclockTxt));
		// Moving keeps one alarm, now at the new time, and rewrites the stored clocktime.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		assertEquals(millis(moved) / 1000, alarm.getTriggerAtMs() / 1000);
		assertEquals("2030-06-19 16:45", new StaticData().getlistData(app).get(0).get("clocktime"));

		// the alarm goes off: the reminder's notification opens 我的应聘
		alarms.fireAlarm(alarm);
		ShadowNotificationManager notes = shadowOf((NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE));
		// The notification is waited for rather than read at once.
		waitFor("notification", () -> notes.size() == 1);
		Notification note = notes.getAllNotifications().get(0);
		assertEquals("您有一个应聘面试", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(YingPingActivity.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
