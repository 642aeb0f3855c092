package tv;

import android.os.Bundle;

import com.torvivan.huawei.Mydbclass;
import com.torvivan.huawei.Screen;

/**
 * The channels kept as favourites in Mydbclass.
 */
public class Faverite extends Tvnew {

	@Override
	protected String path(Bundle extras) {
		StringBuilder ids = new StringBuilder();
		for (Mydbclass.sChannel channel : new Mydbclass(this).SelectAllDataChannel()) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(channel.gChannelID());
		}
		return "tv/tv_list/faverite/" + ids;
	}

	@Override
	protected String title(Bundle extras) {
		return Screen.lang(this, "Favourites", "收藏", "ចំណូលចិត្ត");
	}
}
