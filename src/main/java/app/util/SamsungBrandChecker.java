/*
 * Reads one boolean CSC feature flag by reflection, only on API level 33 or lower, and caches the
 * answer in a static Boolean. Later calls return the cached value without repeating the lookup.
 */
package app.util;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import autofill.policy.PolicyUtil;
import logging.AppLog;

public abstract class SamsungBrandChecker {
    public static Boolean samsungBrand;

    public static boolean isSamsungBrand() {
        // A null value means no lookup has been made yet.
        Boolean instance = samsungBrand;
        if (instance != null) {
            return instance.booleanValue();
        }

        boolean isSamsungBrandValue = false;
        // Above API 33 no lookup is made and the result is false.
        if (Build.VERSION.SDK_INT <= 33) {
            try {
                String methodName = "getBoolean";

                Class featureClass;
                // The first class is tried first; if it is absent, the second class is used, whose
                // flag method has a different name.
                try {
                    featureClass = Class.forName("com.samsung.android.feature.SemCscFeature");
                } catch (ClassNotFoundException e) {
                    int level = AppLog.level;
                    featureClass = null;
                }
                if (featureClass == null) {
                    // If this class is also absent, its ClassNotFoundException is caught below and
                    // the result stays false.
                    featureClass = Class.forName("com.sec.android.app.CscFeature");
                    methodName = "getEnableStatus";
                }

                Method getInstanceMethod = featureClass.getMethod("getInstance");
                // getInstance is static, so the receiver passed to invoke is ignored.
                Object featureInstance = getInstanceMethod.invoke(featureClass);

                // The flag method is looked up with a (String, boolean) signature, where the
                // boolean is the default value.
                Method getBooleanMethod = featureInstance.getClass().getMethod(methodName, String.class, Boolean.TYPE);
                // Passes false as the default, so an unset flag reads as false.
                Object result = getBooleanMethod.invoke(featureInstance, "CscFeature_Common_ReplaceSecBrandAsGalaxy", false);
                isSamsungBrandValue = (Boolean) result;
            } catch (ClassNotFoundException e) {
                PolicyUtil.logInfo("e", "ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                PolicyUtil.logInfo("e", "NoSuchMethodException");
            } catch (IllegalAccessException e) {
                PolicyUtil.logInfo("e", "IllegalAccessException");
            } catch (IllegalArgumentException e) {
                PolicyUtil.logInfo("e", "IllegalArgumentException");
            } catch (InvocationTargetException e) {
                PolicyUtil.logInfo("e", "InvocationTargetException");
            } catch (NullPointerException e) {
                PolicyUtil.logInfo("e", "NullPointerException");
            } catch (Exception e) {
                PolicyUtil.logInfo("e", "Exception");
            }
        }

        // A false result from a failed lookup is cached too, so the lookup is never retried.
        samsungBrand = isSamsungBrandValue;
        return isSamsungBrandValue;
    }

    static {
        ArrayList<String> facets = new ArrayList<>();
        facets.add("https://id.smt.docomo.ne.jp/conf/fido/facets.uaf");
        facets.add("https://ve.m.id.smt.docomo.ne.jp/conf/fido/facets.uaf");
        facets.add("https://docomo-512.noknoktest.com:8443/tutorial/uaf/facets.uaf");

        ArrayList<String> keys = new ArrayList<>();
        keys.add("TXRFZlpUVm4wU0UwNy9ZdDFZVFFJQlV4ck5ML1Z1dmtLaytCUzd2b3ROaw");
        keys.add("R0R5bWppZWlJaS9lTFVZOTU2RnRvL3p4Mm9DTi9FTGVFeWJJOWo5aGxOTQ");
    }
}
