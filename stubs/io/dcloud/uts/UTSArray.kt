// Stand-in for the app runtime (io.dcloud.uts): a JavaScript array.
package io.dcloud.uts

open class UTSArray<E> : ArrayList<E>() {
	val length: Number
		get() = size

	operator fun get(index: Number): E = get(index.toInt())

	fun push(vararg items: E): Number {
		addAll(items)
		return size
	}

	/** Removes deleteCount items from start (counted from the end when negative) and returns them. */
	fun splice(start: Number, deleteCount: Number): UTSArray<E> {
		val from = if (start.toInt() < 0) maxOf(size + start.toInt(), 0) else minOf(start.toInt(), size)
		val range = subList(from, from + deleteCount.toInt().coerceIn(0, size - from))
		val removed = UTSArray<E>()
		removed.addAll(range)
		range.clear()
		return removed
	}

	/** null items join as empty text, numbers as JavaScript prints them. */
	fun join(separator: String = ","): String = joinToString(separator) { if (it == null) "" else it.toString_number_nullable(10) }
}

fun <T> _uA(vararg items: T): UTSArray<T> {
	val array = UTSArray<T>()
	array.addAll(items)
	return array
}
