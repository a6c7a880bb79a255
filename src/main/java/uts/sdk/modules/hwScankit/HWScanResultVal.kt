package uts.sdk.modules.hwScankit

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * What a scan read: the code's format and its value.
 */
open class HWScanResultVal(
	@JsonNotNull
	var codeFormat: String,
	@JsonNotNull
	var codeVal: String
) : UTSObject()
