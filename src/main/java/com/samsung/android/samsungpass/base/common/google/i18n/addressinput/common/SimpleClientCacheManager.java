package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

/**
 * A cache manager that keeps nothing across sessions: a CacheData built on it starts empty.
 */
public class SimpleClientCacheManager {
}
