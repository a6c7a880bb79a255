// Stand-in for Huawei ScanKit (not served by any registry here): one scanned code.
package com.huawei.hms.ml.scan

import android.os.Parcel
import android.os.Parcelable

open class HmsScan(val scanType: Int, val originalValue: String) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(scanType)
		dest.writeString(originalValue)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<HmsScan> {
			override fun createFromParcel(source: Parcel): HmsScan = HmsScan(source.readInt(), source.readString() ?: "")

			override fun newArray(size: Int): Array<HmsScan?> = arrayOfNulls(size)
		}
	}
}
