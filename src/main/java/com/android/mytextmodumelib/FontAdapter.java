/*
 * Feeds the font picker gallery one square preview per entry of the FontFamily string array, each
 * drawing "Aa" white on black in that font. The constructor loads the array into the static
 * fontface field. getCount sizes the list from that field and getView indexes it by position.
 */
package com.android.mytextmodumelib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {
	public static String[] fontface;
	public TextView text_View;
	Context context;
	public Typeface typeface;

	public FontAdapter(Context mcontext) {
		context = mcontext;
		fontface = context.getResources().getStringArray(R.array.FontFamily);
	}

	public int getCount() {
		return fontface.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			text_View = new TextView(context);
		} else {
			text_View = (TextView) convertView;
		}
		// Each entry is used as an asset path, and a new Typeface is built from it every time a
		// cell is bound, recycled cells included.
		typeface = Typeface.createFromAsset(context.getAssets(),
				fontface[position]);
		text_View.setTypeface(typeface);
		text_View.setText("Aa");
		text_View.setPadding(4, 4, 4, 4);
		text_View.setTextColor(Color.WHITE);
		text_View.setBackgroundColor(Color.BLACK);
		text_View.setGravity(Gravity.CENTER);
		text_View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		text_View.setWidth(70);
		text_View.setHeight(70);

		return text_View;
	}
}
