/*
 * Starts RecordingActivity through Robolectric, with Microphone as a shadow that feeds chosen
 * input levels. The tests drive the activity by touches on the meter view, key events and button
 * clicks, then check the overlay, dialogs, recorder, ad logs and what MyView draws.
 * sampleInterval, MyView.filling, amplitude and the screen sizes are static, so launch sets the
 * interval and levels before the activity starts. The @After method presses back until the
 * activity finishes, which, as the last back test shows, releases the recorder and resets filling.
 */
package com.zalronex.measuring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's jobs, through RecordingActivity as the phone starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class RecordingActivityTest
{
	ActivityController<RecordingActivity> controller;
	RecordingActivity activity;
	MyView meter;
	
	@Before
	public void launch()
	{
		RecordingActivity.sampleInterval = 50;
		Microphone.setLevels(1000);
		controller = Robolectric.buildActivity(RecordingActivity.class).setup();
		activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		meter = (MyView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}
	
	@After
	public void back()
	{
		// A single press may only close a dialog, hide the overlay or open the more dialog, so
		// back is pressed until the activity finishes.
		while (!activity.isFinishing())
		{
			activity.onBackPressed();
		}
	}
	
	@Test
	public void launchShowsTheMeterScreenAndStartsRecording()
	{
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.INVISIBLE, activity.overlayView.getVisibility());
		assertNotNull(activity.iconOne);
		assertNotNull(activity.iconFour);
		assertNotNull(activity.moreButton);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(((ViewGroup) content.getChildAt(1)).getChildAt(0) instanceof AdView);
		assertNotNull(activity.recorder);
		assertNotNull(activity.interstitialAd);
	}
	
	@Test
	public void recreatingReleasesTheOldRecorder()
	{
		RecordingActivity old = activity;
		// recreate destroys the old instance, which must have released its recorder by the time
		// the new one holds its own.
		activity = controller.recreate().get();
		assertNull(old.recorder);
		assertNotNull(activity.recorder);
	}
	
	@Test
	public void peaksBecomeTheWaveTheReadoutsAndTheNeedle() throws Exception
	{
		// An interval of 0 lets the sampler run without pausing, so the wave fills quickly. The
		// asserts below show level 1000 reading 60 and level 10 reading 20.
		RecordingActivity.sampleInterval = 0;
		Microphone.setLevels(1000, 10);
		// Up to 200 polls of 10 ms, about two seconds.
		for (int i = 0; i < 200 && MyView.filling; i++)
		{
			Thread.sleep(10);
		}
		assertFalse("the wave fills the screen", MyView.filling);
		Microphone.setLevels(1000);
		Thread.sleep(100);
		// Level 0 for 50 ms must leave amplitude at the 60 that level 1000 produced.
		Microphone.setLevels(0);
		Thread.sleep(50);
		assertEquals(60, RecordingActivity.amplitude);
		
		final List<String> texts = new ArrayList<String>();
		final List<float[]> lines = new ArrayList<float[]>();
		final List<Float> rotations = new ArrayList<Float>();
		// The Canvas subclass records texts, each line's start and stop x, and rotations instead
		// of drawing them, so one draw call can be read back in order.
		Canvas canvas = new Canvas(Bitmap.createBitmap(MyView.screenWidth, MyView.screenHeight, Bitmap.Config.ARGB_8888))
		{
			@Override
			public void drawText(String text, float x, float y, Paint paint)
			{
				texts.add(text);
			}
			
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint)
			{
				lines.add(new float[] {startX, stopX});
			}
			
			@Override
			public void rotate(float degrees)
			{
				rotations.add(degrees);
			}
		};
		meter.draw(canvas);
		// Index 1 is the minimum, 20 from level 10. Indexes 4 and 7 both read 60 after the run of
		// level 1000.
		assertEquals("MIN:", texts.get(0));
		assertEquals("20", texts.get(1));
		assertEquals("60", texts.get(4));
		assertEquals("60", texts.get(7));
		assertTrue("the wave has scrolled left", lines.get(0)[0] < MyView.screenWidth / 8);
		// The wave's last segment ends at width*19/20 - 5, the same x as the right header icon
		// that tap uses.
		assertEquals(MyView.screenWidth * 19 / 20 - 5, lines.get(lines.size() - 1)[1], 0);
		assertEquals(108f, rotations.get(0), 0.01);
		
		Microphone.setLevels(10);
		Thread.sleep(100);
		texts.clear();
		meter.draw(canvas);
		assertEquals("MAX of the last 50 samples", "20", texts.get(7));
		
		// The sampler changes the wave while it is drawn.
		Microphone.setLevels(1000, 10, 3000);
		// No assert follows. The loop passes if draw throws nothing during 1.5 seconds of changing
		// levels.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end)
		{
			meter.draw(canvas);
		}
	}
	
	@Test
	public void leftHeaderIconTogglesTheOverlay()
	{
		// x = width/20 + 5 lands on the left header icon, and each tap on it flips the overlay.
		tap(MyView.screenWidth / 20 + 5);
		assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
		tap(MyView.screenWidth / 20 + 5);
		assertEquals(View.INVISIBLE, activity.overlayView.getVisibility());
	}
	
	@Test
	public void rightHeaderIconOpensTheSensitivityChoice()
	{
		// Storing choice 1 under the key "pinlv" makes the dialog open with row 1 checked. Picking
		// row 0 writes 0 back and sets sampleInterval to 400.
		activity.prefsEditor.putInt("pinlv", 1).commit();
		tap(MyView.screenWidth * 19 / 20 - 5);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		
		shadowOf(dialog.getListView()).performItemClick(0);
		assertEquals(0, activity.getSharedPreferences("pinlv", Context.MODE_PRIVATE).getInt("pinlv", -1));
		assertEquals(400, RecordingActivity.sampleInterval);
		
		// The right icon toggles the dialog: one tap shows it and the next one hides it.
		tap(MyView.screenWidth * 19 / 20 - 5);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		tap(MyView.screenWidth * 19 / 20 - 5);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
	
	@Test
	public void moreButtonShowsTheMoreDialogWithoutTheRatePanel()
	{
		activity.moreButton.performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more.isShowing());
		assertEquals(View.INVISIBLE, more.findViewById(com.xt.ads.R.id.rate_bg).getVisibility());
		more.dismiss();
	}
	
	@Test
	public void backShowsTheMoreDialogThenClosesOverlayDialogAndActivity() throws Exception
	{
		tap(MyView.screenWidth / 20 + 5);
		// Both key actions are sent, and the overlay that the tap above showed must be hidden
		// afterwards. The more dialog shows with its rate panel, and a second interstitial is
		// logged.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more.isShowing());
		assertEquals(View.VISIBLE, more.findViewById(com.xt.ads.R.id.rate_bg).getVisibility());
		assertEquals(2, count("interstitial shown"));
		assertEquals("the key reached onBackPressed", View.INVISIBLE, activity.overlayView.getVisibility());
		more.dismiss();
		
		tap(MyView.screenWidth * 19 / 20 - 5);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// With the sensitivity dialog open, back closes only the dialog.
		activity.onBackPressed();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		
		// When back finally ends the activity, a file at this path must be deleted, the recorder
		// released and filling set back to true.
		File recording = new File(Environment.getExternalStorageDirectory(), "audiorecordtest.3gp");
		recording.createNewFile();
		activity.onBackPressed();
		assertNull(activity.recorder);
		assertFalse(recording.exists());
		assertTrue(MyView.filling);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void interstitialsShowWhenLoadedAndAgainAfterTwentyFiveSeconds()
	{
		// One interstitial is shown at launch, after which isLoaded is false. 25 seconds of looper
		// time bring a second showing, with three loads logged in all.
		assertEquals(1, count("interstitial shown"));
		assertFalse(activity.interstitialAd.isLoaded());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		assertEquals(2, count("interstitial shown"));
		assertEquals(3, count("interstitial loaded"));
	}
	
	private int count(String message)
	{
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
		{
			if (item.msg.startsWith(message))
			{
				n++;
			}
		}
		return n;
	}
	
	/** A finger's tap at x on the header icons' row. */
	private void tap(int x)
	{
		long now = SystemClock.uptimeMillis();
		int y = MyView.screenHeight * 10 / 86 + 5;
		// A down and an up 50 ms apart at the same point form a tap, and idling afterwards runs
		// what the click posted.
		meter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		meter.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
