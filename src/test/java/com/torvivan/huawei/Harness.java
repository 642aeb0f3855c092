package com.torvivan.huawei;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import cms.CmsStub;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app under Robolectric against the CMS stand-in: a fresh stand-in per test, with
 * Consta.base_url on it, and a device id that no member is bound to. Restores the framework's
 * TabHost, so that MenuTab really starts its tabs' activities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { Harness.RealTabHost.class, Harness.RealTabSpec.class, Harness.NoSandboxActivities.class, Harness.Device.class })
public abstract class Harness {

	/** The seed's device of member 3, with warranties, a repair job and messages. */
	static final String MEMBER_DEVICE = "356938035643809";

	protected CmsStub cms;
	protected Consta app;

	// With no @Implementation methods, every TabHost call runs the framework's own code in place
	// of Robolectric's TabHost shadow.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// The class is hidden from the public SDK, hence isInAndroidSdk = false. Answering false makes
	// every intent an ordinary activity start.
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandboxActivities {
		@Implementation
		public static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** One device id for every context's TelephonyManager, as on a phone. */
	@Implements(TelephonyManager.class)
	public static class Device extends ShadowTelephonyManager {
		/**
		 * Static, since each context's TelephonyManager has a shadow of its own. It also outlives
		 * a test, which is why startCms sets it every time.
		 */
		static String deviceId;

		@Implementation
		@Override
		protected String getDeviceId() {
			return deviceId;
		}
	}

	@Before
	public void startCms() throws Exception {
		cms = new CmsStub();
		app = (Consta) RuntimeEnvironment.getApplication();
		// The stub binds port 0, so the port and base_url change with every test.
		app.base_url = cms.url();
		device("490154203237518");
	}

	@After
	public void stopCms() {
		cms.stop();
	}

	protected void device(String imie) {
		Device.deviceId = imie;
	}

	/**
	 * Sets the device's network of that type (0 mobile, 1 Wi-Fi) to the state; null takes it away,
	 * as on a tablet with no mobile radio.
	 */
	protected void network(int type, NetworkInfo.State state) {
		ConnectivityManager connec = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// State.UNKNOWN has no DetailedState of that name, so valueOf throws for it. Subtype 0 and
		// available true are fixed.
		shadowOf(connec).setNetworkInfo(type, state == null ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
	}

	/** Opens MenuTab with these extras (name, value, ...) and gives its current tab's activity. */
	protected Activity open(String type, int curent, String... extras) {
		Intent intent = new Intent(app, MenuTab.class);
		// The same number goes in twice, as a String under menu and as an int under curent.
		intent.putExtra("menu", "" + curent);
		intent.putExtra("curent", curent);
		intent.putExtra("type", type);
		// Extras come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(intent);
	}

	protected Activity open(Intent intent) {
		MenuTab menuTab = Robolectric.buildActivity(MenuTab.class, intent).setup().get();
		// myLocal is private to MenuTab, so renaming that field breaks every test.
		LocalActivityManager myLocal = ReflectionHelpers.getField(menuTab, "myLocal");
		TabHost myTabhost = (TabHost) menuTab.findViewById(R.id.myTabhost);
		return myLocal.getActivity(myTabhost.getCurrentTabTag());
	}

	/** Waits for the activity start that MenuAdapter.Loadintent hands to its thread. */
	protected Intent started() throws InterruptedException {
		// At most 200 rounds of 20 ms, about 4 s. Idling first runs whatever the thread has posted
		// back.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(20);
		}
		fail("no activity was started");
		// fail always throws, so this return is never reached.
		return null;
	}

	/** Runs the main looper until done holds, as the image loads' threads post back to it. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The same bound of about 4 s. The last assert fails when done never held.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The HTML that a WebView of the activity was given. */
	protected static String page(Activity activity) {
		// Throws when the WebView was never given loadDataWithBaseURL.
		return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
	}

	/** Taps a row and opens the MenuTab that the tap starts. */
	protected Activity tap(AdapterView<?> list, int position) throws InterruptedException {
		// The listener gets a null view, and the position doubles as the row id.
		list.performItemClick(null, position, position);
		return open(started());
	}

	/** Clicks the view and opens the MenuTab that the click starts. */
	protected Activity click(View view) throws InterruptedException {
		view.performClick();
		return open(started());
	}

	/** The text of view id in each row of the list. */
	protected static List<String> texts(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView builds each row anew from the adapter, not from what is on
			// screen.
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The message of the last dialog shown, or null when there is none. */
	protected static String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A latest dialog that is not an AlertDialog throws ClassCastException here.
		return dialog == null ? null : shadowOf((android.app.AlertDialog) dialog).getMessage().toString();
	}
}
