/*
 * Runs the meter screen. It records the microphone to a 3GP file so that AmplitudeSamplerThread
 * can poll MediaRecorder.getMaxAmplitude, while MyView draws from the shared static amplitude.
 * Sensitivity is saved under "pinlv" as an index from 0 to 2, which maps to a sampling interval of
 * 400, 200 or 50 ms. The activity also shows a banner ad and two interstitials. Back first closes
 * the overlay, then the sensitivity dialog, and only then stops recording, deletes the file and
 * finishes.
 */
package com.zalronex.measuring;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.xt.ads.XTAD;

import java.io.File;
import java.io.IOException;

public class RecordingActivity extends Activity 
{
	/**
	 * Set by initOutputFile, which must run before startRecording passes it to the recorder.
	 */
	private static String outputFile = null;
	
	MediaRecorder recorder = null;
	/**
	 * Shared with the sampler thread: its loop runs while this is true, and stopSampling uses it
	 * as a two-way handshake, which is why it is volatile.
	 */
	volatile boolean recording = true;
	private AmplitudeSamplerThread samplerThread = null;
	
	/**
	 * Level written by the sampler thread and read by MyView; one unit is pixelsPerDb pixels on
	 * the graph and 1.8 degrees of needle.
	 */
	public static int amplitude = 0;
	// In milliseconds
	static int sampleInterval = 50;
	
	Handler messageHandler = new RecordingMessageHandler(this);
	
	ImageView overlayView;		
	/**
	 * These two flags decide which step onBackPressed takes.
	 */
	boolean overlayVisible = false;
	
	public ImageView iconOne;
	public ImageView iconTwo;
	public ImageView iconThree;
	public ImageView iconFour;
	public ImageView moreButton;
	
	
	XTAD xtad;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	AlertDialog sensitivityDialog;
	boolean dialogVisible = false;
	
	
	String bannerUrl = "http://ads.example/api/a.php?cid=001002";
	String interstitialUrl = "http://ads.example/api/a.php?cid=001001";
	String moreUrl = "http://ads.example/api/a.php?cid=002004";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_record);
		overlayView = (ImageView)findViewById(R.id.overlayView);
	
		prefs = getSharedPreferences("pinlv", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Index 1 gives 200 ms; with no saved value, the default index 2 gives 50 ms, the same
		// mapping SensitivityClickListener applies.
		sampleInterval = new int[] {400, 200, 50}[prefs.getInt("pinlv", 2)];
		
		// The order matters: the path must be set before setRecording(true) configures the
		// recorder.
		initOutputFile();
		setRecording(true);
		
		//添加自己的广告
		iconOne = (ImageView)findViewById(R.id.content_icon_one);
		iconTwo = (ImageView)findViewById(R.id.content_icon_two);
		iconThree = (ImageView)findViewById(R.id.content_icon_three);
		iconFour = (ImageView)findViewById(R.id.content_icon_four);
		moreButton = (ImageView)findViewById(R.id.home_more);
		
		xtad = new XTAD(this, bannerUrl, interstitialUrl, moreUrl);
		xtad.getRootView(this, iconOne, iconTwo, iconThree, iconFour, null, null, null, null);
		xtad.addJFQ();
		
		moreButton.setOnClickListener(new ShowMoreClickListener(this));
		//添加结束
		
		loadBannerAd();
				
		// nextInterstitialAd has no listener and waits to be shown later, while interstitialAd's
		// listener shows it as soon as it loads.
		this.preloadInterstitialAd();
		this.loadInterstitialAd();
		
		Handler refreshHandler = new Handler();
		// AdRefreshTask runs only once, 25 000 ms after creation.
		refreshHandler.postDelayed(new AdRefreshTask(this), 25 * 1000);
	}
		
	/**
	 * When starting, the flag is set before the sampler thread exists, so its loop runs. When
	 * stopping, the method waits for the sampler to exit before the recorder is released, so the
	 * thread never polls a released recorder.
	 */
	private void setRecording(boolean recording)
	{
		if (recording)
		{
			this.recording = true;
			startRecording();
		}
		else
		{		
			if (samplerThread != null)
			{
				samplerThread.stopSampling();
			}
			
			stopRecording();
		}
	}
	
	private void startRecording()
	{
		// MediaRecorder needs this order: source, output format, encoder and output file, then
		// prepare and start.
		recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(outputFile);
        
        try 
        {
            recorder.prepare();
            recorder.start();
        } 
        catch (IOException e) 
        {
            // A failed prepare is only logged, and the sampler thread still starts.
            Log.e("AudioRecordTest", "prepare() failed");
        }
        
		samplerThread = new AmplitudeSamplerThread(this);
		samplerThread.start();
	}
	
	/**
	 * Call only after startRecording has set the recorder. The field is nulled afterwards. A
	 * recorder whose prepare failed never started, so its stop fails and is only logged.
	 */
	private void stopRecording()
	{
		try
		{
			recorder.stop();
		}
		catch (IllegalStateException e)
		{
			Log.e("AudioRecordTest", "stop() failed");
		}
		// Release runs even when stop failed; setting the field to null tells onDestroy that
		// recording has already ended.
		recorder.release();
		recorder = null;		
	}
	
	//全局变量  
    private com.google.android.gms.ads.AdView bannerAd;  
    private RelativeLayout bannerLayout;  
      
    /**
     * Puts the banner in a full-size RelativeLayout added over the content, aligned to the bottom
     * at wrap-content height.
     */
    private void loadBannerAd() {  
        bannerAd = new com.google.android.gms.ads.AdView(this);  
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");  
        bannerAd.setAdSize(com.google.android.gms.ads.AdSize.BANNER);  
        bannerLayout = new RelativeLayout(this);  
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);  
        RelativeLayout.LayoutParams layoutParamSmartBanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
        layoutParamSmartBanner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);  
        bannerLayout.addView(bannerAd, layoutParamSmartBanner);  
     
        addContentView(bannerLayout, layoutParam);
        final AdRequest adRequest = new AdRequest.Builder().build();          
        bannerAd.loadAd(adRequest);  
        bannerLayout.setVisibility(View.VISIBLE);
    } 
	
	public void initOutputFile()
	{
		RecordingActivity.outputFile = Environment.getExternalStorageDirectory().getAbsolutePath();
		RecordingActivity.outputFile += "/audiorecordtest.3gp";		
	}
	
	/**
	 * Works depth first, deleting a directory's children before the directory itself; a path that
	 * does not exist is left alone.
	 */
	public void deleteRecursively(File f)   
    {   
        if (f.exists())  
        {   
            if (f.isFile())    
            {   
                f.delete();   
            }   
            else if (f.isDirectory())    
            {  
                File[] files = f.listFiles();    
                  
                for (int i = 0; i < files.length; i++)    
                {  
                    deleteRecursively(files[i]);   
                }  
            }    
            
            f.delete();   
        }  
    } 
	    
	  com.google.android.gms.ads.InterstitialAd interstitialAd;
	  private com.google.android.gms.ads.InterstitialAd nextInterstitialAd;
	  /**
	   * Each call replaces interstitialAd with a new ad whose listener shows it once it loads.
	   */
	  public void loadInterstitialAd() {  
	      interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);  
	      interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");  
	      interstitialAd.setAdListener(new InterstitialAdListener(this));  
	      
	      final AdRequest adRequest = new AdRequest.Builder().build();  
	      interstitialAd.loadAd(adRequest);   
	  } 
	  
	  /**
	   * Replaces nextInterstitialAd, dropping the previous one whether or not it was shown.
	   */
	  public void preloadInterstitialAd()
	  {
		  nextInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);  
		  nextInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");  
		  final AdRequest adRequest = new AdRequest.Builder().build();  
	      nextInterstitialAd.loadAd(adRequest);   
	  }
	  
	  /**
	   * Needs preloadInterstitialAd to have run first, which onCreate ensures; an ad that is still
	   * loading is skipped.
	   */
	  public void showInterstitialIfReady()
	  {
		  if (nextInterstitialAd.isLoaded())
		  {
			  nextInterstitialAd.show();    
		  }  
	  }
	  
	  @Override  
	  public void onBackPressed()
	  {
		  if (overlayVisible)
		  {
			  overlayVisible = false;
			  overlayView.setVisibility(View.INVISIBLE);			  
		  }
		  else if (dialogVisible)
		  {
			  sensitivityDialog.dismiss();
			  dialogVisible = false;
		  }
		  else if (!dialogVisible && !overlayVisible)
		  {
			  // Recording stops before the file is deleted. MyView.filling is reset because static
			  // state carries over into the next activity.
			  setRecording(false);
			  
			  File path = new File(RecordingActivity.outputFile);
			  deleteRecursively(path);	
			  
			  MyView.filling = true;
			  finish();// 程序退出
		  }
	  }
	  
	  
	  /*******************交互**********************************/
	
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
		  boolean ret;
		  
		  if (keyCode == KeyEvent.KEYCODE_BACK)
		  {
			  this.xtad.showMore(true);  
			  showInterstitialIfReady();			  
			  // The super call tracks the back key, so its release goes on to onBackPressed after
			  // the "more" view and the ad are shown.
			  ret = super.onKeyDown(keyCode, event);
		  }
		  else
		  {
			  ret = super.onKeyDown(keyCode, event);
		  }
		  
		  return ret;
	  }
	  
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Destroyed without the back path (recreated or ended by the system): stop recording here.
		if (recorder != null)
		{
			setRecording(false);
		}
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		// The session tracker is told of each pause here and of each resume in onResume.
		com.tracking.session.SessionTracker.onPause(this);	
	}
		
	@Override
	protected void onResume()
	{
	    super.onResume();
	    com.tracking.session.SessionTracker.onResume(this);
	}
}
