// Stand-in for the phone's microphone: a Robolectric shadow of MediaRecorder whose getMaxAmplitude
// returns the next peak of a list of levels, cycling (Robolectric's own MediaRecorder answers 0).
package com.zalronex.measuring;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder
{
	private static int[] levels = {0};
	private static int next = 0;
	
	public static synchronized void setLevels(int... peaks)
	{
		levels = peaks;
		next = 0;
	}
	
	@Implementation
	protected int getMaxAmplitude()
	{
		synchronized (Microphone.class)
		{
			// Cycles through the set levels; Android gives the peak sampled since the last call.
			return levels[next++ % levels.length];
		}
	}
}
