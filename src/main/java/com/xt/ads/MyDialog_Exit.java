/*
 * Exit dialog built in two steps. init stores the ImageLoader and both app lists, then showMore
 * inflates the grid of new apps, wires yes, no and more, and shows itself. init must come first,
 * because the adapter reads the list's size as soon as the grid lays out. The theme is kept so the
 * list dialog that more opens uses the same one.
 */
package com.xt.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 * Exit dialog: a grid of the new apps; yes ends the activity, no closes the dialog, more lists all
 * apps in MyDialog_ListView.
 */
public class MyDialog_Exit extends Dialog {
	private Context context;
	private int theme;
	private ImageLoader imageLoader;
	private List<App> newApps;
	private List<App> allApps;

	public MyDialog_Exit(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.theme = theme;
	}

	public void init(ImageLoader imageLoader, List<App> newApps,
			List<App> allApps) {
		this.imageLoader = imageLoader;
		this.newApps = newApps;
		this.allApps = allApps;
	}

	public void showMore() {
		setContentView(R.layout.dialog_exit_style1);
		GridView gridView = (GridView) findViewById(R.id.gridViewExit);
		MyDialog_Adapter adapter = new MyDialog_Adapter(context, newApps,
				imageLoader);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(adapter);
		// The yes handler casts context to Activity, so this dialog must be created with an
		// Activity.
		findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				((Activity) context).finish();
			}
		});
		findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This dialog is dismissed before the list dialog is shown, so only one of them is
				// on screen at a time.
				dismiss();
				MyDialog_ListView listView = new MyDialog_ListView(context,
						theme);
				listView.init(allApps, imageLoader);
				listView.showView(R.layout.more);
			}
		});
		show();
	}
}
