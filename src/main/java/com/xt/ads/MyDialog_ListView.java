/*
 * Dialog whose whole content is a single ListView inflated from the layout given to showView and
 * filled by a MyDialog_Adapter that also handles taps. init must run first to supply the apps and
 * the ImageLoader.
 */
package com.xt.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * Dialog listing apps in the given layout, whose root is the ListView.
 */
public class MyDialog_ListView extends Dialog {
	private Context context;
	private List<App> apps;
	private ImageLoader imageLoader;

	public MyDialog_ListView(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void init(List<App> apps, ImageLoader imageLoader) {
		this.apps = apps;
		this.imageLoader = imageLoader;
	}

	public void showView(int layout) {
		// The layout's root is cast to ListView, so a layout with any other root type throws here.
		ListView listView = (ListView) LayoutInflater.from(context).inflate(
				layout, null);
		MyDialog_Adapter adapter = new MyDialog_Adapter(context, apps,
				imageLoader);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		setContentView(listView);
		show();
	}
}
