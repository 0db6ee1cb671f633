package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad network's interstitial, which is not rebuilt here: it shows nothing and only
 * records, with a log line and a count, that an interstitial was asked for.
 */
public class InterstitialAd
{
	/** How many interstitials were asked for in this process. */
	public static int shownCount;

	public InterstitialAd(Context context)
	{
	}

	public void show()
	{
		shownCount++;
		Log.i("InterstitialAd", "interstitial asked for (stand-in, nothing shown)");
	}
}
