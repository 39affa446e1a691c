/*
 * Shows one remote image in a given ImageView through jifen_SyncImageLoader. It keeps a vector of
 * book records that only the count and item lookups read. addimage sets a launcher placeholder and
 * then requests imageUrl; the listener replaces the background on success or restores the
 * placeholder on error. The scroll listener locks the loader while the list is touched or flung,
 * and on idle loadImage passes a range and unlocks it.
 */
package com.xt.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.Vector;

public class jifen_FirstShow {
	
	private LayoutInflater mInflater;
	jifen_SyncImageLoader syncImageLoader;
	private Vector<jifen_BookModel> mModels = new Vector<jifen_BookModel>();
	private Context mContext;
	public String imageUrl;
	ImageView mimage;
	
	public jifen_FirstShow(Context context,ImageView imageview,String url) {
		mInflater = LayoutInflater.from(context);
		syncImageLoader = new jifen_SyncImageLoader();
		this.mContext = context;
		this.mimage = imageview;
		this.imageUrl = url;

	}
	
	/**
	 * 添加一条书籍记录
	 * @param book_name
	 * @param out_book_url
	 * @param out_book_pic
	 * @param sort_id
	 */
	public void addBook(String book_name,String out_book_url,String out_book_pic,String sort_id){
		
		jifen_BookModel model = new jifen_BookModel();
		
		model.book_name = book_name;
		model.out_book_url = out_book_url;
		model.out_book_pic = out_book_pic;
		model.sort_id = sort_id;
		mModels.add(model);	
	}
	
	/**
	 * Requires at least one addBook call first, because get(0) throws on an empty vector; the
	 * request itself uses imageUrl, not that record.
	 */
	public void addimage(){
		mimage.setBackgroundResource(R.drawable.ic_launcher);
		
		jifen_BookModel model = mModels.get(0);
		
		syncImageLoader.loadImage(0, imageUrl,
				imageLoadListener);
	}
	
	public void clean() {
		mModels.clear();
	}
	
	public int getCount() {
		return mModels.size();
	}

	public Object getItem(int position) {
		// Returns null instead of throwing for positions past the end.
		return position >= getCount() ? null : mModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	jifen_SyncImageLoader.OnImageLoadListener imageLoadListener = new jifen_SyncImageLoader.OnImageLoadListener() {

		@Override
		public void onError(Integer code) {
			mimage.setBackgroundResource(R.drawable.ic_launcher);
		}

		@Override
		public void onImageLoad(Integer code, Drawable drawable) {
			mimage.setBackgroundDrawable(drawable);
		}
	};
	
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				jifen_DebugUtil.debug("SCROLL_STATE_IDLE");
				loadImage();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				syncImageLoader.lock();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				jifen_DebugUtil.debug("SCROLL_STATE_FLING");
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
	
	public void loadImage() {
		
		int start = 0;
		int end = 1;
		// Clamps the range to the list: with 5 books end stays 1, with 1 book it becomes 0, and
		// with none it becomes -1.
		if (end >= getCount()) {
			end = getCount() - 1;
		}
		syncImageLoader.setLoadLimit(start, end);
		syncImageLoader.unlock();
	}

}
