/*
 * Tests deleting favourites from the list screen: a plain delete, a delete of an entry another
 * screen has already removed, and applying for a job opened from the list. Delete buttons stay
 * hidden until deletshoubt is tapped.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The favourites list, its delete mode, one favourite deleted. */
public class FavouritesListTest extends JobTestBase {

	@Test
	public void deleteModeDeletesOne() {
		login("310115198805120035", "123456");
		WorkListActivity list = FavouriteTest.favourites();
		ListView rows = SearchJobTest.rows(list);
		assertEquals("汽车销售顾问 软件工程师 保险代理人", SearchJobTest.names(list));
		assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.reddeletebt).getVisibility());
		tap(list.findViewById(R.id.deletshoubt));
		// The rows are rebuilt before their delete button is read, so the visibility checked is
		// the one after the mode switch.
		shadowOf(rows).populateItems();
		View delete = rows.getChildAt(1).findViewById(R.id.reddeletebt);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		waitFor("deleted", () -> rows.getAdapter().getCount() == 2);
		assertEquals("收藏删除成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("汽车销售顾问 保险代理人", SearchJobTest.names(list));
		// Opening the favourites again shows that the delete outlasts this screen.
		assertEquals("汽车销售顾问 保险代理人", SearchJobTest.names(FavouriteTest.favourites()));
	}

	/** Switches the list to delete mode and deletes its second row. */
	private static void deleteSecond(WorkListActivity list) {
		ListView rows = SearchJobTest.rows(list);
		tap(list.findViewById(R.id.deletshoubt));
		shadowOf(rows).populateItems();
		rows.getChildAt(1).findViewById(R.id.reddeletebt).performClick();
	}

	@Test
	public void aFavouriteAlreadyDeletedElsewhereStaysAndTheFailureShows() {
		login("310115198805120035", "123456");
		WorkListActivity list = FavouriteTest.favourites();
		WorkListActivity other = FavouriteTest.favourites();
		// The second screen removes 软件工程师 first. The first screen, still showing it as row 1, then
		// tries the same delete, gets a toast and keeps all three rows.
		deleteSecond(other);
		waitFor("deleted", () -> SearchJobTest.rows(other).getAdapter().getCount() == 2);
		deleteSecond(list);
		waitFor("failure", () -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("汽车销售顾问 软件工程师 保险代理人", SearchJobTest.names(list));
	}

	@Test
	public void jobOpenedFromTheFavouritesIsAppliedForUnderItsOwnId() {
		login("310115198805120035", "123456");
		WorkDetailActivity detail = SearchJobTest.open(FavouriteTest.favourites(), 0);
		assertEquals("应聘成功:您已成功应聘上海浦江汽车销售服务有限公司的汽车销售顾问岗位，请等待招聘单位回复。",
				JobDetailTest.dialog(detail, R.id.yinngpingbt));
	}
}
