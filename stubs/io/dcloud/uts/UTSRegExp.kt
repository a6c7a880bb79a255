// Stand-in for the app runtime (io.dcloud.uts): a JavaScript regular expression (flags g, i, m, s).
package io.dcloud.uts

import java.util.regex.Pattern

open class UTSRegExp(source: String, flags: String = "") {
	internal val global = flags.contains('g')
	internal val pattern: Pattern = Pattern.compile(
		source,
		Pattern.UNICODE_CHARACTER_CLASS or
			(if (flags.contains('i')) Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE else 0) or
			(if (flags.contains('m')) Pattern.MULTILINE else 0) or
			(if (flags.contains('s')) Pattern.DOTALL else 0)
	)
}
