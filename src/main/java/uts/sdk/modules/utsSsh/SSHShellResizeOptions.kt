/*
 * Options for resizing a session's terminal: sessionId, cols and rows are all required, and
 * success receives an SSHShellActionResult.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class SSHShellResizeOptions(
    @JsonNotNull
    var sessionId: String,
    @JsonNotNull
    var cols: Number,
    @JsonNotNull
    var rows: Number,
    var success: ((SSHShellActionResult) -> Unit)? = null,
    var fail: ((SSHConnectionFail) -> Unit)? = null,
    var complete: ((Any) -> Unit)? = null
) : UTSObject()
