/*
 * Runs one update check as a coroutine body. It builds a jsoup GET request to the given URL, with
 * the app ids and device, SIM, account and build details as parameters. It parses the reply as XML
 * and turns each appInfo element into an AppUpdateInfo. The enclosing AutofillEvent supplies the
 * timeouts, SharedHelpers the application context, and StubUtil the version code and the csc
 * value. The list comes back wrapped in BoxedResult, and any throwable leaves invokeSuspend
 * unchanged.
 */
package app.update;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import events.AutofillEvent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jsoup.Connection;
import org.jsoup.helper.HttpConnection;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.parser.XmlTreeBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;

import app.request.ConstantNames;
import app.support.text.SharedHelpers;
import app.inject.AppContextHolder;
import logging.AppLogger;

public final class UpdateCheckRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String[] $appIds;
    public final String $url;
    public final AutofillEvent this$0;

    /**
     * Arity 2 matches Function2. The URL, the app ids and the owning AutofillEvent are copied into
     * every instance that create makes, so each run uses the same inputs.
     */
    public UpdateCheckRequest(String str, AutofillEvent autofillEvent, String[] strArr, Continuation continuation) {
        super(2, continuation);
        this.$url = str;
        this.this$0 = autofillEvent;
        this.$appIds = strArr;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateCheckRequest(this.$url, this.this$0, this.$appIds, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given continuation and runs it at once;
        // create ignores the first argument.
        return ((UpdateCheckRequest) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // A failed Result delivered on resume is thrown here, before any network work starts.
            ResultKt.throwOnFailure(obj);
            WeakReference weakReference = AppContextHolder.contextRef;
            Context applicationContext = SharedHelpers.getApplicationContext();
            HttpConnection connection = new HttpConnection();
            Connection.Request request = connection.request();
            String url = this.$url;
            Validate.notNullParam(url, "url");
            String str;
            // This first pass normalizes the URL text. If it throws, the raw string is kept, so
            // the second parse below reports the error with the caller's original text.
            try {
                str = new URL(url).toExternalForm();
            } catch (Exception unused) {
                str = url;
            }
            try {
                URL parsedUrl = new URL(str);
                request.url(parsedUrl);
            } catch (MalformedURLException e2) {
                // A relative or unparsable URL ends here as IllegalArgumentException, which the
                // outer catch rethrows unchanged.
                throw new IllegalArgumentException(String.format("The supplied URL, '%s', is malformed. Make sure it is an absolute URL, and starts with 'http://' or 'https://'. See https://jsoup.org/cookbook/extracting-data/working-with-urls", new Object[]{url}), e2);
            }
            String[] strArr = this.$appIds;
            // Lets jsoup accept a response whatever its Content-Type, since the body is parsed as
            // XML below.
            request.ignoreContentType(true);
            // The timeout is the sum of both configured values, for example 10000 + 15000 = 25000
            // ms. 0 means no limit, and a sum that overflows int turns negative and fails the
            // check.
            int i = this.this$0.connectTimeout + this.this$0.readTimeout;
            Validate.isTrue(i >= 0, "Timeout milliseconds must be 0 (infinite) or greater");
            request.timeout(i);
            XmlTreeBuilder treeBuilder = new XmlTreeBuilder();
            // XmlTreeBuilder keeps the reply as XML, so appInfo and its child tags are matched as
            // they are written.
            request.parser(new Parser(treeBuilder));
            // Ids are joined with colons, so {"a", "b"} gives "a:b" and an empty array sends "".
            connection.data("appId", String.join(":", strArr));
            connection.data("callerId", applicationContext.getPackageName());
            kotlin.Lazy scope = StubUtil.sharedScope;
            String packageName = applicationContext.getPackageName();
            connection.data("versionCode", StubUtil.getVersionCode(applicationContext, packageName));
            String str2 = Build.MODEL;
            Pattern compile = Pattern.compile("SAMSUNG-");
            // Only the first match of the pattern is removed; the rest of the model string is sent
            // as is.
            String replaceFirst = compile.matcher(str2).replaceFirst("");
            connection.data("deviceId", replaceFirst);
            Object systemService = applicationContext.getSystemService("phone");
            TelephonyManager telephonyManager2 = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
            String simOperator = telephonyManager2 != null ? telephonyManager2.getSimOperator() : null;
            // The SIM operator code is split after its third character, so "123456" gives mcc
            // "123" here and mnc "456" below. A code of three characters or fewer, or no telephony
            // service, sends "" for both. From here on, str2 is reused for each parameter value.
            if (simOperator == null || simOperator.length() <= 3) {
                str2 = "";
            } else {
                String substring = simOperator.substring(0, 3);
                str2 = substring;
            }
            connection.data("mcc", str2);
            Object systemService2 = applicationContext.getSystemService("phone");
            TelephonyManager telephonyManager3 = systemService2 instanceof TelephonyManager ? (TelephonyManager) systemService2 : null;
            String simOperator2 = telephonyManager3 != null ? telephonyManager3.getSimOperator() : null;
            if (simOperator2 == null || simOperator2.length() <= 3) {
                str2 = "";
            } else {
                str2 = simOperator2.substring(3);
            }
            connection.data("mnc", str2);
            // The lazy value is computed on first use and cast to String.
            connection.data("csc", (String) StubUtil.sharedScope.getValue());
            connection.data("sdkVer", String.valueOf(Build.VERSION.SDK_INT));
            // Wall-clock time minus time since boot, for example 1,700,000 - 400,000 = 1,300,000
            // ms, which is roughly the epoch time at which the device booted.
            connection.data("systemId", String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime()));
            String[] strArr2 = Build.SUPPORTED_64_BIT_ABIS;
            // Sends "64" when any 64-bit ABI is listed, otherwise "32" when a 32-bit one is,
            // otherwise "ex".
            if (strArr2.length != 0) {
                str2 = "64";
            } else {
                String[] strArr3 = Build.SUPPORTED_32_BIT_ABIS;
                if (strArr3.length != 0) {
                    str2 = "32";
                } else {
                    str2 = "ex";
                }
            }
            connection.data("abiType", str2);
            String string = Settings.Secure.getString(applicationContext.getContentResolver(), "android_id");
            connection.data("extuk", string);
            Uri parse = Uri.parse("content://com.samsung.android.dorronia.easysignin/");
            BaseBundle bundle;
            try {
                // Any exception from the provider call is logged and then handled like a missing
                // bundle.
                bundle = applicationContext.getContentResolver().call(parse, "samsung_account_country_code", null, null);
            } catch (Exception e) {
                ConstantNames.logError("getSamsungAccountCountryCode - error : ", e, "[SPAF]StubUtil");
                bundle = null;
            }
            // A null bundle and a bundle without the key both send "FAIL".
            if (bundle != null) {
                str2 = bundle.getString("samsung_account_country_code", "FAIL");
            } else {
                str2 = "FAIL";
            }
            connection.data("cc", str2);
            kotlin.Lazy scope2 = StubUtil.sharedScope;
            // pd is "1" when a marker file exists at a path that AppLogger.concat builds from the
            // external storage root, and "0" otherwise.
            File file = new File(AppLogger.concat(Environment.getExternalStorageDirectory().getPath(), "/android/obb/go_to_andromeda.test"));
            if (file.exists()) {
                Log.i("[SPAF]StubUtil", "Galaxy store use QA store");
                str2 = "1";
            } else {
                str2 = "0";
            }
            connection.data("pd", str2);
            ArrayList arrayList = new ArrayList();
            // With GET, jsoup appends the data pairs to the URL as query parameters.
            request.method(Connection.Method.GET);
            // The response is parsed by jsoup (charset from the header, a BOM or the XML declaration).
            Document document = connection.execute().parse();
            // Each appInfo element yields one entry in document order, and a reply with none
            // yields an empty list.
            for (Element element : document.getElementsByTag("appInfo")) {
                AppUpdateInfo appUpdateInfo = new AppUpdateInfo();
                // getElementsByTag searches the element and all its descendants, and text() joins
                // the text of every match with spaces, giving "" when nothing matches.
                String d = element.getElementsByTag("appId").text();
                if (d == null) {
                    d = "";
                }
                appUpdateInfo.appId = d;
                String d2 = element.getElementsByTag("resultCode").text();
                if (d2 == null) {
                    d2 = "";
                }
                appUpdateInfo.resultCode = d2;
                String d3 = element.getElementsByTag("resultMsg").text();
                if (d3 == null) {
                    d3 = "";
                }
                appUpdateInfo.resultMsg = d3;
                String d4 = element.getElementsByTag("versionCode").text();
                if (d4 == null) {
                    d4 = "";
                }
                appUpdateInfo.versionCode = d4;
                String d5 = element.getElementsByTag("versionName").text();
                if (d5 == null) {
                    d5 = "";
                }
                appUpdateInfo.versionName = d5;
                String d6 = element.getElementsByTag("contentSize").text();
                if (d6 == null) {
                    d6 = "";
                }
                appUpdateInfo.contentSize = d6;
                String d7 = element.getElementsByTag("productId").text();
                if (d7 == null) {
                    d7 = "";
                }
                appUpdateInfo.productId = d7;
                String d8 = element.getElementsByTag("productName").text();
                if (d8 == null) {
                    d8 = "";
                }
                appUpdateInfo.productName = d8;
                arrayList.add(appUpdateInfo);
            }
            kotlin.Lazy scope3 = StubUtil.sharedScope;
            String message = "updateCheckResult - " + arrayList;
            if (message != null && !TextUtils.isEmpty(message)) {
                Log.i("[SPAF]StubUtil", message);
            }
            return new r8.BoxedResult(arrayList);
        } catch (Throwable th2) {
            // Every throwable, including checked IOExceptions from the network call, propagates
            // unchanged.
            throw rethrow(th2);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable is thrown as it is.
        // The RuntimeException return type only lets callers write throw rethrow(...), and the
        // method never returns.
        throw (T) thrown;
    }
}
