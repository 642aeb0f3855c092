/*
 * Lists the sub-categories of the cate_sub extra, read from the CMS by Screen.rows, and turns a
 * tap into a reopened product tab filtered by the tapped row. The rows are held in a final local
 * so the click listener can read the values at the tapped position.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sub-categories of "cate_sub". A tap opens the product grid of that category.
 */
public class Category extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		Screen.setup(this, R.layout.layout_outlet, 1, extras.getString("cate_name"));
		ListView productlist = (ListView) findViewById(R.id.product_list);
		final ArrayList<HashMap<String, String>> MyArrList = Screen.rows(this,
				"product/category_list/huawei/" + extras.getString("cate_sub"), "cid", "cname");
		// Screen.rows gives null after showing its toast, so the list is left without an adapter.
		if (MyArrList == null) {
			return;
		}
		productlist.setAdapter(new SimpleAdapter(this, MyArrList, R.layout.layout_one_colum,
				new String[] { "cname" }, new int[] { R.id.txt_name }));
		productlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped cid becomes the next cate_sub, so each tap goes one level down and
				// the product grid opens under the tapped cname.
				Screen.open(Category.this, 1, "product", "cate_sub", MyArrList.get(position).get("cid"),
						"cate_name", MyArrList.get(position).get("cname"));
			}
		});
	}
}
