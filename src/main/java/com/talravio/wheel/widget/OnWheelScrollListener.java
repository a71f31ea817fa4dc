/*
 * WheelView calls each added listener, in the order added, when a drag starts and when it settles.
 */
package com.talravio.wheel.widget;

/**
 * 滚轮滚动的监听: started when a drag begins, finished once the wheel has settled on an item.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
