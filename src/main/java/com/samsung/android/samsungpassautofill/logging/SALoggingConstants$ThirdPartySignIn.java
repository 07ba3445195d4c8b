/*
 * Empty annotation type; without @Retention it keeps the default class retention.
 */
package com.samsung.android.samsungpassautofill.logging;

public @interface SALoggingConstants$ThirdPartySignIn {}
