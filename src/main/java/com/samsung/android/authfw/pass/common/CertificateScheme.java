/*
 * Builds a table at class load that maps each public SCHEME_ constant's value to its field name,
 * using reflection. The table answers whether a scheme code exists and what it is called. The
 * string overload of contains parses a decimal number before doing the same lookup.
 */
package com.samsung.android.authfw.pass.common;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class CertificateScheme
{
  public static final int SCHEME_DEFAULT = 0;
  public static final int SCHEME_DEVICE = 1;
  public static final int SCHEME_DSV = 3;
  public static final int SCHEME_EXTERNAL = 2;
  private static final String TAG = "AuthFW_CertificateScheme";
  /**
   * This initializer must run before the static block below, and textual order guarantees it.
   * Moving the block above this line would hand generateNameMap a null map.
   */
  private static Map<Integer, String> sCertificateSchemeCodes = new HashMap();
  
  static
  {
    generateNameMap(sCertificateSchemeCodes, "SCHEME_");
  }
  
  private CertificateScheme()
  {
    throw new AssertionError();
  }
  
  public static boolean contains(int scheme)
  {
    return sCertificateSchemeCodes.containsKey(Integer.valueOf(scheme));
  }
  
  public static boolean contains(String scheme)
  {
    if (scheme == null) {
      return false;
    }
    try
    {
      // For example, "2" finds SCHEME_EXTERNAL, while "7" and "abc" both give false, the latter
      // through NumberFormatException.
      int value = Integer.valueOf(scheme).intValue();
      boolean result = sCertificateSchemeCodes.containsKey(Integer.valueOf(value));
      return result;
    }
    catch (NumberFormatException e) {}
    return false;
  }
  
  // Fills the map with the values and names of the public fields that start with the prefix
  private static void generateNameMap(Map<Integer, String> map, String prefix)
  {
    if (prefix == null) {
      return;
    }
    // getFields returns only public fields, so the private TAG and map never reach the prefix
    // test.
    Field[] fields = CertificateScheme.class.getFields();
    int count = fields.length;
    int index = 0;
    while (index < count)
    {
      Field field = fields[index];
      if (field.getName().startsWith(prefix)) {
        try
        {
          // getInt(null) reads a static field; for example, SCHEME_DSV adds 3 mapped to
          // "SCHEME_DSV".
          map.put(Integer.valueOf(field.getInt(null)), field.getName());
        }
        catch (Exception e)
        {
          Log.e("AuthFW_CertificateScheme", "generateNameMap: failed ");
        }
      }
      index++;
    }
  }
  
  public static String stringValueOf(int scheme)
  {
    if (sCertificateSchemeCodes.containsKey(Integer.valueOf(scheme))) {
      return (String)sCertificateSchemeCodes.get(Integer.valueOf(scheme));
    }
    return "";
  }
}
