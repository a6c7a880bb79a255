// Stand-in for the app runtime (io.dcloud.uts): a script function handed to a ...ByJs function.
package io.dcloud.uts

abstract class UTSCallback {
	/** The native wrapper that a plug-in caches on the callback. */
	var fnJS: Any? = null

	abstract fun invoke(vararg args: Any?): Any?
}
