// Stand-in for the app runtime (io.dcloud.uniapp): the base of the plug-ins' errors.
package io.dcloud.uniapp

open class UniError : IUniError {
	private var subject: String = ""
	private var code: Number = 0
	private var message: String = ""

	override val errSubject: String
		get() = subject
	override val errCode: Number
		get() = code
	override val errMsg: String
		get() = message

	fun setErrSubject(value: String) {
		subject = value
	}

	fun setErrCode(value: Number) {
		code = value
	}

	fun setErrMsg(value: String) {
		message = value
	}
}
