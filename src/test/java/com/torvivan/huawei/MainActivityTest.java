/*
 * Checks the home screen that MainActivity builds: that creating it starts the NatiReceiver
 * service, fills its two grids with the menu labels, opens Outlets in a MenuTab when its cell is
 * tapped, and still builds when there is no mobile network at all. Every test starts from the
 * fresh CmsStub and unbound device id that Harness sets up.
 */
package com.torvivan.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends Harness {

	@Test
	public void homeShowsBothGridsAndOutletsOpensMenuTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Comparing only the components checks which service was started while ignoring any extras
		// or flags on the start intent.
		assertEquals(new Intent(main, NatiReceiver.class).getComponent(), shadowOf(app).getNextStartedService().getComponent());
		GridView grid = (GridView) main.findViewById(R.id.gridView1);
		assertEquals(Arrays.asList("Product", "Outlets", "Events"), texts(grid, R.id.txt_menu));
		assertEquals(Arrays.asList("Member Center", "More"), texts((GridView) main.findViewById(R.id.gridView2), R.id.txt_menu));

		// Position 1 is "Outlets" in the list asserted above; the start arrives from another
		// thread, so started() polls for it.
		grid.performItemClick(null, 1, 1);
		Intent intent = started();
		assertEquals(MenuTab.class.getName(), intent.getComponent().getClassName());
		assertTrue(open(intent) instanceof Outlet);
	}

	@Test
	public void homeStartsOnATabletWithoutAMobileRadio() {
		// Passing null removes the mobile network entirely, so Wi-Fi is the only connected one and
		// isInternetOn must still report true without any dialog.
		network(ConnectivityManager.TYPE_MOBILE, null);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(2, ((GridView) main.findViewById(R.id.gridView2)).getAdapter().getCount());
		assertNull(dialog());
		assertTrue(MenuAdapter2.isInternetOn(main));
	}
}
