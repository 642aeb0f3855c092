/*
 * Tests the TV channel screens: the top-ten list, favourites stored in Mydbclass by tapping a
 * channel, the country, genre and language lists, and search. menu(tv, i) clicks child i of the
 * R.id.menu bar, which starts a new MenuTab. list() reads the R.id.product_list that each of these
 * screens fills.
 */
package com.torvivan.huawei;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TvTest extends Harness {

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.product_list);
	}

	/** Clicks the TV menu's button i: top 10, country, genre, language, favourites. */
	private Activity menu(Activity tv, int i) throws InterruptedException {
		return click(((ViewGroup) tv.findViewById(R.id.menu)).getChildAt(i));
	}

	@Test
	public void memberCenterTvRowListsTheTopTen() throws Exception {
		// Row 2 of the member menu opens the TV screen; for "top", CmsStub's tv_list returns the
		// first ten channels in seed order.
		Activity tv = tap(list(open("membermenu", 3)), 2);
		assertEquals("TV List (Top 10)", text(tv, R.id.header));
		assertEquals(10, list(tv).getAdapter().getCount());
		assertEquals("CTN", texts(list(tv), R.id.txt_title).get(0));
	}

	@Test
	public void tapKeepsAndDropsAFavourite() {
		ListView channels = list(open("tv", 3));
		Mydbclass mydb = new Mydbclass(app);
		// The value SelectDataChannel("3") gives goes from 2 after the first tap to 0 after the
		// second, so tapping the same row again drops the favourite.
		channels.performItemClick(null, 2, 2);
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		assertEquals(2, mydb.SelectDataChannel("3"));
		channels.performItemClick(null, 2, 2);
		assertEquals(0, mydb.SelectDataChannel("3"));
	}

	@Test
	public void faveriteListsTheKeptChannels() throws Exception {
		Activity tv = open("tv", 3);
		// Two taps keep two channels; button 4 sends their ids to tv_list/faverite, and CmsStub
		// returns them in seed order rather than in tap order.
		list(tv).performItemClick(null, 2, 2);
		list(tv).performItemClick(null, 6, 6);
		assertEquals(Arrays.asList("TV5 Cambodia", "CCTV 4"), texts(list(menu(tv, 4)), R.id.txt_title));
	}

	@Test
	public void countryGenreAndLanguageListsOpenTheirChannels() throws Exception {
		// Each case holds the value in row 1 of the country, genre or language list, the first
		// channel listed for that value, and how many channels it has.
		String[][] cases = { { "Thailand", "Thai PBS", "4" }, { "Sport", "TV5 Cambodia", "3" }, { "Thai", "Thai PBS", "4" } };
		Activity top = open("tv", 3);
		for (int i = 0; i < cases.length; i++) {
			String[] c = cases[i];
			// Buttons 1 to 3 open the country, genre and language lists, and each list holds three
			// values.
			ListView values = list(menu(top, i + 1));
			assertEquals(3, values.getAdapter().getCount());
			assertEquals(c[0], texts(values, R.id.txt_name).get(1));
			Activity tv = tap(values, 1);
			// The header shows the chosen value, and CmsStub keeps only the channels whose
			// matching field equals it.
			assertEquals(c[0], text(tv, R.id.header));
			assertEquals(c[1], texts(list(tv), R.id.txt_title).get(0));
			assertEquals(Integer.parseInt(c[2]), list(tv).getAdapter().getCount());
		}
	}

	@Test
	public void searchListsTheChannelsWhoseNameHoldsTheText() throws Exception {
		TextView search = (TextView) open("tv", 3).findViewById(R.id.searchView1);
		search.setText("cctv");
		// The search action starts a new MenuTab; CmsStub lowercases both sides, so "cctv" finds
		// both CCTV channels.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("CCTV 4", "CCTV 5"), texts(list(open(started())), R.id.txt_title));
	}
}
