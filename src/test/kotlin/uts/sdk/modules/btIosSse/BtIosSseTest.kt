/*
 * Checks that on Android starting the stream fires fail and nothing else before startBtIosSseByJs
 * returns, with an error event that carries the request id, status code 0 and a fixed message.
 */
package uts.sdk.modules.btIosSse

import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Test

class BtIosSseTest {
	@Test
	fun startFailsAtOnceWithAnErrorEvent() {
		val fired = ArrayList<Pair<String, Any?>>()
		val options = BtIosSseStartOptionsJSONObject()
		options.requestId = "request-1"
		options.url = "https://localhost/stream"
		options.body = "{}"
		options.timeout = 1000
		for (name in listOf("onEvent", "success", "fail", "complete")) {
			val callback = object : UTSCallback() {
				override fun invoke(vararg args: Any?): Any? = fired.add(name to args[0])
			}
			// Callbacks are set through their setters by reflection, the way the runtime fills
			// options.
			options.javaClass.getMethod("set" + name.replaceFirstChar { it.uppercase() }, UTSCallback::class.java).invoke(options, callback)
		}
		startBtIosSseByJs(options)
		// This is checked right after the start call without waiting, so fail has to fire
		// synchronously.
		assertEquals(listOf("fail"), fired.map { it.first })
		val event = fired[0].second as BtIosSseEvent
		assertEquals("error", event.type)
		assertEquals("request-1", event.requestId)
		assertEquals(0, event.statusCode)
		assertEquals("bt-ios-sse 仅支持 iOS", event.message)
	}
}
