/*
 * Runs each utsSsh job through its ...ByJs function against an SSH server that is started once for
 * the class and accepts tester by password or by a generated key. callByJs fills options the way
 * the runtime does and waits for complete; assertFail checks a failure's code and its message from
 * SSHConnectionErrors. The tests touch /www/server/panel on this machine, so any existing panel is
 * moved aside before they run and put back after.
 */
package uts.sdk.modules.utsSsh

import com.jcraft.jsch.JSch
import com.jcraft.jsch.KeyPair
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.apache.sshd.server.SshServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import sshserver.startLinuxServer

/** Each utsSsh job through its ...ByJs function, against the Linux server stand-in. */
class SshJobsTest {
	companion object {
		/**
		 * A 256-bit ECDSA pair made once: the public half is authorized at startup and the private
		 * half is used by the key login test.
		 */
		private val key = KeyPair.genKeyPair(JSch(), KeyPair.ECDSA, 256)
		private val panel = File("/www/server/panel")
		private val panelAside = File("/www/server/panel.aside-for-tests")
		/**
		 * This is read when the class loads, before any test can create /www; if true, cleanup
		 * removes all of /www instead of restoring the panel.
		 */
		private val wwwMadeByTests = !File("/www").exists()
		private lateinit var server: SshServer

		@BeforeClass
		@JvmStatic
		fun startServer() {
			val authorizedKeys = Files.createTempFile("authorized_keys", "")
			key.writePublicKey(authorizedKeys.toString(), "tester@test")
			// login reads server.port, so every job dials the port this server actually listens
			// on.
			server = startLinuxServer(0, "tester", "right-password", authorizedKeys)
			// If no panel exists, renameTo returns false and is ignored, and the tests simply
			// start with none.
			panel.renameTo(panelAside)
		}

		@AfterClass
		@JvmStatic
		fun stopServer() {
			server.stop(true)
			// Whatever panel the tests left is deleted first, so restoring the set-aside one never
			// collides with it.
			panel.deleteRecursively()
			if (wwwMadeByTests) File("/www").deleteRecursively() else panelAside.renameTo(panel)
		}
	}

	/**
	 * Pairs are applied in order, so a later pair overrides one from login(): login() followed by
	 * "host" to " " leaves host as " ".
	 */
	private fun login(password: String = "right-password") = arrayOf("host" to "127.0.0.1", "port" to server.port, "username" to "tester", "authType" to "password", "password" to password)

	/** Sets the options' fields by their setters, as the runtime does, starts the call and gives what complete got. */
	private fun <T : UTSJSONObject> callByJs(options: T, start: (T) -> Unit, vararg values: Pair<String, Any?>, waitSeconds: Long = 60): Any? {
		val completed = LinkedBlockingQueue<Any>()
		val complete = object : UTSCallback() {
			// The queue rejects null, so complete must get a non-null first argument.
			override fun invoke(vararg args: Any?): Any? = completed.add(args[0]!!)
		}
		// complete is appended after the given fields, so it is set last.
		for ((name, value) in values.toList() + ("complete" to complete)) {
			// This takes the first one-parameter setter with that name and throws if the options
			// have none.
			options.javaClass.methods.first { it.name == "set" + name.replaceFirstChar { it.uppercase() } && it.parameterCount == 1 }.invoke(options, value)
		}
		start(options)
		return completed.poll(waitSeconds, TimeUnit.SECONDS)
	}

	private fun assertFail(errCode: Number, result: Any?) {
		val fail = result as SSHConnectionFail
		assertEquals(errCode, fail.errCode)
		// SSHConnectionErrors is keyed by number, so an Int and a Double code find the same
		// message.
		assertEquals(SSHConnectionErrors[errCode], fail.errMsg)
	}

	private fun collectStatus() = callByJs(SSHCollectServerStatusOptionsJSONObject(), ::collectSSHServerStatusByJs, *login()) as SSHCollectServerStatusResult

	@Test
	fun connectLogsInByPassword() {
		assertEquals(200, (callByJs(SSHConnectOptionsJSONObject(), ::connectSSHByJs, *login()) as SSHConnectionResult).code)
	}

	@Test
	fun connectFailsOnAWrongPasswordAndAtOnceOnAnEmptyHost() {
		assertFail(9011003, callByJs(SSHConnectOptionsJSONObject(), ::connectSSHByJs, *login("wrong-password")))
		assertFail(9011001, callByJs(SSHConnectOptionsJSONObject(), ::connectSSHByJs, *login(), "host" to " ", waitSeconds = 0))
	}

	@Test
	fun connectLogsInByAKeyWithCrlfLinesBehindABom() {
		val pem = ByteArrayOutputStream().also { key.writePrivateKey(it) }.toString().replace("\n", "\r\n")
		// The key is given with CRLF line ends and a leading BOM, and password is cleared so that
		// only the key can log in.
		val result = callByJs(SSHConnectOptionsJSONObject(), ::connectSSHByJs, *login(), "authType" to "key", "password" to null, "privateKey" to "\uFEFF" + pem)
		assertEquals(200, (result as SSHConnectionResult).code)
	}

	@Test
	fun statusDescribesThisMachine() {
		val result = collectStatus()
		assertEquals(200, result.code)
		assertEquals("native_ssh", result.sourceType)
		// The panel was moved aside at startup, so none is installed.
		assertFalse(result.panelInstalled)
		val hostname = ProcessBuilder("hostname").start().inputStream.bufferedReader().readText().trim()
		assertEquals(hostname, JSONObject(result.data).getString("title"))
		assertTrue(result.data, Regex("\"memTotal\": \\d+,").containsMatchIn(result.data))
		// df -Pk gives 1024-byte blocks and column 2 is the total, so 1000 blocks means byte_size
		// starts with 1024000.
		val diskTotal = ProcessBuilder("bash", "-c", "df -Pk / | tail -n 1 | awk '{print \$2}'").start().inputStream.bufferedReader().readText().trim().toLong() * 1024
		assertTrue(result.data, Regex("\"byte_size\": \\[$diskTotal, \\d+, \\d+]").containsMatchIn(result.data))
	}

	@Test
	fun installPanelInstallsItOnceAndReadsItsLogin() {
		// The finally block removes the installed panel even if an assert fails, so the status
		// test still sees none.
		try {
			val first = callByJs(SSHInstallPanelOptionsJSONObject(), ::installPanelByJs, *login()) as SSHInstallPanelResult
			assertEquals(200, first.code)
			assertFalse(first.panelInstalledBefore)
			val settings = File(panel, "settings.conf").readLines().associate { it.substringBefore("=") to it.substringAfter("=") }
			// With port=8888 and entry=/abc in settings.conf, the external URL must end with
			// ":8888/abc".
			assertTrue(first.panelInfo.externalUrl.endsWith(":" + settings["port"] + settings["entry"]))
			assertEquals("http://127.0.0.1:" + settings["port"] + settings["entry"], first.panelInfo.internalUrl)
			assertEquals(settings["username"], first.panelInfo.username)
			assertEquals(settings["password"], first.panelInfo.password)
			assertTrue(collectStatus().panelInstalled)

			val second = callByJs(SSHInstallPanelOptionsJSONObject(), ::installPanelByJs, *login()) as SSHInstallPanelResult
			assertTrue(second.panelInstalledBefore)
			// The second call reports the existing install and the same password, so it did not
			// reinstall.
			assertEquals(first.panelInfo.password, second.panelInfo.password)

			File(panel, "settings.conf").delete()
			// Without settings.conf the login cannot be read, and install fails with 9011009.
			assertFail(9011009, callByJs(SSHInstallPanelOptionsJSONObject(), ::installPanelByJs, *login()))
		} finally {
			panel.deleteRecursively()
		}
	}

	@Test
	fun shellRunsWhatIsWrittenUntilClosed() {
		val opened = callByJs(SSHShellOpenOptionsJSONObject(), ::openSSHShellByJs, *login(), "cols" to 80, "rows" to 24) as SSHShellOpenResult
		val session = "sessionId" to opened.sessionId
		// Kotlin leaves "$((" as is, so the shell does the arithmetic, and seeing shell-42 proves
		// it ran the line instead of just echoing it.
		assertEquals(200, (callByJs(SSHShellWriteOptionsJSONObject(), ::writeSSHShellInputByJs, session, "data" to "echo shell-$((6 * 7))\n") as SSHShellActionResult).code)
		var output = ""
		// Output arrives some time after the write, so this reads up to 100 times, 100 ms apart.
		for (attempt in 1..100) {
			output += (callByJs(SSHShellReadOptionsJSONObject(), ::readSSHShellOutputByJs, session) as SSHShellReadResult).data
			if (output.contains("shell-42")) break
			Thread.sleep(100)
		}
		assertTrue(output, output.contains("shell-42"))
		assertEquals(200, (callByJs(SSHShellResizeOptionsJSONObject(), ::resizeSSHShellByJs, session, "cols" to 120, "rows" to 40) as SSHShellActionResult).code)
		val status = callByJs(SSHCollectServerStatusBySessionOptionsJSONObject(), ::collectSSHServerStatusBySessionByJs, session) as SSHCollectServerStatusResult
		assertEquals(200, status.code)
		assertEquals("native_ssh", status.sourceType)
		assertEquals(200, (callByJs(SSHShellCloseOptionsJSONObject(), ::closeSSHShellByJs, session) as SSHShellActionResult).code)
		// After close the same session id fails with 9011004; an empty id fails with 9011001.
		assertFail(9011004, callByJs(SSHShellReadOptionsJSONObject(), ::readSSHShellOutputByJs, session))
		assertFail(9011001, callByJs(SSHShellReadOptionsJSONObject(), ::readSSHShellOutputByJs, "sessionId" to ""))
	}
}
