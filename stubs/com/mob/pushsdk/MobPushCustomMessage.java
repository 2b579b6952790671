// Stand-in for the MobPush SDK, which no registry here serves: a custom message from the push service.
package com.mob.pushsdk;

public class MobPushCustomMessage {
  private final String messageId;
  private final String content;

  public MobPushCustomMessage(String messageId, String content) {
    this.messageId = messageId;
    this.content = content;
  }

  public String getMessageId() {
    return messageId;
  }

  public String getContent() {
    return content;
  }
}
