package uts.sdk.modules.hwScankit

import android.app.Activity
import android.content.Intent
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA

val SCAN_REQUEST_CODE = 0x5343

/**
 * Opens ScanKit's Default View on the app's activity with titleType as its view type and calls back
 * exactly once with [errCode, errMsg, codeFormat, codeVal]; errCode is "0" on a scan.
 */
fun startScan(titleType: Number, callback: (UTSArray<String>) -> Unit) {
	val activity = UTSAndroid.getUniActivity()
	var onResult: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null
	onResult = fun(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode != SCAN_REQUEST_CODE) {
			return
		}
		UTSAndroid.offAppActivityResult(onResult)
		val scan: HmsScan? = data?.getParcelableExtra(ScanUtil.RESULT)
		if (resultCode != Activity.RESULT_OK) {
			callback(_uA("1", "扫码已取消", "", ""))
		} else if (scan == null) {
			callback(_uA("2", "未获取到扫码结果", "", ""))
		} else {
			callback(_uA("0", "扫码成功", scan.scanType.toString(), scan.originalValue ?: ""))
		}
	}
	UTSAndroid.onAppActivityResult(onResult)
	val options = HmsScanAnalyzerOptions.Creator().setViewType(titleType.toInt()).create()
	// No activity to start from counts as a failed start.
	val startCode = try {
		if (activity == null) -1 else ScanUtil.startScan(activity, SCAN_REQUEST_CODE, options)
	} catch (_: Throwable) {
		-1
	}
	if (startCode != ScanUtil.SUCCESS) {
		UTSAndroid.offAppActivityResult(onResult)
		callback(_uA("3", "启动扫码失败", "", ""))
	}
}
