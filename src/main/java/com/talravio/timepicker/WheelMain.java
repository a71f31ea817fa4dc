/*
 * Sets up five numeric wheels, found in a view, for year, month, day, hour and minute, and reads
 * them back as text. initDateTimePicker builds every wheel and links year and month to the day
 * wheel through one shared scroll listener, so the day range follows the chosen month. getTime
 * turns the wheel indexes back into values. The public screenheight must be set before
 * initDateTimePicker, and getTime needs initDateTimePicker to have run first.
 */
package com.talravio.timepicker;

import android.content.Context;
import android.view.View;

import com.talravio.publicjob.R;
import com.talravio.wheel.widget.OnWheelScrollListener;
import com.talravio.wheel.widget.WheelView;
import com.talravio.wheel.widget.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期时间选择: drives the year, month, day, hour and minute wheels of the layout time.
 */
public class WheelMain {
	/**
	 * Index 0 of the year wheel is START_YEAR, so the year 2030 sits at index 40.
	 */
	private static final int START_YEAR = 1990, END_YEAR = 2100;

	private View view;
	private WheelView wv_year, wv_month, wv_day, wv_hours, wv_mins;
	/** 屏幕高度, sets the wheels' text size */
	public int screenheight;
	private boolean hasSelectTime;

	public WheelMain(View view, boolean hasSelectTime) {
		this.view = view;
		this.hasSelectTime = hasSelectTime;
	}

	/**
	 * month counts from 0, as Calendar gives it.
	 */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		final Context context = view.getContext();
		// Only the year wheel is non-cyclic. The month index is the 0-based month itself, and the
		// day index is the day minus one.
		wv_year = initWheel(R.id.year, START_YEAR, END_YEAR, year - START_YEAR, false);
		wv_month = initWheel(R.id.month, 1, 12, month, true);
		wv_day = initWheel(R.id.day, 1, daysOfMonth(year, month), day - 1, true);
		wv_hours = initWheel(R.id.hour, 0, 23, h, true);
		wv_mins = initWheel(R.id.min, 0, 59, m, true);

		// 年或月改变时, the day wheel gets that month's number of days
		OnWheelScrollListener dayRange = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}
			public void onScrollingFinished(WheelView wheel) {
				int days = daysOfMonth(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem());
				wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, days));
				// Example: with 31 January selected (day index 30), moving the month to February
				// 2030 gives 28 days, so the index is pulled back to 27, the 28th.
				if (wv_day.getCurrentItem() >= days) {
					wv_day.setCurrentItem(days - 1);
				}
			}
		};
		wv_year.addScrollingListener(dayRange);
		wv_month.addScrollingListener(dayRange);

		if (!hasSelectTime) {
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}
	}

	private WheelView initWheel(int id, int min, int max, int current, boolean cyclic) {
		WheelView wheel = (WheelView) view.findViewById(id);
		wheel.setViewAdapter(new NumericWheelAdapter(view.getContext(), min, max));
		wheel.setCyclic(cyclic);
		wheel.setCurrentItem(current);
		// 字体大小随屏幕高度
		wheel.setTextSize(screenheight / 100 * 3);
		return wheel;
	}

	private static int daysOfMonth(int year, int month) {
		// The month is 0-based as in Calendar; getActualMaximum gives 29 for February 2032 and 28
		// for February 2030.
		return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" without the time wheels.
	 */
	public String getTime() {
		// Indexes map back by adding START_YEAR to the year and one to month and day. pad keeps
		// two digits, so month index 5 gives "06".
		String time = (wv_year.getCurrentItem() + START_YEAR) + "-"
				+ pad(wv_month.getCurrentItem() + 1) + "-" + pad(wv_day.getCurrentItem() + 1);
		if (hasSelectTime) {
			time += " " + pad(wv_hours.getCurrentItem()) + ":" + pad(wv_mins.getCurrentItem());
		}
		return time;
	}

	private static String pad(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
