/*
 * A plain options object with one optional number, titleType, and nothing else.
 */
package uts.sdk.modules.hwScankit

import io.dcloud.uts.UTSObject

open class HWScanOption(
	var titleType: Number? = null
) : UTSObject()
