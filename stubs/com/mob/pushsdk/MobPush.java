// Stand-in for the MobPush SDK and Mob's push service (deliver*), which no registry here serves.
// Until consent is granted, it ignores every call.
package com.mob.pushsdk;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MobPush {
  /** onAliasCallback's and onTagsCallback's operation; errorCode 0 is success. */
  public static final int OPERATION_GET = 0;
  public static final int OPERATION_SET = 1;
  public static final int OPERATION_DELETE = 2;
  public static final int OPERATION_CLEAN = 3;

  private static final List<MobPushReceiver> receivers = new ArrayList<>();
  private static final Set<String> tags = new LinkedHashSet<>();
  /**
   * A random id per class load, not one issued by a server as in the real SDK.
   */
  private static final String registrationId = UUID.randomUUID().toString();
  private static String alias;
  private static boolean showBadge;
  private static int badgeCounts;

  public static void addPushReceiver(MobPushReceiver receiver) {
    if (MobSDK.isPolicyGranted()) {
      receivers.add(receiver);
    }
  }

  public static void removePushReceiver(MobPushReceiver receiver) {
    receivers.remove(receiver);
  }

  public static void getRegistrationId(MobPushCallback<String> callback) {
    if (MobSDK.isPolicyGranted()) {
      callback.onCallback(registrationId);
    }
  }

  public static void setAlias(String newAlias) {
    alias(newAlias, OPERATION_SET);
  }

  public static void deleteAlias() {
    alias(null, OPERATION_DELETE);
  }

  public static void getAlias() {
    alias(alias, OPERATION_GET);
  }

  private static void alias(String newAlias, int operation) {
    if (MobSDK.isPolicyGranted()) {
      alias = newAlias;
      // Reports synchronously, with a null Context and an errorCode that is always 0. The real
      // MobPush SDK answers later from its service, passes a Context, and can report failures.
      receivers.forEach(r -> r.onAliasCallback(null, newAlias, operation, 0));
    }
  }

  public static void addTags(String[] added) {
    tags(() -> tags.addAll(Arrays.asList(added)), OPERATION_SET);
  }

  public static void deleteTags(String[] deleted) {
    tags(() -> tags.removeAll(Arrays.asList(deleted)), OPERATION_DELETE);
  }

  public static void getTags() {
    tags(() -> { }, OPERATION_GET);
  }

  public static void cleanTags() {
    tags(tags::clear, OPERATION_CLEAN);
  }

  private static void tags(Runnable change, int operation) {
    if (MobSDK.isPolicyGranted()) {
      change.run();
      String[] now = operation == OPERATION_CLEAN ? null : tags.toArray(new String[0]);
      // As with aliases: synchronous, null Context, errorCode always 0.
      receivers.forEach(r -> r.onTagsCallback(null, now, operation, 0));
    }
  }

  public static void setShowBadge(boolean show) {
    if (MobSDK.isPolicyGranted()) {
      showBadge = show;
    }
  }

  public static void setBadgeCounts(int count) {
    if (MobSDK.isPolicyGranted()) {
      badgeCounts = count;
    }
  }

  /** The count that the app icon shows. */
  public static int getShownBadge() {
    return showBadge ? badgeCounts : 0;
  }

  public static void deliverCustomMessage(String messageId, String content) {
    receivers.forEach(r -> r.onCustomMessageReceive(null, new MobPushCustomMessage(messageId, content)));
  }

  public static void deliverNotification(MobPushNotifyMessage message) {
    receivers.forEach(r -> r.onNotifyMessageReceive(null, message));
  }

  public static void deliverNotificationTap(MobPushNotifyMessage message) {
    receivers.forEach(r -> r.onNotifyMessageOpenedReceive(null, message));
  }
}
