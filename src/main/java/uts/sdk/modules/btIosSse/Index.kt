/*
 * On this platform, starting a request reports failure only. startBtIosSse calls fail once with an
 * error event, and the other callbacks never run. Abort does nothing. The JS entry points convert
 * the JSON options into typed ones and forward them.
 */
package uts.sdk.modules.btIosSse

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.toString

/**
 * Strings come back unchanged, numbers in base 10 and booleans as "true" or "false". Null or any
 * other type gives the fallback.
 */
fun toStringValue(value: Any?, fallback: String = ""): String {
    if (value != null) {
        if (UTSAndroid.`typeof`(value) == "string") {
            return value as String
        }
        if (UTSAndroid.`typeof`(value) == "number") {
            return (value as Number).toString(10)
        }
        if (UTSAndroid.`typeof`(value) == "boolean") {
            return (value as Boolean).toString()
        }
    }
    return fallback
}

fun startBtIosSse(options: BtIosSseStartOptions) {
    // The event has empty data and status code 0. If fail is null, nothing happens.
    options.fail?.let { it(BtIosSseEvent("error", toStringValue(options.requestId), "", 0, "bt-ios-sse 仅支持 iOS")) }
}

val abortBtIosSse: (requestId: String) -> Unit = { requestId: String -> }

/**
 * Each wrapper lambda calls the JS callback only when it is present.
 */
fun startBtIosSseByJs(options: BtIosSseStartOptionsJSONObject) {
    startBtIosSse(BtIosSseStartOptions(
        requestId = options.requestId,
        url = options.url,
        body = options.body,
        timeout = options.timeout,
        onEvent = {
            options.onEvent?.invoke(it)
        },
        success = {
            options.success?.invoke(it)
        },
        fail = {
            options.fail?.invoke(it)
        },
        complete = {
            options.complete?.invoke(it)
        }
    ))
}

fun abortBtIosSseByJs(requestId: String) {
    abortBtIosSse(requestId)
}
