/*
 * Failure contract extending IUniError with a detail text and elapsed duration.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uniapp.IUniError

public interface SSHConnectionFail : IUniError {
    open var detail: String
    open var duration: Number
}
