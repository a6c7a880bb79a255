// Stand-in for Huawei ScanKit (not served by any registry here): the options of a Default View scan.
package com.huawei.hms.ml.scan

open class HmsScanAnalyzerOptions private constructor(val viewType: Int) {
	class Creator {
		private var viewType = 0

		fun setViewType(type: Int): Creator {
			viewType = type
			return this
		}

		fun create(): HmsScanAnalyzerOptions = HmsScanAnalyzerOptions(viewType)
	}
}
