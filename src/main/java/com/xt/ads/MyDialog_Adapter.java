/*
 * Binds a list of App rows to cells that show each name and an icon fetched through a Volley
 * ImageLoader, and is also its own item-click listener, so callers hand the same instance to
 * setAdapter and setOnItemClickListener. A tap turns the row's url into a VIEW intent. Rows of
 * type "market" go to the store activity named in the code as a new task. Other rows get XTAD.uuid
 * appended to their url.
 */
package com.xt.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * Cells (layout moreitem) of the exit and list dialogs: the app's icon through the ImageLoader and
 * its name; a tap opens the app the way XTAD.showMore does.
 */
class MyDialog_Adapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private Context context;
	private List<App> apps;
	private ImageLoader imageLoader;

	MyDialog_Adapter(Context context, List<App> apps, ImageLoader imageLoader) {
		this.context = context;
		this.apps = apps;
		this.imageLoader = imageLoader;
	}

	public int getCount() {
		return apps.size();
	}

	public Object getItem(int position) {
		return apps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled cell is reused as it is, so the name and icon are rebound for every position. The
	 * listener shows ic_launcher both while the icon loads and when the fetch fails.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.moreitem, null);
		}
		App app = apps.get(position);
		((TextView) convertView.findViewById(R.id.appname)).setText(app
				.getName());
		ImageView icon = (ImageView) convertView.findViewById(R.id.sItemIcon);
		imageLoader.get(app.getImg(), ImageLoader.getImageListener(icon,
				R.drawable.ic_launcher, R.drawable.ic_launcher));
		return convertView;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		App app = apps.get(position);
		// A null type, or a url that no activity can open, throws inside this block, and the tap
		// then does nothing.
		try {
			Intent intent;
			if (app.getType().equals("market")) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()));
				intent.setClassName("com.android.vending",
						"com.android.vending.AssetBrowserActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getUrl()
						+ XTAD.uuid));
			}
			context.startActivity(intent);
		} catch (Exception e4) {
		}
	}
}
