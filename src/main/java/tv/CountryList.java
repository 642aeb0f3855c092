/*
 * Lists the countries, genres or languages named by the type_name extra, read from
 * tv/<type_name>_list. A tap reopens tab 3 on the tvlist screen, carrying the type, the tapped
 * value and its name. GenerList and LanguageList reuse this class unchanged.
 */
package tv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.torvivan.huawei.R;
import com.torvivan.huawei.Screen;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The countries, genres or languages ("type_name": country, genre, lang) that TV channels are
 * listed by. A tap opens the channels of that value.
 */
public class CountryList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String type_name = getIntent().getExtras().getString("type_name");
		// Tvnew.label gives the header, so the type names country, genre and lang share their
		// localized wording with the TV menu buttons.
		Screen.setup(this, R.layout.layout_outlet, 3, Tvnew.label(this, type_name));
		ListView productlist = (ListView) findViewById(R.id.product_list);
		// For example, a type_name of genre reads tv/genre_list. Each row's value is what the
		// channels are filtered by, and name is the text shown.
		final ArrayList<HashMap<String, String>> MyArrList = Screen.rows(this, "tv/" + type_name + "_list", "value", "name");
		if (MyArrList == null) {
			return;
		}
		productlist.setAdapter(new SimpleAdapter(this, MyArrList, R.layout.layout_one_colum,
				new String[] { "name" }, new int[] { R.id.txt_name }));
		productlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// These are the three extras that Tvnew's path and title read: type_name and value
				// build the list path, and header_name becomes the header.
				Screen.open(CountryList.this, 3, "tvlist", "type_name", type_name,
						"value", MyArrList.get(position).get("value"), "header_name", MyArrList.get(position).get("name"));
			}
		});
	}
}
