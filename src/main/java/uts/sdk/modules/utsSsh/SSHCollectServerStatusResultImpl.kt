/*
 * Implements SSHCollectServerStatusResult by storing each constructor argument in the matching
 * property.
 */
package uts.sdk.modules.utsSsh

import kotlin.properties.Delegates

open class SSHCollectServerStatusResultImpl(code: Number, message: String, duration: Number, sourceType: String, panelInstalled: Boolean, data: String) : SSHCollectServerStatusResult {
	override lateinit var code: Number
	override lateinit var message: String
	override lateinit var duration: Number
	override lateinit var sourceType: String
	/**
	 * Boolean cannot be lateinit, so Delegates.notNull is used instead; it throws
	 * IllegalStateException if read before init assigns it.
	 */
	override var panelInstalled: Boolean by Delegates.notNull()
	override lateinit var data: String
	init {
		this.code = code
		this.message = message
		this.duration = duration
		this.sourceType = sourceType
		this.panelInstalled = panelInstalled
		this.data = data
	}
}
