/*
 * Fills up to eight image slots from xtad.list_app when message 1 arrives, sent by showRootView or
 * by the exit-list loader. With an empty list, each non-null slot gets only a click that opens a
 * store search. Otherwise each slot loads an app icon through asyncloadImage and opens that app's
 * url in the store app on click. Slot n takes the app at index size minus n, so slot 1 shows the
 * last app.
 */
package com.xt.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

class ImageShowHandler extends Handler {
	final XTAD xtad;

	ImageShowHandler(XTAD xtad) {
		this.xtad = xtad;
	}

	/**
	 * Keeps whatever image the view already has; if the store activity cannot be started, the
	 * click does nothing.
	 */
	private void shownullimage(ImageView imageView) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Uri uri = Uri.parse("market://search?q=pub:ExampleDev");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setClassName("com.android.vending",
							"com.android.vending.AssetBrowserActivity");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					xtad.mContext.startActivity(intent);
				} catch (Exception e4) {

				}
			}
		});
	}

	/**
	 * A negative count means there are fewer apps than slots, and such slots fall back to index 0.
	 * With 3 apps, slots 1 to 3 get indices 2, 1 and 0, and slots 4 to 8 all show app 0.
	 */
	private void showimage(final ImageView imageShow, final int count) {
		// The icon load is posted, so it runs after this message. list_app is read then, and in
		// the listener below only at click time, so a newer list changes what the slot shows or
		// opens.
		xtad.imageShowHandler.post(new Runnable() {
			@Override
			public void run() {
				if (count >= 0) {
					xtad.asyncloadImage(imageShow,
							xtad.list_app.get(count).getImg());
				} else {
					xtad.asyncloadImage(imageShow,
                            xtad.list_app.get(0).getImg());
				}
			}
		});
		imageShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Uri uri = null;
					if (count >= 0) {
						uri = Uri
								.parse(xtad.list_app.get(count).getUrl());
					} else {
						uri = Uri.parse(xtad.list_app.get(0).getUrl());
					}
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setClassName("com.android.vending",
							"com.android.vending.AssetBrowserActivity");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					xtad.mContext.startActivity(intent);
				} catch (Exception e4) {

				}
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (xtad.list_app.isEmpty()) {
                if (xtad.image_show1 != null)
					shownullimage(xtad.image_show1);
                if (xtad.image_show2 != null)
					shownullimage(xtad.image_show2);
                if (xtad.image_show3 != null)
					shownullimage(xtad.image_show3);
                if (xtad.image_show4 != null)
					shownullimage(xtad.image_show4);
                if (xtad.image_show5 != null)
					shownullimage(xtad.image_show5);
                if (xtad.image_show6 != null)
					shownullimage(xtad.image_show6);
                if (xtad.image_show7 != null)
					shownullimage(xtad.image_show7);
                if (xtad.image_show8 != null)
					shownullimage(xtad.image_show8);

			} else {
				int apps_count = xtad.list_app.size();
                if (xtad.image_show1 != null)
					showimage(xtad.image_show1, apps_count - 1);
                if (xtad.image_show2 != null)
					showimage(xtad.image_show2, apps_count - 2);
                if (xtad.image_show3 != null)
					showimage(xtad.image_show3, apps_count - 3);
                if (xtad.image_show4 != null)
					showimage(xtad.image_show4, apps_count - 4);
                if (xtad.image_show5 != null)
					showimage(xtad.image_show5, apps_count - 5);
                if (xtad.image_show6 != null)
					showimage(xtad.image_show6, apps_count - 6);
                if (xtad.image_show7 != null)
					showimage(xtad.image_show7, apps_count - 7);
                if (xtad.image_show8 != null)
					showimage(xtad.image_show8, apps_count - 8);
			}
			break;
		}
		super.handleMessage(msg);
	}

}
