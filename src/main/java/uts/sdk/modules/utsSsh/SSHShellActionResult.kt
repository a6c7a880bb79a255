/*
 * Shell action outcome: status code, message and the session identifier involved.
 */
package uts.sdk.modules.utsSsh

public interface SSHShellActionResult {
    open var code: Number
    open var message: String
    open var sessionId: String
}
