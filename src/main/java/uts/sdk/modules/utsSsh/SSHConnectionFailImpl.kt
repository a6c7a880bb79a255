/*
 * Builds a connection failure from a numeric code, taking its message from a lookup keyed by that
 * code.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uniapp.UniError

internal class SSHConnectionFailImpl : UniError, SSHConnectionFail {
    override var detail: String
    override var duration: Number
    constructor(errCode: Number, detail: String = "", duration: Number = 0) : super() {
        this.setErrSubject(UniErrorSubject)
        this.setErrCode(errCode)
        // A code with no entry gives null here, which the next line stores as an empty message.
        val msg = SSHConnectionErrors[errCode]
        this.setErrMsg(msg ?: "")
        this.detail = detail;
        this.duration = duration;
    }
}
