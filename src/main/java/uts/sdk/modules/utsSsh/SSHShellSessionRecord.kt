package uts.sdk.modules.utsSsh

import com.jcraft.jsch.ChannelShell
import com.jcraft.jsch.Session
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject
import java.io.InputStream
import java.io.OutputStream

/**
 * Groups a session, its shell channel and that channel's streams under one sessionId. No field may
 * be null.
 */
open class SSHShellSessionRecord constructor(
    @JsonNotNull
    open var sessionId: String,
    @JsonNotNull
    open var session: Session,
    @JsonNotNull
    open var channel: ChannelShell,
    @JsonNotNull
    open var inputStream: InputStream,
    @JsonNotNull
    open var outputStream: OutputStream
) : UTSObject() {
    /** Bytes of a character that the last read cut off, decoded with the next read. */
    open var pendingBytes: ByteArray = ByteArray(0)
}
