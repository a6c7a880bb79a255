// Stand-in for the app runtime (io.dcloud.uts): the task dispatcher that UTSAndroid.getDispatcher hands out.
package io.dcloud.uts

import java.util.concurrent.ExecutorService

open class BackgroundDispatcher(private val executor: ExecutorService) {
	/** Runs block(param) on one of the dispatcher's background threads. */
	fun async(block: (param: Any?) -> Unit, param: Any?) {
		executor.execute { block(param) }
	}
}
