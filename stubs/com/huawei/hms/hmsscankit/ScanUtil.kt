// Stand-in for Huawei ScanKit (not served by any registry here): starts the scanner's activity for result.
package com.huawei.hms.hmsscankit

import android.app.Activity
import android.content.Intent
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

object ScanUtil {
	/** The result extra that holds the HmsScan. */
	const val RESULT = "SCAN_RESULT"
	const val SUCCESS = 0

	fun startScan(activity: Activity, requestCode: Int, options: HmsScanAnalyzerOptions?): Int {
		val intent = Intent(activity, ScannerActivity::class.java)
		intent.putExtra(ScannerActivity.VIEW_TYPE, options?.viewType ?: 0)
		activity.startActivityForResult(intent, requestCode)
		return SUCCESS
	}
}
