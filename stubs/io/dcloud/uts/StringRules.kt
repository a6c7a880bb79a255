// Stand-in for the app runtime (io.dcloud.uts): the JavaScript String methods that the plug-ins call.
package io.dcloud.uts

import java.util.regex.Matcher
import kotlin.text.indexOf as indexOfText
import kotlin.text.substring as substringText

/** Replaces the first match, or every match under flag g; only $ patterns are special in the replacement. */
fun String.replace(regExp: UTSRegExp, replacement: String): String {
	val matcher = regExp.pattern.matcher(this)
	val out = StringBuilder()
	var last = 0
	while (matcher.find()) {
		out.append(this, last, matcher.start()).append(substitute(matcher, this, replacement))
		last = matcher.end()
		if (!regExp.global) {
			break
		}
	}
	return out.append(this, last, length).toString()
}

private fun substitute(matcher: Matcher, input: String, replacement: String): String {
	val out = StringBuilder()
	var index = 0
	while (index < replacement.length) {
		val next = if (replacement[index] == '$' && index + 1 < replacement.length) replacement[index + 1] else ' '
		val twoDigits = if (next in '0'..'9' && index + 2 < replacement.length && replacement[index + 2] in '0'..'9') (next - '0') * 10 + (replacement[index + 2] - '0') else 0
		when {
			next == '$' -> out.append('$')
			next == '&' -> out.append(matcher.group())
			next == '`' -> out.append(input, 0, matcher.start())
			next == '\'' -> out.append(input, matcher.end(), input.length)
			twoDigits in 1..matcher.groupCount() -> {
				out.append(matcher.group(twoDigits) ?: "")
				index += 1
			}
			next in '1'..'9' && next - '0' <= matcher.groupCount() -> out.append(matcher.group(next - '0') ?: "")
			else -> {
				out.append(replacement[index])
				index += 1
				continue
			}
		}
		index += 2
	}
	return out.toString()
}

/** Keeps empty pieces, trailing ones too; an empty match splits only where it is not at the last cut. */
fun String.split(regExp: UTSRegExp): UTSArray<String> {
	val parts = UTSArray<String>()
	val matcher = regExp.pattern.matcher(this)
	if (isEmpty()) {
		if (!matcher.matches()) {
			parts.add(this)
		}
		return parts
	}
	var last = 0
	while (matcher.find()) {
		if (matcher.start() >= length || matcher.end() == last) {
			continue
		}
		parts.add(substring(last, matcher.start()))
		last = matcher.end()
	}
	parts.add(substring(last))
	return parts
}

fun String.split(separator: String): UTSArray<String> {
	val parts = UTSArray<String>()
	if (separator.isEmpty()) {
		forEach { parts.add(it.toString()) }
		return parts
	}
	var last = 0
	var found = indexOf(separator)
	while (found >= 0) {
		parts.add(substring(last, found))
		last = found + separator.length
		found = indexOf(separator, last)
	}
	parts.add(substring(last))
	return parts
}

/** Bounds are clamped to the text (NaN as 0) and swapped when start is past end. */
fun String.substring(start: Number, end: Number = length): String {
	val from = clampIndex(start, length)
	val to = clampIndex(end, length)
	return substringText(minOf(from, to), maxOf(from, to))
}

fun String.indexOf(searchString: String, position: Number = 0): Int = indexOfText(searchString, clampIndex(position, length))

fun String.toLowerCase(): String = lowercase()

private fun clampIndex(value: Number, length: Int): Int {
	val number = value.toDouble()
	return if (number.isNaN()) 0 else number.coerceIn(0.0, length.toDouble()).toInt()
}
