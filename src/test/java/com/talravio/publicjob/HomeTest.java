/*
 * Clicks each home entry on a fresh home screen and checks which activity starts. home() is shared
 * with other tests as the way to open the start screen.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Each home entry opens its screen; logged out, the three personal ones open the login. */
public class HomeTest extends JobTestBase {

	/** The home screen as the app starts it. */
	static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void opens(MainActivity home, int entry, Class<? extends Activity> screen) {
		home.findViewById(entry).performClick();
		next(home, screen);
	}

	@Test
	public void everyEntryOpensItsScreen() {
		// entries and screens are parallel arrays. The first five entries open their own screens,
		// and the last four open LoginActivity while logged out.
		int[] entries = { R.id.zhiweisousuo, R.id.zhaopinhiuyugao, R.id.jiuyezhidao, R.id.caozuozhinan,
				R.id.setBt, R.id.loginbt, R.id.wodejianli, R.id.wodeyingpin, R.id.zhiweishoucang };
		Class<?>[] screens = { SearchWorkActivity.class, ZhaoPingActivity.class, JiuYeActivity.class,
				CaoZuoActivity.class, SetActivity.class, LoginActivity.class, LoginActivity.class,
				LoginActivity.class, LoginActivity.class };
		for (int i = 0; i < entries.length; i++) {
			opens(home(), entries[i], screens[i].asSubclass(Activity.class));
		}
		// logged in, they open their own screens
		opens(login("310115198805120035", "123456"), R.id.wodejianli, ResumeActivity.class);
		opens(home(), R.id.wodeyingpin, YingPingActivity.class);
		MainActivity home = home();
		home.findViewById(R.id.zhiweishoucang).performClick();
		assertEquals("favor", next(home, WorkListActivity.class).getIntent().getStringExtra("atype"));
	}
}
