/*
 * Broadcast receiver that completes a pending autofill request once the SMS Retriever broadcasts a
 * one-time code. On the first broadcast it lazily pulls its collaborators from the Hilt singleton
 * component under a lock. For SMS_CODE_RETRIEVED with a success status and a non-empty code, it
 * parses the assist structure, stores the code in OtpDataSource, maps fields to values and hands
 * the built FillResponse to the callback. Empty codes, parse failures and timeouts report failure
 * instead, and IllegalStateException from the callback is logged, not rethrown.
 */
package app.autofill;

import android.app.assist.AssistStructure;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.service.autofill.FillCallback;
import android.service.autofill.FillResponse;
import android.text.TextUtils;
import android.util.Log;

import androidx.emoji2.text.AutofillStructureParser;
import app.autofill.data.OtpDataSource;
import common.Preconditions2;
import dagger.hilt.android.EntryPointAccessors;
import app.inject.SingletonComponentImpl;
import smscode.FillDefaults;
import autofill.data.AutofillRepo;
import com.google.android.gms.common.api.Status;
import com.samsung.android.samsungpassautofill.model.AutofillFieldMetadataCollection;
import java.util.LinkedHashMap;
import app.autofill.util.CommonUtil;
import app.autofill.util.PassController;

public final class OtpReceiver extends BroadcastReceiver {
   public final FillCallback callback;
   public AutofillRepo fieldMapper;
   public AutofillFieldMetadataCollection parsedFillData;
   public AutofillHelper responseFactory;
   public PassController repository;
   public final AssistStructure structure;
   /**
    * Guards the one-time setup in ensureInitialized; the volatile flag below lets the unlocked
    * first check see a finished setup from another thread.
    */
   public final Object initLock;
   public volatile boolean initialized = false;

   public OtpReceiver() {
      this.initLock = new Object();
      Log.i("[SPAF]OtpReceiverService", "OtpReceiverService");
      // Both values are read from FillDefaults once, here, so later changes to those statics are
      // not seen by this instance.
      this.callback = FillDefaults.fillCallback;
      this.structure = FillDefaults.assistStructure;
   }

   /**
    * Double-checked lazy setup that must run before onReceive touches responseFactory, repository
    * or fieldMapper; the intent is not used.
    */
   public final void ensureInitialized(Context context, Intent intent) {
      if (!this.initialized) {
         synchronized(this.initLock) {
            if (!this.initialized) {
               SingletonComponentImpl component = (SingletonComponentImpl)EntryPointAccessors.fromApplication(context, ComponentProvider2.class);
               this.responseFactory = AutofillHelper.getInstance();
               this.repository = component.getWorkManager();
               this.fieldMapper = component.createDependencies();
               // Set last, so a thread that sees true through the volatile read also sees the
               // three fields assigned above.
               this.initialized = true;
            }
         }
      }

   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      this.ensureInitialized(context, intent);
      Log.i("[SPAF]OtpReceiverService", "onReceive");
      String action = intent.getAction();
      Log.i("[SPAF]OtpReceiverService", "action: " + action);
      // Any other action is ignored without a callback call.
      if ("com.google.android.gms.auth.api.phone.SMS_CODE_RETRIEVED".equals(action)) {
         BaseBundle smsRetrieverStatus = intent.getExtras();
         Status status = (Status)smsRetrieverStatus.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
         FillCallback callback = this.callback;
         if (callback == null) {
            Log.e("[SPAF]OtpReceiverService", "callback is null");
         } else {
            String smsFillRequest;
            // Status 0 is success and 15 is timeout in the Play services status codes; any other
            // code leaves the callback uncalled.
            switch(status.getStatusCode()) {
            case 0:
               smsFillRequest = (String)smsRetrieverStatus.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_CODE");
               // Logs only whether a code arrived, never the code itself.
               Log.i("[SPAF]OtpReceiverService", "OTP code received: " + !TextUtils.isEmpty(smsFillRequest));
               if (!TextUtils.isEmpty(smsFillRequest)) {
                  AssistStructure assistStructure = this.structure;
                  AutofillStructureParser structureParser = new AutofillStructureParser(assistStructure);

                  LinkedHashMap hashMap;
                  FillResponse fillResponse;
                  try {
                     // A NullPointerException or SecurityException while parsing ends the request
                     // with onFailure(null) and returns before any response is built.
                     structureParser.d();
                  } catch (NullPointerException parseError) {
                     Log.e("[SPAF]OtpReceiverService", "onReceive - parseForFill : " + parseError.getMessage());

                     try {
                        // FillCallback throws IllegalStateException when it was already answered,
                        // so that case is only logged.
                        callback.onFailure(null);
                        return;
                     } catch (IllegalStateException failureError) {
                        Log.w("[SPAF]OtpReceiverService", "onReceive - onFailure : " + failureError);
                        return;
                     }
                  } catch (SecurityException securityError) {
                     Log.e("[SPAF]OtpReceiverService", "onReceive - parseForFill : " + securityError.getMessage());

                     try {
                        callback.onFailure(null);
                        return;
                     } catch (IllegalStateException failureError) {
                        Log.w("[SPAF]OtpReceiverService", "onReceive - onFailure : " + failureError);
                        return;
                     }
                  }

                  // The parse result is read from the parser's field only after d() returned
                  // normally.
                  this.parsedFillData = (AutofillFieldMetadataCollection)structureParser.f;
                  PassController passController = this.repository;
                  OtpDataSource otpDataSource = OtpDataSource.factory.getInstance(context, passController);
                  Preconditions2.checkNotNullParameter(smsFillRequest, "_otp");
                  // The code is stored on the OtpDataSource instance before getAutofillDataMap and
                  // buildFillResponse run.
                  otpDataSource.smsOtpCode = smsFillRequest;
                  hashMap = this.fieldMapper.getAutofillDataMap(this.parsedFillData, false);
                  fillResponse = this.responseFactory.buildFillResponse(context, this.parsedFillData, hashMap);

                  try {
                     callback.onSuccess(fillResponse);
                     // Runs only if onSuccess returned without throwing.
                     CommonUtil.sendOtpFillRequest(context, assistStructure);
                  } catch (IllegalStateException successError) {
                     Log.w("[SPAF]OtpReceiverService", "onReceive - onSuccess : " + successError);
                  }
               } else {
                  Log.e("[SPAF]OtpReceiverService", "OTP string empty");

                  try {
                     callback.onFailure("OTP string empty");
                  } catch (IllegalStateException failureError) {
                     Log.w("[SPAF]OtpReceiverService", "onReceive - onSuccess : " + failureError);
                  }
               }
               break;
            case 15:
               Log.e("[SPAF]OtpReceiverService", "SMS_RETRIEVED_ACTION TIMEOUT");

               try {
                  callback.onFailure("SMS_RETRIEVED_ACTION TIMEOUT");
               } catch (IllegalStateException failureError) {
                  Log.w("[SPAF]OtpReceiverService", "onReceive - onSuccess : " + failureError);
               }
            }
         }
      }

   }
}
