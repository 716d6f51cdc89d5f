/*
 * Checks each of the four gallery screens, reaching each one as a user would, by launching the
 * main list and clicking its row through the FirePitIdeasTest helpers. Before each test, the
 * gallery's 30 drawable ids are looked up by name. shown and shownIndex then map the ImageView's
 * current drawable back to its position, and savedFile builds the expected output path from the
 * gallery number and that position, so it must be called while the same picture is still shown.
 * Menu actions go through onOptionsItemSelected, and results are read from Robolectric's toast,
 * dialog, started-activity and wallpaper records.
 */
package com.welridor.fire.pit.ideas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each gallery, opened from its row of the main list. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FirePitIdeasGalleryTest {

	/**
	 * Each row gives the gallery number and the store link that its exit dialog's More Apps choice
	 * should open; the name pattern labels the runs Gallery 1 to Gallery 4.
	 */
	@Parameters(name = "Gallery {0}")
	public static Collection<Object[]> galleries() {
		return Arrays.asList(new Object[][] {
				{1, "market://search?q=pub:ExampleDev"},
				{2, "market://search?q=pub:ExampleDev"},
				{3, "market://search?q=pub:WelriDor"},
				{4, "market://search?q=pub:WelriDor"}});
	}

	private final int gallery;
	private final String moreApps;
	/**
	 * Slot k holds the id of fire_pit_gN_(k+1); getIdentifier gives 0 for a name with no drawable.
	 */
	private final int[] pictures = new int[30];
	private Activity activity;

	public FirePitIdeasGalleryTest(int gallery, String moreApps) {
		this.gallery = gallery;
		this.moreApps = moreApps;
	}

	@Before
	public void openGallery() throws Exception {
		// Rows are zero-based, so gallery 1 is row 0.
		activity = FirePitIdeasTest.start(FirePitIdeasTest.chooseRow(gallery - 1));
		// res/values/public.xml names each gallery's pictures in the order of its imgArray
		for (int k = 0; k < 30; k++) {
			// For example, gallery 2 with k = 0 looks up fire_pit_g2_01.
			pictures[k] = activity.getResources().getIdentifier(
					String.format("fire_pit_g%d_%02d", gallery, k + 1), "drawable", activity.getPackageName());
		}
	}

	private int shown() {
		ImageView image = (ImageView) activity.findViewById(R.id.img_fire_pits1);
		// getCreatedFromResId gives the resource id the drawable was loaded from, which is what
		// pictures holds.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private int shownIndex() {
		// indexOf gives -1 when the shown id is not one of this gallery's 30, and the assertion
		// then fails.
		int index = Arrays.stream(pictures).boxed().toList().indexOf(shown());
		assertTrue("a picture of this gallery is shown", index >= 0);
		return index;
	}

	private File savedFile() {
		// The index is zero-based, unlike the title: gallery 3 showing its fifth picture saves
		// fire_pits/fire_pit_ideas1_3_4.jpg under external storage.
		return new File(Environment.getExternalStorageDirectory(),
				"fire_pits/fire_pit_ideas1_" + gallery + "_" + shownIndex() + ".jpg");
	}

	private void choose(int menuItem) {
		activity.onOptionsItemSelected(new RoboMenuItem(menuItem));
	}

	@Test
	public void opensOnOwnPictureWithBannerBelowButtons() {
		// Called only for its assertion that the gallery opens on one of its own pictures.
		shownIndex();
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.layout_ads1);
		View banner = ads.getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertTrue(banner.getHeight() > 0);
		// The button row's bottom padding must equal the banner's height so that the banner does
		// not cover the buttons.
		assertEquals(banner.getHeight(), activity.findViewById(R.id.layout_btn1).getPaddingBottom());
		int[] button = new int[2];
		int[] ad = new int[2];
		activity.findViewById(R.id.btn_next1).getLocationOnScreen(button);
		banner.getLocationOnScreen(ad);
		// Element 1 of the location is the y coordinate, so the Next button's bottom edge must be
		// at or above the banner's top.
		assertTrue(button[1] + activity.findViewById(R.id.btn_next1).getHeight() <= ad[1]);
	}

	@Test
	public void nextAndPrevWrapThroughThePicturesAndTitle() {
		int index = shownIndex();
		// Thirty Next clicks and then thirty Prev clicks are each a full lap, so both wraps, 29 to
		// 0 and 0 to 29, are checked.
		for (int click = 0; click < 60; click++) {
			boolean next = click < 30;
			activity.findViewById(next ? R.id.btn_next1 : R.id.btn_prev1).performClick();
			// Adding 29 mod 30 steps back by one without going negative: from 0 it gives 29.
			index = (index + (next ? 1 : 29)) % 30;
			assertEquals(pictures[index], shown());
			// The title counts from 1: index 4 shows (5/30).
			assertEquals("Fire Pit Ideas Gallery " + gallery + " - (" + (index + 1) + "/30)",
					activity.getTitle().toString());
		}
	}

	@Test
	public void saveWritesTheShownPictureAsJpegOrToastsTheError() throws Exception {
		// Moves off the opening picture first, so the saved name has to follow the current index.
		activity.findViewById(R.id.btn_next1).performClick();
		choose(R.id.menu_save);
		File file = savedFile();
		assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(file)) {
			in.read(head);
		}
		// Every JPEG file begins with the bytes FF D8.
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head);

		// a full card: the picture can't be written
		file.delete();
		// On Linux, every write to /dev/full fails for lack of space, so the save reaches the file
		// but cannot write the picture.
		Files.createSymbolicLink(file.toPath(), Paths.get("/dev/full"));
		choose(R.id.menu_save);
		assertEquals("java.io.IOException: Could not write " + file.getPath(),
				ShadowToast.getTextOfLatestToast());

		// a file where the folder should be: the picture can't be written
		File folder = file.getParentFile();
		file.delete();
		folder.delete();
		// A plain file at the folder's path means the output file cannot be opened, which gives a
		// FileNotFoundException.
		assertTrue(folder.createNewFile());
		choose(R.id.menu_save);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));
	}

	@Test
	public void shareSavesThenOffersTheFile() {
		choose(R.id.menu_share);
		File file = savedFile();
		assertTrue(file.isFile());
		// Takes the intent that the share action started, or null if it started none.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Fire Pit Ideas", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Fire Pit Ideas:"));
		assertEquals(Uri.parse("file://" + file.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void setWallpaperUsesTheShownPicture() {
		choose(R.id.menu_set);
		assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(shown()));
		assertEquals("Set wallpaper successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitDialogChoicesFinishAndCancelStays() throws Exception {
		// Item 0 opens this gallery's publisher search and item 1 the app's store page; item 2
		// only exits, so no intent is expected.
		String[] stores = {moreApps, "market://details?id=com.welridor.fire.pit.ideas", null};
		for (int item = 0; item < 3; item++) {
			// Every choice finishes the activity, so each round opens a fresh gallery, and
			// openGallery replaces activity.
			openGallery();
			choose(R.id.menu_exit);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("Exit", shadowOf(dialog).getTitle().toString());
			assertArrayEquals(new CharSequence[] {"More Apps", "Rate This App.", "Exit"},
					shadowOf(dialog).getItems());
			shadowOf(dialog).clickOnItem(item);
			assertTrue(activity.isFinishing());
			Intent store = shadowOf(activity).getNextStartedActivity();
			// The null check lets the Exit item's missing intent compare equal to the null store.
			assertEquals(stores[item], store == null ? null : store.getDataString());
		}
		openGallery();
		choose(R.id.menu_exit);
		// Cancelling the dialog, as the back key would, must leave the gallery running.
		ShadowDialog.getLatestDialog().cancel();
		assertFalse(activity.isFinishing());
	}
}
