/*
 * The finishing screen: shows the picture whose path arrives under the "ImageUri" extra and lets one
 * finger paint strokes on it. Text from TextDialog is placed on it as movable stickers, the seek
 * bars set brightness and contrast through Constants, and the picture as shown is saved to the DCIM
 * folder under the app directory or shared through Share_image.
 */
package com.welbezo.hiphop.photo.maker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.android.mytextmodumelib.TextDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import xiaopo.flying.sticker.StickerView;

public class FingerPaintingActivity extends Activity implements OnClickListener,
		OnTouchListener, OnSeekBarChangeListener
{
	public static final int	REQUEST_CODE_TEXT	= 0x3;

	/**
	 * photoBitmap is the picture as loaded; bitmap is what paintImage shows: photoBitmap through the
	 * brightness and contrast filters, with every stroke drawn on it.
	 */
	Bitmap						photoBitmap, bitmap;
	private Canvas				paintCanvas;
	/**
	 * All strokes so far, in bitmap pixels, drawn again after each filter change.
	 */
	private Path				strokes	= new Path();
	private Paint				paint		= new Paint(Paint.ANTI_ALIAS_FLAG);
	private float				lastX, lastY;

	private View				paintLayout;
	private ImageView			paintImage;
	private StickerView		textSticker;
	private SeekBar			brightnessBar, contrastBar;

	/**
	 * The JPEG written by the last save, named by the "count" preference as in
	 * MasterActivity.saveImage.
	 */
	public File					imageSaveFile;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finger_painting);
		new GoogleBannerAd(this);

		paintLayout = findViewById(R.id.paintLayout);
		paintImage = (ImageView) findViewById(R.id.paintImage);
		textSticker = (StickerView) findViewById(R.id.textSticker);
		brightnessBar = (SeekBar) findViewById(R.id.brightnessBar);
		contrastBar = (SeekBar) findViewById(R.id.contrastBar);

		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
		paint.setStrokeCap(Paint.Cap.ROUND);

		photoBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("ImageUri"));
		showPicture(photoBitmap);

		paintImage.setOnTouchListener(this);
		brightnessBar.setOnSeekBarChangeListener(this);
		contrastBar.setOnSeekBarChangeListener(this);
		findViewById(R.id.textBtn).setOnClickListener(this);
		findViewById(R.id.savePicBtn).setOnClickListener(this);
		findViewById(R.id.sharePicBtn).setOnClickListener(this);
	}

	/**
	 * Shows a mutable copy of picture with the strokes so far drawn on it.
	 */
	private void showPicture(Bitmap picture)
	{
		bitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
		paintCanvas = new Canvas(bitmap);
		paintCanvas.drawPath(strokes, paint);
		paintImage.setImageBitmap(bitmap);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.textBtn:
			startActivityForResult(new Intent(this, TextDialog.class),
					REQUEST_CODE_TEXT);
			break;
		case R.id.savePicBtn:
			saveImage();
			break;
		case R.id.sharePicBtn:
			saveImage();
			new Share_image(this, Uri.fromFile(imageSaveFile)).show();
			break;
		}
	}

	/**
	 * Paints with one finger: the touch is mapped from the view onto the bitmap's pixels through
	 * the inverse of the image matrix.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		float[] point = { event.getX(), event.getY() };
		Matrix inverse = new Matrix();
		paintImage.getImageMatrix().invert(inverse);
		inverse.mapPoints(point);
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			strokes.moveTo(point[0], point[1]);
			break;
		case MotionEvent.ACTION_MOVE:
			strokes.lineTo(point[0], point[1]);
			paintCanvas.drawLine(lastX, lastY, point[0], point[1], paint);
			paintImage.invalidate();
			break;
		}
		lastX = point[0];
		lastY = point[1];
		return true;
	}

	/**
	 * Both bars run from 0 to 200, where 100 leaves the picture as loaded; the filters always start
	 * again from photoBitmap.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		Bitmap bright = Constants.doBrightness(photoBitmap,
				brightnessBar.getProgress() / 100f);
		showPicture(Constants.doContrast(bright, contrastBar.getProgress() / 100f));
	}

	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	/**
	 * Draws TextDialog's text in its size (pixels), asset font and colour into a bitmap just large
	 * enough, and adds that as a sticker over the picture.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_TEXT && resultCode == RESULT_OK
				&& data.getStringExtra("text").length() > 0)
		{
			String text = data.getStringExtra("text");
			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setTextSize(data.getFloatExtra("textSize", 18));
			textPaint.setTypeface(Typeface.createFromAsset(getAssets(),
					data.getStringExtra("textTypeface")));
			textPaint.setColor(data.getIntExtra("textColor", Color.BLUE));
			Paint.FontMetrics metrics = textPaint.getFontMetrics();
			Bitmap textBitmap = Bitmap.createBitmap(
					(int) Math.ceil(textPaint.measureText(text)),
					(int) Math.ceil(metrics.descent - metrics.ascent),
					Bitmap.Config.ARGB_8888);
			new Canvas(textBitmap).drawText(text, 0, -metrics.ascent, textPaint);
			textSticker.addSticker(textBitmap);
		}
	}

	/**
	 * Writes paintLayout as shown (photo, strokes and text) as a JPEG at quality 90 to
	 * magazine_N.JPEG in the DCIM folder, N the persisted "count" preference plus one, then shows
	 * a toast and asks the media scanner to index it.
	 */
	protected void saveImage()
	{
		Bitmap shown = Bitmap.createBitmap(paintLayout.getWidth(),
				paintLayout.getHeight(), Bitmap.Config.ARGB_8888);
		paintLayout.draw(new Canvas(shown));

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		int counter = sharedPreferences.getInt("count", 0) + 1;
		sharedPreferences.edit().putInt("count", counter).commit();

		String appdir = Environment.getExternalStorageDirectory().toString();
		File f2 = new File(appdir + "/" + getString(R.string.app_name) + "/DCIM");
		f2.mkdirs();
		imageSaveFile = new File(f2, "magazine_" + counter + ".JPEG");
		try
		{
			FileOutputStream out = new FileOutputStream(imageSaveFile);
			shown.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Toast.makeText(this, "Save to : " + appdir, Toast.LENGTH_SHORT).show();
		MediaScannerConnection.scanFile(getApplicationContext(),
				new String[] { imageSaveFile.getAbsolutePath() }, null, null);
	}
}
