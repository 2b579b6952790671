/*
 * Bridges the MobPush SDK to React Native JavaScript. initMobPush submits the policy grant, logs
 * the app key and registers a receiver. The receiver copies message, notification, tag and alias
 * results into maps and emits them as device events through sendEvent. The remaining bridge
 * methods forward to MobPush. getTags and getAlias return nothing themselves; this module emits
 * tag and alias results only from the receiver's onTagsCallback and onAliasCallback, so those
 * events fire only after initMobPush has run. invalidate removes the receiver held in
 * pushReceiver.
 */
package com.selnetra.mobpush;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.List;

@ReactModule(name = MobPushModule.NAME)
public class MobPushModule extends ReactContextBaseJavaModule {
  public static final String NAME = "MobPush";
  /**
   * Kept so the receiver callbacks, which fire outside any bridge call, can reach the JS event
   * emitter.
   */
  private ReactApplicationContext reactContext = null;
  /**
   * Set by initMobPush and read by invalidate for removal.
   */
  private MobPushReceiver pushReceiver;

  public MobPushModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void initMobPush() {
    // The grant is submitted before the app key is read and the receiver is registered.
    MobSDK.submitPolicyGrantResult(true);
    Log.d("MobPushModule", "submitPolicyGrantResult => " + Boolean.toString(true));

    String appKey = MobSDK.getAppkey();
    Log.d("MobPushModule", "appKey:" + appKey);

    // The assignment inside the argument stores the same instance that is registered, so
    // invalidate can later remove exactly this receiver.
    MobPush.addPushReceiver(pushReceiver = new MobPushReceiver() {
      //当收到自定义消息回调
      @Override
      public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
        String content = mobPushCustomMessage.getContent();//消息内容
        String messageId = mobPushCustomMessage.getMessageId();//消息id

        //向RN传值
        WritableMap params = Arguments.createMap();
        params.putString("messageId", messageId);
        params.putString("content", content);
        // JS receives an event named onCustomMessageReceive whose map has the keys messageId and
        // content.
        sendEvent(reactContext, "onCustomMessageReceive", params);
      }

      //当收到通知消息回调
      @Override
      public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        String mobNotifyId = mobPushNotifyMessage.getMobNotifyId(); //通知标识符
        String messageId = mobPushNotifyMessage.getMessageId();//消息id
        String title = mobPushNotifyMessage.getTitle();//通知标题
        String content = mobPushNotifyMessage.getContent();//通知内容
        int badge = mobPushNotifyMessage.getAndroidBadge();//消息角标

        //向RN传值
        WritableMap params = Arguments.createMap();
        params.putString("mobNotifyId", mobNotifyId);
        params.putString("messageId", messageId);
        params.putString("title", title);
        params.putString("content", content);
        // The badge is sent as a number, unlike the other fields, which are strings.
        params.putInt("badge", badge);
        sendEvent(reactContext, "onNotifyMessageReceive", params);
      }

      //当收到通知消息被点击回调
      @Override
      public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
        String mobNotifyId = mobPushNotifyMessage.getMobNotifyId(); //通知标识符
        String messageId = mobPushNotifyMessage.getMessageId();//消息id
        String title = mobPushNotifyMessage.getTitle();//通知标题
        String content = mobPushNotifyMessage.getContent();//通知内容
        int badge = mobPushNotifyMessage.getAndroidBadge();//消息角标

        //向RN传值
        WritableMap params = Arguments.createMap();
        params.putString("mobNotifyId", mobNotifyId);
        params.putString("messageId", messageId);
        params.putString("title", title);
        params.putString("content", content);
        params.putInt("badge", badge);
        // Same map shape as onNotifyMessageReceive; only the event name tells the two apart.
        sendEvent(reactContext, "onNotifyMessageOpenedReceive", params);
      }

      //当收到标签更新回调
      @Override
      public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
        //向RN传值
        WritableMap params = Arguments.createMap();
        params.putInt("operation", operation);
        params.putInt("errorCode", errorCode);

        WritableArray writableArray = Arguments.createArray();
        // A null tags array still yields an empty tags list, so JS always finds the key.
        if (tags != null) {
          for (int i = 0; i < tags.length; i++) {
            writableArray.pushString(tags[i]);
          }
        }

        params.putArray("tags", writableArray);
        sendEvent(reactContext, "onTagsCallback", params);
      }

      //当收到别名更新回调
      @Override
      public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
        //向RN传值
        WritableMap params = Arguments.createMap();
        params.putInt("operation", operation);
        params.putInt("errorCode", errorCode);
        params.putString("alias", alias);
        sendEvent(reactContext, "onAliasCallback", params);
      }
    });
  }

  @Override
  public void invalidate() {
    // Unregisters the receiver when the module is torn down so later SDK callbacks stop emitting
    // into the discarded context.
    MobPush.removePushReceiver(pushReceiver);
  }

  //获取客户端id
  @ReactMethod
  public void getRegistrationId(final Callback myCallback) {
    // The answer arrives asynchronously, and the JS callback is invoked once with the registration
    // id.
    MobPush.getRegistrationId(new MobPushCallback<String>() {
      @Override
      public void onCallback(String regId) {
        Log.d("MobPushModule", "registrationId : " + regId);
        myCallback.invoke(regId);//把结果返回给调用函数
      }
    });
  }

  //设置别名
  @ReactMethod
  public void setAlias(String alias) {
    MobPush.setAlias(alias);
  }

  //删除别名
  @ReactMethod
  public void deleteAlias() {
    MobPush.deleteAlias();
  }

  //获取别名
  @ReactMethod
  public void getAlias() {
    // The alias is delivered later through the onAliasCallback event, not as a return value.
    MobPush.getAlias();
  }

  //添加标签
  @ReactMethod
  public void addTags(ReadableArray tags) {
    List<Object> objectArrayList = tags.toArrayList();
    // Each JS element must be a string, or toArray throws ArrayStoreException; for example,
    // ["vip","beta"] becomes a String[2].
    String[] strings = objectArrayList.toArray(new String[tags.size()]);
    MobPush.addTags(strings);
  }

  //删除标签
  @ReactMethod
  public void deleteTags(ReadableArray tags) {
    List<Object> objectArrayList = tags.toArrayList();
    String[] strings = objectArrayList.toArray(new String[tags.size()]);
    MobPush.deleteTags(strings);
  }

  //获取标签
  @ReactMethod
  public void getTags() {
    // The tags are delivered later through the onTagsCallback event.
    MobPush.getTags();
  }

  //清空标签
  @ReactMethod
  public void cleanTags() {
    MobPush.cleanTags();
  }

  //设置推送角标
  @ReactMethod
  public void setBadgeCounts(int count) {
    // Badge display is enabled before the count is applied.
    MobPush.setShowBadge(true);
    MobPush.setBadgeCounts(count);
    //一秒后再次设置角标
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        MobPush.setShowBadge(true);
        // The delayed repeat sets both values again 1000 ms later; new Handler() binds to the
        // calling thread's Looper, so the repeat runs on that same thread.
        MobPush.setBadgeCounts(count);
      }
    }, 1000);
  }

  /**
   * The reactContext parameter shadows the field, and every caller passes the field. Events go out
   * through RCTDeviceEventEmitter, which JS listens to by event name.
   */
  private void sendEvent(ReactContext reactContext, String eventName, WritableMap params) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit(eventName, params);
  }

  /**
   * NativeEventEmitter on the JS side calls this method. It keeps no listener count, so sendEvent
   * emits whether or not anyone listens.
   */
  @ReactMethod
  public void addListener(String eventName) {
  }

  /**
   * Companion to addListener, and likewise keeps no state.
   */
  @ReactMethod
  public void removeListeners(Integer count) {
  }
}
