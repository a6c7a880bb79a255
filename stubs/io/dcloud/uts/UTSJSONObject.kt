// Stand-in for the app runtime (io.dcloud.uts): a JSON object read and written by key.
package io.dcloud.uts

open class UTSJSONObject {
	private val values = LinkedHashMap<String, Any?>()

	operator fun get(key: String): Any? = values[key]

	operator fun set(key: String, value: Any?) {
		values[key] = value
	}
}

fun _uO(): UTSJSONObject = UTSJSONObject()
