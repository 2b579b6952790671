// Stand-in for the MobPush SDK, which no registry here serves: a notification from the push service.
package com.mob.pushsdk;

public class MobPushNotifyMessage extends MobPushCustomMessage {
  private final String mobNotifyId;
  private final String title;
  private final int androidBadge;

  public MobPushNotifyMessage(String mobNotifyId, String messageId, String title, String content, int androidBadge) {
    super(messageId, content);
    this.mobNotifyId = mobNotifyId;
    this.title = title;
    this.androidBadge = androidBadge;
  }

  public String getMobNotifyId() {
    return mobNotifyId;
  }

  public String getTitle() {
    return title;
  }

  public int getAndroidBadge() {
    return androidBadge;
  }
}
