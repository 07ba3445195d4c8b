/*
 * Builds PendingIntents that open a fixed activity in another package, passing an op code and, for
 * most requests, the options serialized to JSON. Each public method returns a CompletableFuture
 * from supplyAsync, which runs on the common ForkJoinPool because no executor is given. Each
 * supplier calls back into a companion fetch function, which serializes the options and passes
 * them to a private retrieve method. If serialization gives an empty Optional, the future
 * completes with an empty Optional instead of an intent.
 */
package com.samsung.android.authfw.sdk.fido2.api

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import com.samsung.android.authfw.domain.common.shared.message.toJson
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialCreationOptions
import com.samsung.android.authfw.domain.fido2.shared.dictionary.PublicKeyCredentialRequestOptions
import com.samsung.android.authfw.domain.fido2.shared.dictionary.intent.OpCode
import com.samsung.android.authfw.sdk.fido2.api.logging.Logger
import java.util.Optional
import java.util.concurrent.CompletableFuture
import java.util.function.Supplier

private const val TAG = "Fido2ApiClient"

/**
 * The package and class name set the explicit component, so the intent can only start this one
 * activity.
 */
private const val FIDO2_PACKAGE = "com.samsung.android.authfw"
private const val FIDO2_CLASS = "com.samsung.android.authfw.fido2.presentation.ui.Fido2Activity"

/**
 * The activity is the context for each PendingIntent and is kept for the life of the client.
 */
class Fido2ApiClient(private val activity: Activity) {

    @Suppress("UNCHECKED_CAST")
    fun getRegisterPendingIntent(requestOptions: PublicKeyCredentialCreationOptions): CompletableFuture<Optional<PendingIntent>>
        = CompletableFuture.supplyAsync(Fido2OptionsSupplier(this, requestOptions, 1) as Supplier<Optional<PendingIntent>>)

    /**
     * The stage is passed unchanged into the intent. STAGE_PRE and STAGE_POST are the values
     * defined below.
     */
    @Suppress("UNCHECKED_CAST")
    fun getRegisterPendingIntentWithStage(requestOptions: PublicKeyCredentialCreationOptions, stage: Int): CompletableFuture<Optional<PendingIntent>>
        = CompletableFuture.supplyAsync(Fido2FlaggedOptionsSupplier(this, requestOptions, stage, 0) as Supplier<Optional<PendingIntent>>)

    @Suppress("UNCHECKED_CAST")
    fun getSignPendingIntent(requestOptions: PublicKeyCredentialRequestOptions): CompletableFuture<Optional<PendingIntent>>
        = CompletableFuture.supplyAsync(Fido2OptionsSupplier(this, requestOptions, 0) as Supplier<Optional<PendingIntent>>)

    @Suppress("UNCHECKED_CAST")
    fun getSignPendingIntentWithStage(requestOptions: PublicKeyCredentialRequestOptions, stage: Int): CompletableFuture<Optional<PendingIntent>>
        = CompletableFuture.supplyAsync(Fido2FlaggedOptionsSupplier(this, requestOptions, stage, 1) as Supplier<Optional<PendingIntent>>)

    /**
     * This does not return a boolean. It returns a PendingIntent whose intent carries only the op
     * code and no message.
     */
    fun isUserVerifyingPlatformAuthenticatorAvailable(): CompletableFuture<PendingIntent> =
        CompletableFuture.supplyAsync { retrievePendingIntent(activity, OpCode.IsUserVerifyingPlatformAuthenticatorAvailable) }

    /**
     * Optional.map builds an intent only when JSON is present. An empty option skips building the
     * intent and is returned as is.
     */
    private fun retrievePendingIntent(option: Optional<String>, activity: Activity, opCode: OpCode): Optional<PendingIntent> = option
        .map { message -> PendingIntent.getActivity(activity, 0, Intent()
                .apply {
                    component = ComponentName(FIDO2_PACKAGE, FIDO2_CLASS)
                    // Every intent uses request code 0 and the same component, and extras are
                    // ignored when PendingIntents are matched. So with FLAG_UPDATE_CURRENT, each
                    // call replaces the extras of an earlier PendingIntent that has not yet been
                    // launched. FLAG_IMMUTABLE stops the activity that sends the intent from
                    // changing those extras.
                    putExtra("op_code", opCode.value)
                    putExtra("message", message)
                }
                .also {
                    Logger.i(TAG, "retrievePendingIntent OpCode is ${opCode.value} ")
                    // The debug log writes the full options JSON.
                    Logger.d(TAG, "retrievePendingIntent option is $message")
                },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ) }

    private fun retrievePendingIntentWithStage(option: Optional<String>, activity: Activity, opCode: OpCode, stage: Int): Optional<PendingIntent> = option
        .map { message -> PendingIntent.getActivity(activity, 0, Intent()
                .apply {
                    component = ComponentName(FIDO2_PACKAGE, FIDO2_CLASS)
                    putExtra("op_code", opCode.value)
                    putExtra("message", message)
                    putExtra("op_stage", stage)
                }
                .also {
                    // Any value other than STAGE_PRE is logged as STAGE_POST. For example, stage 5
                    // is logged as STAGE_POST, but the intent still carries 5.
                    val stageString = if (stage == STAGE_PRE) "STAGE_PRE" else "STAGE_POST"
                    Logger.i(TAG, "retrievePendingIntentWithStage OpCode is ${opCode.value}, stage is $stageString")
                    Logger.d(TAG, "retrievePendingIntentWithStage option is $message")
                },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ) }

    /**
     * This overload needs no Optional, because no message is attached.
     */
    private fun retrievePendingIntent(activity: Activity, opCode: OpCode): PendingIntent =
        PendingIntent.getActivity(activity, 0, Intent().apply {
                component = ComponentName(FIDO2_PACKAGE, FIDO2_CLASS)
                putExtra("op_code", opCode.value)
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * The stage constants are what callers pass to the WithStage methods.
     */
    companion object {
        const val STAGE_PRE = 0
        const val STAGE_POST = 1

        // The bodies run by Fido2OptionsSupplier and Fido2FlaggedOptionsSupplier.
        @JvmStatic
        fun fetchRegisterPendingIntent(client: Fido2ApiClient, options: PublicKeyCredentialCreationOptions) =
            client.retrievePendingIntent(options.toJson(), client.activity, OpCode.CreateCredential)

        // These differ from the non-stage fetch functions only in adding the op_stage extra.
        @JvmStatic
        fun fetchRegisterPendingIntentWithStage(client: Fido2ApiClient, options: PublicKeyCredentialCreationOptions, stage: Int) =
            client.retrievePendingIntentWithStage(options.toJson(), client.activity, OpCode.CreateCredential, stage)

        @JvmStatic
        fun fetchSignPendingIntent(client: Fido2ApiClient, options: PublicKeyCredentialRequestOptions) =
            client.retrievePendingIntent(options.toJson(), client.activity, OpCode.RequestCredential)

        @JvmStatic
        fun fetchSignPendingIntentWithStage(client: Fido2ApiClient, options: PublicKeyCredentialRequestOptions, stage: Int) =
            client.retrievePendingIntentWithStage(options.toJson(), client.activity, OpCode.RequestCredential, stage)
    }
}
