/*
 * Unit checks of the helpers that the utsSsh jobs rely on: error codes, localized messages, byte
 * sizes, JSON escaping, panel info parsing and config list merging.
 */
package uts.sdk.modules.utsSsh

import com.jcraft.jsch.JSchException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The rules that the utsSsh jobs rest on. */
class SshRulesTest {
	@Test
	fun errorCodesComeFromTheEmbeddedCodeOrTheMessage() {
		// A code embedded by buildInternalErrorMessage survives getErrorDetail and is used instead
		// of matching the message text.
		assertEquals(9011009, resolveErrorCode(getErrorDetail(JSchException(buildInternalErrorMessage(9011009, "bt failed")), "fallback")))
		assertEquals(9011003, resolveErrorCode("Auth fail for methods 'password'"))
		assertEquals(9011003, resolveErrorCode("invalid privatekey: [B@1"))
		assertEquals(9011005, resolveErrorCode("timeout: socket is not established"))
		assertEquals(9011004, resolveErrorCode("java.net.ConnectException: Connection refused"))
		// An exception with no message yields the fallback.
		assertEquals("fallback", getErrorDetail(RuntimeException(), "fallback"))
	}

	@Test
	fun errorDetailsAreLocalizedWithoutTheEmbeddedCode() {
		// The embedded code and the detail's leading space are both removed.
		assertEquals("bt failed", localizeErrorDetail(buildInternalErrorMessage(9011009, " bt failed")))
		assertEquals("无法解析主机地址，请检查主机名或IP是否正确", localizeErrorDetail("java.net.UnknownHostException: nowhere"))
		assertEquals("认证失败，请检查用户名、密码或私钥是否正确", localizeErrorDetail("Auth cancel"))
		assertEquals("私钥格式无效，请检查私钥内容是否完整", localizeErrorDetail("invalid privatekey: [B@1"))
		assertEquals("连接被拒绝，请检查SSH服务是否开启以及端口是否正确", localizeErrorDetail("java.net.ConnectException: Connection refused"))
		assertEquals("连接被服务器主动断开，请检查SSH服务、登录限制或网络策略", localizeErrorDetail("End of IO Stream Read"))
		// With an empty detail, the generic connection message is used.
		assertEquals("SSH连接失败，请检查连接信息后重试", localizeErrorDetail(buildInternalErrorMessage(9011004, "")))
	}

	@Test
	fun bytesArePrintedInTheLargestUnitUnderTerabytes() {
		assertEquals("0B", formatBytesToHuman(-1))
		assertEquals("512B", formatBytesToHuman(512))
		// 1536 / 1024 = 1.5, printed with two decimals as "1.50KB".
		assertEquals("1.50KB", formatBytesToHuman(1536))
		assertEquals("48.83GB", formatBytesToHuman(52427964416.0))
		// Sizes above a terabyte stay in TB: 2048 TB is "2048.00TB".
		assertEquals("2048.00TB", formatBytesToHuman(2048.0 * 1024 * 1024 * 1024 * 1024))
	}

	@Test
	fun jsonStringsEscapeQuotesBackslashesTabsAndNewLines() {
		// The CR of a CRLF pair is dropped, and the LF becomes \n.
		assertEquals("say \\\"hi\\\" C:\\\\dir\\tend\\nnext", escapeJsonString("say \"hi\" C:\\dir\tend\r\nnext"))
	}

	@Test
	fun panelInfoIsReadFromBtOutputAndAMissingLineFails() {
		// The labels are found on CRLF lines, including the external label that has ipv4 in it.
		val info = parsePanelInfoFromBtOutput("==\r\n外网ipv4面板地址: https://203.0.113.5:8888/abc\r\n内网面板地址: https://10.0.0.5:8888/abc\r\nusername: admin\r\npassword: p@ss\r\n")
		assertEquals("https://203.0.113.5:8888/abc", info.externalUrl)
		assertEquals("https://10.0.0.5:8888/abc", info.internalUrl)
		assertEquals("admin", info.username)
		assertEquals("p@ss", info.password)
		// Without the username line, parsing throws with code 9011011.
		val missing = assertThrows(JSchException::class.java) { parsePanelInfoFromBtOutput("外网面板地址: http://a\n内网面板地址: http://b\npassword: x") }
		assertEquals(9011011, extractEmbeddedErrorCode(missing.message!!))
	}

	@Test
	fun configListsAreMergedWithoutBlanksOrRepeats() {
		// Items are trimmed, blanks and repeats are dropped, and first-seen order is kept.
		assertEquals("a,b,c", mergeConfigList(" a, b,,a ", "b,c"))
		assertEquals("c", mergeConfigList("", "c"))
		assertEquals("", mergeConfigList(" ", ""))
	}
}
