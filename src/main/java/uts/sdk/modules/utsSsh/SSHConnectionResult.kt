/*
 * Connection outcome contract: status code, message and elapsed duration.
 */
package uts.sdk.modules.utsSsh

public interface SSHConnectionResult {
    open var code: Number
    open var message: String
    open var duration: Number
}
