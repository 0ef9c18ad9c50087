/*
 * Stand-in for the sticker view library (xiaopo.flying.sticker), which no registry serves: a view
 * that draws the bitmaps added to it, each new one in its centre, and lets one finger drag the one
 * it touches. A touch that hits no sticker is not consumed, so the views below still get it.
 */
package xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
	private final List<Bitmap> stickers = new ArrayList<Bitmap>();
	/** Where each sticker is drawn, by the same index. */
	private final List<RectF> bounds = new ArrayList<RectF>();
	private RectF dragged;
	private float lastX, lastY;

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addSticker(Bitmap bitmap) {
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		rect.offset((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
		stickers.add(bitmap);
		bounds.add(rect);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < stickers.size(); i++) {
			canvas.drawBitmap(stickers.get(i), null, bounds.get(i), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The topmost sticker under the finger is the one drawn last.
			dragged = null;
			for (int i = bounds.size() - 1; i >= 0 && dragged == null; i--) {
				if (bounds.get(i).contains(event.getX(), event.getY())) {
					dragged = bounds.get(i);
				}
			}
		} else if (dragged != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			dragged.offset(event.getX() - lastX, event.getY() - lastY);
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		return dragged != null;
	}
}
