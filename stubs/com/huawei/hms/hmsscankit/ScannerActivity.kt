// Stand-in for Huawei ScanKit's scanner screen. The camera is a device: what it scans is what a run hands
// back as this activity's result, an HmsScan under ScanUtil.RESULT.
package com.huawei.hms.hmsscankit

import android.app.Activity

open class ScannerActivity : Activity() {
	companion object {
		/** The intent extra that carries the view type. */
		const val VIEW_TYPE = "ScanViewType"
	}
}
