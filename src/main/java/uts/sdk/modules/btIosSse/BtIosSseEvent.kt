/*
 * Carries one SSE callback payload: event type, request id, data text, numeric status code and a
 * message.
 */
package uts.sdk.modules.btIosSse

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class BtIosSseEvent (
    @JsonNotNull
    var type: String,
    @JsonNotNull
    var requestId: String,
    @JsonNotNull
    var data: String,
    @JsonNotNull
    var statusCode: Number,
    @JsonNotNull
    var message: String,
) : UTSObject()
