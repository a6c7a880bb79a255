/*
 * Connection options with the same fields as SSHCollectServerStatusOptions.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * success is typed to receive an SSHConnectionResult rather than a status result, while fail
 * shares the same SSHConnectionFail type.
 */
open class SSHConnectOptions(
	@JsonNotNull
	var host: String,
	@JsonNotNull
	var port: Number,
	@JsonNotNull
	var username: String,
	@JsonNotNull
	var authType: String,
	var password: String? = null,
	var privateKey: String? = null,
	var timeout: Number? = null,
	var success: ((result: SSHConnectionResult) -> Unit)? = null,
	var fail: ((error: SSHConnectionFail) -> Unit)? = null,
	var complete: ((result: Any) -> Unit)? = null
) : UTSObject() {}
