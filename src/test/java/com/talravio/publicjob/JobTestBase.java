/*
 * Base class for the app's Robolectric tests. Before each test it starts a StubServer on a free
 * port, points the app at it through a system property, and resets StaticData's login and profile
 * fields. After each test it clears the property and stops the server. The static helpers drive
 * screens by hand. next builds the activity from the intent the last screen sent, tap sends touch
 * events, and waitFor alternates running the main looper with short sleeps while background
 * requests finish. serve and url set up an extra HttpServer for answers the stub does not give.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.talravio.httpService.HttpGetService;
import com.talravio.publicData.StaticData;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Each test gets its own stub server on a free loopback port, with fresh data, and the app's
 * process-wide state as a new start finds it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	protected StubServer server;

	@Before
	public void startServer() {
		// Port 0 lets the system choose a free port, which server.url reports.
		server = StubServer.start(0);
		System.setProperty(HttpGetService.SERVER_SETTING, server.url());
		StaticData.isLogin = false;
		StaticData.JSESSIONID = "";
		StaticData.username = "";
		StaticData.userage = 0;
		StaticData.userxueli = "";
		StaticData.jianliState = "";
		StaticData.yingstyle = "now";
		StaticData.allnum = null;
		StaticData.personinfo = null;
		StaticData.infostudy = null;
		StaticData.infowork = null;
		StaticData.infojineng = null;
	}

	@After
	public void stopServer() {
		System.clearProperty(HttpGetService.SERVER_SETTING);
		server.stop();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper is idled before every check, so answers posted by background threads are
			// handled. The sleep gives those threads time to run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A finger's press and release: the app's buttons act on touch-down, the others on click. */
	protected static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Both events land at the view's local point (1,1), with the release stamped 50 ms after
		// the press.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		// Idling lets any work the touch posted finish before the caller looks at the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in as a person would: the home's 登录, then LoginActivity's fields and button. */
	protected static MainActivity login(String id, String password) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.loginbt).performClick();
		LoginActivity login = next(home, LoginActivity.class);
		((EditText) login.findViewById(R.id.loginnameTxt)).setText(id);
		((EditText) login.findViewById(R.id.loginpasswordTxt)).setText(password);
		tap(login.findViewById(R.id.loginbt));
		// LoginActivity finishes once the login is accepted, and the home it started is then built
		// by next.
		waitFor("login", login::isFinishing);
		return next(login, MainActivity.class);
	}

	/** Starts a loopback server of the test's own that answers each path with the given GBK text. */
	protected static HttpServer serve(Function<String, String> page) throws IOException {
		HttpServer own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		own.createContext("/", ex -> {
			// Encoded as GBK, so the content length sent is the byte count, not the character
			// count.
			byte[] body = page.apply(ex.getRequestURI().getPath()).getBytes("GBK");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			// Closing the exchange ends the response.
			ex.close();
		});
		own.start();
		return own;
	}

	/** The address of a server that serve started, as the app's server setting takes it. */
	protected static String url(HttpServer own) {
		// getHostString gives the loopback address as text, with no name lookup.
		return "http://" + own.getAddress().getHostString() + ":" + own.getAddress().getPort();
	}

	/** Starts the screen that the given one last opened, with the intent it sent. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// Robolectric removes the intent it returns, so each call reads the next screen started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen opened", intent);
		// Compared by class name, so a wrong screen fails with both names in the message.
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			fail("opened " + intent.getComponent().getClassName() + ", not " + type.getName());
		}
		// setup runs create, start and resume, so the screen begins loading as a started one
		// would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
