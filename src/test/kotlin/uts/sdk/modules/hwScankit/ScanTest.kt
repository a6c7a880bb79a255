/*
 * Runs scanByJs under Robolectric. The built RuntimeActivity becomes UTSAndroid's activity and
 * forwards its activity results to UTSAndroid's listeners. Each test takes the scanner intent that
 * ScanUtil.startScan started, feeds a result back through the shadow's receiveResult, and checks
 * the one HWScanResult that complete collected.
 */
package uts.sdk.modules.hwScankit

import android.app.Activity
import android.content.Intent
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.ScannerActivity
import com.huawei.hms.ml.scan.HmsScan
import io.dcloud.uts.RuntimeActivity
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The scanner job on Robolectric: the ScanKit stand-in's activity is started, a run hands back what it scanned. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
	/**
	 * setup() runs onCreate, which sets UTSAndroid.uniActivity; with no activity, startScan
	 * reports a failed start instead of opening the scanner.
	 */
	private val activity = Robolectric.buildActivity(RuntimeActivity::class.java).setup().get()
	private val results = ArrayList<HWScanResult>()
	private val complete = object : UTSCallback() {
		override fun invoke(vararg args: Any?): Any? = results.add(args[0] as HWScanResult)
	}

	/** The scanner's start intent, after checking that it opens the scanner with viewType. */
	private fun startedScanner(viewType: Int): Intent {
		// This is null if no activity was started, so an earlier failure shows up here.
		val started = shadowOf(activity).nextStartedActivityForResult
		assertEquals(ScannerActivity::class.java.name, started.intent.component!!.className)
		assertEquals(viewType, started.intent.getIntExtra(ScannerActivity.VIEW_TYPE, -1))
		return started.intent
	}

	@Test
	fun aScannedQrCodeReachesComplete() {
		val options = HWScanOptionJSONObject()
		options.titleType = 1
		scanByJs(options, complete)
		val scanned = Intent().putExtra(ScanUtil.RESULT, HmsScan(1, "https://localhost/qr?id=7"))
		// The result travels through onActivityResult to startScan's listener, which matches the
		// request code and unregisters itself.
		shadowOf(activity).receiveResult(startedScanner(1), Activity.RESULT_OK, scanned)
		assertEquals(1, results.size)
		assertEquals(0, results[0].errCode)
		// codeFormat is the scan type as text, so type 1 is read back as "1".
		assertEquals("1", results[0].resVal!!.codeFormat)
		assertEquals("https://localhost/qr?id=7", results[0].resVal!!.codeVal)
	}

	@Test
	fun withoutOptionsTheViewTypeIsZeroAndACancelledScanFails() {
		// With null options the view type extra is 0; startedScanner(0) checks that.
		scanByJs(null, complete)
		shadowOf(activity).receiveResult(startedScanner(0), Activity.RESULT_CANCELED, null)
		assertEquals(1, results.size)
		assertNotEquals(0, results[0].errCode)
		assertNull(results[0].resVal)
	}
}
