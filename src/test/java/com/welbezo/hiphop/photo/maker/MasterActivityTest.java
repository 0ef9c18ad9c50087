/*
 * Robolectric tests of MasterActivity, the editor that comes before FingerPaintingActivity,
 * together with static helpers that FingerPaintingActivityTest reuses. Each test starts the
 * activity from the launcher intent, with a cache-folder picture path as "ImageUri" when one is
 * given. It then drives the activity through button clicks, taps in the grid dialogs built on
 * ImageAdapterGrid, and touches dispatched to mlayout. Results are read from image views, from
 * rendered views, or from the merged file Next writes back over the photo. The asserted grid sizes
 * pin the lengths of Constants' thumbnail arrays.
 */
package com.welbezo.hiphop.photo.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MasterActivityTest {
	Context context;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		context = RuntimeEnvironment.getApplication();
	}

	/** Writes a picture of one colour, as a camera or gallery would hand it over. */
	static File picture(File file, int width, int height, int color) throws IOException {
		// A lossless PNG of one ARGB_8888 colour decodes back to exactly that colour, which the
		// exact pixel checks rely on.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	File picture(String name, int width, int height, int color) throws IOException {
		return picture(new File(context.getCacheDir(), name), width, height, color);
	}

	/** From the launcher when photo is null, else with photo's path as "ImageUri". */
	MasterActivity start(File photo) {
		// The launcher intent is expected to resolve to MasterActivity; the cast below fails
		// otherwise.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (photo != null) {
			intent.putExtra("ImageUri", photo.getPath());
		}
		return (MasterActivity) Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
	}

	static Bitmap shown(ImageView view) {
		// Null means the view shows no picture. Any other drawable is assumed to be a
		// BitmapDrawable, and the cast throws if it is not.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static Bitmap drawn(View view) {
		// The view must already be laid out, because createBitmap rejects a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	int centreOf(int drawable) {
		// The centre pixel of a resource. The tests compare it with the canvas centre, where a
		// newly added template or sticker is expected to sit.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Opens a grid with the toolbar button and taps position; returns the grid's size. */
	static int choose(Activity activity, int button, int position) {
		// Clicking the toolbar button shows a dialog holding coverpagegridView. The tap passes a
		// null view, so the item-click handler must work from the position alone.
		activity.findViewById(button).performClick();
		GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.coverpagegridView);
		grid.performItemClick(null, position, 0);
		return grid.getAdapter().getCount();
	}

	static void touch(View view, int action, float x, float y) {
		// A single-pointer event with down and event times of 0; recycling it after dispatch
		// returns it to MotionEvent's pool.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void touch(View view, int action, float x0, float y0, float x1, float y1) {
		// Two pointers with ids 0 and 1, so a handler that looks pointers up by id or by index
		// finds both. The remaining obtain arguments are meta state, button state, x and y
		// precision of 1, device, edge flags, source and flags, all 0.
		PointerProperties[] properties = { new PointerProperties(), new PointerProperties() };
		properties[0].id = 0;
		properties[1].id = 1;
		PointerCoords[] coords = { new PointerCoords(), new PointerCoords() };
		coords[0].x = x0;
		coords[0].y = y0;
		coords[1].x = x1;
		coords[1].y = y1;
		MotionEvent event = MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void assertNear(int expected, int actual) {
		// Compares red, green and blue and ignores alpha, allowing each channel to differ by under
		// 40 for JPEG or resampling loss. For example, 0xffff0000 against 0xffe01010 differs by 31
		// in red and 16 in green and blue, so it passes.
		int[] shifts = { 16, 8, 0 };
		for (int shift : shifts) {
			int difference = ((expected >> shift) & 0xff) - ((actual >> shift) & 0xff);
			assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected),
					Math.abs(difference) < 40);
		}
	}

	@Test
	public void launcherStartOffersCameraAndGallery() {
		MasterActivity activity = start(null);

		// With no photo, the start shows the camera-or-gallery chooser and mainImage stays empty.
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser.isShowing());
		assertTrue(chooser.findViewById(R.id.cameraBtn).isShown());
		assertTrue(chooser.findViewById(R.id.galleryBtn).isShown());
		assertNull(shown((ImageView) activity.findViewById(R.id.mainImage)));

		// Without a photo, overlays, frames and Next still work.
		chooser.dismiss();
		choose(activity, R.id.backBtn, 1);
		choose(activity, R.id.shareBtn, 1);
		activity.findViewById(R.id.settingBtn).performClick();
		assertEquals(FingerPaintingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startWithImageUriShowsThatPicture() throws IOException {
		MasterActivity activity = start(picture("photo.png", 200, 100, Color.RED));

		Bitmap bitmap = shown((ImageView) activity.findViewById(R.id.mainImage));
		assertEquals(200, bitmap.getWidth());
		assertEquals(100, bitmap.getHeight());
		assertEquals(Color.RED, bitmap.getPixel(10, 10));

		// A path that holds no picture leaves the editor without one.
		assertNull(shown((ImageView) start(new File(context.getCacheDir(), "missing.png")).findViewById(R.id.mainImage)));
	}

	@Test
	public void galleryPickIsShownDownsampledAndCancelChangesNothing() throws IOException {
		MasterActivity activity = start(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.galleryBtn).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// Choosing the gallery dismisses the chooser and starts an ACTION_GET_CONTENT request.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ImageView mainImage = activity.findViewById(R.id.mainImage);

		// A cancelled pick with null data leaves mainImage empty.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shown(mainImage));

		Uri picked = Uri.fromFile(picture("picked.png", 2400, 1200, Color.GREEN));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// 2400 x 1200 halves twice, until no side is over 1000.
		assertEquals(600, shown(mainImage).getWidth());
		assertEquals(300, shown(mainImage).getHeight());
		assertEquals(Color.GREEN, shown(mainImage).getPixel(5, 5));
	}

	@Test
	public void cameraShotIntoTheScratchFileIsShown() throws IOException {
		MasterActivity activity = start(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.cameraBtn).performClick();
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The test keeps the request code, because the reply must come back under
		// REQUEST_CODE_TAKE_PICTURE.
		assertEquals(MasterActivity.REQUEST_CODE_TAKE_PICTURE, capture.requestCode);

		// The camera reply carries no data, so the activity must read the file it named in
		// EXTRA_OUTPUT. The test writes the shot to that path, as a camera app would, before
		// replying.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(output.getPath()), 400, 300, Color.BLUE);
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

		Bitmap bitmap = shown((ImageView) activity.findViewById(R.id.mainImage));
		assertEquals(400, bitmap.getWidth());
		assertEquals(Color.BLUE, bitmap.getPixel(5, 5));
	}

	@Test
	public void templateTapAddsItAsStickerAndResetsTheButton() throws IOException {
		MasterActivity activity = start(picture("photo.png", 200, 100, Color.WHITE));
		View canvas = activity.findViewById(R.id.canvas);

		// Grid positions start at 0 and resource names at 1, so position 2 adds obj_3.
		assertEquals(29, choose(activity, R.id.layoutBtn, 2));

		assertEquals(centreOf(R.drawable.obj_3), drawn(canvas).getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
		Bitmap background = ((BitmapDrawable) activity.findViewById(R.id.layoutBtn).getBackground()).getBitmap();
		// After a template is added, the button's background goes back to btn_bikini.
		assertTrue(background.sameAs(BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_bikini)));
	}

	@Test
	public void stickerTapAddsIt() throws IOException {
		MasterActivity activity = start(picture("photo.png", 200, 100, Color.WHITE));
		View canvas = activity.findViewById(R.id.canvas);

		// Position 0 in the sticker grid adds sticker_1.
		assertEquals(15, choose(activity, R.id.saveBtn, 0));

		assertEquals(centreOf(R.drawable.sticker_1), drawn(canvas).getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
	}

	@Test
	public void frameTapShowsItAtThePhotoSizeAndNoneHidesIt() throws IOException {
		File photo = picture("photo.png", 200, 100, Color.WHITE);
		MasterActivity activity = start(photo);
		ImageView frame = activity.findViewById(R.id.frame);

		// Position 1 shows frame_1, scaled to the photo's 200 x 100. Position 0 is "none" and sets
		// the frame to GONE.
		assertEquals(17, choose(activity, R.id.shareBtn, 1));
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertEquals(200, shown(frame).getWidth());
		assertEquals(100, shown(frame).getHeight());
		Bitmap frame1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.frame_1);
		assertEquals(frame1.getPixel(0, 0), shown(frame).getPixel(0, 0));

		choose(activity, R.id.shareBtn, 0);
		assertEquals(View.GONE, frame.getVisibility());
		activity.findViewById(R.id.settingBtn).performClick();
		// With the frame hidden, Next leaves (3, 3) white, where frame_1 would otherwise have
		// drawn its corner.
		assertNear(Color.WHITE, BitmapFactory.decodeFile(photo.getPath()).getPixel(3, 3));
	}

	@Test
	public void overlayTapShowsItAndNoneHidesIt() throws IOException {
		File photo = picture("photo.png", 200, 100, Color.WHITE);
		MasterActivity activity = start(photo);
		ImageView overlay = activity.findViewById(R.id.overlay);

		assertEquals(24, choose(activity, R.id.backBtn, 3));
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(centreOf(R.drawable.overlay_3), shown(overlay).getPixel(100, 50));
		// Next with an overlay and no frame merges the overlay over the photo.
		Bitmap over = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		over.eraseColor(Color.WHITE);
		// The expected colour is the overlay pixel at (100, 50) drawn over white. Drawing at
		// offset (-100, -50) puts that pixel on the 1 x 1 white bitmap.
		new Canvas(over).drawBitmap(shown(overlay), -100, -50, null);
		activity.findViewById(R.id.settingBtn).performClick();
		assertNear(over.getPixel(0, 0), BitmapFactory.decodeFile(photo.getPath()).getPixel(100, 50));

		choose(activity, R.id.backBtn, 0);
		assertEquals(View.GONE, overlay.getVisibility());
		activity.findViewById(R.id.settingBtn).performClick();
		assertNear(Color.WHITE, BitmapFactory.decodeFile(photo.getPath()).getPixel(100, 50));
	}

	@Test
	public void oneFingerDragsTheTouchedStickerAndNotThePhoto() throws IOException {
		MasterActivity activity = start(picture("photo.png", 200, 100, Color.WHITE));
		choose(activity, R.id.saveBtn, 0);
		ViewGroup mlayout = activity.findViewById(R.id.mlayout);
		View canvas = activity.findViewById(R.id.canvas);
		float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;

		// The drag starts on the sticker's centre and moves it by (100, 20). Its centre then sits
		// at x + 100, y + 20, and the spot at x - 50 it covered before is transparent. The canvas
		// holds only stickers, and the photo's matrix stays the identity.
		touch(mlayout, MotionEvent.ACTION_DOWN, x, y);
		touch(mlayout, MotionEvent.ACTION_MOVE, x + 100, y + 20);
		touch(mlayout, MotionEvent.ACTION_UP, x + 100, y + 20);

		Bitmap drawn = drawn(canvas);
		assertEquals(centreOf(R.drawable.sticker_1), drawn.getPixel((int) x + 100, (int) y + 20));
		assertEquals(Color.TRANSPARENT, drawn.getPixel((int) x - 50, (int) y));
		ImageView mainImage = activity.findViewById(R.id.mainImage);
		assertTrue(mainImage.getImageMatrix().isIdentity());
	}

	@Test
	public void touchOffTheStickersDragsPinchesAndTurnsThePhoto() throws IOException {
		MasterActivity activity = start(picture("photo.png", 200, 100, Color.WHITE));
		ViewGroup mlayout = activity.findViewById(R.id.mlayout);
		ImageView mainImage = activity.findViewById(R.id.mainImage);
		float[] values = new float[9];

		// A drag that misses every sticker moves the photo instead: from (10, 10) to (40, 50)
		// translates it by (30, 40).
		touch(mlayout, MotionEvent.ACTION_DOWN, 10, 10);
		touch(mlayout, MotionEvent.ACTION_MOVE, 40, 50);
		touch(mlayout, MotionEvent.ACTION_UP, 40, 50);
		mainImage.getImageMatrix().getValues(values);
		assertEquals(30, values[Matrix.MTRANS_X], 0.01);
		assertEquals(40, values[Matrix.MTRANS_Y], 0.01);

		// A second finger: spreading from 100 to 200 apart doubles the size, and turning the line
		// between the fingers from level to upright turns the photo by 90 degrees.
		touch(mlayout, MotionEvent.ACTION_DOWN, 100, 100);
		// The pointer index 1 is packed into the action bits, so the handler sees the second
		// finger go down.
		touch(mlayout, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		touch(mlayout, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
		mainImage.getImageMatrix().getValues(values);
		// Scale 2 with a 90-degree turn gives a matrix with 2·cos 90 = 0 on its diagonal and 2·sin
		// 90 = 2 at MSKEW_Y.
		assertEquals(0, values[Matrix.MSCALE_X], 0.01);
		assertEquals(2, values[Matrix.MSKEW_Y], 0.01);
	}

	@Test
	public void nextMergesPhotoStickerAndFrameAndOpensFingerPainting() throws IOException {
		// A 300 x 200 red photo gets sticker_1 and frame_1 before Next, so the merged file holds
		// all three layers.
		File photo = picture("photo.png", 300, 200, Color.RED);
		MasterActivity activity = start(photo);
		choose(activity, R.id.saveBtn, 0);
		choose(activity, R.id.shareBtn, 1);

		activity.findViewById(R.id.settingBtn).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FingerPaintingActivity.class.getName(), next.getComponent().getClassName());
		// Next overwrites the photo file with the merged picture and passes that file's absolute
		// path on as "ImageUri".
		assertEquals(photo.getAbsolutePath(), next.getStringExtra("ImageUri"));
		Bitmap merged = BitmapFactory.decodeFile(photo.getPath());
		// The merged picture keeps the photo's size, not the size of the view it was edited in.
		assertEquals(300, merged.getWidth());
		assertEquals(200, merged.getHeight());
		// (45, 35) is expected to show the photo, (150, 100) the sticker's centre and (3, 3)
		// frame_1's top-left pixel.
		assertNear(Color.RED, merged.getPixel(45, 35));
		assertNear(centreOf(R.drawable.sticker_1), merged.getPixel(150, 100));
		assertNear(BitmapFactory.decodeResource(context.getResources(), R.drawable.frame_1).getPixel(0, 0),
				merged.getPixel(3, 3));
	}
}
