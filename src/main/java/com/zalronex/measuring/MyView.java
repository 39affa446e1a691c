/*
 * Draws a sound-level meter: background, header and footer bars, two arrow buttons, a line graph
 * of recent levels, MIN/NOW/MAX readouts and a rotating needle. After each reading of
 * RecordingActivity.amplitude, the sampler thread calls the static updateWave, which adds a graph
 * point and updates a 50-sample history. onDraw reads those static lists under the MyView.class
 * lock and reposts an InvalidateTask, so it redraws about every 100 ms. The graph first fills left
 * to right, then scrolls left. The two-argument constructor must run first, since it creates the
 * lists and screen sizes that updateWave uses.
 */
package com.zalronex.measuring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyView extends View
{
	RecordingActivity activity;
	
	static int screenWidth;
	static int screenHeight;
		
	private static boolean measuring = false;
	
	public static boolean active = false;
	
	/**
	 * Static state is shared by every instance and is written by the sampler thread through
	 * updateWave, so a second view would overwrite the first view's lists. updateWave and the
	 * drawing of the wave both hold the lock of MyView.class.
	 */
	private static List<Point> wavePoints;
	/**
	 * X of the next point while the graph fills: it starts at an eighth of the width, advances 5
	 * px per sample and is set to 0 once scrolling begins.
	 */
	private static int nextX = 0;
	
	private static List<Point> fillPoints;
	/**
	 * Stays true until a fill point passes 19/20 of the width; RecordingActivity sets it back to
	 * true on exit, because static state outlives the activity.
	 */
	static boolean filling = true;
	
	/**
	 * Vertical pixels per amplitude unit, computed as height / 340 with integer division: a 1720
	 * px screen gives 5, and any height under 340 gives 0, which puts every point on the baseline.
	 */
	private static int pixelsPerDb;
	/**
	 * Only ever lowered, starting from 90, while maxValue is recomputed from each history window.
	 */
	private static int minValue = 90;
	private static int maxValue;
	
	private static Comparator<Integer> amplitudeComparator;
	static List<Integer> amplitudeHistory;
	
	private Bitmap rightIcon;
	private Bitmap leftIcon;
	
	private Bitmap needle;
	private Bitmap hub;
	
	private Bitmap background;
	private Bitmap footerBar;
	private Bitmap headerBar;
	
	private Paint blackPaint;
	private Paint linePaint;
	private Paint labelPaint;
	private Paint valuePaint;
	private Paint unitPaint;
	/********************************交互**********************************/
	private int selectedIndex = -1;
	
	static boolean paused = false;
	private Handler handler = new MyViewHandler(this);

	private List<Integer> pendingAmplitudes;
	private int tapCount = 0;
	Bitmap rightPressedIcon;
	Bitmap leftPressedIcon;
	
	/**
	 * Set by the gesture listener on a press over an arrow and cleared on tap up; onDraw uses them
	 * to choose the pressed or normal bitmap.
	 */
	static boolean leftPressed = false;
	static boolean rightPressed = false;
	GestureDetector gestureDetector;
	
	public MyView(Context context)
	{
		super(context);
		handler = new MyViewHandler(this);
	}
	
	/**
	 * Used when the view is inflated from the layout. The context must be a RecordingActivity or
	 * the cast throws. This constructor recreates the shared static lists, so a new view starts
	 * with an empty graph and history.
	 */
	public MyView(Context context,AttributeSet attrs)
	{
		
		super(context, attrs);
		activity = (RecordingActivity)context;
		wavePoints = new ArrayList<Point>();
		
		amplitudeHistory = new ArrayList<Integer>();
		fillPoints = new ArrayList<Point>();
		amplitudeComparator = new AmplitudeComparator(this);	
		
		pendingAmplitudes = new ArrayList<Integer>();

		screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		pixelsPerDb = screenHeight / 340;
		screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		
		// Filling starts an eighth of the way in; on a 1080 px width that is x = 135.
		nextX = screenWidth / 8;
		
		// Load and scale bitmaps
		rightPressedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.right_pressed);
		rightIcon = BitmapFactory.decodeResource(getResources(), R.drawable.right);
		leftPressedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.left_pressed);
		leftIcon = BitmapFactory.decodeResource(getResources(), R.drawable.left);
		
		needle = BitmapFactory.decodeResource(getResources(), R.drawable.gauge_needle);
		headerBar = BitmapFactory.decodeResource(getResources(), R.drawable.header_bg);
		// Header and footer are stretched to the full width and 30/86 of the height.
		headerBar = scaleBitmap(headerBar, screenWidth, screenHeight * 30 / 86);
		
		hub = BitmapFactory.decodeResource(getResources(), R.drawable.gauge_hub);
		background = BitmapFactory.decodeResource(getResources(), R.drawable.background);
		background = scaleBitmap(background, screenWidth, screenHeight);
		
		footerBar = BitmapFactory.decodeResource(getResources(), R.drawable.footer_bg);
		footerBar = scaleBitmap(footerBar, screenWidth, screenHeight * 30 / 86);
		
		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStyle(Paint.Style.FILL);
		blackPaint.setStrokeWidth(3);
		blackPaint.setAntiAlias(true);
				
		linePaint = new Paint();
		linePaint.setColor(Color.WHITE);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2);
		linePaint.setAntiAlias(true);
		
		labelPaint = new Paint();
		labelPaint.setColor(Color.YELLOW);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setStrokeWidth(3);
		labelPaint.setTextSize(screenWidth / 20);
		labelPaint.setAntiAlias(true);
		
		valuePaint = new Paint();
		valuePaint.setColor(Color.GREEN);
		valuePaint.setStyle(Paint.Style.FILL);
		valuePaint.setStrokeWidth(3);
		valuePaint.setTextSize(screenWidth / 20);
		valuePaint.setAntiAlias(true);
		
		unitPaint = new Paint();
		unitPaint.setColor(Color.RED);
		unitPaint.setStyle(Paint.Style.FILL);
		unitPaint.setStrokeWidth(3);
		unitPaint.setTextSize(screenWidth / 20);
		unitPaint.setAntiAlias(true);
		
		// Enable touch event listeners
		gestureDetector = new GestureDetector(context, new MyViewGestureListener(this));
		// A long-clickable view consumes the touch sequence, so the events after the down still
		// reach the touch listener.
		setLongClickable(true);
		setOnTouchListener(new MyViewTouchListener(this));
	}

	public MyView(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);	
	}
	
	/**
	 * Runs on the sampler thread after each new amplitude. It is synchronized on MyView.class, the
	 * lock onDraw takes, so the lists never change in the middle of a draw.
	 */
	public static synchronized void updateWave()
	{
		// Only the scrolling branch reads this, and there filling is false, so it is 19/20 of the
		// width: 1026 on a 1080 px screen.
		int startX = filling ? screenWidth / 20 : screenWidth * 19 / 20;
		int startY = screenHeight * 77 / 86;
		int yValue = 0;
		
		if (RecordingActivity.amplitude >= 0)
		{
			// With height 1720, pixelsPerDb is 5 and the baseline is at 1540; amplitude 60 gives y
			// = 1240. Amplitude 90 would give 1090, which the clamp raises to 1120 (56/86 of the
			// height).
			yValue = startY - RecordingActivity.amplitude * pixelsPerDb;
			
			if (yValue < screenHeight * 56 / 86)
			{
				yValue = screenHeight * 56 / 86;
			}
		}
		else if (RecordingActivity.amplitude < 0)
		{
			// A negative level sits below the baseline by its value in pixels, without the
			// pixelsPerDb scaling.
			yValue = startY - RecordingActivity.amplitude;
		}
		
		if (filling)
		{
			Point newPoint = new Point(MyView.nextX, yValue);
			nextX += 5;
			fillPoints.add(newPoint);
			
			// With width 1080, points run x = 135, 140, … 1025; the next one, at 1030, passes
			// 1026, so it is removed and filling ends with 179 points.
			if (fillPoints.get(fillPoints.size() - 1).x > screenWidth * 19 / 20)
			{				
				fillPoints.remove(fillPoints.size() - 1);					
				filling = false;
			}
			
			if (!filling)
			{
				// The finished fill is copied into wavePoints once, and scrolling continues from
				// there.
				for (int x = 0; x < fillPoints.size(); x++)
				{
					wavePoints.add(fillPoints.get(x));
				}				
			}			
		}
		else
		{
			// Each new point enters at the right edge, every point moves 5 px left, and points
			// left of width/20 are dropped.
			nextX = 0;					
			Point newPoint = new Point(startX, yValue);
			wavePoints.add(newPoint);	
			
			for (int x = 0; x < wavePoints.size(); x++)
			{
				wavePoints.get(x).x -= 5;
				
				if (wavePoints.get(x).x < (screenWidth / 20))
				{
					wavePoints.remove(x);
				}					
			}			
		}		
	
		amplitudeHistory.add(RecordingActivity.amplitude);
		
		// Keeps only the last 50 samples in arrival order, so remove(0) drops the oldest; a sorted
		// copy gives MIN and MAX.
		if (amplitudeHistory.size() > 50)
		{
			amplitudeHistory.remove(0);					
		}
		
		List<Integer> sortedHistory = new ArrayList<Integer>(amplitudeHistory);
		Collections.sort(sortedHistory, amplitudeComparator);
		
		// Needs at least three samples. For example, history [62, 40, 55] sorts to [40, 55, 62]:
		// 55 is below 90, so minValue becomes 55, and maxValue becomes 62.
		if (sortedHistory.size() > 2)
		{
			if (sortedHistory.get(1) < minValue)
			{
				minValue = sortedHistory.get(1);					
			}
			
			maxValue = sortedHistory.get(sortedHistory.size() - 1);
		}
	}
	
	/**
	 * Stretches to exactly width × height without keeping the aspect ratio; the true argument
	 * turns on filtering for smoother scaling.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int width, int height)
	{		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		Matrix matrix = new Matrix();

		float scaleWidth = ((float) width) / w;
		float scaleHeight = ((float) height) / h;
		
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,true);
	}	
	
	public Handler getMyHandler()
	{
		return handler;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Painted back to front: background first, then the bars, the arrows, the graph, the text
		// and finally the needle and hub.
		canvas.drawBitmap(background, 0, 0, null);		
		canvas.drawBitmap(footerBar, 0, screenHeight * 50 / 86, null);
		canvas.drawBitmap(headerBar, 0, screenHeight * 10 / 86, null);
		  
		if (leftPressed)
		{
			canvas.drawBitmap(leftPressedIcon, screenWidth / 20, screenHeight * 10 / 86, null);
		}
		else
		{
			canvas.drawBitmap(leftIcon, screenWidth / 20, screenHeight * 10 / 86, null);			
		}
		
		if (rightPressed)
		{
			canvas.drawBitmap(rightPressedIcon, screenWidth * 19 / 20 - rightPressedIcon.getWidth(), screenHeight * 10 / 86, null);
		}
		else
		{
			canvas.drawBitmap(rightIcon, screenWidth * 19 / 20 - rightPressedIcon.getWidth(), screenHeight * 10 / 86, null);			
		}
		
		// Takes the same lock as updateWave, so the sampler thread cannot add or remove points
		// while they are being drawn.
		synchronized (MyView.class)
		{
			// While filling, only fillPoints are drawn; after that, only wavePoints are drawn.
			if (filling)
			{
				if (fillPoints.size() > 1)
				{
					for (int x = 0; x < fillPoints.size() - 1; x++)
					{
						canvas.drawLine(fillPoints.get(x).x, fillPoints.get(x).y, fillPoints.get(x + 1).x, fillPoints.get(x + 1).y, linePaint);
					}				
				}
			}
			else
			{
				if (wavePoints.size() > 1)
				{				
					for (int x = 0; x < wavePoints.size() - 1; x++)
					{
						canvas.drawLine(wavePoints.get(x).x, wavePoints.get(x).y, wavePoints.get(x + 1).x, wavePoints.get(x + 1).y, linePaint);	
					}
				}			
			}
		}
		
		canvas.drawText("MIN:", screenWidth / 20, screenHeight * 47 / 86, labelPaint);
		canvas.drawText(String.valueOf(minValue), screenWidth * 4 / 20, screenHeight * 47 / 86, valuePaint);
		canvas.drawText(" db", screenWidth * 5 / 20, screenHeight * 47 / 86, unitPaint);
		
		canvas.drawText("NOW:", screenWidth * 7 / 20, screenHeight * 47 / 86, labelPaint);
		canvas.drawText(String.valueOf(RecordingActivity.amplitude), screenWidth * 10 / 20, screenHeight * 47 / 86, valuePaint);
		canvas.drawText(" db", screenWidth * 11 / 20, screenHeight * 47 / 86, unitPaint);
		
		canvas.drawText("MAX:", screenWidth * 14 / 20, screenHeight * 47 / 86, labelPaint);
		canvas.drawText(String.valueOf(maxValue), screenWidth * 17 / 20, screenHeight * 47 / 86, valuePaint);
		canvas.drawText(" db", screenWidth * 18 / 20, screenHeight * 47 / 86, unitPaint);
		
		canvas.drawText("0", 0, screenHeight * 77 / 86, labelPaint);
		// These labels use the same baseline and pixelsPerDb as the graph, so "45" lines up with a
		// level of 45.
		canvas.drawText("45", 0, screenHeight * 77 / 86 - pixelsPerDb * 45, labelPaint);
		canvas.drawText("90", 0, screenHeight * 77 / 86 - pixelsPerDb * 90, labelPaint);		
		
		canvas.save();
		// Clips to a square around the pivot, two needle widths wide, so the rotated bitmap cannot
		// paint outside it.
		canvas.clipRect(screenWidth / 2 - needle.getWidth(), screenHeight * 38 / 86 - needle.getWidth(), screenWidth / 2 + needle.getWidth(), screenHeight * 38 / 86 + needle.getWidth());
		// Turns 1.8 degrees per unit around the pivot: a level of 50 gives 90 degrees and 100
		// gives 180. save and restore undo the clip and rotation before the hub is drawn.
		canvas.rotate((float) (RecordingActivity.amplitude * 1.8) , screenWidth / 2, screenHeight * 38 / 86);
		canvas.drawBitmap(needle, screenWidth / 2 - needle.getWidth(), screenHeight * 38 / 86 - needle.getHeight() / 2, null);
		canvas.restore();
		
		canvas.drawBitmap(hub, screenWidth / 2 - hub.getWidth() / 2, screenHeight * 38 / 86 - hub.getHeight() / 2, null);
		
		// Each draw posts the next invalidate 100 ms ahead; this loop is what keeps the readouts
		// and needle current.
		Handler handler = new Handler();
		handler.postDelayed(new InvalidateTask(this), 100);
		
		super.onDraw(canvas);
	}
}
