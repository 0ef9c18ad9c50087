package com.welbezo.hiphop.photo.maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class Share_image extends Dialog implements View.OnClickListener {

	public Activity activity;

	Intent intent;

	private Uri myuri;

	/**
	 * The activity is used both to launch the share intents and as the toast context; the URI is
	 * attached unchanged to every share.
	 */
	public Share_image(Activity a,Uri uri) {
		super(a);
		activity = a;
		myuri=uri;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_btn_layout);
		findViewById(R.id.share_facebook).setOnClickListener(this);
		findViewById(R.id.share_whatup).setOnClickListener(this);
		findViewById(R.id.share_twitter).setOnClickListener(this);
		findViewById(R.id.share_instagram).setOnClickListener(this);
		findViewById(R.id.share_flickr).setOnClickListener(this);
		findViewById(R.id.share_other).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())

		{
		case R.id.share_facebook:

			try {
				intent = new Intent(Intent.ACTION_SEND);

				intent.setType("image/*");

				intent.putExtra(Intent.EXTRA_STREAM, myuri);
				// Restricting the intent to one package opens that app, or throws when it is missing.
				intent.setPackage("com.facebook.katana");
				
				activity.startActivity(intent);

			} catch (Exception e) {

				// The catch covers any exception from building or starting the intent, and the
				// toast is shown on the activity because the dialog closes right after.
				Toast.makeText(activity,
						"facebook is not installed in your device !",
						Toast.LENGTH_SHORT).show();
			}
			dismiss();
			break;

		case R.id.share_whatup:
			try {
				intent = new Intent(Intent.ACTION_SEND);

				intent.setType("image/*");

				// This target also gets a fixed EXTRA_TEXT caption alongside the image.
				intent.putExtra(Intent.EXTRA_TEXT, "Your text here");

				intent.putExtra(Intent.EXTRA_STREAM, myuri);

				intent.setPackage("com.whatsapp");
				activity.startActivity(intent);

			} catch (Exception e) {

				Toast.makeText(activity,
						"whatsapp is not installed in your device !",
						Toast.LENGTH_SHORT).show();

			}
			dismiss();
			break;

		case R.id.share_instagram:

			try {
				intent = new Intent(Intent.ACTION_SEND);

				intent.setType("image/*");

				intent.putExtra(Intent.EXTRA_STREAM, myuri);

				intent.setPackage("com.instagram.android");
				activity.startActivity(intent);

			} catch (Exception e) {

				Toast.makeText(activity,
						"instagram is not installed in your device !",
						Toast.LENGTH_SHORT).show();

			}
			dismiss();
			break;

		case R.id.share_twitter:
			try {
				intent = new Intent(Intent.ACTION_SEND);

				intent.setType("image/*");

				intent.putExtra(Intent.EXTRA_STREAM, myuri);

				intent.setPackage("com.twitter.android");
				activity.startActivity(intent);

			} catch (Exception e) {

				Toast.makeText(activity,
						"twitter is not installed in your device !",
						Toast.LENGTH_SHORT).show();

			}
			dismiss();
			break;
			
		case R.id.share_flickr:try {
			intent = new Intent(Intent.ACTION_SEND);

			intent.setType("image/*");

			intent.putExtra(Intent.EXTRA_STREAM, myuri);

			intent.setPackage("com.yahoo.mobile.client.android.flickr");
			activity.startActivity(intent);

		} catch (Exception e) {

			Toast.makeText(activity,
					"flickr is not installed in your device !",
					Toast.LENGTH_SHORT).show();

		}
		dismiss();
			break;

		case R.id.share_other:

			intent = new Intent(Intent.ACTION_SEND);

			intent.setType("image/*");

			intent.putExtra(Intent.EXTRA_STREAM, myuri);

			activity.startActivity(Intent.createChooser(intent, "Share image using"));    

			dismiss();
			
			
			break;

		default:
			break;
		}

		// Runs after every case, including ids not listed above, so the dialog closes on any
		// click.
		dismiss();
	}
}
