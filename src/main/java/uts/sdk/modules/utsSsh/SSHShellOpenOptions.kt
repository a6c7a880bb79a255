/*
 * Options for opening an interactive shell: host, port, username and authType are required, while
 * credentials, timeout and terminal size are optional, and success receives an SSHShellOpenResult.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class SSHShellOpenOptions(
    @JsonNotNull
    var host: String,
    @JsonNotNull
    var port: Number,
    @JsonNotNull
    var username: String,
    @JsonNotNull
    var authType: String,
    var password: String? = null,
    var privateKey: String? = null,
    var timeout: Number? = null,
    var cols: Number? = null,
    var rows: Number? = null,
    var success: ((SSHShellOpenResult) -> Unit)? = null,
    var fail: ((SSHConnectionFail) -> Unit)? = null,
    var complete: ((Any) -> Unit)? = null
) : UTSObject()
