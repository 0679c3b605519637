// Stand-in for the StartApp ad SDK, which is not rebuilt here: an ad handed to AdDisplayListener.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
