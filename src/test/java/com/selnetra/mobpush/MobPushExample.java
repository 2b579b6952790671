/*
 * Runs every bridge call once, in order, and prints what reaches JS instead of asserting, as a
 * walk-through of the module against the stub.
 */
package com.selnetra.mobpush;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.bridge.JavaOnlyArray;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MobPushExample {
  @Test
  public void run() {
    // Routes Android logs to stdout, so the module's log lines interleave with the emitted events.
    ShadowLog.stream = System.out;
    MobPushModule mobPush = new JsHost((name, body) -> System.out.println(name + " " + body)).mobPush();
    mobPush.initMobPush();
    mobPush.getRegistrationId(args -> System.out.println("registrationId " + args[0]));
    mobPush.setAlias("alice");
    mobPush.getAlias();
    mobPush.deleteAlias();
    mobPush.addTags(JavaOnlyArray.of("news", "sport"));
    mobPush.deleteTags(JavaOnlyArray.of("sport"));
    mobPush.getTags();
    mobPush.cleanTags();

    // The stub delivers only to receivers that are already registered, so these calls come after
    // initMobPush.
    MobPush.deliverCustomMessage("m1", "hello");
    MobPushNotifyMessage notification = new MobPushNotifyMessage("n1", "m2", "Sale", "Half price", 3);
    MobPush.deliverNotification(notification);
    MobPush.deliverNotificationTap(notification);

    mobPush.setBadgeCounts(5);
    // Idles past the module's one-second delayed badge re-set before the shown count is read.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    System.out.println("badge " + MobPush.getShownBadge());
  }
}
