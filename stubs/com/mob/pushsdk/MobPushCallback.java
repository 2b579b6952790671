// Stand-in for the MobPush SDK, which no registry here serves: a result handed back once.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
  void onCallback(T result);
}
