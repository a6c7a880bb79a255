/*
 * UTSJSONObject form of the panel-install options, with UTSCallback hooks. Its four lateinit
 * fields throw if read before being set, and the rest default to null.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class SSHInstallPanelOptionsJSONObject: UTSJSONObject() {
    open lateinit var host: String
    open lateinit var port: Number
    open lateinit var username: String
    open lateinit var authType: String
    open var password: String? = null
    open var privateKey: String? = null
    open var timeout: Number? = null
    open var success: UTSCallback? = null
    open var fail: UTSCallback? = null
    open var complete: UTSCallback? = null
}
