/*
 * Sorts Integers in ascending numeric order for the history sort in MyView.updateWave. compare
 * reads only its two arguments, never the stored view.
 */
package com.zalronex.measuring;

import java.util.Comparator;

class AmplitudeComparator implements Comparator<Integer>
{
	final MyView myView;
	
	AmplitudeComparator(MyView view)
	{
		myView = view;		
	}
	
    @Override
    public int compare(Integer s1, Integer s2) 
    {
	    if (s1.intValue() > s2.intValue()) return 1;
	    else if (s1 == s2) return 0;
	    else return -1;
	}
}
