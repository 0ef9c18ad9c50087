/*
 * Holds the drawable id tables for templates, overlays, stickers and frames, each as a full image
 * list paired with a thumbnail list, plus two bitmap helpers that adjust brightness or contrast.
 * The tag constants give each of the four kinds a distinct int code. The overlay and frame
 * thumbnail lists start with an extra no_image entry, so each runs one longer than the image list
 * it pairs with, while the template and sticker lists match one to one. Both helpers follow one
 * path: copy the pixels to an int array, run a ContrastFilter over it and wrap the output in a new
 * bitmap.
 */
package com.welbezo.hiphop.photo.maker;

import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.ContrastFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

public class Constants {

	public static final int tag_template = 1;
	public static final int tag_overlay = 2;
	public static final int tag_sticker = 3;
	public static final int tag_frame = 4;
	
	public static int[] templateSrc = { R.drawable.obj_1, R.drawable.obj_2,
		R.drawable.obj_3, R.drawable.obj_4, R.drawable.obj_5,
		R.drawable.obj_6, R.drawable.obj_7, R.drawable.obj_8,
		R.drawable.obj_9, R.drawable.obj_10,R.drawable.obj_11, 
		R.drawable.obj_12, R.drawable.obj_13, R.drawable.obj_14,
		R.drawable.obj_15,R.drawable.obj_16, R.drawable.obj_17, 
		R.drawable.obj_18, R.drawable.obj_19, R.drawable.obj_20,
		R.drawable.obj_21,R.drawable.obj_22, R.drawable.obj_23, 
		R.drawable.obj_24, R.drawable.obj_25, R.drawable.obj_26,
		R.drawable.obj_27,R.drawable.obj_28, R.drawable.obj_29 }; 

public static int[] thumb_templateSrc = { R.drawable.thumb_obj_1, R.drawable.thumb_obj_2,
		R.drawable.thumb_obj_3, R.drawable.thumb_obj_4, R.drawable.thumb_obj_5,
		R.drawable.thumb_obj_6, R.drawable.thumb_obj_7, R.drawable.thumb_obj_8,
		R.drawable.thumb_obj_9, R.drawable.thumb_obj_10,R.drawable.thumb_obj_11, 
		R.drawable.thumb_obj_12, R.drawable.thumb_obj_13, R.drawable.thumb_obj_14,
		R.drawable.thumb_obj_15,R.drawable.thumb_obj_16, R.drawable.thumb_obj_17, 
		R.drawable.thumb_obj_18, R.drawable.thumb_obj_19, R.drawable.thumb_obj_20,
		R.drawable.thumb_obj_21,R.drawable.thumb_obj_22, R.drawable.thumb_obj_23, 
		R.drawable.thumb_obj_24, R.drawable.thumb_obj_25, R.drawable.thumb_obj_26,
		R.drawable.thumb_obj_27,R.drawable.thumb_obj_28, R.drawable.thumb_obj_29 }; 

public static int[] overlaySrc = { R.drawable.overlay_1, R.drawable.overlay_2,
	R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5,
	R.drawable.overlay_6, R.drawable.overlay_7, R.drawable.overlay_8,
	R.drawable.overlay_9, R.drawable.overlay_10,R.drawable.overlay_11, 
	R.drawable.overlay_12, R.drawable.overlay_13, R.drawable.overlay_14,
	R.drawable.overlay_15,R.drawable.overlay_16, R.drawable.overlay_17, 
	R.drawable.overlay_18, R.drawable.overlay_19, R.drawable.overlay_20,
	R.drawable.overlay_21,R.drawable.overlay_22,R.drawable.overlay_23 }; 

/**
 * With no_image at index 0, thumbnail index i lines up with overlaySrc[i - 1], giving 24
 * thumbnails against 23 overlays.
 */
public static int[] thumb_overlaySrc = { R.drawable.no_image, R.drawable.thumb_ol_1, R.drawable.thumb_ol_2,
	R.drawable.thumb_ol_3, R.drawable.thumb_ol_4, R.drawable.thumb_ol_5,
	R.drawable.thumb_ol_6, R.drawable.thumb_ol_7, R.drawable.thumb_ol_8,
	R.drawable.thumb_ol_9, R.drawable.thumb_ol_10,R.drawable.thumb_ol_11, 
	R.drawable.thumb_ol_12, R.drawable.thumb_ol_13, R.drawable.thumb_ol_14,
	R.drawable.thumb_ol_15,R.drawable.thumb_ol_16, R.drawable.thumb_ol_17, 
	R.drawable.thumb_ol_18, R.drawable.thumb_ol_19, R.drawable.thumb_ol_20,
	R.drawable.thumb_ol_21,R.drawable.thumb_ol_22, R.drawable.thumb_ol_23 }; 

/**
 * Stickers have no empty entry: stickerSrc and thumb_stickerSrc both hold 15 ids at the same
 * indexes.
 */
public static int[] stickerSrc = { R.drawable.sticker_1, R.drawable.sticker_2,
	R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5,
	R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8,
	R.drawable.sticker_9, R.drawable.sticker_10,R.drawable.sticker_11, 
	R.drawable.sticker_12, R.drawable.sticker_13, R.drawable.sticker_14,
	R.drawable.sticker_15 }; 

public static int[] thumb_stickerSrc = { R.drawable.thumb_sticker_1,R.drawable.thumb_sticker_2,
	R.drawable.thumb_sticker_3, R.drawable.thumb_sticker_4, R.drawable.thumb_sticker_5,
	R.drawable.thumb_sticker_6, R.drawable.thumb_sticker_7, R.drawable.thumb_sticker_8,
	R.drawable.thumb_sticker_9, R.drawable.thumb_sticker_10,R.drawable.thumb_sticker_11, 
	R.drawable.thumb_sticker_12, R.drawable.thumb_sticker_13, R.drawable.thumb_sticker_14,
	R.drawable.thumb_sticker_15 }; 

public static int[] frameSrc = { R.drawable.frame_1, R.drawable.frame_2,
	R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5,
	R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8,
	R.drawable.frame_9, R.drawable.frame_10,R.drawable.frame_11, 
	R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14,
	R.drawable.frame_15,R.drawable.frame_16}; 

/**
 * Same layout as the overlay thumbnails: no_image comes first, then 16 thumbnails against the 16
 * entries of frameSrc, so index i lines up with frameSrc[i - 1].
 */
public static int[] thumb_frameSrc = { R.drawable.no_image, R.drawable.thumb_frame_1, R.drawable.thumb_frame_2,
	R.drawable.thumb_frame_3, R.drawable.thumb_frame_4, R.drawable.thumb_frame_5,
	R.drawable.thumb_frame_6, R.drawable.thumb_frame_7, R.drawable.thumb_frame_8,
	R.drawable.thumb_frame_9, R.drawable.thumb_frame_10,R.drawable.thumb_frame_11, 
	R.drawable.thumb_frame_12, R.drawable.thumb_frame_13, R.drawable.thumb_frame_14,
	R.drawable.thumb_frame_15,R.drawable.thumb_frame_16}; 
 


/**
 * Returns a new ARGB_8888 bitmap of the same size, with only the brightness setting changed on a
 * fresh filter, so the other filter settings keep the library defaults. Each call holds width
 * times height ints for the pixel copy and as many for the result, so a 1000 by 800 image needs
 * 800,000 ints, about 3.2 MB, twice over, plus the output bitmap.
 */
public static Bitmap doBrightness(Bitmap img_src, float value) {
	// image size
	int width = img_src.getWidth();
	int height = img_src.getHeight();

	ContrastFilter filter = new ContrastFilter();
	filter.setBrightness(value);

	int[] src = AndroidUtils.bitmapToIntArray(img_src);
	int[] result = filter.filter(src, width, height);

	Bitmap dstBitmap = Bitmap.createBitmap(result, width, height,
			Bitmap.Config.ARGB_8888);
	return dstBitmap;
}

/**
 * Same pipeline as doBrightness, except that only the contrast setting is changed on the fresh
 * filter.
 */
public static Bitmap doContrast(Bitmap img_src, float value) {
	// image size
	int width = img_src.getWidth();
	int height = img_src.getHeight();

	ContrastFilter filter = new ContrastFilter();
	filter.setContrast(value);

	int[] src = AndroidUtils.bitmapToIntArray(img_src);
	int[] result = filter.filter(src, width, height);

	Bitmap dstBitmap = Bitmap.createBitmap(result, width, height,
			Bitmap.Config.ARGB_8888);
	return dstBitmap;
}
}
