package uts.sdk.modules.hwScankit

import io.dcloud.uts.UTSJSONObject

open class HWScanOptionJSONObject : UTSJSONObject() {
	/**
	 * The scanner's view type; toScan uses 0 when it is null.
	 */
	open var titleType: Number? = null
}
