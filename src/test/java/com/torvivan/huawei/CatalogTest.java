/*
 * Drives the catalog screens against a CMS served by the test harness. Each test opens MenuTab on
 * a type and tab with extras, taps list or grid rows, and checks headers, row texts and page HTML.
 * It covers the product grid and detail, drilling down through categories, the outlets and events
 * lists with their details, and the toast shown when the CMS is down.
 */
package com.torvivan.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CatalogTest extends Harness {

	@Test
	public void productGridOpensTheProductDetail() throws Exception {
		GridView grid = (GridView) open("product", 1, "cate_sub", "11", "cate_name", "Smartphones").findViewById(R.id.product_grid);
		// The served data holds two products in category 11, and the second one is tapped next.
		assertEquals(2, grid.getAdapter().getCount());
		Activity detail = tap(grid, 1);
		assertTrue(detail instanceof ProductDetail);
		assertEquals("Model : MT7-L09", text(detail, R.id.txt_name));
		assertEquals("Price : $399", text(detail, R.id.txt_price));
		// The price and model labels come prefixed, and page gives the HTML loaded into the
		// detail's web view.
		assertEquals("<p>Metal body, 100% aluminium</p>", page(detail));
	}

	@Test
	public void unknownProductShowsNoFields() {
		// For id 999 the served data has no row, so the header still shows cate_name while both
		// text fields stay empty.
		Activity detail = open("productdetail", 1, "pro_id", "999", "cate_name", "Smartphones", "cid", "11");
		assertEquals("Smartphones", text(detail, R.id.header));
		assertEquals("", text(detail, R.id.txt_name));
		assertEquals("", text(detail, R.id.txt_price));
	}

	@Test
	public void productTabOpensTopThenSubCategories() throws Exception {
		// Tab 1 with an empty type opens the all-products grid. Its cate button has an empty
		// cate_sub, so it lists the top categories.
		ListView list = (ListView) click(open("", 1).findViewById(R.id.cate)).findViewById(R.id.product_list);
		assertEquals(Arrays.asList("Phones", "Tablets"), texts(list, R.id.txt_name));
		Activity phones = tap(list, 0);
		assertEquals("Phones", text(phones, R.id.header));
		// The cate button on the Phones grid lists Phones' own sub-categories, one level down.
		list = (ListView) click(phones.findViewById(R.id.cate)).findViewById(R.id.product_list);
		assertEquals(Arrays.asList("Smartphones", "Feature phones"), texts(list, R.id.txt_name));
		Activity product = tap(list, 1);
		assertEquals("Feature phones", text(product, R.id.header));
		// Tapping Feature phones reopens the grid with that cid, and the grid then holds one
		// product.
		assertEquals(1, ((GridView) product.findViewById(R.id.product_grid)).getAdapter().getCount());
	}

	@Test
	public void outletsListBranchesAndOpenTheirDetail() throws Exception {
		ListView list = (ListView) open("", 0).findViewById(R.id.product_list);
		assertEquals(Arrays.asList("Phnom Penh Central", "Siem Reap"), texts(list, R.id.txt_title));
		assertEquals(Arrays.asList("12 Monivong Blvd, Phnom Penh", "7 Sivatha Rd, Siem Reap"), texts(list, R.id.txt_intro));
		Activity detail = tap(list, 1);
		assertTrue(detail instanceof ActivityDetail);
		assertEquals("Siem Reap", text(detail, R.id.header));
		assertEquals("<p>Open daily 9:00-18:00</p>", page(detail));
	}

	@Test
	public void listsSayWhenTheCmsCannotBeReached() {
		// With the CMS stopped, Screen.rows fails, shows its toast and returns null, so Outlet
		// never sets an adapter.
		cms.stop();
		ListView list = (ListView) open("", 0).findViewById(R.id.product_list);
		assertEquals("Not connect service", ShadowToast.getTextOfLatestToast());
		assertEquals(null, list.getAdapter());
	}

	@Test
	public void eventsOpenTheirDetail() throws Exception {
		ListView list = (ListView) open("event", 2).findViewById(R.id.product_list);
		// Event rows show their title in txt_product, unlike the outlets, which use txt_title and
		// txt_intro.
		assertEquals(Arrays.asList("Launch day", "Holiday sale"), texts(list, R.id.txt_product));
		Activity detail = tap(list, 0);
		// The detail header is the tapped event's title, passed along as title_name.
		assertEquals("Launch day", text(detail, R.id.header));
		assertEquals("<p>Meet the new phones</p>", page(detail));
	}
}
