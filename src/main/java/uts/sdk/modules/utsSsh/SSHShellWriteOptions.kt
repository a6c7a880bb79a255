/*
 * Holds a session id and string data, plus optional typed success, fail and complete callbacks
 * that stay null unless given.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class SSHShellWriteOptions (
    @JsonNotNull
    open var sessionId: String,
    @JsonNotNull
    open var data: String,
    open var success: ((SSHShellActionResult) -> Unit)? = null,
    open var fail: ((SSHConnectionFail) -> Unit)? = null,
    open var complete: ((Any) -> Unit)? = null
) : UTSObject()
