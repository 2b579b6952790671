/*
 * Supplies a static initializeFlipper hook whose body performs no work.
 */
package com.selnetra;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
  }
}
