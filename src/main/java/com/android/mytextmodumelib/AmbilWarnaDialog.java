package com.android.mytextmodumelib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Colour picker dialog. A touch on the hue strip sets the hue (360 at the top down to 0 at the
 * bottom); a touch on the square beside it sets saturation (0 at the left) and brightness (1 at
 * the top). warnaLama shows the starting colour and warnaBaru the new one; OK hands the new colour
 * to the listener, cancel only tells it.
 */
public class AmbilWarnaDialog implements OnTouchListener,
		DialogInterface.OnClickListener, OnCancelListener {

	public interface OnAmbilWarnaListener {
		void onOk(AmbilWarnaDialog dialog, int color);

		void onCancel(AmbilWarnaDialog dialog);
	}

	final AlertDialog dialog;
	final OnAmbilWarnaListener listener;
	final float[] currentColorHsv = new float[3];
	View viewHue, viewSatBri, warnaBaru;
	// The pure colour of the current hue, under the square's white and black gradients.
	final ColorDrawable hueLayer = new ColorDrawable();

	public AmbilWarnaDialog(Context context, int color,
			OnAmbilWarnaListener listener) {
		this.listener = listener;
		Color.colorToHSV(color, currentColorHsv);

		View view = LayoutInflater.from(context).inflate(
				R.layout.ambilwarna_dialog, null);
		viewHue = view.findViewById(R.id.ambilwarna_viewHue);
		viewSatBri = view.findViewById(R.id.ambilwarna_viewSatBri);
		warnaBaru = view.findViewById(R.id.ambilwarna_warnaBaru);
		view.findViewById(R.id.ambilwarna_warnaLama).setBackgroundColor(color);

		viewHue.setBackground(new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN,
						Color.GREEN, Color.YELLOW, Color.RED }));
		viewSatBri.setBackground(new LayerDrawable(new Drawable[] {
				hueLayer,
				new GradientDrawable(Orientation.LEFT_RIGHT, new int[] {
						Color.WHITE, Color.TRANSPARENT }),
				new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
						Color.TRANSPARENT, Color.BLACK }) }));
		viewHue.setOnTouchListener(this);
		viewSatBri.setOnTouchListener(this);
		updateColor();

		dialog = new AlertDialog.Builder(context).setView(view)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, this)
				.setOnCancelListener(this).create();
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Touches that slide off the view count as its nearest edge.
		float x = Math.max(0, Math.min(event.getX(), v.getWidth()));
		float y = Math.max(0, Math.min(event.getY(), v.getHeight()));
		if (v == viewHue) {
			currentColorHsv[0] = 360f - 360f * y / v.getHeight();
		} else {
			currentColorHsv[1] = x / v.getWidth();
			currentColorHsv[2] = 1f - y / v.getHeight();
		}
		updateColor();
		return true;
	}

	private void updateColor() {
		hueLayer.setColor(Color.HSVToColor(new float[] { currentColorHsv[0], 1f, 1f }));
		warnaBaru.setBackgroundColor(Color.HSVToColor(currentColorHsv));
	}

	public void onClick(DialogInterface d, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onOk(this, Color.HSVToColor(currentColorHsv));
		} else {
			listener.onCancel(this);
		}
	}

	public void onCancel(DialogInterface d) {
		listener.onCancel(this);
	}

	public void show() {
		dialog.show();
	}
}
