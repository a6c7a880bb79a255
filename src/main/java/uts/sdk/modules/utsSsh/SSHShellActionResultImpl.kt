/*
 * Holder for SSHShellActionResult whose constructor sets code, message and sessionId, so none of
 * the lateinit fields is read uninitialized.
 */
package uts.sdk.modules.utsSsh

internal class SSHShellActionResultImpl : SSHShellActionResult {
    override lateinit var code: Number
    override lateinit var message: String
    override lateinit var sessionId: String
    constructor(code: Number, message: String, sessionId: String) {
        this.code = code;
        this.message = message;
        this.sessionId = sessionId;
    }
}
