package com.lanvivel;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

/**
 * Callers can invoke initializeFlipper unconditionally; it never touches either argument.
 */
public class ReactNativeFlipper {
  // Flipper is not available in release builds, so this is a no-op.
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {}
}
