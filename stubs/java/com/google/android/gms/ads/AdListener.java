/*
 * Stand-in for the ad SDK's AdListener. The stand-in ads never load, so nothing calls these.
 */
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
