/*
 * Robolectric tests of TextDialog's result and of the AmbilWarnaDialog its colour button opens.
 * Each test drives the screen only through clicks and dispatched touches, then reads the result
 * code and result Intent through the activity's shadow; these are the extras
 * FingerPaintingActivity.onActivityResult reads back. After opening the picker, the main looper
 * must idle so its views have a size before touches are mapped onto them. After a picker button is
 * pressed, it must idle again so the chosen colour reaches the colour button.
 */
package com.android.mytextmodumelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDialogTest {
	TextDialog activity;

	/** Started for a result, as FingerPaintingActivity's text button starts it. */
	@Before
	public void start() {
		// setup takes the activity through create, start, resume and visible, so every view lookup
		// and click below finds an attached view.
		activity = Robolectric.buildActivity(TextDialog.class, new Intent()).setup().get();
	}

	/**
	 * Each call is a real click through the view's listener, so the count decides how many times
	 * the handler runs.
	 */
	void click(int id, int times) {
		for (int i = 0; i < times; i++) {
			activity.findViewById(id).performClick();
		}
	}

	/**
	 * Fails unless Apply set RESULT_OK, so callers only ever read extras from an accepted result.
	 */
	Intent apply() {
		click(R.id.btnApply, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return shadowOf(activity).getResultIntent();
	}

	/** Opens the colour picker and lets it lay out. */
	AlertDialog openPicker() {
		click(R.id.btnColor, 1);
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void touch(View view, float x, float y) {
		// A lone ACTION_DOWN is enough, because AmbilWarnaDialog.onTouch reads the position and
		// updates the colour for every event it gets, whatever its action.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void applyReturnsTextPixelSizeFontAndColour() {
		((EditText) activity.findViewById(R.id.tvw)).setText("Hello");
		// Two presses up and one down leave the size one step above the starting 18. That is why
		// the test expects 19 times scaledDensity: the returned size is in pixels, not in sp.
		click(R.id.btnAdd, 2);
		click(R.id.btnSub, 1);
		Gallery fonts = activity.findViewById(R.id.fontGalley);
		assertEquals(3, fonts.getAdapter().getCount());
		// Only the selection is set; the looper is then idled so any posted selection work runs
		// before Apply reads the chosen font.
		fonts.setSelection(2);
		ShadowLooper.idleMainLooper();
		click(R.id.btnBI, 1);
		assertEquals(Typeface.BOLD_ITALIC, ((EditText) activity.findViewById(R.id.tvw)).getTypeface().getStyle());
		click(R.id.btnN, 1);
		assertEquals(Typeface.NORMAL, ((EditText) activity.findViewById(R.id.tvw)).getTypeface().getStyle());

		Intent result = apply();
		assertEquals("Hello", result.getStringExtra("text"));
		float density = activity.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(19 * density, result.getFloatExtra("textSize", 0), 0.01);
		assertEquals("fonts/DejaVuSansMono.ttf", result.getStringExtra("textTypeface"));
		// The colour button is never touched in this test, so blue is TextDialog's starting
		// colour, the same one the picker shows as warnaLama below.
		assertEquals(Color.BLUE, result.getIntExtra("textColor", 0));
	}

	@Test
	public void minusStopsAtTen() {
		// Eight presses bring 18 down to 10, and the next two keep it there.
		click(R.id.btnSub, 10);

		float density = activity.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(10 * density, apply().getFloatExtra("textSize", 0), 0.01);
	}

	@Test
	public void clearClosesWithNothing() {
		click(R.id.btnClear, 1);

		// Clear returns no Intent. FingerPaintingActivity.onActivityResult still never reads the
		// null data, because its RESULT_OK check fails first and short-circuits the condition.
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());
	}

	@Test
	public void pickerOkGivesTheTouchedColourAndCancelKeepsTheOldOne() {
		AlertDialog picker = openPicker();
		View hue = picker.findViewById(R.id.ambilwarna_viewHue);
		View satBri = picker.findViewById(R.id.ambilwarna_viewSatBri);
		// y at the full height gives hue 360 - 360 = 0, red. x at the full width and y = 0 give
		// saturation 1 and brightness 1, so warnaBaru turns pure red.
		touch(hue, 0, hue.getHeight());
		touch(satBri, satBri.getWidth(), 0);
		assertEquals(Color.BLUE, ((ColorDrawable) picker.findViewById(R.id.ambilwarna_warnaLama).getBackground()).getColor());
		assertEquals(Color.RED, ((ColorDrawable) picker.findViewById(R.id.ambilwarna_warnaBaru).getBackground()).getColor());
		// Cancel reaches listener.onCancel, which hands over no colour, so the button keeps blue.
		picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Color.BLUE, ((ColorDrawable) activity.findViewById(R.id.btnColor).getBackground()).getColor());

		picker = openPicker();
		hue = picker.findViewById(R.id.ambilwarna_viewHue);
		satBri = picker.findViewById(R.id.ambilwarna_viewSatBri);
		// Half way down the strip is hue 180, cyan; the square's middle is half saturation and
		// half brightness.
		touch(hue, 0, hue.getHeight() / 2f);
		touch(satBri, satBri.getWidth() / 2f, satBri.getHeight() / 2f);
		// OK passes HSVToColor of the touched values to the listener. The hue works out as 360 -
		// 360 * 0.5 = 180.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// The expected colour comes from the same HSVToColor conversion, so rounding in the
		// float-to-int step cannot make the comparison fail.
		assertEquals(Color.HSVToColor(new float[] { 180, 0.5f, 0.5f }), apply().getIntExtra("textColor", 0));
	}
}
