/*
 * Picks which of an ad's four creative variants to show, opens the ad's link and fires its
 * tracking pixel. Variant choice depends on the system orientation and whether the system screen
 * width is at least 728 pixels, and the path and cache getters share that selection logic. Clicks
 * open the link with an ACTION_VIEW intent, and pixels are sent through Network.
 */
package com.lantano.adsmobusi2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

final class Utils {

  /**
   * DATA
   */
  private final static int BANNER_WIDTH_LARGE = 728;

  /**
   * METHODS
   */

  /**
   * Constructor
   */
  private Utils() {

  }

  /************************************************
   *
   * PUBLIC METHODS
   *
   ************************************************/

  static boolean makeClick(@NonNull Context context, @NonNull AdInfo adInfo, @NonNull AdsListener adsListener, boolean notify) {

    // Check link
    if (adInfo == null || TextUtils.isEmpty(adInfo.getLink())) {
      // A missing or empty link is reported as an unsuccessful click and no intent is started.
      return false;
    }

    Intent intent;
    String url = adInfo.getLink();

    try {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      context.startActivity(intent);
      if (notify) {
        AdsLogger.INSTANCE.d("Click:", adInfo.getType());
        // Only when notify is true is the click logged and the listener told, so the link can be
        // opened without counting a click.
        DelegateManager.INSTANCE.notifyOnClick(adsListener, adInfo.getType());
      }
    } catch (Exception e) {
      // Also covers the case where no installed app can handle the link.
      return false;
    }
    return true;
  }

  static void sendPixel(@NonNull AdInfo adInfo) {

    if (!TextUtils.isEmpty(adInfo.getPixel())) {
      // Performs a blocking network request.
      Network.sendPixel(adInfo.getPixel());
    }
  }

  @Nullable
  static String getScreenOrientatedPath(@NonNull AdInfo adInfo) {

    // Orientation picks portrait or landscape and width picks large or normal: a 1080 px portrait
    // screen gets the portrait large path, while a 720 px landscape screen gets the normal
    // landscape path because 720 < 728.
    return isScreenOrientationPortrait()
      ? isScreenWidthLarge() ? adInfo.getPortraitLargePath()
      : adInfo.getPortraitPath()
      : isScreenWidthLarge() ? adInfo.getLandscapeLargePath()
      : adInfo.getLandscapePath();
  }

  @Nullable
  static byte[] getScreenOrientatedCache(@NonNull AdInfo adInfo) {

    // Uses the same four-way choice as getScreenOrientatedPath, so the cache and the path always
    // refer to the same variant.
    return isScreenOrientationPortrait()
      ? isScreenWidthLarge() ? adInfo.getPortraitLargeCache()
      : adInfo.getPortraitCache()
      : isScreenWidthLarge() ? adInfo.getLandscapeLargeCache()
      : adInfo.getLandscapeCache();
  }

  /************************************************
   *
   * PRIVATE METHODS
   *
   ************************************************/

  static boolean isScreenOrientationPortrait() {

    // Reads the system-wide configuration, and any orientation other than portrait is handled as
    // landscape.
    return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  private static boolean isScreenWidthLarge() {

    // Compares raw pixels, not density-independent units, against the 728 threshold.
    return Resources.getSystem().getDisplayMetrics().widthPixels >= BANNER_WIDTH_LARGE;
  }
}
