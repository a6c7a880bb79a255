// Stand-in for the app runtime (io.dcloud.uts): JavaScript number arithmetic, parsing and printing.
package io.dcloud.uts

import java.math.BigDecimal
import java.math.RoundingMode

/** Every number is a double, as in JavaScript; an integral one in Int range is handed back as an Int. */
internal fun numberOf(value: Double): Number =
	if (value % 1.0 == 0.0 && value >= Int.MIN_VALUE && value <= Int.MAX_VALUE) value.toInt() else value

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

operator fun Number.plus(other: Number): Number = numberOf(toDouble() + other.toDouble())

operator fun Number.minus(other: Number): Number = numberOf(toDouble() - other.toDouble())

operator fun Number.times(other: Number): Number = numberOf(toDouble() * other.toDouble())

operator fun Number.div(other: Number): Number = numberOf(toDouble() / other.toDouble())

fun isNaN(value: Number): Boolean = value.toDouble().isNaN()

/** As JavaScript prints a number: no fraction or exponent for an integral value under 1e21. */
fun Number.toString(radix: Number = 10): String {
	val value = toDouble()
	return when {
		value.isNaN() -> "NaN"
		value.isInfinite() -> if (value > 0) "Infinity" else "-Infinity"
		radix.toInt() != 10 -> java.lang.Long.toString(value.toLong(), radix.toInt())
		value % 1.0 == 0.0 && Math.abs(value) < 1e21 -> BigDecimal(value).toPlainString()
		Math.abs(value) >= 1e-6 && Math.abs(value) < 1e21 -> BigDecimal(value.toString()).toPlainString()
		else -> value.toString().replace(".0E", "E").replace("E", "e").replace("e(?!-)".toRegex(), "e+")
	}
}

fun Any?.toString_number_nullable(radix: Number = 10): String = if (this is Number) toString(radix) else toString()

/** Rounds half away from zero on the exact binary value, as JavaScript's toFixed does. */
fun Number.toFixed(digits: Number = 0): String {
	val value = toDouble()
	if (value.isNaN() || value.isInfinite() || Math.abs(value) >= 1e21) {
		return toString(10)
	}
	return BigDecimal(value).setScale(digits.toInt(), RoundingMode.HALF_UP).toPlainString()
}

/** The integer that the text's leading digits in radix spell, after white space and a sign; else NaN. */
fun parseInt(text: String, radix: Number = 10): Number {
	var rest = text.trimStart()
	val sign = if (rest.startsWith("-")) -1.0 else 1.0
	if (rest.startsWith("-") || rest.startsWith("+")) {
		rest = rest.substring(1)
	}
	var base = radix.toInt()
	if ((base == 0 || base == 16) && (rest.startsWith("0x") || rest.startsWith("0X"))) {
		rest = rest.substring(2)
		base = 16
	}
	if (base == 0) {
		base = 10
	}
	val digits = if (base in 2..36) rest.takeWhile { it.code < 128 && Character.digit(it, base) >= 0 } else ""
	if (digits.isEmpty()) {
		return Double.NaN
	}
	return numberOf(sign * digits.fold(0.0) { sum, digit -> sum * base + Character.digit(digit, base) })
}

private val FLOAT_PREFIX = Regex("^[+-]?(Infinity|(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?)")

/** The number that the text's longest numeric prefix spells, after white space; else NaN. */
fun parseFloat(text: String): Number {
	val prefix = FLOAT_PREFIX.find(text.trimStart())?.value ?: return Double.NaN
	return numberOf(prefix.toDouble())
}
