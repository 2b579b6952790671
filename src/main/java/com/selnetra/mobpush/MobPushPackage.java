/*
 * Gives React Native one new MobPushModule per createNativeModules call, bound to the context
 * passed in, and offers no view managers.
 */
package com.selnetra.mobpush;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Listed by the app, it gives React Native NativeModules.MobPush. */
public class MobPushPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Nothing caches the module, so each call builds another one.
    return Collections.singletonList(new MobPushModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
