// Stand-in for the Mob SDK's MobSDK, which no registry here serves: the user's consent and the app key.
package com.mob;

public class MobSDK {
  private static boolean policyGranted;

  public static void submitPolicyGrantResult(boolean granted) {
    policyGranted = granted;
  }

  public static boolean isPolicyGranted() {
    return policyGranted;
  }

  public static String getAppkey() {
    return System.getProperty("mob.appkey");
  }
}
