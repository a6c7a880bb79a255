/*
 * Options for collecting server status through an existing session, named by sessionId.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Only sessionId lacks a default; timeout and the three callbacks may be left null.
 */
open class SSHCollectServerStatusBySessionOptions(
	@JsonNotNull
	var sessionId: String,
	var timeout: Number? = null,
	var success: ((result: SSHCollectServerStatusResult) -> Unit)? = null,
	var fail: ((error: SSHConnectionFail) -> Unit)? = null,
	var complete: ((result: Any) -> Unit)? = null
) : UTSObject() {}
