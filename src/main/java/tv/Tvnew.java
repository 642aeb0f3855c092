/*
 * Shows a TV channel list under tab 3. Subclasses change only path and title, which onCreate calls
 * for the list URL and the header. onCreate also labels the five menu buttons and wires each to
 * reopen tab 3 on its type. The search field opens the search screen with its text. Tapping a
 * channel toggles it in the Mydbclass favourites, checked by tvid each time, and a toast in the
 * current language reports the result.
 */
package tv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.huawei.MessageAdapter;
import com.torvivan.huawei.Mydbclass;
import com.torvivan.huawei.R;
import com.torvivan.huawei.Screen;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * TV channel list of "type_name" and "value" ("top" for the ten first) under "header_name". A tap
 * keeps the channel as a favourite in Mydbclass, or drops it when it is one already. The menu's
 * buttons open the top ten, the countries, genres, languages and favourites; searchView1 searches.
 */
public class Tvnew extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		Screen.setup(this, R.layout.layout_main_tv, 3, title(extras));
		// The order matches the menu's children: button i gets types[i], so the layout must hold
		// at least five buttons in this order.
		String[] types = { "tv", "country", "genre", "lang", "faverite" };
		ViewGroup menu = (ViewGroup) findViewById(R.id.menu);
		for (int i = 0; i < types.length; i++) {
			final String type = types[i];
			Button button = (Button) menu.getChildAt(i);
			button.setText(label(this, type));
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Each type is captured per button, so every listener opens its own screen.
					Screen.open(Tvnew.this, 3, type);
				}
			});
		}
		EditText search = (EditText) findViewById(R.id.searchView1);
		search.setHint(label(this, "search"));
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action opens the search with the current text, which Search then
				// encodes into its path.
				Screen.open(Tvnew.this, 3, "search", "str_search", v.getText().toString());
				return true;
			}
		});
		ListView productlist = (ListView) findViewById(R.id.product_list);
		// path(extras) is the hook that Faverite and Search override. The base class builds the
		// path from type_name and value.
		final ArrayList<HashMap<String, String>> MyArrList = Screen.rows(this, path(extras), "tvid", "name", "detail");
		if (MyArrList == null) {
			return;
		}
		for (HashMap<String, String> map : MyArrList) {
			// Each row also gets a title key copied from name before the rows go to
			// MessageAdapter.
			map.put("title", map.get("name"));
		}
		productlist.setAdapter(new MessageAdapter(this, MyArrList, this));
		productlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tvid = MyArrList.get(position).get("tvid");
				Mydbclass mydb = new Mydbclass(Tvnew.this);
				// A count above zero means the channel is already stored, so each tap flips its
				// favourite state.
				if (mydb.SelectDataChannel(tvid) > 0) {
					mydb.DeleteDataChannel(tvid);
					Toast.makeText(Tvnew.this, Screen.lang(Tvnew.this, "Removed from favourites", "已从收藏中删除", "បានដកចេញពីចំណូលចិត្ត"), Toast.LENGTH_SHORT).show();
				} else {
					// The channel is stored with 1, and the lookup above then finds it on the next
					// tap.
					mydb.InsertDBChannel(tvid, 1);
					Toast.makeText(Tvnew.this, Screen.lang(Tvnew.this, "Added to favourites", "已添加到收藏", "បានបន្ថែមទៅចំណូលចិត្ត"), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** The name of the TV list that the MenuTab type opens, as its button and header show it. */
	static String label(Context context, String type) {
		// Every type not listed below, including search, falls through to the Search label.
		if (type.equals("tv")) {
			return Screen.lang(context, "Top 10", "前10", "10 ខាងលើ");
		} else if (type.equals("country")) {
			return Screen.lang(context, "Country", "国家", "ប្រទេស");
		} else if (type.equals("genre")) {
			return Screen.lang(context, "Genre", "类型", "ប្រភេទ");
		} else if (type.equals("lang")) {
			return Screen.lang(context, "Language", "语言", "ភាសា");
		} else if (type.equals("faverite")) {
			return Screen.lang(context, "Favourites", "收藏", "ចំណូលចិត្ត");
		}
		return Screen.lang(context, "Search", "搜索", "ស្វែងរក");
	}

	/**
	 * For example, type_name country with value 12 gives tv/tv_list/country/12. The top ten uses
	 * the value top.
	 */
	protected String path(Bundle extras) {
		return "tv/tv_list/" + extras.getString("type_name") + "/" + extras.getString("value");
	}

	/**
	 * The header comes straight from header_name, which CountryList sends with the tapped name.
	 */
	protected String title(Bundle extras) {
		return extras.getString("header_name");
	}
}
