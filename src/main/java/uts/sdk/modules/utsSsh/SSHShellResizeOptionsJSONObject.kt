/*
 * Holds the target session id with column and row counts for a shell resize, plus three optional
 * callbacks.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class SSHShellResizeOptionsJSONObject : UTSJSONObject() {
    /**
     * These lateinit fields throw if read before they are assigned.
     */
    open lateinit var sessionId: String
    open lateinit var cols: Number
    open lateinit var rows: Number
    open var complete: UTSCallback? = null
    open var success: UTSCallback? = null
    open var fail: UTSCallback? = null
}
