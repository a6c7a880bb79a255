/*
 * Carries the same fields as SSHShellWriteOptions in JSON-object form; sessionId and data throw if
 * read unset.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class SSHShellWriteOptionsJSONObject : UTSJSONObject() {
    open lateinit var sessionId: String
    open lateinit var data: String
    open var success: UTSCallback? = null
    open var fail: UTSCallback? = null
    open var complete: UTSCallback? = null
}
