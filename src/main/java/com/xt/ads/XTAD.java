/*
 * Drives app promotion from three JSON lists of App: new, all and exit. start() fetches the new
 * and all lists with Volley, drops apps already installed, saves the raw JSON through DataStore,
 * and may pass a list to mHandler for icon prefetch; showDialog() falls back to the saved JSON
 * when a list is empty. addJFQ() loads the exit list into list_app on a thread, and that load or
 * showRootView() tells imageShowHandler to fill eight image slots, while showMore() shows list_app
 * in a grid. Icons share one ImageLoader backed by DisplayImageCache, and stop() cancels this
 * object's requests and drops caches and lists.
 */
package com.xt.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xt.ads.game.util.DataStore;
import com.xt.ads.game.util.DisplayCache;
import com.xt.ads.game.util.MemoryCache;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XTAD extends XTAD_AB {
	private static final String ALL_TAG = "all";
	/**
	 * Appended to the url of every non-market app opened from showMore; being static, it is shared
	 * by all XTAD objects.
	 */
	public static String uuid = "";
	private static final String NEW_TAG = "new";
	private static final String TAG = "XTAD";
	/**
	 * Static while apps_all belongs to each instance, so a second XTAD's constructor, stop() or
	 * setApps_new replaces this list for every instance.
	 */
	static ArrayList<App> apps_new;
	Dialog dialog;
	/**
	 * Disk caching is on and memory caching off by default; DisplayImageCache and PrefetchHandler
	 * read these flags on every call, so changing them takes effect at once.
	 */
	protected boolean isCacheDisplay = true;
	protected boolean isCacheMemory = false;
	private MyDialog_Exit dialog_Exit;
	private resultForDown resultForDown;
	/**
	 * volatile so that a list assigned by ExitDataLoader on its own thread is seen by the handlers
	 * and click listeners that read it later.
	 */
	volatile List<App> list_app = new ArrayList<App>();
	public ImageView image_show1, image_show2, image_show3, image_show4,
			image_show5, image_show6, image_show7, image_show8;
	public Bitmap firstbitmap;
	/**
	 * Set only by addJFQ; until then AsyncImageTask passes null to ContactService.
	 */
	File tempDir;
	/**
	 * These pick which fetched list start() hands to mHandler for prefetch; by default only the
	 * new list is prefetched.
	 */
	boolean isDownNewAtStart = true;
	boolean isDownAllAtStart = false;
	public String Ads_Check = "0";
	// 显示图片
	Handler imageShowHandler = new ImageShowHandler(this);

	/**
	 * Each call makes a new ContactService and AsyncTask, because an AsyncTask instance can be
	 * executed only once.
	 */
	final void asyncloadImage(ImageView iv_header, String iconUrl) {
		ContactService service = new ContactService();
		AsyncImageTask task = new AsyncImageTask(this, service, iv_header);
		task.execute(new String[] { iconUrl });
	}

	/**
	 * imageCache is a field initializer, so it already exists when the ImageLoader is built below,
	 * even though it is declared further down.
	 */
	public XTAD(Context mContext, String newUrl, String allUrl, String exitUrl) {
		this.URL_NEW = newUrl;
		this.URL_ALL = allUrl;
		this.URL_EXIT = exitUrl;
		this.mContext = mContext;
		this.displayCache = new DisplayCache();
		// 初始化请求队列,这里之初化一次就行了
		mRequestQueue = Volley.newRequestQueue(mContext);
		imageLoader = new ImageLoader(mRequestQueue, imageCache);
		cache = new MemoryCache();
		apps_new = new ArrayList<App>();
		apps_all = new ArrayList<App>();
	}

	// 创建ImageCache
	private ImageCache imageCache = new DisplayImageCache(this);

	// ======================================获取json and 存储脚步===============================================
	private void getJsonString(final String url, final String tag) {
		// On success, tag picks the target list, which is cleared and refilled with apps not
		// installed; the raw JSON is then saved and, if the matching DownAtStart flag is set, the
		// list goes to mHandler. A tag other than new or all only logs.
		JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
				new Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						Log.i(TAG,
								"--getJsonString--Success--" + response.toString());
						try {
							Gson gson = new Gson();
							if (tag.equals(NEW_TAG)) {
								// Clearing first keeps a repeated start() from adding the same
								// apps twice.
								apps_new.clear();
								filterPack(response.toString(), apps_new);
								Log.i(TAG, "new Apps_new:" + gson.toJson(apps_new));
								DataStore.storeNewJsonString(mContext,
										response.toString());
								if (isDownNewAtStart) {
									// obtainMessage puts the list object itself in msg.obj, which
									// PrefetchHandler casts back to ArrayList<App>.
									mHandler.obtainMessage(0, apps_new)
											.sendToTarget();
								}

							}
							if (tag.equals(ALL_TAG)) {
								apps_all.clear();
								filterPack(response.toString(), apps_all);
								DataStore.storeAllJsonString(mContext,
										response.toString());
								if (isDownAllAtStart) {
									mHandler.obtainMessage(0, apps_all)
											.sendToTarget();
								}

							}
						} catch (Exception e) {
							// Any exception stops the rest of this response, so DataStore may keep
							// the previously saved JSON.
							e.printStackTrace();
						}
					}

				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i(TAG,
								url
										+ "----getJsonString--error-----"
										+ error.toString());
					}
				});
		// Tagged with this XTAD, so that stop() cancels it.
		jsonArrayRequest.setTag(this);
		// 将请求加入队列
		mRequestQueue.add(jsonArrayRequest);
		mRequestQueue.start();
	}

	ArrayList<App> apps_all;

	/**
	 * Appends to apps, without clearing it, each parsed App whose package is not installed. The
	 * package name is the text after the last '=' of its url, so a url ending in id=x.y gives x.y,
	 * and a url with no '=' gives the whole url. A null json or a null url throws inside the try,
	 * and apps keeps what was added before the failure.
	 */
	public void filterPack(String json, ArrayList<App> apps) {
		Gson gson = new Gson();
		try {
			List<App> list_apps = gson.fromJson(json,
					new TypeToken<List<App>>() {
					}.getType());
			for (App app : list_apps) {
				String pack_url = app.getUrl();
				String pack_name = pack_url.substring(
						pack_url.lastIndexOf("=") + 1, pack_url.length());
				Log.i(TAG, pack_name);
				boolean checkPackageExit = PackageUtil.checkPackageExit(
						mContext, pack_name);
				if (!checkPackageExit) {
					Log.i(TAG, "addPackage:" + pack_name);
					apps.add(app);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<App> getApps_all() {
		return apps_all;
	}

	public ArrayList<App> getApps_new() {
		return apps_new;
	}

	public resultForDown getResultForDown() {
		return resultForDown;
	}

	/**
	 * Only stores the slots and sends no message, so they fill when the next message 1 arrives,
	 * for example after the addJFQ load.
	 */
	public void getRootView(Activity mContext, ImageView image_show1,
			ImageView image_show2, ImageView image_show3,
			ImageView image_show4, ImageView image_show5,
			ImageView image_show6, ImageView image_show7, ImageView image_show8) {
		this.image_show1 = image_show1;
		this.image_show2 = image_show2;
		this.image_show3 = image_show3;
		this.image_show4 = image_show4;
		this.image_show5 = image_show5;
		this.image_show6 = image_show6;
		this.image_show7 = image_show7;
		this.image_show8 = image_show8;
	}

	public boolean isCacheDisplay() {
		return isCacheDisplay;
	}

	public boolean isCacheMemory() {
		return isCacheMemory;
	}

	public boolean isDownAllAtStart() {
		return isDownAllAtStart;
	}

	public boolean isDownNewAtStart() {
		return isDownNewAtStart;
	}

	public void setApps_all(ArrayList<App> apps_all) {
		this.apps_all = apps_all;
	}

	public void setApps_new(ArrayList<App> apps_new) {
		XTAD.apps_new = apps_new;
	}

	public void setCacheDisplay(boolean isCacheDisplay) {
		this.isCacheDisplay = isCacheDisplay;
	}

	public void setCacheMemory(boolean isCacheMemory) {
		this.isCacheMemory = isCacheMemory;
	}

	public void setDownAllAtStart(boolean isDownAllAtStart) {
		this.isDownAllAtStart = isDownAllAtStart;
	}

	public void setDownNewAtStart(boolean isDownNewAtStart) {
		this.isDownNewAtStart = isDownNewAtStart;
	}

	public void setResultForDown(resultForDown resultForDown) {
		this.resultForDown = resultForDown;
	}

	@Override
	public void showDialog() {
		// After stop() the caches are released; this dialog's icons need them again.
		if (cache == null) {
			cache = new MemoryCache();
			displayCache = new DisplayCache();
		}
		// If the network lists are empty, or null after stop(), this falls back to the last stored
		// JSON in new lists.
		if (apps_new == null || apps_new.size() == 0) {
			String json = DataStore.getNewJsonString(mContext);
			apps_new = new ArrayList<App>();
			filterPack(json, apps_new);
		}
		if (apps_all == null || apps_all.size() == 0) {
			String json = DataStore.getAllJsonString(mContext);
			apps_all = new ArrayList<App>();
			filterPack(json, apps_all);
		}
		// start() creates dialog_Exit; before start() or after stop() it is created here.
		if (dialog_Exit == null) {
			dialog_Exit = new MyDialog_Exit(mContext, R.style.processDialog);
		}
		// The current list objects are passed on every call, so lists rebuilt above reach the
		// dialog.
		dialog_Exit.init(imageLoader, apps_new, apps_all);
		dialog_Exit.showMore();
	}

	/**
	 * Uses apps_all as it stands, with no fallback to the saved JSON, so after stop() it passes
	 * null.
	 */
	public void showList() {
		MyDialog_ListView myDialog_ListView = new MyDialog_ListView(mContext,
				R.style.processDialog);
		myDialog_ListView.init(apps_all, imageLoader);
		myDialog_ListView.showView(R.layout.more);
	}

	/**
	 * The adapter gets each app's name, description, icon and jifen now, but a click looks up
	 * list_app again by position, so a list replaced in between can change which app opens.
	 */
	public void showMore(Boolean showRate) {
		View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog,
				null);
		GridView gridView = (GridView) layout.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Type market opens in the store app; any other type opens url plus uuid in
				// whatever app handles that Uri.
				if (list_app.get(position).getType().equals("market")) {
					try {
						Uri uri = Uri.parse(list_app.get(position).getUrl());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setClassName("com.android.vending",
								"com.android.vending.AssetBrowserActivity");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} catch (Exception e4) {
					}
				} else {
					try {
						Uri uri = Uri.parse(list_app.get(position).getUrl()
								+ uuid);
						Intent in = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(in);
					} catch (Exception e4) {
					}
				}

			}
		});
		jifen_ExitAdapter myAdapter = new jifen_ExitAdapter(mContext, gridView);
		gridView.setAdapter(myAdapter);
		// Emptying the adapter before adding keeps entries from a previous fill out of this grid.
		myAdapter.clean();

		// jifen_list
		int listSize = list_app.size();
		for (int i = 0; i < listSize; i++) {
			myAdapter.addBook(list_app.get(i).getName(),
					list_app.get(i).getDesc(), list_app.get(i).getImg(),
					list_app.get(i).getJifen());
		}
		myAdapter.notifyDataSetChanged();
		// Replaces the dialog field on each call; the button listeners dismiss whichever dialog
		// the field holds when they are clicked.
		dialog = new Dialog(mContext, R.style.processDialog);
		Button share = (Button) layout.findViewById(R.id.button4);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				share();
			}
		});
		Button exit = (Button) layout.findViewById(R.id.button1);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mContext must be an Activity here, or the cast below throws; System.exit then
				// ends the whole process, not just the activity.
				dialog.dismiss();
				((Activity) mContext).finish();
				System.exit(0);
			}
		});
		Button rate = (Button) layout.findViewById(R.id.button3);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Rate();
			}
		});
		// Only the last setCancelable call counts, so the dialog ends up cancelable.
		dialog.setCancelable(false);
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		RelativeLayout rl = (RelativeLayout) layout
				.findViewById(R.id.rate_bg);

		// With showRate false, all three buttons are shown and rate_bg is hidden; with true,
		// rate_bg is shown and the buttons keep their inflated visibility.
		if (!showRate) {
			share.setVisibility(View.VISIBLE);
			exit.setVisibility(View.VISIBLE);
			rate.setVisibility(View.VISIBLE);
			rl.setVisibility(View.INVISIBLE);
		} else {
			rl.setVisibility(View.VISIBLE);
		}
		dialog.show();
	}

	/**
	 * Shares a Play Store link to the host app's own package through the system chooser.
	 */
	final void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
		intent.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id="
						+ mContext.getPackageName());

		mContext.startActivity(Intent.createChooser(intent, "Share"));
	}

	/**
	 * Unlike the click handlers, this does not catch a failure to start the store activity, so
	 * that exception reaches the caller.
	 */
	public void Rate() {
		Uri uri = Uri.parse("market://details?id="
				+ mContext.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClassName("com.android.vending",
				"com.android.vending.AssetBrowserActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * If the exit list has not loaded yet, list_app is empty and every slot gets the store-search
	 * click until the loader sends its own message.
	 */
	public void showRootView(Activity mContext, ImageView image_show1,
			ImageView image_show2, ImageView image_show3,
			ImageView image_show4, ImageView image_show5,
			ImageView image_show6, ImageView image_show7, ImageView image_show8) {
		this.image_show1 = image_show1;
		this.image_show2 = image_show2;
		this.image_show3 = image_show3;
		this.image_show4 = image_show4;
		this.image_show5 = image_show5;
		this.image_show6 = image_show6;
		this.image_show7 = image_show7;
		this.image_show8 = image_show8;
		Message message1 = new Message();
		message1.what = 1;
		imageShowHandler.sendMessage(message1);
	}

	/**
	 * Returns the url of the last app, the one slot 1 shows, or the store search used for empty
	 * slots.
	 */
	public String showlasturl() {
		return list_app != null && !list_app.isEmpty() ? list_app.get(list_app.size() - 1).getUrl()
				: "market://search?q=pub:ExampleDev";
	}

	@Override
	public void start() {
		// Both fetches run asynchronously; the dialog object is created now so that showDialog can
		// reuse it.
		getJsonString(URL_NEW, NEW_TAG);
		getJsonString(URL_ALL, ALL_TAG);
		dialog_Exit = new MyDialog_Exit(mContext, R.style.processDialog);

	}

	@Override
	public void stop() {
		if (mRequestQueue != null) {
			// Cancels only requests tagged with this object, the JSON fetches; PrefetchHandler's
			// ImageRequests carry no tag and keep running.
			mRequestQueue.cancelAll(this);
		}
		if (cache != null) {
			// cache is set to null, while displayCache is only destroyed and kept; showDialog
			// tests cache alone to rebuild both.
			cache.clearCache();
			cache = null;
		}

		if (dialog_Exit != null) {
			dialog_Exit = null;
		}
		if (displayCache != null) {
			displayCache.destory();
		}
		if (apps_new != null) {
			apps_new = null;
		}
		if (apps_all != null) {
			apps_all = null;
		}
	}

	/**
	 * Disk tier shared by DisplayImageCache and PrefetchHandler, keyed by the bare image URL.
	 */
	DisplayCache displayCache;

	MemoryCache cache;

	/**
	 * Receives the lists sent by getJsonString and prefetches their icons.
	 */
	Handler mHandler = new PrefetchHandler(this);

	public void checkadsshow(String key, String value) {
	}

	/**
	 * Creates the temp image directory and then loads the exit list on a background thread. The
	 * result reaches the image slots via imageShowHandler.
	 */
	public void addJFQ() {
		tempDir = new File(Environment.getExternalStorageDirectory()
				+ "/Temp/");
		if (!tempDir.exists()) {
			// mkdir creates only this last directory, and its result is not checked, so the loader
			// starts even if the directory is missing.
			tempDir.mkdir();
		}
		new ExitDataLoader(this).start();
	}

	public interface resultForDown {
		void loadFinsh();
	}
}
