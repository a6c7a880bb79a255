/*
 * Holds the start options as read from a JSON object, with untyped callbacks. Reading a lateinit
 * field before it is set throws.
 */
package uts.sdk.modules.btIosSse

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class BtIosSseStartOptionsJSONObject() : UTSJSONObject() {
    public lateinit var requestId: String
    public lateinit var url: String
    public lateinit var body: String
    public lateinit var timeout: Number
    var onEvent: UTSCallback? = null
    var success: UTSCallback? = null
    var fail: UTSCallback? = null
    var complete: UTSCallback? = null
}
