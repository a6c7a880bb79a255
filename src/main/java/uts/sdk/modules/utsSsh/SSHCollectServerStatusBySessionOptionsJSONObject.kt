/*
 * Untyped JSON-object counterpart of the by-session status options, holding callbacks as
 * UTSCallback.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class SSHCollectServerStatusBySessionOptionsJSONObject : UTSJSONObject() {
	/**
	 * Reading sessionId before it is assigned throws UninitializedPropertyAccessException.
	 */
	lateinit var sessionId: String

	var timeout: Number? = null

	var success: UTSCallback? = null

	var fail: UTSCallback? = null

	var complete: UTSCallback? = null
}
