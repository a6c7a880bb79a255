// Stand-in for the app runtime (io.dcloud.uts): a JavaScript Map, built from [key, value] pairs.
package io.dcloud.uts

open class Map<K, V>(entries: Iterable<*>? = null) {
	private val values = LinkedHashMap<Any?, V>()

	init {
		entries?.forEach {
			val pair = it as List<*>
			@Suppress("UNCHECKED_CAST")
			values[keyOf(pair[0])] = pair[1] as V
		}
	}

	operator fun get(key: K): V? = values[keyOf(key)]

	// Numbers are one key whatever their type (9011009 and 9011009.0), as in JavaScript.
	private fun keyOf(key: Any?): Any? = if (key is Number) key.toDouble() else key
}
