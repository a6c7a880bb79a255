// Stand-in for the app runtime (io.dcloud.uniapp): the error shape handed to fail callbacks.
package io.dcloud.uniapp

interface IUniError {
	val errSubject: String
	val errCode: Number
	val errMsg: String
}
