/*
 * Asks ContactService, off the UI thread, for a Uri for the image URL given to execute, passing
 * xtad.tempDir, and then shows that Uri in the given ImageView.
 */
package com.xt.ads;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

final class AsyncImageTask extends AsyncTask<String, Integer, Uri> {
	final XTAD xtad;
	private ImageView iv_header;
	private ContactService service;

	public AsyncImageTask(XTAD xtad, ContactService service,
			ImageView iv_header) {
		this.xtad = xtad;
		this.service = service;
		this.iv_header = iv_header;
	}

	@Override
	protected Uri doInBackground(String... params) {
		try {
			// Only the first execute argument is used; any exception gives null, which
			// onPostExecute ignores, so the view keeps its image.
			return service.getImageURI(params[0], xtad.tempDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Uri result) {
		super.onPostExecute(result);
		if (iv_header != null && result != null) {
			iv_header.setImageURI(result);
		}
	}

}
