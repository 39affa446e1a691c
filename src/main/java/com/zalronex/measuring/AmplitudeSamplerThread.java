package com.zalronex.measuring;

/**
 * Polls the recorder's peak amplitude and pushes each sample into the view.
 */
class AmplitudeSamplerThread extends Thread
{
	final RecordingActivity activity;
	
	AmplitudeSamplerThread(RecordingActivity act)
	{
		activity = act;
	}
	
	/**
	 * Handshake: clears the flag, then spins until run() sets it true again on exit. The flag is
	 * volatile, so each side sees the other's write.
	 */
	public void stopSampling()
	{
		activity.recording = false;
		
		while (!activity.recording)
		{}
	}
	
	@Override
	public void run()
	{
		while (activity.recording)
		{
			try
			{
				int newAmplitude = activity.recorder.getMaxAmplitude();
				
				// Zero means no new peak. Such a sample is skipped without sleeping, so the loop
				// spins.
				if (newAmplitude != 0)
				{
					// Example: a peak of 1000 gives log10 of 3, so 30, then times 2 gives 60.
					RecordingActivity.amplitude = (int)(10 * Math.log10(newAmplitude)) * 2;
					MyView.updateWave();
					sleep(RecordingActivity.sampleInterval);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
		}
		
		activity.recording = true;
	}
}
