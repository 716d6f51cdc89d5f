/*
 * Starts the app's main list from the manifest's launcher intent and checks its five rows and what
 * each row starts. The static helpers are chained, launch into a row click into start, and the
 * gallery tests reuse them to reach each gallery the same way a user would.
 */
package com.welridor.fire.pit.ideas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirePitIdeasTest {

	/** Starts the activity that an intent names, as Android would from the manifest. */
	static Activity start(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component; asSubclass throws ClassCastException if it
		// is not an Activity.
		Class<? extends Activity> type =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start, resume and becoming visible.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs the work posted to the main thread, such as the banner's arrival in loadAd, so that
		// the returned screen is already laid out with it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Starts the app through the manifest's launcher intent. */
	static FirePitIdeas launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		return (FirePitIdeas) start(
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Clicks a row of the main list and gives back the intent it started. */
	static Intent chooseRow(int row) throws ClassNotFoundException {
		FirePitIdeas main = launch();
		shadowOf((ListView) main.findViewById(R.id.lv_gallery)).performItemClick(row);
		// Gives null when the click started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void launcherStartsTheListOfGalleries() throws Exception {
		ListView list = (ListView) launch().findViewById(R.id.lv_gallery);
		String[] rows = {"Gallery 1", "Gallery 2", "Gallery 3", "Gallery 4", "More Apps"};
		// getChildCount counts only the rows that are laid out, so all five must fit on the
		// screen.
		assertEquals(rows.length, list.getChildCount());
		for (int i = 0; i < rows.length; i++) {
			TextView row = (TextView) list.getChildAt(i).findViewById(R.id.txt_menu_item);
			assertEquals(rows[i], row.getText().toString());
		}
	}

	@Test
	public void rowsStartTheGalleriesAndTheStore() throws Exception {
		Class<?>[] galleries = {FirePitIdeasGallery1.class, FirePitIdeasGallery2.class,
				FirePitIdeasGallery3.class, FirePitIdeasGallery4.class};
		for (int i = 0; i < galleries.length; i++) {
			assertEquals(galleries[i].getName(), chooseRow(i).getComponent().getClassName());
		}
		// The fifth row, More Apps, opens a store search instead of one of the app's activities.
		Intent store = chooseRow(4);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://search?q=pub:ExampleDev"), store.getData());
	}
}
