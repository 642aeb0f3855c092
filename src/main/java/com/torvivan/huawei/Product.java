/*
 * Shows a grid of products for the cate_sub extra. Each row's img file name is turned into a full
 * URL, then GalleryAdapter draws the grid and WarrantyAdapter.ProductLink handles the taps. The
 * cate button opens Category for the same cate_sub, so browsing goes down one level at a time.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product tab: the pictures of the products in "cate_sub" (all of them without it). A tap opens
 * ProductDetail through WarrantyAdapter.ProductLink. The cate button opens Category with the
 * sub-categories of "cate_sub".
 */
public class Product extends Activity {

	/**
	 * This stays empty when no extras arrive. An empty value makes the list path end in a slash
	 * and makes the cate button ask for the top categories.
	 */
	private String cate_sub = "";
	private String cate_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		cate_name = Screen.lang(this, "Product List", "產品", "ផលិតផល");
		// Without extras, the localized Product List title and the empty cate_sub stay in place.
		if (extras != null) {
			cate_sub = extras.getString("cate_sub");
			cate_name = extras.getString("cate_name");
		}
		Screen.setup(this, R.layout.layout_product, 1, cate_name);
		Button cate = (Button) findViewById(R.id.cate);
		cate.setText(Screen.lang(this, "Categories", "分類", "ប្រភេទ"));
		cate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The fields are read at click time, so the button uses the values from onCreate.
				Screen.open(Product.this, 1, "category", "cate_sub", cate_sub, "cate_name", cate_name);
			}
		});
		GridView listproduct = (GridView) findViewById(R.id.product_grid);
		ArrayList<HashMap<String, String>> MyArrList = Screen.rows(this, "product/product_list/huawei/" + cate_sub,
				"pkid", "name", "img", "cname", "cid");
		if (MyArrList != null) {
			for (HashMap<String, String> map : MyArrList) {
				// The CMS sends only a file name. For example, a.jpg becomes base_url +
				// media/product/a.jpg before the adapter sees the row.
				map.put("img", ((Consta) getApplicationContext()).base_url + "media/product/" + map.get("img"));
			}
			listproduct.setAdapter(new GalleryAdapter(this, this, MyArrList));
			WarrantyAdapter.ProductLink(this, listproduct, MyArrList);
		}
	}
}
