// Stand-in for the old ad SDK's AdView, which no registry serves. It reaches no ad server: loadAd
// shows a plain banner of the requested size, then tells the listener on the main thread.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private final AdSize adSize;
	private AdListener adListener;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Ignores adRequest and adUnitId and never fails, unlike the SDK's AdView, which fetches ads
	 * over the network.
	 */
	public void loadAd(AdRequest adRequest) {
		post(new Runnable() {
			public void run() {
				// the banner "arrives": it takes its size, which lays the screen out anew
				float density = getResources().getDisplayMetrics().density;
				setMinimumWidth(Math.round(adSize.getWidth() * density));
				setMinimumHeight(Math.round(adSize.getHeight() * density));
				setGravity(Gravity.CENTER);
				setBackgroundColor(Color.DKGRAY);
				setTextColor(Color.WHITE);
				setText("Ad");
				if (adListener != null) {
					adListener.onReceiveAd(AdView.this);
				}
			}
		});
	}
}
