/*
 * Implemented by whatever hosts the banner, so that it can follow the banner's visibility.
 */
package com.main;

/**
 * Told when the ad banner appears or goes.
 */
public interface AdsBannerListener {
	void onAdsGone();

	void onAdsShow();
}
