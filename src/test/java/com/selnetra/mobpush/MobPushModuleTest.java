/*
 * Checks MobPushModule against the MobPush stub under Robolectric. Emitted events are captured
 * through JsHost as [name, body] pairs and compared, in order, with expected JavaOnlyMap bodies.
 * Badge timing is checked by advancing the main looper.
 */
package com.selnetra.mobpush;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobPushModuleTest {
  /**
   * Filled in emission order, so each assertEquals checks order and count as well as content.
   */
  private final List<Object> events = new ArrayList<>();
  private final JsHost host = new JsHost((name, body) -> events.add(Arrays.asList(name, body)));
  private MobPushModule mobPush;

  private static Object event(String name, Object... keysAndValues) {
    return Arrays.asList(name, JavaOnlyMap.of(keysAndValues));
  }

  /**
   * Takes operation as a double, so an int argument such as 1 becomes 1.0, the same form as the
   * 0.0 errorCode.
   */
  private static Object result(String name, String key, Object value, double operation) {
    return event(name, key, value, "operation", operation, "errorCode", 0.0);
  }

  @Before
  public void initMobPush() {
    System.setProperty("mob.appkey", "test-key");
    mobPush = host.mobPush();
    mobPush.initMobPush();
  }

  @Test
  public void packageGivesOneModuleNamedMobPush() {
    List<NativeModule> modules = new MobPushPackage().createNativeModules(host);
    assertEquals(1, modules.size());
    assertEquals("MobPush", modules.get(0).getName());
  }

  @Test
  public void deliveredMessagesReachJs() {
    // Only one copy of each event is expected, so the invalidated first module must no longer
    // receive deliveries.
    mobPush.invalidate();
    host.mobPush().initMobPush();
    assertEquals("appKey:test-key", ShadowLog.getLogsForTag("MobPushModule").get(1).msg);
    MobPushNotifyMessage notification = new MobPushNotifyMessage("n1", "m2", "Sale", "Half price", 3);
    MobPush.deliverCustomMessage("m1", "hello");
    MobPush.deliverNotification(notification);
    MobPush.deliverNotificationTap(notification);

    Object[] notified = {"mobNotifyId", "n1", "messageId", "m2", "title", "Sale", "content", "Half price", "badge", 3.0};
    assertEquals(Arrays.asList(event("onCustomMessageReceive", "messageId", "m1", "content", "hello"),
        event("onNotifyMessageReceive", notified), event("onNotifyMessageOpenedReceive", notified)), events);
  }

  @Test
  public void registrationIdReachesCallbackOnce() {
    mobPush.getRegistrationId(args -> events.add(Arrays.asList(args)));
    // The stub answers synchronously with the same id, so the module's callback has already run. A
    // single entry shows that it fired once.
    MobPush.getRegistrationId(id -> assertEquals(Arrays.asList(Arrays.asList(id)), events));
  }

  @Test
  public void aliasResultsReachJsAndDeletedAsNull() {
    mobPush.setAlias("alice");
    mobPush.getAlias();
    mobPush.deleteAlias();
    // Operations 1, 0 and 2 are set, get and delete. Get reports the stored alias, and delete
    // reports null.
    assertEquals(Arrays.asList(result("onAliasCallback", "alias", "alice", 1), result("onAliasCallback", "alias", "alice", 0),
        result("onAliasCallback", "alias", null, 2)), events);
  }

  @Test
  public void tagResultsReachJsAndNullTagsAsEmptyArray() {
    mobPush.addTags(JavaOnlyArray.of("news", "sport"));
    mobPush.deleteTags(JavaOnlyArray.of("news"));
    mobPush.getTags();
    mobPush.cleanTags();
    JavaOnlyArray sport = JavaOnlyArray.of("sport");
    // Add keeps insertion order. Clean gets null tags from the stub, which the module must send as
    // an empty array.
    assertEquals(Arrays.asList(result("onTagsCallback", "tags", JavaOnlyArray.of("news", "sport"), 1),
        result("onTagsCallback", "tags", sport, 2), result("onTagsCallback", "tags", sport, 0),
        result("onTagsCallback", "tags", new JavaOnlyArray(), 3)), events);
  }

  @Test
  public void badgeShowsCountAndIsSetAgainOneSecondLater() {
    mobPush.setBadgeCounts(7);
    assertEquals(7, MobPush.getShownBadge());

    MobPush.setBadgeCounts(0);
    MobPush.setShowBadge(false);
    // With the count zeroed and the badge hidden, 999 ms leaves it at 0. The next millisecond runs
    // the module's delayed re-set, which restores and shows 7.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
    assertEquals(0, MobPush.getShownBadge());
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals(7, MobPush.getShownBadge());
  }
}
