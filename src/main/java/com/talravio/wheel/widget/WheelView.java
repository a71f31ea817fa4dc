/*
 * Draws a NumericWheelAdapter's items as rows around a centre slot and turns them with vertical
 * touch drags. onTouchEvent feeds whole-pixel deltas to doScroll, which moves currentItem so that
 * scrollingOffset always stays under one row. On release, settle animates the leftover offset to
 * zero or to one full row through the same doScroll, then tells the listeners. currentItem,
 * scrollingOffset, isScrolling and settleAnimator are shared by these paths. An adapter must be
 * set before the wheel draws anything or reacts to touches.
 */
package com.talravio.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.talravio.wheel.widget.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: shows the current item with its neighbours; a vertical drag turns it item by item and
 * on release it settles on the nearest item.
 */
public class WheelView extends View {
	/** 上下各显示的邻项数 */
	private static final int NEIGHBOURS = 2;
	/**
	 * Five rows fill the height: the current row and two on each side.
	 */
	private static final int VISIBLE_ITEMS = NEIGHBOURS * 2 + 1;
	private static final int SETTLE_DURATION = 400;

	private NumericWheelAdapter viewAdapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private Interpolator interpolator;
	/**
	 * Every listener is told, in the order added, when a drag starts and when a settle ends.
	 */
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 拖动的像素偏移, positive when the items have moved down */
	private int scrollingOffset = 0;
	/**
	 * Set on the first move of a drag and cleared only when a settle finishes, so a touch released
	 * without any move settles nothing.
	 */
	private boolean isScrolling = false;
	private float lastTouchY;
	/**
	 * Kept so that a new touch can cancel a settle that is still running.
	 */
	private ValueAnimator settleAnimator;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setFakeBoldText(true);
		setTextSize(24 * context.getResources().getDisplayMetrics().density);
	}

	public void setTextSize(float size) {
		itemPaint.setTextSize(size);
		currentPaint.setTextSize(size);
		// Layout is requested because onMeasure sizes the wheel from the text size.
		requestLayout();
		invalidate();
	}

	public void setViewAdapter(NumericWheelAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * There is no range check and no listener call here, and any partial drag offset is dropped.
	 */
	public void setCurrentItem(int index) {
		currentItem = index;
		scrollingOffset = 0;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * The rows share the wheel's height; before layout a row is twice the text size.
	 */
	private int getItemHeight() {
		// Example: a laid-out height of 250 gives rows of 50.
		return getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : (int) (currentPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int itemHeight = (int) (currentPaint.getTextSize() * 2);
		// The width fits four digits plus one row height of margin, and the height fits five rows.
		int width = (int) currentPaint.measureText("0000") + itemHeight;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// ascent is negative and descent is positive, so this shift puts the middle of the text on
		// each row's y.
		float baseline = -(currentPaint.ascent() + currentPaint.descent()) / 2;
		// 选中项的上下两条线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, itemPaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, itemPaint);
		// One extra row is drawn on each side, so a row sliding in while the offset is non-zero is
		// visible.
		for (int i = -NEIGHBOURS - 1; i <= NEIGHBOURS + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				// Negative indexes wrap too: with 12 items, -1 becomes 11.
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			canvas.drawText(viewAdapter.getItemText(index), centerX, y + baseline,
					i == 0 ? currentPaint : itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps a parent view from taking the drag as its own scroll.
			getParent().requestDisallowInterceptTouchEvent(true);
			// 拖动时停止回位
			if (settleAnimator != null) {
				// The field is cleared before cancel so that the cancelled animator's end callback
				// returns early. isScrolling stays set, and no finished call goes out for the
				// interrupted settle.
				ValueAnimator animator = settleAnimator;
				settleAnimator = null;
				animator.cancel();
			}
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isScrolling) {
				isScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			// 只用整像素, the rest counts in the next move
			int delta = (int) (event.getY() - lastTouchY);
			lastTouchY += delta;
			doScroll(delta);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isScrolling) {
				settle();
			}
			break;
		}
		return true;
	}

	/**
	 * Moves the items by delta pixels; each whole item passed turns the current item.
	 */
	private void doScroll(int delta) {
		int count = viewAdapter.getItemsCount();
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		// Division truncates toward zero: with rows of 50, an offset of 120 turns two items back
		// and leaves 20, while -120 turns two forward and leaves -20.
		int turned = scrollingOffset / itemHeight;
		int pos = currentItem - turned;
		if (isCyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			// At the ends of a non-cyclic wheel, the turn is cut down to what reaches the first or
			// last item.
			turned = currentItem;
			pos = 0;
		} else if (pos >= count) {
			turned = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= turned * itemHeight;
		// 非循环时不能拖过首尾项
		if (!isCyclic && (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
		}
		currentItem = pos;
		invalidate();
	}

	/**
	 * Scrolls to the nearest item with the interpolator, then tells the listeners.
	 */
	private void settle() {
		int itemHeight = getItemHeight();
		int target = 0;
		// Past half a row the wheel finishes the turn. With rows of 50, an offset of 30 animates
		// to 50, which doScroll turns into one more item and an offset of 0; an offset of -20
		// returns to 0.
		if (Math.abs(scrollingOffset) > itemHeight / 2) {
			target = scrollingOffset > 0 ? itemHeight : -itemHeight;
		}
		final ValueAnimator animator = ValueAnimator.ofInt(scrollingOffset, target);
		animator.setDuration(SETTLE_DURATION);
		if (interpolator != null) {
			animator.setInterpolator(interpolator);
		}
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			// Starts from the animator's first value, so each update passes doScroll only the
			// change since the last frame.
			private int last = scrollingOffset;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				doScroll(value - last);
				last = value;
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// A cancelled animator skips this, so listeners hear of a settle only when it ends
				// undisturbed.
				if (settleAnimator != animator) {
					return;
				}
				settleAnimator = null;
				scrollingOffset = 0;
				isScrolling = false;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(WheelView.this);
				}
			}
		});
		settleAnimator = animator;
		animator.start();
	}
}
