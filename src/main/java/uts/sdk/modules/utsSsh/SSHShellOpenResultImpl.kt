/*
 * Concrete SSHShellOpenResult whose only constructor assigns every field, so none of the lateinit
 * properties is left unset.
 */
package uts.sdk.modules.utsSsh

open class SSHShellOpenResultImpl : SSHShellOpenResult {
    override lateinit var code: Number
    override lateinit var message: String
    override lateinit var duration: Number
    override lateinit var sessionId: String
    constructor(code: Number, message: String, duration: Number, sessionId: String) {
        this.code = code
        this.message = message
        this.duration = duration
        this.sessionId = sessionId
    }
}
