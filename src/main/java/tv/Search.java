/*
 * Lists the channels that match the str_search extra, reusing Tvnew's screen with its own path and
 * title.
 */
package tv;

import android.net.Uri;
import android.os.Bundle;

/**
 * The channels whose name holds "str_search".
 */
public class Search extends Tvnew {

	@Override
	protected String path(Bundle extras) {
		// Uri.encode escapes spaces and slashes, so the whole query stays a single path segment.
		return "tv/search/" + Uri.encode(extras.getString("str_search"));
	}

	@Override
	protected String title(Bundle extras) {
		return label(this, "search");
	}
}
