/*
 * Checks the settings screen's version rows, its update check against the stub server, the about
 * screen, and the way back home. When the server's version is not newer, the check only shows a
 * toast. When it is newer, a dialog offers the download, and its positive button starts a view of
 * the package's address. The second test shows that without a server the screen still opens and
 * the check reports a network problem.
 */
package com.talravio.publicjob;

import static com.talravio.publicjob.JobFairTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The current and newest versions, the update row as the server's version is not newer
 * or is, the about text, and back home.
 */
public class SettingsTest extends JobTestBase {
	@Test
	public void showsVersionsOffersUpdateAndAbout() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.setBt).performClick();
		SetActivity settings = next(home, SetActivity.class);
		assertEquals("v1.0", text(settings, R.id.gengxintv_bbold));
		assertEquals("v1.0", text(settings, R.id.gengxintv_bbnow));

		settings.findViewById(R.id.gengxinll).performClick();
		// With equal versions the check shows a toast and no dialog.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// a version text that holds spaces and line ends, and a phone whose browser is not the stock one
		server.setVersion(2, " 2.0\r\n");
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		// The only registered http viewer is a non-stock activity, and activity checks are on. The
		// start then fails unless an installed activity can take the app's intent, so the download
		// must be sent to any browser, not to a fixed one.
		shadowOf(settings.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(settings.getPackageManager()).addIntentFilterForActivity(browser, web);
		shadowOf(settings.getApplication()).checkActivities(true);
		settings.findViewById(R.id.gengxinll).performClick();
		assertEquals("v2.0", text(settings, R.id.gengxintv_bbnow));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://jobs.12333sh.gov.cn/app/publicjob.apk",
				shadowOf(settings).getNextStartedActivity().getDataString());

		// Checks are turned off again, so the about screen's start need not match a registered
		// activity.
		shadowOf(settings.getApplication()).checkActivities(false);
		settings.findViewById(R.id.guanyubg).performClick();
		// The about page reuses SearchPasswordActivity, with its own title and text.
		SearchPasswordActivity about = next(settings, SearchPasswordActivity.class);
		assertEquals("关于", text(about, R.id.bartitleTxt));
		assertEquals("公共招聘网\n版本：v1.0", text(about, R.id.passwordcontent));
		tap(about.findViewById(R.id.backbt));
		settings = next(about, SetActivity.class);
		tap(settings.findViewById(R.id.backbt));
		next(settings, MainActivity.class);
	}

	/** Without a server, the settings still open with the current version, and the update row says so. */
	@Test
	public void withoutServer() {
		// With the server stopped, every request from this test fails.
		server.stop();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.setBt).performClick();
		SetActivity settings = next(home, SetActivity.class);
		assertEquals("v1.0", text(settings, R.id.gengxintv_bbold));
		settings.findViewById(R.id.gengxinll).performClick();
		// A failed check gives a network toast instead of a version comparison.
		assertEquals("请检查网络连接是否正常", ShadowToast.getTextOfLatestToast());
	}
}
