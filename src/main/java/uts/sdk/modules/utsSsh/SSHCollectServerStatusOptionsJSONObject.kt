/*
 * Untyped JSON-object form of the connection-based status options, with callbacks held as
 * UTSCallback.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class SSHCollectServerStatusOptionsJSONObject : UTSJSONObject() {
	/**
	 * These four lateinit fields throw if they are read before they are set.
	 */
	lateinit var host: String

	lateinit var port: Number

	lateinit var username: String

	lateinit var authType: String

	var password: String? = null

	var privateKey: String? = null

	var timeout: Number? = null

	var success: UTSCallback? = null

	var fail: UTSCallback? = null

	var complete: UTSCallback? = null
}
