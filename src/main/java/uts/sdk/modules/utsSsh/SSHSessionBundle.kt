/*
 * Wraps one JSch Session in a UTSObject, with a non-null session field that can be reassigned.
 */
package uts.sdk.modules.utsSsh

import com.jcraft.jsch.Session
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open internal class SSHSessionBundle : UTSObject {
    @JsonNotNull
    var session: Session
    constructor(session: Session) {
        this.session = session;
    }
}
