package com.cyrelix.photo.keyboard.AdsImplimentation;

/**
 * Shared interstitial counter: screens count clicks in AdCount and show an ad once it reaches
 * Interstitial_Click.
 */
public class Ads_Manager_PhotoKeyboard {
    public static int AdCount = 0;
    /**
     * AdCount counts up to this value; once an ad shows, AdCount goes back to 0.
     */
    public static int Interstitial_Click = 3;
}
