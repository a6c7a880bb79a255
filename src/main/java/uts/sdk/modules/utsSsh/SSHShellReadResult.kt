/*
 * Shape of a read result: output text plus a hasMore flag.
 */
package uts.sdk.modules.utsSsh

interface SSHShellReadResult {
    var code: Number
    var message: String
    var sessionId: String
    var data: String
    var hasMore: Boolean
}
