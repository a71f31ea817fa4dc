/*
 * Starts the home screen logged out and checks that each of the nine entries is shown with its
 * label, printing each one, then renders the window to a PNG. It uses the Robolectric runner with
 * native graphics so that drawing yields real pixels, and it does not extend JobTestBase.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.talravio.publicData.StaticData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: MainActivity shows an entry for every job. Run alone (see README), it prints
 * the entries and saves a screenshot of the home screen in target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
	@Test
	public void homeShowsAnEntryForEveryJob() throws Exception {
		// The static login flag is reset first, because the first entry must read 登录.
		StaticData.isLogin = false;
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// entries and labels are parallel arrays, matched by index.
		int[] entries = { R.id.loginbt, R.id.zhiweisousuo, R.id.wodejianli, R.id.wodeyingpin,
				R.id.zhaopinhiuyugao, R.id.zhiweishoucang, R.id.jiuyezhidao, R.id.caozuozhinan,
				R.id.setBt };
		String[] labels = { "登录", "职位搜索", "我的简历", "我的应聘", "招聘会预告", "职位收藏",
				"就业资讯", "操作指南", "设置" };
		for (int i = 0; i < entries.length; i++) {
			TextView entry = (TextView) home.findViewById(entries[i]);
			assertTrue(labels[i] + " shown", entry.isShown());
			assertEquals(labels[i], entry.getText().toString());
			System.out.println("home entry: " + entry.getText());
		}

		View screen = home.getWindow().getDecorView();
		// The decor view is measured and laid out at exactly 480 by 800 pixels before drawing, so
		// it fills the bitmap of the same size.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/home.png");
		// PNG is lossless, so the quality value of 100 has no effect.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
