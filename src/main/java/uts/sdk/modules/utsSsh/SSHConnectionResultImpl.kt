/*
 * Holder for SSHConnectionResult whose constructor assigns all three lateinit fields, so no read
 * finds one uninitialized.
 */
package uts.sdk.modules.utsSsh

internal class SSHConnectionResultImpl : SSHConnectionResult {
    override lateinit var code: Number
    override lateinit var message: String
    override lateinit var duration: Number
    constructor(code: Number, message: String, duration: Number) {
        this.code = code;
        this.message = message;
        this.duration = duration;
    }
}
