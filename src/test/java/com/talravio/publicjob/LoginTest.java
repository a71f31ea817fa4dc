/*
 * Logs in through LoginActivity against the stub server, first with a wrong password. That attempt
 * must leave the screen open and StaticData logged out. The second login uses the right password,
 * and the new home must show the user's name, age and education. The user then logs out through
 * SetActivity, after which the home shows the logged-out view and the stored session value reads
 * "none". enter waits for either outcome, the screen finishing or a toast, so the same helper
 * serves both attempts.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talravio.publicData.StaticData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in with a wrong and a right password, the home shows the user; log out in SetActivity. */
public class LoginTest extends JobTestBase {

	/** Types the ID and password into LoginActivity and presses 登录, waiting for the answer. */
	static void enter(LoginActivity login, String id, String password) {
		((EditText) login.findViewById(R.id.loginnameTxt)).setText(id);
		((EditText) login.findViewById(R.id.loginpasswordTxt)).setText(password);
		// Reset so a toast from the previous attempt cannot end the wait.
		ShadowToast.reset();
		tap(login.findViewById(R.id.loginbt));
		waitFor("login answer", () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
	}

	private static String text(MainActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void wrongThenRightPasswordThenLogout() {
		MainActivity home = HomeTest.home();
		assertFalse(home.findViewById(R.id.usernameTxt).isShown());
		home.findViewById(R.id.loginbt).performClick();
		LoginActivity login = next(home, LoginActivity.class);
		enter(login, "310115198805120035", "654321");
		assertEquals("登录失败，身份证号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(StaticData.isLogin);

		enter(login, "310115198805120035", "123456");
		home = next(login, MainActivity.class);
		assertEquals("张伟", text(home, R.id.usernameTxt));
		// Any age in the thirties is accepted, since the age shown depends on the current date.
		assertTrue(text(home, R.id.userageTxt).matches("3\\d岁"));
		assertEquals("大学本科", text(home, R.id.userschoolTxt));
		assertEquals(View.GONE, home.findViewById(R.id.unlogin).getVisibility());

		home.findViewById(R.id.setBt).performClick();
		SetActivity set = next(home, SetActivity.class);
		tap(set.findViewById(R.id.zhuxiaobt));
		home = next(set, MainActivity.class);
		assertTrue(home.findViewById(R.id.unlogin).isShown());
		assertFalse(home.findViewById(R.id.usernameTxt).isShown());
		// Reads the shared value straight through a new StaticData rather than through any screen.
		assertEquals("none", new StaticData().getShareData("JSESSIONID", home));
	}
}
