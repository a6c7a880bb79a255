/*
 * Typed options for installing a panel over SSH. It mirrors SSHInstallPanelOptionsJSONObject field
 * for field, but its callbacks are Kotlin function types rather than UTSCallback.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

class SSHInstallPanelOptions : UTSObject {
    /**
     * The four JsonNotNull fields are required, non-null constructor parameters, while every field
     * after authType is optional and defaults to null.
     */
    @JsonNotNull
    open var host: String
    @JsonNotNull
    open var port: Number
    @JsonNotNull
    open var username: String
    @JsonNotNull
    open var authType: String
    /**
     * password and privateKey are both nullable, and nothing in this class checks either one
     * against authType.
     */
    open var password: String? = null
    open var privateKey: String? = null
    open var timeout: Number? = null
    /**
     * success receives an SSHInstallPanelResult and fail receives an SSHConnectionFail, while
     * complete is typed Any and so accepts either result.
     */
    open var success: ((result: SSHInstallPanelResult) -> Unit)? = null
    open var fail: ((error: SSHConnectionFail) -> Unit)? = null
    open var complete: ((result: Any) -> Unit)? = null
    constructor(host: String, port: Number, username: String, authType: String, password: String? = null, privateKey: String? = null, timeout: Number? = null, success: ((result: SSHInstallPanelResult) -> Unit)? = null, fail: ((error: SSHConnectionFail) -> Unit)? = null, complete: ((result: Any) -> Unit)? = null) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.authType = authType;
        this.password = password;
        this.privateKey = privateKey;
        this.timeout = timeout;
        this.success = success;
        this.fail = fail;
        this.complete = complete;
    }
}
