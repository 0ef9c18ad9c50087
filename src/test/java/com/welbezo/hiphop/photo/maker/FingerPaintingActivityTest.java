/*
 * Tests FingerPaintingActivity on a 200 x 100 grey picture, written to the cache folder and passed
 * as "ImageUri". The tests cover painting, the filter bars, text stickers from a TextDialog
 * result, saving, sharing and the banner. The shared helpers come from MasterActivityTest: picture
 * writes the file, shown reads the bitmap an ImageView holds, drawn renders a view, touch
 * dispatches events and assertNear tolerates JPEG loss. External storage is marked mounted before
 * each start, because saveImage writes under it.
 */
package com.welbezo.hiphop.photo.maker;

import static com.welbezo.hiphop.photo.maker.MasterActivityTest.assertNear;
import static com.welbezo.hiphop.photo.maker.MasterActivityTest.drawn;
import static com.welbezo.hiphop.photo.maker.MasterActivityTest.picture;
import static com.welbezo.hiphop.photo.maker.MasterActivityTest.shown;
import static com.welbezo.hiphop.photo.maker.MasterActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.mytextmodumelib.TextDialog;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerPaintingActivityTest {
	static final int GREY = Color.rgb(100, 100, 100);
	Context context;
	FingerPaintingActivity activity;

	/** Opens the screen as MasterActivity's settingBtn does, on a 200 x 100 grey picture. */
	@Before
	public void start() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		context = RuntimeEnvironment.getApplication();
		File photo = picture(new File(context.getCacheDir(), "merged.png"), 200, 100, GREY);
		Intent intent = new Intent(context, FingerPaintingActivity.class).putExtra("ImageUri", photo.getPath());
		activity = Robolectric.buildActivity(FingerPaintingActivity.class, intent).setup().get();
	}

	/**
	 * Reads the bitmap paintImage currently holds, which is the copy showPicture last made,
	 * filters and strokes included.
	 */
	Bitmap painted() {
		return shown((ImageView) activity.findViewById(R.id.paintImage));
	}

	/** A stroke across the middle of the picture, through the view that holds it. */
	void stroke() {
		// Touches go to paintLayout and must reach paintImage. The test expects the layout's
		// centre to map through the inverse image matrix onto the picture's centre, (100, 50).
		View layout = activity.findViewById(R.id.paintLayout);
		float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
		// DOWN only starts the path. MOVE draws the single 100-pixel line from that point, and UP
		// adds nothing, because onTouch handles only DOWN and MOVE.
		touch(layout, MotionEvent.ACTION_DOWN, x - 50, y);
		touch(layout, MotionEvent.ACTION_MOVE, x + 50, y);
		touch(layout, MotionEvent.ACTION_UP, x + 50, y);
	}

	@Test
	public void showsThePictureAtImageUri() {
		assertEquals(200, painted().getWidth());
		assertEquals(100, painted().getHeight());
		assertEquals(GREY, painted().getPixel(10, 10));
	}

	@Test
	public void aFingerStrokePaintsOnThePicture() {
		stroke();

		assertEquals(Color.RED, painted().getPixel(100, 50));
		assertEquals(GREY, painted().getPixel(100, 10));
	}

	@Test
	public void brightnessAndContrastChangeThePictureAndKeepTheStrokes() {
		stroke();

		((SeekBar) activity.findViewById(R.id.brightnessBar)).setProgress(150);
		// Progress 150 gives a factor of 1.5, so grey 100 becomes 150.
		assertEquals(150, Color.red(painted().getPixel(10, 10)), 1);
		((SeekBar) activity.findViewById(R.id.contrastBar)).setProgress(0);
		// With contrast 0, (v - 0.5) * 0 + 0.5 = 0.5 whatever the brightness, which is about 128.
		assertEquals(128, Color.red(painted().getPixel(10, 10)), 1);
		// The stroke survives both filter changes because showPicture redraws the whole strokes
		// path onto each new copy.
		assertEquals(Color.RED, painted().getPixel(100, 50));
	}

	@Test
	public void textFromTextDialogLandsAsASticker() {
		activity.findViewById(R.id.textBtn).performClick();
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TextDialog.class.getName(), request.intent.getComponent().getClassName());

		// The keys and value types match what TextDialog's Apply returns; textSize is a float in
		// pixels.
		Intent text = new Intent().putExtra("text", "Hi").putExtra("textSize", 40f)
				.putExtra("textTypeface", "fonts/DejaVuSans.ttf").putExtra("textColor", Color.GREEN);
		// Replying to the recorded request routes the result to onActivityResult with
		// REQUEST_CODE_TEXT.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, text);

		// The text bitmap's position inside the sticker view is not pinned down. Counting exactly
		// green pixels over the whole view shows the text was drawn wherever it landed;
		// anti-aliased edges are not exactly green and are not counted.
		Bitmap stickers = drawn(activity.findViewById(R.id.textSticker));
		int green = 0;
		for (int y = 0; y < stickers.getHeight(); y++) {
			for (int x = 0; x < stickers.getWidth(); x++) {
				green += stickers.getPixel(x, y) == Color.GREEN ? 1 : 0;
			}
		}
		assertTrue(green > 50);
	}

	@Test
	public void saveWritesNumberedJpegsAfterTheCountPreference() {
		// With count at 4, the first save writes magazine_5 and the second writes magazine_6.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("count", 4).commit();
		stroke();

		// Two saves check both halves of the rule: the first file keeps its content, and
		// imageSaveFile always names the latest one.
		activity.findViewById(R.id.savePicBtn).performClick();
		activity.findViewById(R.id.savePicBtn).performClick();

		// PhotoMaker is the app_name string that saveImage puts into the folder path.
		File dcim = new File(Environment.getExternalStorageDirectory(), "PhotoMaker/DCIM");
		Bitmap saved = BitmapFactory.decodeFile(new File(dcim, "magazine_5.JPEG").getPath());
		View layout = activity.findViewById(R.id.paintLayout);
		assertEquals(layout.getWidth(), saved.getWidth());
		// assertNear is used because JPEG compression at quality 90 shifts the stroke's red
		// slightly.
		assertNear(Color.RED, saved.getPixel(layout.getWidth() / 2, layout.getHeight() / 2));
		assertEquals(new File(dcim, "magazine_6.JPEG"), activity.imageSaveFile);
		assertTrue(activity.imageSaveFile.length() > 0);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.imageSaveFile.getPath()));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Save to : "));
	}

	@Test
	public void shareSendsTheSavedPicture() {
		// Share saves before showing Share_image, so the file it sends exists even though Save was
		// never pressed.
		activity.findViewById(R.id.sharePicBtn).performClick();
		// share_other leads to a chooser that wraps the ACTION_SEND intent, and the dialog closes
		// after the tap.
		ShadowDialog.getLatestDialog().findViewById(R.id.share_other).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(activity.imageSaveFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(activity.imageSaveFile.exists());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void bannerSitsInBannerAd() {
		// GoogleBannerAd, created in onCreate, puts its ad view as the first child of bannerAd.
		ViewGroup banner = (LinearLayout) activity.findViewById(R.id.bannerAd);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}
}
