package com.torvivan.huawei;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads pictures off the UI thread and sets them on their view on the UI thread. A view that was
 * handed another URL in the meantime keeps the newer picture.
 */
public class ImageLoader {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// The tag holds the newest URL asked for this view. An older download that finishes later
		// is dropped by the check below.
		imageView.setTag(url);
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// Views may only be changed on the main thread, hence the post to the main
					// looper.
					handler.post(new Runnable() {
						public void run() {
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (IOException e) {
					// After a failed download the view keeps whatever it showed before.
					e.printStackTrace();
				}
			}
		}.start();
	}
}
