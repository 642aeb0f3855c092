package tv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.torvivan.huawei.MessageAdapter;
import com.torvivan.huawei.Mydbclass;
import com.torvivan.huawei.R;
import com.torvivan.huawei.Screen;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * TV channel list of "type_name" and "value" ("top" for the ten first) under "header_name". A tap
 * keeps the channel as a favourite in Mydbclass, or drops it when it is one already.
 */
public class Tvnew extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		Screen.setup(this, R.layout.layout_main_tv, 3, title(extras));
		ListView productlist = (ListView) findViewById(R.id.product_list);
		final ArrayList<HashMap<String, String>> MyArrList = Screen.rows(this, path(extras), "tvid", "name", "detail");
		if (MyArrList == null) {
			return;
		}
		for (HashMap<String, String> map : MyArrList) {
			map.put("title", map.get("name"));
		}
		productlist.setAdapter(new MessageAdapter(this, MyArrList, this));
		productlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tvid = MyArrList.get(position).get("tvid");
				Mydbclass mydb = new Mydbclass(Tvnew.this);
				if (mydb.SelectDataChannel(tvid) > 0) {
					mydb.DelectDataChannel(tvid);
					Toast.makeText(Tvnew.this, Screen.lang(Tvnew.this, "Removed from favourites", "已从收藏中删除", "បានដកចេញពីចំណូលចិត្ត"), Toast.LENGTH_SHORT).show();
				} else {
					mydb.InsertDBChannel(tvid, 1);
					Toast.makeText(Tvnew.this, Screen.lang(Tvnew.this, "Added to favourites", "已添加到收藏", "បានបន្ថែមទៅចំណូលចិត្ត"), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	protected String path(Bundle extras) {
		return "tv/tv_list/" + extras.getString("type_name") + "/" + extras.getString("value");
	}

	protected String title(Bundle extras) {
		return extras.getString("header_name");
	}
}
