/*
 * Turns each framework begin request into the app's own request type through PasskeyUtil. It pairs
 * that request with an OutcomeReceiver that converts the app's reply back and passes both to the
 * delegate set in onCreate. Create and get differ only in their converters and in the task kind, 1
 * or 2. Clear requests never reach the delegate and succeed at once.
 */
package bravorix

import android.credentials.ClearCredentialStateException
import android.credentials.CreateCredentialException
import android.credentials.GetCredentialException
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import android.service.credentials.ClearCredentialStateRequest
import android.service.credentials.CredentialProviderService
import app.autofill.spass.SpassAutofillTask
import app.autofill.util.PassController
import app.passkey.util.PasskeyUtil
import com.samsung.android.samsungpassautofill.CredentialManagerService

/**
 * The Credential Manager provider base of CredentialManagerService: the framework's begin-create
 * and begin-get requests become the provider's (PasskeyUtil), run as SpassAutofillTask kinds 1 and
 * 2 once Samsung Pass is initialised, and their responses go back in the framework's form.
 */
abstract class BaseCredentialService : CredentialProviderService() {
    /**
     * Both begin handlers read autofillDelegate, so it is assigned here, before super.onCreate.
     * The cast throws ClassCastException if the running service is not a CredentialManagerService.
     */
    override fun onCreate() {
        (this as CredentialManagerService).autofillDelegate = PassController.getInstance(applicationContext)
        super.onCreate()
    }

    override fun onBeginCreateCredential(
        request: android.service.credentials.BeginCreateCredentialRequest, cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<android.service.credentials.BeginCreateCredentialResponse, CreateCredentialException>
    ) {
        // Unqualified response types here are this package's own classes, not the
        // android.service.credentials ones. Errors reach the framework callback unchanged.
        val receiver = object : OutcomeReceiver<BeginCreateCredentialResponse, CreateCredentialException> {
            override fun onResult(result: BeginCreateCredentialResponse) =
                callback.onResult(PasskeyUtil.toFrameworkCreateResponse(result))
            override fun onError(error: CreateCredentialException) = callback.onError(error)
        }
        (this as CredentialManagerService).autofillDelegate
            .initializePass(SpassAutofillTask(PasskeyUtil.toCreateRequest(request), receiver, this, 1))
    }

    override fun onBeginGetCredential(
        request: android.service.credentials.BeginGetCredentialRequest, cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<android.service.credentials.BeginGetCredentialResponse, GetCredentialException>
    ) {
        // Same adapter shape as for create: only successful results are converted, through
        // toFrameworkGetResponse.
        val receiver = object : OutcomeReceiver<BeginGetCredentialResponse, GetCredentialException> {
            override fun onResult(result: BeginGetCredentialResponse) =
                callback.onResult(PasskeyUtil.toFrameworkGetResponse(result))
            override fun onError(error: GetCredentialException) = callback.onError(error)
        }
        (this as CredentialManagerService).autofillDelegate
            .initializePass(SpassAutofillTask(PasskeyUtil.toGetRequest(request), receiver, this, 2))
    }

    override fun onClearCredentialState(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<Void, ClearCredentialStateException>
    ) {
        PasskeyUtil.toClearRequest(request)
        // Reported as success with a null Void result, whatever toClearRequest produced.
        callback.onResult(null)
    }
}
