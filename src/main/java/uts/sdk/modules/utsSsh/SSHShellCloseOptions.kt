/*
 * Carries the session id and optional success, fail and complete callbacks for closing a shell
 * session.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class SSHShellCloseOptions(
    @JsonNotNull
    var sessionId: String,
    var success: ((SSHShellActionResult) -> Unit)? = null,
    var fail: ((SSHConnectionFail) -> Unit)? = null,
    var complete: ((Any) -> Unit)? = null
) : UTSObject()
