/*
 * Opens the operation guide from the home screen and checks that its pager and its row of radio
 * dots stay in step both ways. The checked radio id equals the page index, so id 3 means the
 * fourth page.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The five-page guide, whose dots follow the page and turn it. */
public class GuideTest extends JobTestBase {
	@Test
	public void dotsFollowAndTurnThePages() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.caozuozhinan).performClick();
		CaoZuoActivity guide = next(home, CaoZuoActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.caozuoViewPager);
		RadioGroup dots = (RadioGroup) guide.findViewById(R.id.dianButton);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(5, dots.getChildCount());
		assertEquals(0, dots.getCheckedRadioButtonId());

		pager.setCurrentItem(3);
		assertEquals(3, dots.getCheckedRadioButtonId());
		// Clicking dot 1 must move the pager and keep that dot checked.
		dots.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, dots.getCheckedRadioButtonId());
	}
}
