/*
 * Holds SSH connection options as a UTSJSONObject subclass: host, port, username and authType are
 * lateinit and throw if read before being set, while credentials, timeout and the three
 * UTSCallback hooks default to null.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class SSHConnectOptionsJSONObject: UTSJSONObject() {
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
