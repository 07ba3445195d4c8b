/*
 * Three shared no-argument functions selected by kind. Kind 0 returns Unit, kind 1 resolves a
 * sales code, and any other kind, including CLASS_TYPE's 2, returns Object.class.
 */
package app.autofill.board;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.update.StubUtil;
import app.autofill.util.CommonUtil;

public final class SalesCodeLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final SalesCodeLoader ZERO_FACTORY = new SalesCodeLoader(0);

    public static final SalesCodeLoader SALES_CODE = new SalesCodeLoader(1);

    public static final SalesCodeLoader CLASS_TYPE = new SalesCodeLoader(2);

    public final int kind;

    public SalesCodeLoader(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
           case 0: {
               return kotlin.Unit.INSTANCE;
            }
           case 1: {
               // Stays "NONE" when CommonUtil gives a null or empty value and the fallback file is
               // missing or empty (read returns 0 or -1). Becomes "FAIL" on an IOException.
               // Otherwise holds the file's leading bytes decoded as UTF-8.
               String result = "NONE";
               String salesCode = CommonUtil.getSalesCode();
               if (!TextUtils.isEmpty(salesCode)) {
                   kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(salesCode, "salesCode");
                   return salesCode;
               }
               File file = new File("/system/csc/sales_code.dat");
               if (file.exists()) {
                   try {
                       FileInputStream stream = new FileInputStream(file);

                       // If reading throws, closeFinally closes the stream with that error
                       // attached and the error is rethrown, so an IOException still reaches the
                       // outer catch with the stream closed.
                       try {
                           byte[] buffer = new byte[20];
                           if (stream.read(buffer) > 0) {
                               Charset charset = StandardCharsets.UTF_8;
                               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                               // Only three bytes are kept, although up to 20 are read.
                               result = new String(buffer, 0, 3, charset);
                           }
                       } catch (Throwable error) {
                           try {
                               throw error;
                           } catch (Throwable rethrown) {
                               kotlin.io.CloseableKt.closeFinally(stream, error);
                               throw rethrown;
                           }
                       }

                       kotlin.io.CloseableKt.closeFinally(stream, null);
                   } catch (IOException e) {
                       kotlin.Lazy holder = StubUtil.sharedScope;
                       Log.e("[SPAF]StubUtil", "Stub got exception", e);
                       result = "FAIL";
                   }
               }

               return result;
           }
        }

        return Object.class;
    }
}
