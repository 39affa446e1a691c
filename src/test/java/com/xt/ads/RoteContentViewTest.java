/*
 * Builds a RoteContentView for a 300 by 400 bitmap on a 480 by 800 screen and checks its layout.
 * The view must be vertical, with a row holding the close icon first and the content image second,
 * and the close icon must have a drawable and fixed margins.
 */
package com.xt.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoteContentViewTest {

	@Test
	public void closeRowSitsAboveTheImageWithItsMargins() {
		Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		RoteContentView view = new RoteContentView(RuntimeEnvironment.getApplication(), bitmap, 480, 800);
		assertEquals(LinearLayout.VERTICAL, view.getOrientation());
		assertSame(view.iv_close, ((LinearLayout) view.getChildAt(0)).getChildAt(0));
		assertSame(view.iv_content, view.getChildAt(1));
		assertNotNull(view.iv_close.getDrawable());
		// The expected 50, 140 and 90 are the margins the view derives from these sizes.
		assertEquals(50, ((LinearLayout.LayoutParams) view.iv_close.getLayoutParams()).rightMargin);
		assertEquals(140, view.getCloseIconMargeTop());
		assertEquals(90, view.getCloseIconMargeRight());
	}
}
