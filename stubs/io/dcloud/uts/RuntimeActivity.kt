// Stand-in for the app runtime (io.dcloud.uts): the activity that hosts the app and hands its activity results to UTSAndroid.
package io.dcloud.uts

import android.app.Activity
import android.content.Intent
import android.os.Bundle

open class RuntimeActivity : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		UTSAndroid.uniActivity = this
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		UTSAndroid.dispatchActivityResult(requestCode, resultCode, data)
	}
}
