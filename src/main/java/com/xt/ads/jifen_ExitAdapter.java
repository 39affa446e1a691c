/*
 * Grid adapter holding jifen_BookModel rows added through addBook, with each cell showing a name
 * and an icon fetched by a jifen_SyncImageLoader. Each cell is tagged with its position. When a
 * load finishes, the listener looks up the cell carrying that tag in the grid and sets its
 * background, so a result for a position that has scrolled out of view finds no cell and is
 * dropped. The adapter also becomes the grid's scroll listener. It locks the loader while the user
 * scrolls and, once scrolling stops, passes the first and last visible positions to setLoadLimit
 * before unlocking it.
 */
package com.xt.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Vector;

/**
 * Adapter of the exit grid: each cell shows an app's icon, loaded by jifen_SyncImageLoader, and
 * its name.
 */
public class jifen_ExitAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	jifen_SyncImageLoader syncImageLoader;
	private Vector<jifen_BookModel> mModels = new Vector<jifen_BookModel>();
	private GridView mGridView;

	public jifen_ExitAdapter(Context context, GridView gridView) {
		mInflater = LayoutInflater.from(context);
		syncImageLoader = new jifen_SyncImageLoader();
		mGridView = gridView;
		// The listener fields further down are initialized before this constructor body runs, so
		// onScrollListener is already set here. This call replaces any scroll listener the grid
		// had before.
		mGridView.setOnScrollListener(onScrollListener);
	}

	public void addBook(String book_name, String out_book_url,
			String out_book_pic, String sort_id) {
		jifen_BookModel model = new jifen_BookModel();
		model.book_name = book_name;
		model.out_book_url = out_book_url;
		model.out_book_pic = out_book_pic;
		model.sort_id = sort_id;
		mModels.add(model);
	}

	public void clean() {
		mModels.clear();
	}

	public int getCount() {
		return mModels.size();
	}

	public Object getItem(int position) {
		return position >= getCount() ? null : mModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jifen_book_item_adapter,
					null);
		}
		jifen_BookModel model = mModels.get(position);
		convertView.setTag(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.sItemIcon);
		// Resets a recycled cell to the placeholder, so it never shows the icon of its previous
		// position while the new one loads.
		icon.setBackgroundResource(R.drawable.ic_launcher);
		((TextView) convertView.findViewById(R.id.appname))
				.setText(model.book_name);
		syncImageLoader.loadImage(position, model.out_book_pic,
				imageLoadListener);
		return convertView;
	}

	jifen_SyncImageLoader.OnImageLoadListener imageLoadListener = new jifen_SyncImageLoader.OnImageLoadListener() {

		@Override
		public void onError(Integer t) {
		}

		@Override
		public void onImageLoad(Integer t, Drawable drawable) {
			// findViewWithTag compares tags with equals, so the boxed position set in getView
			// matches it.
			View view = mGridView.findViewWithTag(t);
			if (view != null && drawable != null) {
				view.findViewById(R.id.sItemIcon).setBackgroundDrawable(drawable);
			}
		}
	};

	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				jifen_DebugUtil.debug("SCROLL_STATE_IDLE");
				syncImageLoader.setLoadLimit(
						mGridView.getFirstVisiblePosition(),
						mGridView.getLastVisiblePosition());
				syncImageLoader.unlock();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				syncImageLoader.lock();
				break;
			default:
				break;
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};
}
