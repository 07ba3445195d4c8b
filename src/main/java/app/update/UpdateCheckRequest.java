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

import dc.p;

import ec.e3_2;
import ec.f3_2;

import ui.compat.AuthData;
import ui.compat.FlaggedValue;

import fc.q_2;
import fc.s_2;

import autofill.AutofillEvent;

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

import pa.o_2;

import r8.l_2;

import s8.k_2;

import app.request.ConstantNames;
import app.support.text.SharedHelpers;
import app.inject.AppContextHolder;
import util.AppLogger;

/**
 * Coroutine body for one update check. It sends app IDs and device details to $url, parses the
 * reply and returns one AppUpdateInfo per appInfo element.
 */
public final class UpdateCheckRequest extends w8.h_2 implements a9.c_2 {
    public final String[] $appIds;
    public final String $url;
    public final AutofillEvent this$0;

    public UpdateCheckRequest(String str, AutofillEvent autofillEvent, String[] strArr, u8.e_2 continuation) {
        super(continuation);
        this.$url = str;
        this.this$0 = autofillEvent;
        this.$appIds = strArr;
    }

    @Override
    public final u8.e_2 a(Object obj, u8.e_2 continuation) {
        // Each run gets a fresh instance bound to the new continuation, so no state carries over
        // between checks.
        return new UpdateCheckRequest(this.$url, this.this$0, this.$appIds, continuation);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((UpdateCheckRequest) a((pb.s_2) obj, (u8.e_2) obj2)).d(l_2.a);
    }

    @Override
    public final Object d(Object obj) {
        try {
            q6.b_2.K1(obj);
            WeakReference weakReference = AppContextHolder.contextRef;
            Context applicationContext = SharedHelpers.getApplicationContext();
            bc.g_2 connection = new bc.g_2();
            bc.e_2 request = connection.a;
            String url = this.$url;
            w6.b_2.w(url, "url");
            String str;
            // If normalising the URL fails, the raw string is used. Only text that still won't
            // parse raises IllegalArgumentException, and the message quotes the original.
            try {
                str = bc.g_2.b(new URL(url)).toExternalForm();
            } catch (Exception unused) {
                str = url;
            }
            try {
                URL parsedUrl = new URL(str);
                request.a = bc.g_2.c(parsedUrl);
            } catch (MalformedURLException e2) {
                throw new IllegalArgumentException(String.format("The supplied URL, '%s', is malformed. Make sure it is an absolute URL, and starts with 'http://' or 'https://'. See https://jsoup.org/cookbook/extracting-data/working-with-urls", new Object[]{url}), e2);
            }
            String[] strArr = this.$appIds;
            request.h = true;
            // Connect and read timeouts are summed into one limit; for example, 5000 + 10000 gives
            // 15000 ms. A sum that overflows int goes negative and fails the check below.
            int i = this.this$0.connectTimeout + this.this$0.readTimeout;
            w6.b_2.o(i >= 0, "Timeout milliseconds must be 0 (infinite) or greater");
            request.f = i;
            f3_2 treeBuilder = new f3_2();
            request.k = new o_2(treeBuilder);
            request.l = true;
            connection.a("appId", k_2.V(strArr, ":", null, null, null, 62));
            connection.a("callerId", applicationContext.getPackageName());
            r8.j_2 scope = StubUtil.sharedScope;
            String packageName = applicationContext.getPackageName();
            connection.a("versionCode", StubUtil.getVersionCode(applicationContext, packageName));
            String str2 = Build.MODEL;
            // replaceFirst removes the first "SAMSUNG-" anywhere in the model, so
            // "SAMSUNG-SM-G900A" becomes "SM-G900A".
            Pattern compile = Pattern.compile("SAMSUNG-");
            String replaceFirst = compile.matcher(str2).replaceFirst("");
            connection.a("deviceId", replaceFirst);
            Object systemService = applicationContext.getSystemService("phone");
            TelephonyManager telephonyManager2 = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
            String simOperator = telephonyManager2 != null ? telephonyManager2.getSimOperator() : null;
            // The SIM operator string is MCC followed by MNC, so "310260" gives mcc "310" and mnc
            // "260". Both are sent empty when there is no telephony service, no operator, or three
            // characters or fewer.
            if (simOperator == null || simOperator.length() <= 3) {
                // str2 is reused for each parameter. Every branch assigns it before it is sent,
                // and any new branch must do the same.
                str2 = "";
            } else {
                String substring = simOperator.substring(0, 3);
                str2 = substring;
            }
            connection.a("mcc", str2);
            Object systemService2 = applicationContext.getSystemService("phone");
            TelephonyManager telephonyManager3 = systemService2 instanceof TelephonyManager ? (TelephonyManager) systemService2 : null;
            String simOperator2 = telephonyManager3 != null ? telephonyManager3.getSimOperator() : null;
            if (simOperator2 == null || simOperator2.length() <= 3) {
                str2 = "";
            } else {
                str2 = simOperator2.substring(3);
            }
            connection.a("mnc", str2);
            connection.a("csc", (String) StubUtil.sharedScope.getValue());
            connection.a("sdkVer", String.valueOf(Build.VERSION.SDK_INT));
            // Wall clock minus time since boot approximates boot time in epoch milliseconds. It
            // shifts if the clock is changed.
            connection.a("systemId", String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime()));
            String[] strArr2 = Build.SUPPORTED_64_BIT_ABIS;
            // Reports "64" if any 64-bit ABI exists, else "32", else "ex".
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
            connection.a("abiType", str2);
            String string = Settings.Secure.getString(applicationContext.getContentResolver(), "android_id");
            connection.a("extuk", string);
            Uri parse = Uri.parse("content://com.samsung.android.dorronia.easysignin/");
            BaseBundle bundle;
            // Any failure of the provider call, or a bundle without the key, sends "FAIL" instead
            // of aborting the check.
            try {
                bundle = applicationContext.getContentResolver().call(parse, "samsung_account_country_code", null, null);
            } catch (Exception e) {
                ConstantNames.logError("getSamsungAccountCountryCode - error : ", e, "[SPAF]StubUtil");
                bundle = null;
            }
            if (bundle != null) {
                str2 = bundle.getString("samsung_account_country_code", "FAIL");
            } else {
                str2 = "FAIL";
            }
            connection.a("cc", str2);
            r8.j_2 scope2 = StubUtil.sharedScope;
            File file = new File(AppLogger.concat(Environment.getExternalStorageDirectory().getPath(), "/android/obb/go_to_andromeda.test"));
            // The presence of this marker file switches pd to "1".
            if (file.exists()) {
                Log.i("[SPAF]StubUtil", "Galaxy store use QA store");
                str2 = "1";
            } else {
                str2 = "0";
            }
            connection.a("pd", str2);
            ArrayList arrayList = new ArrayList();
            AppLogger.checkNotNull(1, "method");
            request.b = 1;
            w6.b_2.x(connection.b = bc.f_2.f(request, null));
            bc.f_2 response = connection.b;
            w6.b_2.o(response.k, "Request must be executed (with .execute(), .get(), or .post() before parsing response");
            // A buffered body gets a fresh stream over its bytes so it can be parsed. A stream
            // without a buffered copy that was already parsed is rejected just below.
            if (response.f != null) {
                byte[] array = response.f.array();
                response.g = new ByteArrayInputStream(array);
                response.l = false;
            }
            if (response.l) {
                throw new bc.h_2("Input stream already read and parsed, cannot re-read.");
            }
            InputStream inputStream = response.g;
            String charsetName = response.i;
            String externalForm = response.a.toExternalForm();
            o_2 parser = response.n.k;
            Pattern pattern = bc.b_2.a;
            dc.h_2 document;
            if (inputStream != null) {
                int i2 = cc.a_2.g;
                cc.a_2 stream;
                if (inputStream instanceof cc.a_2) {
                    stream = (cc.a_2) inputStream;
                } else {
                    stream = new cc.a_2(inputStream, 0);
                }
                ByteBuffer wrap;
                boolean fullyRead;
                FlaggedValue bom;
                try {
                    // The mark lets the stream rewind after sniffing; 32768 covers the 5119-byte
                    // peek plus the one extra byte read.
                    stream.mark(32768);
                    // Reads up to 5119 bytes, tolerating short reads; i3 holds what remains. Reads
                    // of 4000 then 1119 fill the peek and stop.
                    int i3 = 5119;
                    byte[] bArr = new byte[5119];
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(5119);
                    while (true) {
                        int read = stream.read(bArr, 0, Math.min(i3, 5119));
                        if (read == -1) {
                            break;
                        }
                        if (read >= i3) {
                            byteArrayOutputStream.write(bArr, 0, i3);
                            break;
                        }
                        i3 -= read;
                        byteArrayOutputStream.write(bArr, 0, read);
                    }
                    wrap = ByteBuffer.wrap(byteArrayOutputStream.toByteArray());
                    // True when the whole body fit in the peek, which means the first-pass
                    // document can be kept.
                    fullyRead = stream.read() == -1;
                    stream.reset();
                    // A byte order mark overrides any charset taken from the response.
                    bom = bc.b_2.a(wrap);
                    if (bom != null) {
                        charsetName = (String) bom.value;
                    }
                } catch (Throwable th) {
                    stream.close();
                    throw th;
                }
                String defaultCharsetName = bc.b_2.c;
                Charset defaultCharset = bc.b_2.b;
                try {
                    // With no charset known, the peek is parsed with the default charset to find a
                    // declaration: first a meta tag, then an XML declaration's encoding.
                    if (charsetName == null) {
                        try {
                            CharBuffer decode = defaultCharset.decode(wrap);
                            if (decode.hasArray()) {
                                document = ((e3_2) parser.b).e(new CharArrayReader(decode.array(), decode.arrayOffset(), decode.limit()), externalForm, parser);
                            } else {
                                document = ((e3_2) parser.b).e(new StringReader(decode.toString()), externalForm, parser);
                            }
                        } catch (ac.c_2 e2) {
                            throw (IOException) e2.getCause();
                        }
                        w6.b_2.u("meta[http-equiv=content-type], meta[charset]");
                        q_2 evaluator = s_2.j("meta[http-equiv=content-type], meta[charset]");
                        w6.b_2.x(evaluator);
                        fc.d_2 metaElements = new fc.d_2();
                        o7.b_2.q(new AuthData(document, metaElements, evaluator, 28, 0), document);
                        Iterator it = metaElements.iterator();
                        String foundCharset = null;
                        while (it.hasNext()) {
                            dc.k_2 meta = (dc.k_2) it.next();
                            // On one element, http-equiv is tried before charset. The first
                            // element that yields a value wins.
                            if (meta.n("http-equiv")) {
                                foundCharset = bc.b_2.b(meta.c("content"));
                            }
                            if (foundCharset == null && meta.n("charset")) {
                                foundCharset = meta.c("charset");
                            }
                            if (foundCharset != null) {
                                break;
                            }
                        }
                        if (foundCharset == null && document.h() > 0) {
                            p firstChild = document.g(0);
                            dc.o_2 declaration;
                            // An XML declaration may arrive as a comment whose text starts with
                            // "!" or "?" and is longer than one character; that comment is taken
                            // as the declaration.
                            if (firstChild instanceof dc.u_2) {
                                declaration = (dc.u_2) firstChild;
                            } else if (firstChild instanceof dc.e_2) {
                                dc.e_2 comment = (dc.e_2) firstChild;
                                String data = comment.A();
                                if (data.length() > 1 && (data.startsWith("!") || data.startsWith("?"))) {
                                    declaration = comment.C();
                                } else {
                                    declaration = null;
                                }
                            } else {
                                declaration = null;
                            }
                            if (declaration != null && declaration.A().equalsIgnoreCase("xml")) {
                                foundCharset = declaration.c("encoding");
                            }
                        }
                        String detected = bc.b_2.c(foundCharset);
                        // If the detected charset equals the default, the first pass is kept only
                        // when the whole body was peeked; otherwise everything is reparsed. If it
                        // differs, the body is reparsed with it after stripping quotes, so
                        // "'utf-16'" becomes utf-16.
                        if (detected == null || detected.equalsIgnoreCase(defaultCharsetName)) {
                            if (!fullyRead) {
                                document = null;
                            }
                        } else {
                            charsetName = detected.trim().replaceAll("[\"']", "");
                            document = null;
                        }
                    } else {
                        // A charset from the response or BOM always means a full reparse from the
                        // stream.
                        w6.b_2.v(charsetName, "Must set charset arg to character set of file to parse. Set to null to attempt to detect from HTML");
                        document = null;
                    }
                    if (document == null) {
                        if (charsetName == null) {
                            charsetName = defaultCharsetName;
                        }
                        InputStreamReader inputStreamReader = new InputStreamReader(stream, Charset.forName(charsetName));
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 32768);
                        try {
                            if (bom != null && bom.flag) {
                                w6.b_2.n(bufferedReader.skip(1L) == 1L);
                            }
                            try {
                                document = ((e3_2) parser.b).e(bufferedReader, externalForm, parser);
                            } catch (ac.c_2 e2) {
                                throw (IOException) e2.getCause();
                            }
                            Charset charset;
                            if (charsetName.equals(defaultCharsetName)) {
                                charset = defaultCharset;
                            } else {
                                charset = Charset.forName(charsetName);
                            }
                            document.u.b = charset;
                            // Decode-only charsets return false from canEncode. Such documents are
                            // handed the default charset instead.
                            if (!charset.canEncode()) {
                                document.R(defaultCharset);
                            }
                        } finally {
                            bufferedReader.close();
                        }
                    }
                } catch (Throwable th) {
                    stream.close();
                    throw th;
                }
                stream.close();
            } else {
                // No body yields an empty document, so the result list is empty.
                document = new dc.h_2(externalForm);
            }
            // Records the final charset and marks the body as read. Without a buffered copy, a
            // later parse of this response throws.
            response.i = document.u.b.name();
            response.l = true;
            response.g();
            // Missing child elements become "", never null, and the list keeps document order.
            for (dc.k_2 element : (Iterable<dc.k_2>) document.K("appInfo")) {
                AppUpdateInfo appUpdateInfo = new AppUpdateInfo();
                String d = element.K("appId").d();
                if (d == null) {
                    d = "";
                }
                appUpdateInfo.appId = d;
                String d2 = element.K("resultCode").d();
                if (d2 == null) {
                    d2 = "";
                }
                appUpdateInfo.resultCode = d2;
                String d3 = element.K("resultMsg").d();
                if (d3 == null) {
                    d3 = "";
                }
                appUpdateInfo.resultMsg = d3;
                String d4 = element.K("versionCode").d();
                if (d4 == null) {
                    d4 = "";
                }
                appUpdateInfo.versionCode = d4;
                String d5 = element.K("versionName").d();
                if (d5 == null) {
                    d5 = "";
                }
                appUpdateInfo.versionName = d5;
                String d6 = element.K("contentSize").d();
                if (d6 == null) {
                    d6 = "";
                }
                appUpdateInfo.contentSize = d6;
                String d7 = element.K("productId").d();
                if (d7 == null) {
                    d7 = "";
                }
                appUpdateInfo.productId = d7;
                String d8 = element.K("productName").d();
                if (d8 == null) {
                    d8 = "";
                }
                appUpdateInfo.productName = d8;
                arrayList.add(appUpdateInfo);
            }
            r8.j_2 scope3 = StubUtil.sharedScope;
            String message = "updateCheckResult - " + arrayList;
            if (message != null && !TextUtils.isEmpty(message)) {
                Log.i("[SPAF]StubUtil", message);
            }
            return new r8.h_2(arrayList);
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
