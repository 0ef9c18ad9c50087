/*
 * Hosts a photo editing screen: onCreate decodes the image whose path arrives under the "ImageUri"
 * extra into bitmap and shows it in mainImage, with a StickerView on which templates and stickers
 * are placed. Grid dialogs add template or sticker bitmaps to the StickerView, or set an overlay
 * (bm) and a frame (bf), each scaled to bitmap's size. The settings button flattens bitmap, the
 * sticker layer, bm and bf through saveViewtoImage into imageFile and hands that path to
 * FingerPaintingActivity. Gallery picks are copied into the scratch file mFileTemp1 and decoded
 * downsampled by setMainImage, and onDestroy deletes that scratch file.
 */
package com.welbezo.hiphop.photo.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import xiaopo.flying.sticker.StickerView;

public class MasterActivity extends Activity implements OnClickListener
{

	/**
	 * Name prefix for pictures written by saveImage, which sets it to "magazine_" and appends the
	 * running save counter.
	 */
	public static String			TEMP_PHOTO_FILE_NAME1;
	public static final String	TEMP_PHOTO_FILE_NAME		= "Lehenga_temp.jpg";
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int		REQUEST_CODE_GALLERY		= 0x1;
	public static final int		REQUEST_CODE_TAKE_PICTURE	= 0x2;

	/**
	 * pickedBitmap holds whatever resource a dialog decoded last; bitmap is the base photo, and its
	 * width and height are the size every overlay and frame is scaled to.
	 */
	Bitmap						pickedBitmap, bitmap;
	/**
	 * Receives templates and stickers through addImage; its drawing cache is the sticker layer
	 * that saveViewtoImage merges.
	 */
	StickerView					stickerView;
	private ImageView				mainImage, frame, overlay;
	private RelativeLayout		mlayout;

	private Dialog					dialog;

	// Displays current display width and height
	private Display				display;
	@SuppressWarnings("deprecation")
	private Point					size;
	private int					Dwidth, Dheight;

	private int					galleryId;
	private Intent				intent;
	private FileOutputStream		fos;
	/**
	 * Starts as the path from the launching intent; saveViewtoImage overwrites that file with the
	 * merged picture, and the same path is passed to FingerPaintingActivity.
	 */
	public File					imageFile;
	private Uri					imageFileUri;
	private Object				photos;
	private boolean				issaved;
	/**
	 * bm is the chosen overlay and bf the chosen frame, both scaled to bitmap's size; each stays
	 * null until picked, and saveViewtoImage chooses its merge branch from which of them are null.
	 */
	protected Bitmap				bm, bf;

	/**
	 * Shared with ImageDrageListener: savedMatrix is the snapshot taken when a gesture starts,
	 * matrix the live transform built from it.
	 */
	private Matrix					savedMatrix	= new Matrix();
	private Matrix					matrix		= new Matrix();
	private ImageButton			layoutBtn;
	private ImageButton			settingBtn;

	/**
	 * Destination of saveImage's copy into the DCIM folder under the app directory.
	 */
	public File					imageSaveFile	= null;
	/**
	 * Scratch file set by createAppDir; it receives gallery picks and saveImage's first JPEG, and
	 * onDestroy deletes it.
	 */
	File						mFileTemp1;

	/**
	 * Loaded once here; addImage shows the current interstitial and then loads the next.
	 */
	private GoogleAd				gadd				= null;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master);
		// Requests a banner ad for the adView in the layout.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		gadd = new GoogleAd(this);
		gadd.loadInterstitial();
		galleryId = 1;

		// Must run before anything touches mFileTemp1, since onActivityResult, saveImage and
		// onDestroy all use it without a null check.
		createAppDir();

		getScreenProperty();

		mlayout = (RelativeLayout) findViewById(R.id.mlayout);
		mainImage = (ImageView) findViewById(R.id.mainImage);
		mainImage.setOnTouchListener(new ImageDrageListener());
		overlay = (ImageView) findViewById(R.id.overlay);
		frame = (ImageView) findViewById(R.id.frame);
		stickerView = (StickerView) findViewById(R.id.canvas);
		stickerView.setVisibility(View.VISIBLE);

		layoutBtn = (ImageButton) findViewById(R.id.layoutBtn);
		settingBtn = (ImageButton) findViewById(R.id.settingBtn);

		findViewById(R.id.saveBtn).setOnClickListener(this);
		findViewById(R.id.shareBtn).setOnClickListener(this);
		findViewById(R.id.backBtn).setOnClickListener(this);

		settingBtn.setOnClickListener(this);
		layoutBtn.setOnClickListener(this);

		String appdir = Environment.getExternalStorageDirectory().toString();

		File f2 = new File(appdir + "/" + getString(R.string.app_name) + "/temp");
		f2.mkdirs();

		String state = Environment.getExternalStorageState();
		// The source image is only loaded when external storage is mounted; otherwise bitmap stays
		// null until a base is picked, and overlays and frames keep their own size.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			// if yes then specify the storage directory
			imageFile = new File(appdir + "/" + getString(R.string.app_name)
					+ "/temp/", "TEMP_PHOTO_FILE_NAME1");
			fos = null;
			try
			{
				fos = new FileOutputStream(imageFile);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			// get the intent object from the calling activity
			Intent intent = getIntent();
			// get the path from that intent object; the launcher gives none.
			String imageUri = intent.getStringExtra("ImageUri");
			if (imageUri != null)
			{
				imageFile = new File(imageUri);

				// Decoded at full size, so overlays and frames picked later are scaled to the
				// source's exact pixel dimensions.
				bitmap = BitmapFactory
						.decodeFile(imageFile.getAbsolutePath());
				// A path that holds no picture leaves bitmap null.
				if (bitmap != null)
				{
					bitmap.compress(CompressFormat.JPEG, 50, fos);
				}

				// to display retrieved image
				mainImage.setImageBitmap(bitmap);

			}
			else
			{
				// No picture yet: offer the camera and the gallery for the base photo.
				dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.photo_chooser);
				dialog.findViewById(R.id.cameraBtn).setOnClickListener(this);
				dialog.findViewById(R.id.galleryBtn).setOnClickListener(this);
				dialog.show();
			}

			GestureDetector gdt = new GestureDetector(this, new GestureListener());
		}
	}

	/**
	 * Function to get width and height property
	 **/
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void getScreenProperty()
	{
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		size = new Point();
		// HONEYCOMB_MR1 is API 12, so API 13 and above use Display.getSize, and older systems fall
		// back to the deprecated getWidth and getHeight.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1)
		{
			display.getSize(size);
			Dwidth = size.x;
			Dheight = size.y;
		}
		else
		{
			Dwidth = display.getWidth();
			Dheight = display.getHeight();
		}
	}

	/**
	 * Every added template or sticker also shows an interstitial and then queues the next one, so
	 * each addition is paired with an ad.
	 */
	public void addImage(Bitmap bmp)
	{
		stickerView.addSticker(bmp);
		gadd.displayInterstitial();
		gadd.loadInterstitial();
	}

	/**
	 * The result takes firstImage's size and config, and secondImage is drawn over it from the
	 * top-left corner, so anything outside firstImage's bounds is cropped; for example, a 800x600
	 * first and a 1000x1000 second give an 800x600 image.
	 */
	public Bitmap createSingleImageFromMultipleImages(Bitmap firstImage,
			Bitmap secondImage)
	{

		Bitmap result = Bitmap.createBitmap(firstImage.getWidth(),
				firstImage.getHeight(), firstImage.getConfig());
		result.compress(CompressFormat.JPEG, 40, fos);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(firstImage, 0f, 0f, null);
		canvas.drawBitmap(secondImage, 0f, 0f, null);
		return result;
	}

	/**
	 * Chooses the scratch file location: the app's temp folder on external storage when mounted,
	 * otherwise the app's internal files directory.
	 */
	private void createAppDir()
	{
		String appdir = Environment.getExternalStorageDirectory().toString();

		File f2 = new File(appdir + "/" + getString(R.string.app_name) + "/temp");
		f2.mkdirs();
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			// if yes then specify the storage directory
			mFileTemp1 = new File(appdir + "/" + getString(R.string.app_name)
					+ "/temp/", TEMP_PHOTO_FILE_NAME);
		}
		else
		{
			// if no then specify the internal cache directory
			mFileTemp1 = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
	}

	/**
	 * Captures mlayout as a JPEG at quality 90 into mFileTemp1, bumps a persisted save counter,
	 * copies the JPEG to a numbered file in the DCIM folder and asks the media scanner to index
	 * it.
	 */
	protected void saveImage()
	{
		TEMP_PHOTO_FILE_NAME1 = "magazine_";
		mlayout.setDrawingCacheEnabled(true);
		int wt = mlayout.getMeasuredWidth();
		int ht = mlayout.getMeasuredHeight();

		// Lays the view out at its measured size from the origin so the drawing cache covers the
		// whole layout.
		mlayout.layout(0, 0, wt, ht);

		Bitmap bitmapImage = mlayout.getDrawingCache(true);
		FileOutputStream out;
		try
		{
			out = new FileOutputStream(mFileTemp1);
			bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The counter lives in default shared preferences, so numbering continues across launches;
		// a stored 4 becomes 5 and the file is named "magazine_5.JPEG".
		int counter = sharedPreferences.getInt("count", 0);
		Editor editor = sharedPreferences.edit();
		counter++;
		editor.putInt("count", counter);
		// commit writes synchronously, so the next save already reads the incremented value.
		editor.commit();
		String appdir = Environment.getExternalStorageDirectory().toString();

		File f2 = new File(appdir + "/" + getString(R.string.app_name)
				+ "/DCIM");
		f2.mkdirs();
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			// if yes then specify the storage directory
			imageSaveFile = new File(appdir + "/" + getString(R.string.app_name)
					+ "/DCIM/",
					TEMP_PHOTO_FILE_NAME1 + counter + ".JPEG");

			try
			{
				FileOutputStream stream = new FileOutputStream(imageSaveFile);
				stream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// if no then specify the internal cache directory
			imageSaveFile = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME1);
		}
		try
		{
			// Copies the JPEG just written to mFileTemp1; if the copy throws, imageSaveFile is
			// left incomplete and the error is only printed.
			copyFile(mFileTemp1, imageSaveFile);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}

		// Gives mlayout mainImage's current size, placed below the title view and centred in its
		// parent.
		RelativeLayout.LayoutParams newLayout = new RelativeLayout.LayoutParams(
				mainImage.getWidth(), mainImage.getHeight());
		newLayout.addRule(RelativeLayout.BELOW, R.id.title);
		newLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mlayout.setLayoutParams(newLayout);

		mlayout.setDrawingCacheEnabled(false);

		Toast.makeText(MasterActivity.this, "Save to : " + appdir,
				Toast.LENGTH_SHORT).show();

		try
		{
			// Scanning the new file lets gallery apps list it; the completion callback does
			// nothing.
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { imageSaveFile.getAbsolutePath() }, null,
					new MediaScannerConnection.OnScanCompletedListener()
					{
						public void onScanCompleted(String path, Uri uri)
						{
						}
					});

			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
					.parse("file://" + Environment.getExternalStorageDirectory())));
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns -1 (the loop also stops on 0); both streams are
	 * closed only when the loop finishes without an exception.
	 */
	public void copyFile(File src, File dst) throws IOException
	{
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0)
		{
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Dispatches toolbar buttons: layoutBtn opens templates, saveBtn stickers, shareBtn frames,
	 * backBtn overlays, and settingBtn merges the layers and moves on to FingerPaintingActivity.
	 */
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.cameraBtn:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp1));
			startActivityForResult(camera, REQUEST_CODE_TAKE_PICTURE);
			dialog.cancel();
			break;

		case R.id.galleryBtn:
			Intent i = new Intent();
			i.setType("image/*");
			i.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(i, REQUEST_CODE_GALLERY);
			dialog.cancel();
			break;
		case R.id.layoutBtn:
			galleryId = 1;
			resetButton();
			// Shows the hover background while the template dialog is open; resetButton restores
			// the normal one after a template is chosen.
			findViewById(R.id.layoutBtn).setBackgroundResource(
					R.drawable.btn_bikini_hover);
			showTemplateDialog();
			break;
		case R.id.saveBtn:

			showStickerDialog();

			break;
		case R.id.shareBtn:
			showframeDialog();
			break;
		case R.id.backBtn:
			showOverlayDialog();
			break;

		case R.id.settingBtn:
			// Runs before startActivity so the file at imageFile already holds the merged picture
			// when its path is passed on.
			saveViewtoImage();
			intent = new Intent(this, FingerPaintingActivity.class);
			intent.putExtra("ImageUri",
					imageFile
							.getAbsolutePath());
			startActivity(intent);

			resetButton();

			break;

		}
	}

	/**
	 * Flattens the editor layers into one JPEG at quality 50 written to imageFile: the base photo,
	 * the StickerView's drawing cache, the overlay bm and the frame bf, merged in that order where
	 * present.
	 */
	protected void saveViewtoImage()
	{
		mlayout.setDrawingCacheEnabled(true);
		int wt = mlayout.getMeasuredWidth();
		int ht = mlayout.getMeasuredHeight();

		// Forces a layout at measured size so the drawing caches read next match the on-screen
		// layers.
		mlayout.layout(0, 0, wt, ht);
		stickerView.setDrawingCacheEnabled(true);
		Bitmap ba = stickerView.getDrawingCache();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// With a base and a sticker layer, the layer is resized to bitmap's width scaled to the
		// display density and bitmap's unscaled height, so it lines up with the base before merging.
		if (bitmap != null && ba != null)
		{
			ba = Bitmap.createScaledBitmap(ba, bitmap.getScaledWidth(dm),
					bitmap.getHeight(), false);
		}
		// Each of the sixteen branches covers one null pattern of the four layers; because every
		// merge takes its first argument's size, the first layer named sets the output size, e.g.
		// here bitmap plus stickers and bm plus bf both keep bitmap's dimensions.
		if (bitmap != null && ba != null && bm != null && bf != null)
		{
			Bitmap first = createSingleImageFromMultipleImages(bitmap, ba);
			Bitmap second = createSingleImageFromMultipleImages(bm, bf);
			Bitmap bitmapImage = createSingleImageFromMultipleImages(first, second);

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap != null && ba != null && bm != null && bf == null)
		{
			Bitmap first = createSingleImageFromMultipleImages(bitmap, ba);
			Bitmap bitmapImage = createSingleImageFromMultipleImages(first, bm);
			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap != null && ba != null && bm == null && bf != null)
		{
			Bitmap first = createSingleImageFromMultipleImages(bitmap, ba);
			Bitmap bitmapImage = createSingleImageFromMultipleImages(first, bf);

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap != null && ba != null && bm == null && bf == null)
		{
			Bitmap bitmapImage = createSingleImageFromMultipleImages(bitmap, ba);

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap != null && ba == null && bm != null && bf != null)
		{
			Bitmap second = createSingleImageFromMultipleImages(bm, bf);
			Bitmap bitmapImage = createSingleImageFromMultipleImages(bitmap, second);

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap != null && ba == null && bm != null && bf == null)
		{
			Bitmap bitmapImage = createSingleImageFromMultipleImages(bitmap, bm);

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap != null && ba == null && bm == null && bf != null)
		{
			Bitmap bitmapImage = createSingleImageFromMultipleImages(bitmap, bf);

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap != null && ba == null && bm == null && bf == null)
		{
			// Only the base exists, so it is written unchanged.
			Bitmap bitmapImage = bitmap;

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap == null && ba != null && bm != null && bf != null)
		{
			Bitmap second = createSingleImageFromMultipleImages(bm, bf);
			Bitmap bitmapImage = createSingleImageFromMultipleImages(ba, second);

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap == null && ba != null && bm != null && bf == null)
		{
			Bitmap bitmapImage = createSingleImageFromMultipleImages(bm, ba);

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap == null && ba != null && bm == null && bf != null)
		{
			Bitmap bitmapImage = createSingleImageFromMultipleImages(bf, ba);

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap == null && ba != null && bm == null && bf == null)
		{
			Bitmap bitmapImage = ba;

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap == null && ba == null && bm != null && bf != null)
		{
			Bitmap bitmapImage = createSingleImageFromMultipleImages(bm, bf);

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap == null && ba == null && bm != null && bf == null)
		{
			Bitmap bitmapImage = bm;

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap == null && ba == null && bm == null && bf != null)
		{
			Bitmap bitmapImage = bf;

			FileOutputStream out3;
			try
			{
				out3 = new FileOutputStream(imageFile);
				bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, out3);

			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else if (bitmap == null && ba == null && bm == null && bf == null)
		{
			// With no layer at all nothing is written; the user only sees a toast.
			Toast.makeText(getApplicationContext(), "Select An Image First",
					Toast.LENGTH_SHORT).show();
		}

		// Turning the caches off drops the captured bitmaps, so the next call captures the current
		// state again.
		mlayout.setDrawingCacheEnabled(false);
		stickerView.setDrawingCacheEnabled(false);
	}

	private void showTemplateDialog()
	{
		// Shows a grid (adapter mode 1) of templates; the tapped position indexes
		// Constants.templateSrc directly, and the decoded resource becomes a sticker through
		// addImage.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.coverpages_grid);
		GridView gridview = (GridView) dialog
				.findViewById(R.id.coverpagegridView);
		gridview.setAdapter(new ImageAdapterGrid(this, Constants.tag_template));
		gridview.setOnItemClickListener(new OnItemClickListener()
		{
			@SuppressWarnings("deprecation")
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id)
			{
				pickedBitmap = BitmapFactory.decodeResource(getResources(),
						Constants.templateSrc[position]);
				addImage(pickedBitmap);
				dialog.cancel();

				resetButton();
			}
		});
		dialog.show();

	}

	/**
	 * Shows the overlay grid (adapter mode 2), where position 0 hides the overlay view and any
	 * other position n uses Constants.overlaySrc[n - 1]; tapping 3 loads overlaySrc[2].
	 */
	private void showOverlayDialog()
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.coverpages_grid);
		GridView gridview = (GridView) dialog
				.findViewById(R.id.coverpagegridView);
		gridview.setAdapter(new ImageAdapterGrid(this, Constants.tag_overlay));
		gridview.setOnItemClickListener(new OnItemClickListener()
		{
			@SuppressWarnings("deprecation")
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id)
			{
				if (position >= 1)
				{
					overlay.setVisibility(View.VISIBLE);
					pickedBitmap = BitmapFactory.decodeResource(getResources(),
							Constants.overlaySrc[position - 1]);
					// Stretched to the base bitmap's exact width and height; without a base it
					// keeps its own size.
					bm = bitmap == null ? pickedBitmap : Bitmap.createScaledBitmap(pickedBitmap,
							bitmap.getWidth(), bitmap.getHeight(), false);
					overlay.setImageBitmap(bm);
				}
				if (position == 0)
				{
					// Hides the view and drops bm, so the merge leaves the overlay out.
					overlay.setVisibility(View.GONE);
					bm = null;
				}
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Shows the frame grid (adapter mode 4) with the same offset scheme as the overlay dialog:
	 * position 0 hides the frame, position n loads Constants.frameSrc[n - 1].
	 */
	private void showframeDialog()
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.coverpages_grid);
		GridView gridview = (GridView) dialog
				.findViewById(R.id.coverpagegridView);
		gridview.setAdapter(new ImageAdapterGrid(this, Constants.tag_frame));
		gridview.setOnItemClickListener(new OnItemClickListener()
		{ // frame
			@SuppressWarnings("deprecation")
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id)
			{

				if (position >= 1)
				{
					frame.setVisibility(View.VISIBLE);
					pickedBitmap = BitmapFactory.decodeResource(getResources(),
							Constants.frameSrc[position - 1]);
					// Stored in bf at the base photo's size so saveViewtoImage can draw it from
					// the origin without cropping; without a base it keeps its own size.
					bf = bitmap == null ? pickedBitmap : Bitmap.createScaledBitmap(pickedBitmap,
							bitmap.getWidth(), bitmap.getHeight(), false);
					frame.setImageBitmap(bf);
				}
				if (position == 0)
				{
					// Hides the view and drops bf, so the merge leaves the frame out.
					frame.setVisibility(View.GONE);
					bf = null;
				}
				dialog.cancel();
			}

		});
		dialog.show();
	}

	private void showStickerDialog()
	{
		// Shows the sticker grid (adapter mode 3); positions index Constants.stickerSrc without
		// offset, and the choice is added as a sticker through addImage.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.coverpages_grid);
		GridView gridview = (GridView) dialog
				.findViewById(R.id.coverpagegridView);
		gridview.setAdapter(new ImageAdapterGrid(this, Constants.tag_sticker));
		gridview.setOnItemClickListener(new OnItemClickListener()
		{ // sticker
			@SuppressWarnings("deprecation")
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id)
			{
				pickedBitmap = BitmapFactory.decodeResource(getResources(),
						Constants.stickerSrc[position]);
				addImage(pickedBitmap);
				dialog.cancel();
			}
		});
		dialog.show();

	}

	private void resetButton()
	{
		// Restores layoutBtn's normal background after the highlight set in onClick.
		findViewById(R.id.layoutBtn).setBackgroundResource(R.drawable.btn_bikini);
	}

	// Copy the input stream to output stream
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException
	{
		// Unlike copyFile, stops only on -1 and leaves both streams open; the caller closes them,
		// as onActivityResult does.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
	}

	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent)
	{
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Cancelled or failed picks are ignored, leaving the current base image in place.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case REQUEST_CODE_TAKE_PICTURE:
				// The camera result is read straight from the scratch file.
				setMainImage(mFileTemp1.getPath());
				break;
			case REQUEST_CODE_GALLERY:
				try
				{
					// The picked content is copied into mFileTemp1 first so setMainImage can
					// decode it from a file path; any failure is swallowed and the base image is
					// left unchanged.
					InputStream inputStream = getContentResolver().openInputStream(
							imageReturnedIntent.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(
							mFileTemp1);
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();
					setMainImage(mFileTemp1.getPath());
				}
				catch (Exception e)
				{
				}
				break;
			}
		}
	}

	private void setMainImage(String path)
	{
		// The first decode reads only the bounds, with no pixels, to pick a sample size.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		// The new size we want to scale to
		final int REQUIRED_SIZE = 1000;
		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		// Halves until both sides are at most 1000, doubling scale each pass: 4000x3000 goes to
		// 2000x1500 and then 1000x750, giving scale 4; inSampleSize works best as a power of two.
		while (width_tmp > REQUIRED_SIZE || height_tmp > REQUIRED_SIZE)
		{
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		// Replaces bitmap, so overlays and frames picked afterwards scale to this downsampled
		// size.
		bitmap = BitmapFactory.decodeFile(path, o2);

		mainImage.setImageBitmap(bitmap);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	public void onDestroy()
	{
		// Removes the scratch file when the screen is destroyed; the exists check skips a missing
		// file. The stream opened in onCreate is closed here.
		if (mFileTemp1.exists())
		{
			mFileTemp1.delete();
		}
		try
		{
			if (fos != null)
			{
				fos.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}

	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * Consumes double taps by returning true without doing anything else.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener
	{

		@Override
		public boolean onDoubleTap(MotionEvent e)
		{
			return true;
		}
	}

	/**
	 * Touch listener that drags with one finger and pinch-zooms and rotates with two, writing the
	 * result to the touched ImageView through the activity's shared matrix and savedMatrix.
	 */
	class ImageDrageListener implements OnTouchListener
	{
		// Touch modes
		static final int	NONE	= 0;
		static final int	DRAG	= 1;
		static final int	ZOOM	= 2;
		/**
		 * NONE, DRAG or ZOOM; set on finger down and up and read on each move.
		 */
		int				mode	= NONE;
		// Remember some things for zooming
		PointF			start	= new PointF();
		PointF			mid	= new PointF();
		float				oldDist	= 1f;

		ImageView			imgView;
		float				startX, startY, currentX, currentY;
		private float		rotationAngle;

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{

			imgView = (ImageView) v;
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN: // first finger down only
				// Every move rebuilds the transform from this snapshot plus the total offset since
				// start, so offsets don't pile up from event to event.
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				startX = event.getX();
				startY = event.getY();
				mode = DRAG;
				break;

			case MotionEvent.ACTION_POINTER_DOWN: // first and second finger down
				// The angle and distance between the two fingers when the second lands are the
				// baselines for later rotation and scale.
				rotationAngle = rotation(event);
				oldDist = spacing(event);
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends the gesture; a new ACTION_DOWN or ACTION_POINTER_DOWN is
				// needed to resume.
				mode = NONE;
				break;

			case MotionEvent.ACTION_MOVE:
				currentX = event.getX();
				currentY = event.getY();
				if (Math.abs(Math.abs(startX) - Math.abs(currentX)) > 10
						|| Math.abs(Math.abs(startY) - Math.abs(currentY)) > 10)
				{
				}

				if (mode == DRAG)
				{
					matrix.set(savedMatrix);
					// create the transformation in the matrix of points
					matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
				}
				else if (mode == ZOOM)
				{
					// pinch zooming
					float newDist = spacing(event);
					matrix.set(savedMatrix);
					// Spans of 10 px or less skip scaling to avoid extreme ratios; moving fingers
					// from 200 px to 300 px apart scales by 1.5 about their starting midpoint.
					if (newDist > 10f)
					{
						// scale > 1 means zoom in, scale < 1 means zoom out
						float scale = (newDist / oldDist);
						matrix.postScale(scale, scale, mid.x, mid.y);
					}
					float newAngle = rotation(event);
					// The rotation is the change in the finger line's angle since
					// ACTION_POINTER_DOWN, applied about the view's centre rather than the finger
					// midpoint.
					float r = newAngle - rotationAngle;
					matrix.postRotate(r, imgView.getMeasuredWidth() / 2,
							imgView.getMeasuredHeight() / 2);
				}
				break;
			}

			imgView.setImageMatrix(matrix);
			return true; // indicate event was handled
		}

		/**
		 * Determine the space between the first two fingers
		 */
		private float spacing(MotionEvent event)
		{
			// Requires at least two pointers; fingers at (0,0) and (30,40) give 50.
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		}

		/**
		 * Calculate the mid point of the first two fingers
		 */
		private void midPoint(PointF point, MotionEvent event)
		{
			float x = event.getX(0) + event.getX(1);
			float y = event.getY(0) + event.getY(1);
			// Fingers at (0,0) and (30,40) give (15,20).
			point.set(x / 2, y / 2);
		}

		/**
		 * Angle in degrees of the line between the first two fingers
		 */
		private float rotation(MotionEvent event)
		{
			double delta_x = (event.getX(0) - event.getX(1));
			double delta_y = (event.getY(0) - event.getY(1));
			// atan2 returns a value in -180 to 180 degrees; dx 0 and dy 10 give 90.
			double radians = Math.atan2(delta_y, delta_x);
			return (float) Math.toDegrees(radians);
		}

	}

}
