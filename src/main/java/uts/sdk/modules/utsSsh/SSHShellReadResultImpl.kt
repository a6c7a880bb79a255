/*
 * Concrete SSHShellReadResult whose constructor sets every property.
 */
package uts.sdk.modules.utsSsh

import kotlin.properties.Delegates

open class SSHShellReadResultImpl : SSHShellReadResult {
    override lateinit var code: Number
    override lateinit var message: String
    override lateinit var sessionId: String
    override lateinit var data: String
    /**
     * Kotlin forbids lateinit on a primitive Boolean, so Delegates.notNull is used instead;
     * reading it before assignment throws IllegalStateException.
     */
    override var hasMore by Delegates.notNull<Boolean>()
    constructor(code: Number, message: String, sessionId: String, data: String, hasMore: Boolean) {
        this.code = code
        this.message = message
        this.sessionId = sessionId
        this.data = data
        this.hasMore = hasMore
    }
}
