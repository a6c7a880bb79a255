/*
 * Describes how to start an SSE request: request id, url, body and timeout, plus four optional
 * callbacks. Each callback receives a BtIosSseEvent.
 */
package uts.sdk.modules.btIosSse

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

typealias OnBtIosSseEvent = (evt: BtIosSseEvent) -> Unit

typealias OnBtIosSseSuccess = (evt: BtIosSseEvent) -> Unit

typealias OnBtIosSseFail = (evt: BtIosSseEvent) -> Unit

typealias OnBtIosSseComplete = (evt: BtIosSseEvent) -> Unit

/**
 * All four callback fields default to null, so a caller may leave out any of them.
 */
open class BtIosSseStartOptions (
    @JsonNotNull
    var requestId: String,
    @JsonNotNull
    var url: String,
    @JsonNotNull
    var body: String,
    @JsonNotNull
    var timeout: Number,
    var onEvent: OnBtIosSseEvent? = null,
    var success: OnBtIosSseSuccess? = null,
    var fail: OnBtIosSseFail? = null,
    var complete: OnBtIosSseComplete? = null,
) : UTSObject()
