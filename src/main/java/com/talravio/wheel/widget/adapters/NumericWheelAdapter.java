/*
 * Maps an index to the value minValue plus index, with both ends included; the range 1 to 12 gives
 * 12 items, and index 5 reads "6".
 */
package com.talravio.wheel.widget.adapters;

import android.content.Context;

/**
 * 数字滚轮的数据: the items min to max, as text.
 */
public class NumericWheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItemText(int index) {
		return String.valueOf(minValue + index);
	}
}
