/*
 * Lists the favourite channels by building a tv_list path from every channel id stored in
 * Mydbclass.
 */
package tv;

import android.os.Bundle;

import com.torvivan.huawei.Mydbclass;

/**
 * The channels kept as favourites in Mydbclass.
 */
public class Faverite extends Tvnew {

	@Override
	protected String path(Bundle extras) {
		// The ids are joined with commas, so stored ids 5 and 9 give tv/tv_list/faverite/5,9. With
		// none stored, the path ends in a slash.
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
		return label(this, "faverite");
	}
}
