package uts.sdk.modules.hwScankit

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * errCode 0 comes with the scanned resVal; any other code comes with a null resVal.
 */
open class HWScanResult(
	var resVal: HWScanResultVal?,
	@JsonNotNull
	var errCode: Number,
	@JsonNotNull
	var errMsg: String
) : UTSObject()
