package com.welbezo.hiphop.photo.maker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid adapter of thumbnails for the editor's dialogs: the mode is one of Constants' tags and picks
 * the thumbnail list, whose positions the dialogs map back to their own resource lists.
 */
public class ImageAdapterGrid extends BaseAdapter {
	Context context;
	int[] thumbs;

	public ImageAdapterGrid(Context mcontext, int mode) {
		context = mcontext;
		switch (mode) {
		case Constants.tag_template:
			thumbs = Constants.thumb_templateSrc;
			break;
		case Constants.tag_overlay:
			thumbs = Constants.thumb_overlaySrc;
			break;
		case Constants.tag_sticker:
			thumbs = Constants.thumb_stickerSrc;
			break;
		case Constants.tag_frame:
			thumbs = Constants.thumb_frameSrc;
			break;
		}
	}

	public int getCount() {
		return thumbs.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			int size = (int) (64 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new GridView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(thumbs[position]);
		return imageView;
	}
}
