/*
 * Shape of the result passed to a successful shell-open callback.
 */
package uts.sdk.modules.utsSsh

interface SSHShellOpenResult {
    var code: Number
    var message: String
    var duration: Number
    var sessionId: String
}
