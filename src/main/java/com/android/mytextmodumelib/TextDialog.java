/*
 * Lets the user edit a piece of text, pick its font, style, size and color, and then hands the
 * result back to the calling activity. onCreate wires every button and the font gallery to this
 * class, so onClick and onItemSelected share the fields tvw, text_Size, fontposition and mColor.
 * The gallery selection and the color picker callback update these fields, and Apply reads them
 * into a result Intent before finishing.
 */
package com.android.mytextmodumelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.mytextmodumelib.AmbilWarnaDialog.OnAmbilWarnaListener;

public class TextDialog extends Activity implements OnClickListener,
		OnItemSelectedListener {
	int mColor, fontposition;
	static int RESULT_OK = 1;
	EditText tvw;
	ImageButton btnColor, btnAdd, btnSub;
	String text;
	String[] fontface;
	int text_Size = 18;
	TextView tvwFontSize;
	Typeface typeface;
	Context context;
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_text_module);

		mColor = Color.BLUE;

		tvw = (EditText) findViewById(R.id.tvw);
		tvwFontSize = (TextView) findViewById(R.id.tvwFontSize);
		btnColor = (ImageButton) findViewById(R.id.btnColor);
		Gallery fontGallery = (Gallery) findViewById(R.id.fontGalley);
		fontGallery.setAdapter(new FontAdapter(TextDialog.this));
		fontGallery.setOnItemSelectedListener(this);

		btnColor.setOnClickListener(this);

		findViewById(R.id.btnB).setOnClickListener(this);
		findViewById(R.id.btnI).setOnClickListener(this);
		findViewById(R.id.btnBI).setOnClickListener(this);
		findViewById(R.id.btnN).setOnClickListener(this);
		findViewById(R.id.btnSub).setOnClickListener(this);
		findViewById(R.id.btnAdd).setOnClickListener(this);
		findViewById(R.id.btnApply).setOnClickListener(this);
		findViewById(R.id.btnClear).setOnClickListener(this);

		text = tvw.getText().toString();

		tvw.setTextSize(text_Size);
		tvw.setTextColor(mColor);
		btnColor.setBackgroundColor(mColor);
		fontface = getResources().getStringArray(R.array.FontFamily);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnB) {
			// Styles are applied on top of the current typeface, so the chosen font family is kept.
			tvw.setTypeface(tvw.getTypeface(), Typeface.BOLD);

		} else if (id == R.id.btnI) {
			tvw.setTypeface(tvw.getTypeface(), Typeface.ITALIC);

		} else if (id == R.id.btnBI) {
			tvw.setTypeface(tvw.getTypeface(), Typeface.BOLD_ITALIC);

		} else if (id == R.id.btnN) {
			// Typeface.create with NORMAL keeps the current family but drops bold and italic,
			// which undoes the three style buttons above.
			tvw.setTypeface(Typeface.create(tvw.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

		} else if (id == R.id.btnColor)

			LaunchColorPicker();

		else if (id == R.id.btnAdd) {
			// text_Size counts sp, while getTextSize reports pixels, so with a scaled density of 2
			// a size of 19 shows as "fontSize: 38.0".
			text_Size += 1;
			tvw.setTextSize(text_Size);
			tvwFontSize.setText("fontSize: " + tvw.getTextSize());

		} else if (id == R.id.btnSub) {

			// Sizes above 10 step down by one, so 10 is the least; anything below 10 is reset to 10.
			if (text_Size > 10) {
				text_Size -= 1;
				tvw.setTextSize(text_Size);
				tvwFontSize.setText("fontSize: " + tvw.getTextSize());
			} else if(text_Size < 10){
				text_Size = 10;
				tvw.setTextSize(text_Size);
				tvwFontSize.setText("fontSize: " + tvw.getTextSize());
			}

		} else if (id == R.id.btnApply) {

			text = tvw.getText().toString();

			Intent returnIntent = new Intent();
			returnIntent.putExtra("text", text);
			returnIntent.putExtra("textSize", tvw.getTextSize());
			// textSize is that pixel value as a float, and textTypeface is the asset path of the
			// selected font; fontposition stays 0 until the gallery reports a selection.
			returnIntent.putExtra("textTypeface", fontface[fontposition]);
			returnIntent.putExtra("textColor", mColor);

			// The qualified Activity.RESULT_OK is used here, because the unqualified name would
			// resolve to this class's own static field, which is set to 1.
			setResult(Activity.RESULT_OK, returnIntent);
			finish();

		} else if (id == R.id.btnClear) {
			// Clear finishes without calling setResult, so the caller receives RESULT_CANCELED and
			// no data.
			finish();
		}

	}

	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// The position is kept so that Apply returns the same font path that is loaded here from
		// the assets.
		fontposition = position;
		typeface = Typeface.createFromAsset(getAssets(), fontface[position]);
		tvw.setTypeface(typeface);

	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void LaunchColorPicker() {

		// The picker always opens on blue, not on the color last chosen. onOk stores the pick in
		// mColor and shows it on the text and the button, while cancel changes nothing.
		int initialColor = Color.BLUE;

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, initialColor,
				new OnAmbilWarnaListener() {
					public void onOk(AmbilWarnaDialog dialog, int color) {
						mColor = color;
						tvw.setTextColor(mColor);
						btnColor.setBackgroundColor(mColor);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {

					}

				});
		dialog.show();
	}

}
