/*
 * Adds a job to the favourites and checks the list, then adds it again to check the refusal.
 * favourites() is shared with FavouritesListTest.
 */
package com.talravio.publicjob;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A job kept as a favourite shows in 职位收藏, and the detail refuses it a second time. */
public class FavouriteTest extends JobTestBase {

	/** 职位收藏 opened from the home, once its list is in. */
	static WorkListActivity favourites() {
		MainActivity home = HomeTest.home();
		home.findViewById(R.id.zhiweishoucang).performClick();
		WorkListActivity list = next(home, WorkListActivity.class);
		// The list is returned only once its adapter holds at least one row.
		waitFor("favourites", () -> SearchJobTest.rows(list).getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void jobBecomesAFavouriteOnce() {
		login("310115198805120035", "123456");
		WorkDetailActivity detail = SearchJobTest.job("保安员");
		assertEquals("收藏成功:已将保安员加入您的职位收藏。", JobDetailTest.dialog(detail, R.id.shoucangbt));
		// The new favourite is expected after the three the account already has.
		assertEquals("汽车销售顾问 软件工程师 保险代理人 保安员", SearchJobTest.names(favourites()));
		detail = SearchJobTest.job("保安员");
		assertEquals("收藏失败:您已经收藏过该岗位，不能重复收藏同一岗位。", JobDetailTest.dialog(detail, R.id.shoucangbt));
	}
}
