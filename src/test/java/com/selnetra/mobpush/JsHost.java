/*
 * Stands in for the React Native host in JVM tests. Modules get a context built on Robolectric's
 * application. Every event they emit through RCTDeviceEventEmitter goes to a listener instead of
 * to JS.
 */
package com.selnetra.mobpush;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.function.BiConsumer;

/** React Native's native side, which can't run on the JVM: the JS bridge and native maps. */
public class JsHost extends ReactApplicationContext {
  private final BiConsumer<String, Object> listener;

  public JsHost(BiConsumer<String, Object> listener) {
    super(RuntimeEnvironment.getApplication());
    this.listener = listener;
  }

  /**
   * Built through MobPushPackage, as the app does it, so each call gives a fresh module.
   */
  public MobPushModule mobPush() {
    return (MobPushModule) new MobPushPackage().createNativeModules(this).get(0);
  }

  @Override
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    // RCTDeviceEventEmitter's single emit(name, data) method lets a lambda serve here. Asking for
    // any other JS module fails the cast with ClassCastException.
    return jsInterface.cast((DeviceEventManagerModule.RCTDeviceEventEmitter) listener::accept);
  }

  /**
   * Swaps Arguments' factories for JavaOnly versions, which need no native code.
   */
  @Implements(Arguments.class)
  public static class ShadowArguments {
    @Implementation
    public static WritableMap createMap() {
      return new JavaOnlyMap();
    }

    @Implementation
    public static WritableArray createArray() {
      return new JavaOnlyArray();
    }
  }
}
