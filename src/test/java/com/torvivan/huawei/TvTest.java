package com.torvivan.huawei;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TvTest extends Harness {

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.product_list);
	}

	@Test
	public void memberCenterTvRowListsTheTopTen() throws Exception {
		Activity tv = tap(list(open("membermenu", 3)), 2);
		assertEquals("TV List (Top 10)", text(tv, R.id.header));
		assertEquals(10, list(tv).getAdapter().getCount());
		assertEquals("CTN", texts(list(tv), R.id.txt_title).get(0));
	}

	@Test
	public void tapKeepsAndDropsAFavourite() {
		ListView channels = list(open("tv", 3));
		Mydbclass mydb = new Mydbclass(app);
		channels.performItemClick(null, 2, 2);
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		assertEquals(2, mydb.SelectDataChannel("3"));
		channels.performItemClick(null, 2, 2);
		assertEquals(0, mydb.SelectDataChannel("3"));
	}

	@Test
	public void faveriteListsTheKeptChannels() {
		ListView channels = list(open("tv", 3));
		channels.performItemClick(null, 2, 2);
		channels.performItemClick(null, 6, 6);
		assertEquals(Arrays.asList("TV5 Cambodia", "CCTV 4"), texts(list(open("faverite", 3)), R.id.txt_title));
	}

	@Test
	public void countryGenreAndLanguageListsOpenTheirChannels() throws Exception {
		String[][] cases = { { "country", "Thailand", "Thai PBS", "4" }, { "genre", "Sport", "TV5 Cambodia", "3" }, { "lang", "Thai", "Thai PBS", "4" } };
		for (String[] c : cases) {
			ListView values = list(open(c[0], 3));
			assertEquals(3, values.getAdapter().getCount());
			assertEquals(c[1], texts(values, R.id.txt_name).get(1));
			Activity tv = tap(values, 1);
			assertEquals(c[1], text(tv, R.id.header));
			assertEquals(c[2], texts(list(tv), R.id.txt_title).get(0));
			assertEquals(Integer.parseInt(c[3]), list(tv).getAdapter().getCount());
		}
	}

	@Test
	public void searchListsTheChannelsWhoseNameHoldsTheText() {
		assertEquals(Arrays.asList("CCTV 4", "CCTV 5"), texts(list(open("search", 3, "str_search", "cctv")), R.id.txt_title));
	}
}
