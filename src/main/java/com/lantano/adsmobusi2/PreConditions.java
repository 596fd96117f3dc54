package com.lantano.adsmobusi2;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

final class PreConditions {

  /**
   * PUBLIC METHODS
   */

  /**
   * Check whether the Activity is not null.
   */
  static boolean checkActivity(@Nullable final Activity activity) {

    if (activity == null) {
      Log.d("AdsSdk", "Context must be NOT null");
      return false;
    }
    return true;
  }

  /**
   * Check whether the AdConfig is valid and matches the AdType.
   */
  static boolean checkAdConfig(@Nullable final AdConfig adConfig, @NonNull final AdType adType) {

    if (adConfig == null) {
      Log.d("AdsSdk", "One or more arguments are NULL");
      return false;
    } else if (adConfig.getType() != adType) {
      Log.d("AdsSdk", "AdConfig has wrong AdType");
      return false;
    }
    return true;
  }
}
