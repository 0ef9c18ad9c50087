/*
 * Checks Constants.doBrightness and doContrast on a two-pixel grey RGB_565 strip. Both must return
 * new ARGB_8888 bitmaps of the source size, scale each channel, clamp at 255 and leave the source
 * pixels untouched.
 */
package com.welbezo.hiphop.photo.maker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConstantsTest {

	@Test
	public void brightnessAndContrastGiveNewClampedBitmapsAndLeaveTheSource() {
		Bitmap source = Bitmap.createBitmap(new int[] { Color.rgb(100, 100, 100), Color.rgb(200, 200, 200) },
				2, 1, Bitmap.Config.RGB_565).copy(Bitmap.Config.RGB_565, true);
		int[] before = { source.getPixel(0, 0), source.getPixel(1, 0) };

		Bitmap bright = Constants.doBrightness(source, 1.5f);
		Bitmap contrast = Constants.doContrast(source, 2f);

		for (Bitmap result : new Bitmap[] { bright, contrast }) {
			assertEquals(Bitmap.Config.ARGB_8888, result.getConfig());
			assertEquals(2, result.getWidth());
			assertEquals(1, result.getHeight());
		}
		// RGB_565 keeps red in five bits, so the expected values start from the pixels as stored
		// and read back, not from 100 and 200.
		int dark = Color.red(before[0]), light = Color.red(before[1]);
		assertEquals(dark * 1.5, Color.red(bright.getPixel(0, 0)), 1);
		assertEquals(255, Color.red(bright.getPixel(1, 0)));
		// For a red near 100: (0.39 - 0.5) * 2 + 0.5 = 0.28, about 72 out of 255. The light pixel
		// gives (0.78 - 0.5) * 2 + 0.5, above 1, so it clamps to 255.
		assertEquals(255 * ((dark / 255.0 - 0.5) * 2 + 0.5), Color.red(contrast.getPixel(0, 0)), 1);
		assertEquals(255, Color.red(contrast.getPixel(1, 0)));
		assertEquals(before[0], source.getPixel(0, 0));
		assertEquals(before[1], source.getPixel(1, 0));
	}
}
