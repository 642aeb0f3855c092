/*
 * Builds one ImageView per gallery row inside a ViewFlipper and shows the child at the item extra.
 * Each view starts on the noimg placeholder while ImageLoader fetches img_big in the background.
 * The two buttons step the same flipper back and forward.
 */
package com.torvivan.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The full-size gallery pictures, read in the order Gallery shows them, opened on "item"; the
 * two buttons go to the previous and the next one.
 */
public class GalleryFlip extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen.setup(this, R.layout.layout_gallery_flip, 4, Screen.lang(this, "Gallery", "\u756b\u5eca", "វិចិត្រសាល"));
		final ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		ArrayList<HashMap<String, String>> MyArrList = Screen.rows(this, "activity/gallery/huawei", "img", "img_big");
		if (MyArrList == null) {
			return;
		}
		ImageLoader imageLoader = new ImageLoader(this);
		for (HashMap<String, String> map : MyArrList) {
			ImageView image = new ImageView(this);
			// The placeholder stays until the loader posts the bitmap, and a view whose load fails
			// keeps it.
			image.setImageResource(R.drawable.noimg);
			viewFlipper.addView(image);
			// img_big is used as it comes from the CMS, with no base_url prefix.
			imageLoader.DisplayImage(map.get("img_big"), image);
		}
		// item is a zero-based index into the rows in the order the server sent them, and so into
		// the flipper's children.
		viewFlipper.setDisplayedChild(getIntent().getExtras().getInt("item"));
		((ImageButton) findViewById(R.id.imageButton1)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ViewAnimator wraps the index, so going back from the first picture shows the
				// last, and going forward from the last shows the first.
				viewFlipper.showPrevious();
			}
		});
		((ImageButton) findViewById(R.id.imageButton2)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewFlipper.showNext();
			}
		});
	}
}
