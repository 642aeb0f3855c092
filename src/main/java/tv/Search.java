package tv;

import android.net.Uri;
import android.os.Bundle;

import com.torvivan.huawei.Screen;

/**
 * The channels whose name holds "str_search".
 */
public class Search extends Tvnew {

	@Override
	protected String path(Bundle extras) {
		return "tv/search/" + Uri.encode(extras.getString("str_search"));
	}

	@Override
	protected String title(Bundle extras) {
		return Screen.lang(this, "Search", "搜索", "ស្វែងរក");
	}
}
