// Stand-in for the app runtime (io.dcloud.uts): the Android host that the plug-ins reach through UTSAndroid.
package io.dcloud.uts

import android.app.Activity
import android.content.Intent
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

object UTSAndroid {
	private val ioDispatcher = BackgroundDispatcher(Executors.newCachedThreadPool { task ->
		val thread = Thread(task, "uts-io")
		thread.isDaemon = true
		thread
	})

	private val activityResultListeners = CopyOnWriteArrayList<(requestCode: Int, resultCode: Int, data: Intent?) -> Unit>()

	/** Set by the runtime's activity when it is created. */
	internal var uniActivity: Activity? = null

	fun getDispatcher(name: String): BackgroundDispatcher = ioDispatcher

	fun `typeof`(value: Any?): String = when (value) {
		is String -> "string"
		is Number -> "number"
		is Boolean -> "boolean"
		is Function<*> -> "function"
		else -> "object"
	}

	fun getUniActivity(): Activity? = uniActivity

	fun onAppActivityResult(callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
		activityResultListeners.add(callback)
	}

	fun offAppActivityResult(callback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?) {
		activityResultListeners.remove(callback)
	}

	/** Called by the runtime's activity with each result it gets. */
	internal fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		activityResultListeners.forEach { it(requestCode, resultCode, data) }
	}
}
