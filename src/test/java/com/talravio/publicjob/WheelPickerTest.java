/*
 * Turns the wheel pickers by dispatching touch drags and checks the value each one settles on: the
 * search screen's age wheels, and a date-time picker inflated from its layout. drag turns a count
 * of items into pixels from the measured height, assuming five visible items, so each wheel must
 * be laid out before it is dragged.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talravio.timepicker.WheelMain;
import com.talravio.wheel.widget.WheelView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The digit wheels of the job search's age and the reminder's date-time picker, turned by drags.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

	/**
	 * Drags the wheel by the given number of items (positive: upwards, to later items), stopping
	 * 0.3 item short so that the release settles the last one, then lets the settling run out.
	 */
	private static void drag(WheelView wheel, int items) {
		float itemHeight = wheel.getMeasuredHeight() / 5f;
		float y = wheel.getMeasuredHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The drag uses three moves per item.
		int steps = Math.abs(items) * 3;
		for (int i = 1; i <= steps; i++) {
			// For 3 items of 50 px each, the last move covers 2.7 × 50 = 135 px; the release
			// rounds this to 3.
			float moved = (Math.abs(items) - 0.3f) * itemHeight * i / steps;
			// Positive items move the finger up from the middle, and negative items move it down.
			y = wheel.getMeasuredHeight() / 2f - Math.signum(items) * moved;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + steps + 1, MotionEvent.ACTION_UP, 10, y, 0));
		// One second lets the settling scroll finish before the value is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void ageWheelsSetTheSearchAge() {
		SearchWorkActivity activity = Robolectric.buildActivity(SearchWorkActivity.class).setup().get();
		activity.findViewById(R.id.nianling).performClick();
		// Lets the age picker show and lay out its wheels before they are measured.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// 十位从 0 往回转两格到 8, 个位往前三格到 3
		drag((WheelView) activity.findViewById(R.id.ten), -2);
		drag((WheelView) activity.findViewById(R.id.one), 3);
		// Tens at 8 and ones at 3 give 83.
		assertEquals("83", ((TextView) activity.findViewById(R.id.workageTxt)).getText().toString());
	}

	@Test
	public void timeWheelsGiveThePickedTime() {
		View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.time, null);
		WheelMain wheelMain = new WheelMain(view, true);
		// screenheight is set by hand before the picker is initialised.
		wheelMain.screenheight = 800;
		wheelMain.initDateTimePicker(2026, 11, 15, 14, 30);
		// Month 11 is shown as 12, so months are passed counting from 0.
		assertEquals("2026-12-15 14:30", wheelMain.getTime());

		// The view has no parent, so it is measured 480 px wide and laid out here to give the
		// wheels a height for drag.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// 分钟 30 往前 32 格, past 59 back to 02
		drag((WheelView) view.findViewById(R.id.min), 32);
		// 30 + 32 = 62, and the wheel wraps to 02 instead of stopping at 59.
		assertEquals("2026-12-15 14:02", wheelMain.getTime());
	}
}
