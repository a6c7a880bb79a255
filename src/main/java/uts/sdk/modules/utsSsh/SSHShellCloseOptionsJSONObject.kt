/*
 * Close-shell options in JSON-object form, with untyped UTSCallback callbacks in place of typed
 * lambdas.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class SSHShellCloseOptionsJSONObject : UTSJSONObject {
    constructor() : super() {}
    /**
     * Has no default, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    open lateinit var sessionId: String
    open var success: UTSCallback? = null
    open var fail: UTSCallback? = null
    open var complete: UTSCallback? = null
}
