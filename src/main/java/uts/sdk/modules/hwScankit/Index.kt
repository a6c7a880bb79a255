/*
 * Runs a code scan. scanByJs converts the JSON options and callback, and scan hands off to toScan.
 * toScan calls startScan with a title type and turns its string-array reply into an HWScanResult
 * for the callback.
 */
package uts.sdk.modules.hwScankit

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback

fun scanByJs(options: HWScanOptionJSONObject?, complete: UTSCallback){
	scan(
		if(options != null){
			HWScanOption(
				options.titleType
			)
		}else{
			null
		},
		// reuse the wrapper cached on the callback, creating it on first use
		(if(complete.fnJS != null){
			complete.fnJS
		}else{
			complete.fnJS = fun(res: HWScanResult){
				complete.invoke(res)
			}
			complete.fnJS
		}) as (result: HWScanResult) -> Unit
	)
}

fun scan(options: HWScanOption?, complete: (res: HWScanResult) -> Unit)
{
	toScan(options, complete)
}

fun toScan(options: HWScanOption?, complete: (res: HWScanResult) -> Unit)
{
	// The title type stays 0 when either the options or their titleType is null.
	var titleType: Number = 0
	if(options?.titleType != null){
		titleType = options.titleType!!
	}
	
	startScan(
		titleType,
		fun(res: UTSArray<String>){
			// The reply is read by position as error code, message, code format and code value, so
			// it must have at least four entries.
			val errCode = res[0]
			val errMsg = res[1]
			val codeFormat = res[2]
			val codeVal = res[3]
			
			// A code that is not an integer string makes toInt throw NumberFormatException.
			val errCodeNumber = errCode.toInt()
			// 没有错误
			if(errCodeNumber == 0)
			{
				val resVal = HWScanResultVal(codeFormat, codeVal)
				val resObj = HWScanResult(resVal, errCodeNumber, errMsg)
				complete(resObj)
			}else{
				// On any nonzero code the result value is null, and only the code and message are
				// passed.
				val resObj = HWScanResult(null, errCodeNumber, errMsg)
				complete(resObj)
			}
		}
	)
	
}
