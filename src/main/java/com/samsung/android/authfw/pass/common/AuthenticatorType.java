/*
 * Maps bit-flag user-verification codes to authenticator names and back, using one static table
 * filled when the class loads. Lookups go both ways: stringValueOf goes from code to name,
 * integerValueOf from name to code with a linear scan, and the two contains overloads test either
 * side. A separate fixed list names the three biometric kinds returned by getFidoAuthenticator.
 */
package com.samsung.android.authfw.pass.common;

import com.google.common.collect.ImmutableList;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthenticatorType
{
  public static final String FACEPRINT = "Faceprint";
  public static final String FINGERPRINT = "Fingerprint";
  public static final String FINGERPRINT_OR_IRIS = "Fingerprint|Iris";
  public static final String IRIS = "Iris";
  public static final String NONE = "None";
  public static final String ONLINE = "Online";
  public static final String PIN = "PIN";
  private static final int USER_VERIFY_ALL = 1024;
  private static final int USER_VERIFY_FACEPRINT = 16;
  private static final int USER_VERIFY_FINGERPRINT = 2;
  private static final int USER_VERIFY_HANDPRINT = 256;
  private static final int USER_VERIFY_IRIS = 64;
  private static final int USER_VERIFY_LOCATION = 32;
  private static final int USER_VERIFY_NONE = 512;
  private static final int USER_VERIFY_ONLINE = 4096;
  private static final int USER_VERIFY_PASSCODE = 4;
  private static final int USER_VERIFY_PATTERN = 128;
  private static final int USER_VERIFY_PIN = 8192;
  private static final int USER_VERIFY_PRESENCE = 1;
  private static final int USER_VERIFY_VOICEPRINT = 8;
  private static HashMap<Integer, String> sPassAuthenticators;
  private static final List<String> sFidoAuthenticator;
  
  static
  {
    Object instance = new HashMap();
    sPassAuthenticators = (HashMap)instance;
    ((HashMap)instance).put(Integer.valueOf(512), "None");
    sPassAuthenticators.put(Integer.valueOf(2), "Fingerprint");
    sPassAuthenticators.put(Integer.valueOf(64), "Iris");
    sPassAuthenticators.put(Integer.valueOf(16), "Faceprint");
    sPassAuthenticators.put(Integer.valueOf(4096), "Online");
    sPassAuthenticators.put(Integer.valueOf(8192), "PIN");
    // Combined entry: fingerprint 2 OR iris 64 gives 66, so the pair has its own name rather than
    // being built from the single flags.
    sPassAuthenticators.put(Integer.valueOf(66), "Fingerprint|Iris");
    instance = new ArrayList();
    sFidoAuthenticator = (List)instance;
    ((List)instance).add("Fingerprint");
    sFidoAuthenticator.add("Iris");
    sFidoAuthenticator.add("Faceprint");
  }
  
  /**
   * Static-only class; construction always fails.
   */
  private AuthenticatorType()
  {
    throw new AssertionError();
  }
  
  public static boolean contains(int type)
  {
    return sPassAuthenticators.containsKey(Integer.valueOf(type));
  }
  
  public static boolean contains(String name)
  {
    return sPassAuthenticators.containsValue(name);
  }
  
  public static List<String> getFidoAuthenticator()
  {
    // Returns an immutable copy, so callers cannot change the shared list.
    return ImmutableList.copyOf(sFidoAuthenticator);
  }
  
  public static List<String> getPassAuthenticators()
  {
    // The order follows HashMap iteration, not the order of insertion.
    return ImmutableList.copyOf(sPassAuthenticators.values());
  }
  
  public static String hexStringValueOf(String name)
  {
    // For example, "Iris" gives 64, printed as "40", and an unknown name gives 1024, printed as
    // "400".
    return Integer.toHexString(integerValueOf(name).intValue());
  }
  
  public static Integer integerValueOf(String name)
  {
    // A null name fails containsValue because the table holds no null values, so it never reaches
    // name.equals and maps to the default.
    if (sPassAuthenticators.containsValue(name)) {
      for (Map.Entry entry : sPassAuthenticators.entrySet()) {
        if (name.equals(entry.getValue())) {
          return (Integer)entry.getKey();
        }
      }
    }
    // unknown names map to USER_VERIFY_ALL
    return Integer.valueOf(1024);
  }
  
  public static String stringValueOf(int type)
  {
    String str = (String)sPassAuthenticators.get(Integer.valueOf(type));
    if (str == null) {
      // Codes without a name, such as 1024 or any combination of flags other than 66, give an
      // empty string.
      return "";
    }
    return str;
  }
  
  @Retention(RetentionPolicy.SOURCE)
  public static @interface VerificationType {}
}
