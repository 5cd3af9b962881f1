/*
 * Stand-in for the ad service's banner view: there is no ad network here, so loading hides the
 * banner and reports that it is gone.
 */
package com.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.main.AdsBannerListener;

public class AdsBanner extends View {
	private AdsBannerListener listener;

	public AdsBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdsListener(AdsBannerListener listener) {
		this.listener = listener;
	}

	public void loadAds() {
		setVisibility(GONE);
		if (listener != null)
			listener.onAdsGone();
	}
}
