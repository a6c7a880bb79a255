package uts.sdk.modules.utsSsh

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

internal class SSHCommandExecResult : UTSObject {
    @JsonNotNull
    open var exitCode: Number
    @JsonNotNull
    open var stdout: String
    @JsonNotNull
    open var stderr: String
    /**
     * exitCode is the remote command's exit status; stdout and stderr are its trimmed output.
     */
    constructor(exitCode: Number, stdout: String, stderr: String) {
        this.exitCode = exitCode;
        this.stdout = stdout;
        this.stderr = stderr;
    }
}
