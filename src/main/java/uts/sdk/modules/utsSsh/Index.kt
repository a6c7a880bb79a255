/*
 * Provides SSH operations on Android through JSch. There are four of them: a one-shot connection
 * check, a server status snapshot gathered by one remote shell script, a panel install that runs a
 * download script and parses `bt 14` output, and an interactive PTY shell kept open across calls.
 * Each public entry point validates input on the caller's thread and reports a problem through
 * fail and then complete. It then does its blocking work on the "io" dispatcher and reports a
 * result or a SSHConnectionFailImpl through the same two callbacks. Internal failures are
 * JSchException messages, optionally prefixed with "[SSH_ERRCODE:<n>]" so resolveErrorCode can
 * recover a specific code before localizeErrorDetail turns the text into a user-facing hint. Open
 * shells live in the module-level shellSessionList, keyed by generated ids, so openSSHShell must
 * succeed before read, write, resize, close or status-by-session can find a record.
 */
package uts.sdk.modules.utsSsh

import com.jcraft.jsch.ChannelExec
import com.jcraft.jsch.ChannelShell
import com.jcraft.jsch.JSch
import com.jcraft.jsch.JSchException
import com.jcraft.jsch.Session

import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSRegExp
import io.dcloud.uts._uA
import io.dcloud.uts._uO
import io.dcloud.uts.compareTo
import io.dcloud.uts.plus
import io.dcloud.uts.minus
import io.dcloud.uts.times
import io.dcloud.uts.div
import io.dcloud.uts.toString
import io.dcloud.uts.toString_number_nullable
import io.dcloud.uts.parseInt
import io.dcloud.uts.parseFloat
import io.dcloud.uts.isNaN
import io.dcloud.uts.toFixed
import io.dcloud.uts.substring
import io.dcloud.uts.indexOf
import io.dcloud.uts.toLowerCase
import io.dcloud.uts.replace
import io.dcloud.uts.split

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import java.security.Security
import java.util.Properties

import org.bouncycastle.jce.provider.BouncyCastleProvider

val UniErrorSubject = "uts-ssh"

// 错误码与默认提示文案的对应关系
val SSHConnectionErrors: Map<Number, String> = Map(_uA(
	_uA(9011001, "SSH连接参数无效"),
	_uA(9011002, "当前平台暂不支持原生SSH校验"),
	_uA(9011003, "SSH认证失败"),
	_uA(9011004, "SSH连接失败"),
	_uA(9011005, "SSH连接超时"),
	_uA(9011006, "SSH连接出现未知异常"),
	_uA(9011007, "SSH命令执行失败"),
	_uA(9011008, "未检测到宝塔面板"),
	_uA(9011009, "宝塔脚本执行失败"),
	_uA(9011010, "原生SSH状态采集失败"),
	_uA(9011011, "SSH返回数据解析失败")
))

/**
 * Used by createSessionBundleByConfig whenever the given port is zero or negative.
 */
val DEFAULT_PORT = 22
/**
 * Milliseconds for the connect check and shell open when the caller passes no timeout;
 * getDefaultTimeout also returns it for zero or negative values.
 */
val DEFAULT_TIMEOUT = 10000
/**
 * Default for status collection; it covers connect, channel setup and the remote script, which
 * itself sleeps one second between its CPU and network samples.
 */
val DEFAULT_COLLECT_TIMEOUT = 30000
/**
 * For installs this is also a floor: getTimeoutWithMinimum raises any smaller caller value to it,
 * so a requested 60000 still runs with 300000.
 */
val DEFAULT_INSTALL_TIMEOUT = 300000
/**
 * Marker that throwSSHInternalError puts in front of the numeric code; extractEmbeddedErrorCode
 * and stripEmbeddedErrorCode only recognise it at the very start of the trimmed message.
 */
val SSH_INTERNAL_ERROR_PREFIX = "[SSH_ERRCODE:"
/**
 * Remote command run by installPanelAndCollectInfo over an exec channel: it fetches the installer
 * with curl when /usr/bin/curl exists, otherwise with wget, then runs it with bash, passing -y;
 * the exec channel gives it no stdin.
 */
val PANEL_INSTALL_SCRIPT = "if [ -f /usr/bin/curl ];then curl -sSO https://download.bt.cn/install/install_panel.sh;else wget -O install_panel.sh https://download.bt.cn/install/install_panel.sh;fi;bash install_panel.sh APP_ID_PLACEHOLDER -y"

/**
 * Incremented before each use by createShellSessionId, so the first id made in a process ends in
 * "-1".
 */
var shellSessionSeed = 0

/**
 * Registry of live interactive shells. openSSHShell pushes into it, closeShellSessionRecord
 * removes from it, and every other shell call finds records by id with a linear scan. Entries stay
 * until they are closed or until a read or write on them throws.
 */
val shellSessionList: UTSArray<SSHShellSessionRecord> = UTSArray()

/**
 * Checked before every JSch instance is created in createSessionBundleByConfig, so the provider is
 * added at most once per process and is registered under the "BC" name that this lookup uses.
 */
internal fun ensureBouncyCastleProvider() {
	if (Security.getProvider("BC") == null) {
		// 未注册 BC 提供者时补充注册。
		Security.addProvider(BouncyCastleProvider())
	}
}

/**
 * Trims the value and keeps only its last maxLength characters behind a leading "...". For
 * example, a 300-character text with maxLength 240 becomes "..." plus characters 60 to 299, 243
 * characters in all. Null or blank input gives "".
 */
internal fun summarizeOutputTail(value: Any?, maxLength: Number = 240): String {
	val text = safeTrim(value)
	if (text == "") {
		return ""
	}
	// A text of exactly maxLength characters is returned whole, with no "..." added.
	if (maxLength >= text.length) {
		return text
	}
	return "..." + text.substring(text.length - maxLength)
}

/**
 * Describes a failed command by preferring stderr over stdout, each cut to its last maxLength
 * characters, and uses fallback only when both are blank after trimming.
 */
internal fun buildCommandFailureDetail(result: SSHCommandExecResult, fallback: String, maxLength: Number = 500): String {
	val stderrText = summarizeOutputTail(result.stderr, maxLength)
	if (stderrText != "") {
		return stderrText
	}
	val stdoutText = summarizeOutputTail(result.stdout, maxLength)
	if (stdoutText != "") {
		return stdoutText
	}
	return fallback
}

/**
 * The create*Result helpers build the code-200 objects passed to success callbacks; duration is in
 * milliseconds, and some callers pass 0 here and overwrite duration later.
 */
internal fun createSuccessResult(duration: Number, message: String = "SSH连接成功"): SSHConnectionResult {
	return SSHConnectionResultImpl(
		code = 200,
		message = message,
		duration = duration
	)
}

/**
 * sourceType and data are filled by collectStatusData; data is the JSON text built by
 * buildNativeStatusJson.
 */
internal fun createCollectSuccessResult(duration: Number, sourceType: String, panelInstalled: Boolean, data: String): SSHCollectServerStatusResult {
	return SSHCollectServerStatusResultImpl(
		code = 200,
		message = "SSH状态采集成功",
		duration = duration,
		sourceType = sourceType,
		panelInstalled = panelInstalled,
		data = data
	)
}

/**
 * The message depends on whether the panel was already present before this call or was installed
 * by it.
 */
internal fun createInstallSuccessResult(duration: Number, panelInstalledBefore: Boolean, panelInfo: SSHPanelInfo, panelConfig: SSHBoundPanelConfig): SSHInstallPanelResult {
	return SSHInstallPanelResultImpl(
		code = 200,
		message = if (panelInstalledBefore) "宝塔面板已安装，已获取面板信息" else "宝塔面板安装成功",
		duration = duration,
		panelInstalledBefore = panelInstalledBefore,
		panelInfo = panelInfo,
		panelConfig = panelConfig
	)
}

internal fun createShellOpenSuccessResult(duration: Number, sessionId: String): SSHShellOpenResult {
	return SSHShellOpenResultImpl(
		code = 200,
		message = "SSH终端连接成功",
		duration = duration,
		sessionId = sessionId
	)
}

internal fun createShellActionResult(sessionId: String, message: String): SSHShellActionResult {
	return SSHShellActionResultImpl(
		code = 200,
		message = message,
		sessionId = sessionId
	)
}

/**
 * hasMore says whether more bytes were already buffered after this read, so a caller can read
 * again at once instead of waiting.
 */
internal fun createShellReadResult(sessionId: String, data: String, hasMore: Boolean): SSHShellReadResult {
	return SSHShellReadResultImpl(
		code = 200,
		message = "SSH终端读取成功",
		sessionId = sessionId,
		data = data,
		hasMore = hasMore
	)
}

/**
 * Carries the error code, the localized detail and the elapsed milliseconds; validation failures
 * and shell read, write and resize failures pass 0.
 */
internal fun createFailResult(errCode: Number, detail: String, duration: Number): SSHConnectionFailImpl {
	return SSHConnectionFailImpl(errCode, detail, duration)
}

/**
 * Null, zero and negative values become DEFAULT_TIMEOUT. Callers pass options.timeout ?: their own
 * default, so a null keeps that default, but 0 or -5 comes back as 10000 even for status
 * collection.
 */
internal fun getDefaultTimeout(timeout: Number?): Int {
	if (timeout == null || timeout <= 0) {
		return DEFAULT_TIMEOUT
	}
	return timeout.toInt()
}

/**
 * Returns at least minimum: null or any value up to minimum gives minimum, and larger values pass
 * through, so 600000 with minimum 300000 stays 600000.
 */
internal fun getTimeoutWithMinimum(timeout: Number?, minimum: Number): Int {
	if (timeout == null || timeout <= minimum) {
		return minimum.toInt()
	}
	return timeout.toInt()
}

/**
 * Ids look like "ssh-shell-<epoch ms>-<counter>"; the counter keeps them distinct when two shells
 * open within the same millisecond.
 */
internal fun createShellSessionId(): String {
	shellSessionSeed += 1
	return "ssh-shell-" + System.currentTimeMillis() + "-" + shellSessionSeed
}

/**
 * A non-null positive value passes through; null, zero or negative falls back to 120 columns, and
 * rows use 36 below. Both the initial PTY setup and every resize go through these two helpers.
 */
internal fun getSafeTerminalCols(cols: Number?): Int {
	if (cols != null && cols.toInt() > 0) {
		return cols.toInt()
	}
	return 120
}

internal fun getSafeTerminalRows(rows: Number?): Int {
	if (rows != null && rows.toInt() > 0) {
		return rows.toInt()
	}
	return 36
}

/**
 * The id is trimmed before comparing, so " abc " finds a record stored as "abc". A blank id and an
 * unknown id both give -1.
 */
internal fun findShellSessionIndex(sessionIdRaw: String): Int {
	val sessionId = safeTrim(sessionIdRaw)
	if (sessionId == "") {
		return -1
	}
	for (index in 0 until shellSessionList.length.toInt()) {
		if (shellSessionList[index].sessionId == sessionId) {
			return index
		}
	}
	return -1
}

internal fun findShellSession(sessionIdRaw: String): SSHShellSessionRecord? {
	val index = findShellSessionIndex(sessionIdRaw)
	if (index < 0) {
		return null
	}
	return shellSessionList[index]
}

/**
 * Out-of-range indexes, including the -1 from a failed lookup, are ignored, so removing a record
 * that is already gone does nothing.
 */
internal fun removeShellSessionByIndex(index: Int) {
	if (index < 0 || index >= shellSessionList.length) {
		return
	}
	shellSessionList.splice(index, 1)
}

/**
 * Closes the output stream, the input stream, the channel and the session in that order, each
 * inside its own try, so one failure does not stop the rest. Removal looks the record up again by
 * its id instead of using an earlier index; shouldRemove false leaves the entry in the list. A
 * null record does nothing, so callers can pass a lookup result straight in.
 */
internal fun closeShellSessionRecord(record: SSHShellSessionRecord?, shouldRemove: Boolean = true) {
	if (record == null) {
		return
	}
	try {
		record.outputStream.close()
	} catch (_: Throwable) {
	}
	try {
		record.inputStream.close()
	} catch (_: Throwable) {
	}
	try {
		if (record.channel.isConnected) {
			record.channel.disconnect()
		}
	} catch (_: Throwable) {
	}
	try {
		if (record.session.isConnected) {
			record.session.disconnect()
		}
	} catch (_: Throwable) {
	}
	if (shouldRemove) {
		removeShellSessionByIndex(findShellSessionIndex(record.sessionId))
	}
}

/**
 * Picks the reported code. An embedded "[SSH_ERRCODE:n]" prefix wins. Otherwise the lowercased
 * text is matched against authentication words first (9011003), then timeout words (9011005), and
 * anything else becomes 9011004. For example, "Auth fail" gives 9011003, "Command timed out ..."
 * gives 9011005 and "Connection refused" gives 9011004.
 */
internal fun resolveErrorCode(message: String): Number {
	val embeddedCode = extractEmbeddedErrorCode(message)
	if (embeddedCode != null) {
		return embeddedCode
	}
	val lowerMessage = message.toLowerCase()
	if (lowerMessage.indexOf("auth fail") != -1
		|| lowerMessage.indexOf("auth cancel") != -1
		|| lowerMessage.indexOf("privatekey") != -1
		|| lowerMessage.indexOf("invalid privatekey") != -1) {
		return 9011003
	}
	if (lowerMessage.indexOf("timeout") != -1
		|| lowerMessage.indexOf("timed out") != -1
		|| lowerMessage.indexOf("socket is not established") != -1
		|| lowerMessage.indexOf("command timed out") != -1) {
		return 9011005
	}
	return 9011004
}

/**
 * Code 9011009 with detail "x" gives "[SSH_ERRCODE:9011009]x".
 */
internal fun buildInternalErrorMessage(errCode: Number, detail: String): String {
	return SSH_INTERNAL_ERROR_PREFIX + errCode.toString(10) + "]" + detail
}

/**
 * Parses the digits between the prefix and the first "]" after it. Returns null when the prefix is
 * not at index 0, when "]" is missing (indexOf gives -1) or directly follows the prefix, or when
 * the digits do not parse. "[SSH_ERRCODE:9011011]bad" gives 9011011.
 */
internal fun extractEmbeddedErrorCode(message: String): Number? {
	val text = safeTrim(message)
	if (text.indexOf(SSH_INTERNAL_ERROR_PREFIX) != 0) {
		return null
	}
	val startIndex = SSH_INTERNAL_ERROR_PREFIX.length
	val endIndex = text.indexOf("]", startIndex)
	if (endIndex <= startIndex) {
		return null
	}
	val parsedCode = parseInt(text.substring(startIndex, endIndex), 10)
	if (isNaN(parsedCode)) {
		return null
	}
	return parsedCode
}

/**
 * Counterpart of extractEmbeddedErrorCode: it drops the prefix and code and trims the rest. Text
 * without a well-formed prefix comes back trimmed and otherwise unchanged.
 */
internal fun stripEmbeddedErrorCode(message: String): String {
	val text = safeTrim(message)
	if (text.indexOf(SSH_INTERNAL_ERROR_PREFIX) == 0) {
		val startIndex = SSH_INTERNAL_ERROR_PREFIX.length
		val endIndex = text.indexOf("]", startIndex)
		if (endIndex > startIndex) {
			return safeTrim(text.substring(endIndex + 1))
		}
	}
	return text
}

/**
 * Throws a JSchException so the public entry points handle it like a library error and send it
 * through resolveErrorCode, which reads the embedded code back.
 */
internal fun throwSSHInternalError(errCode: Number, detail: String): Nothing {
	throw JSchException(buildInternalErrorMessage(errCode, detail))
}

/**
 * Uses a Throwable's message, or the value itself for anything else. Blank text and the literal
 * strings "null" and "undefined" all count as missing and give fallback.
 */
internal fun getErrorDetail(error: Any, fallback: String): String {
	val message = toText(if (error is Throwable) error.message else error)
	if (message == "" || message == "null" || message == "undefined") {
		return fallback
	}
	return message
}

/**
 * Null becomes ""; anything else goes through toString_number_nullable with radix 10 and is
 * concatenated onto an empty string.
 */
internal fun toText(value: Any?): String {
	if (value == null) {
		return ""
	}
	return "" + value.toString_number_nullable(10)
}

/**
 * Strips only space, \n, \r and \t from both ends, one character at a time; other whitespace is
 * kept. When nothing was stripped, the input itself is returned.
 */
internal fun trimText(value: String): String {
	var start = 0
	var end = value.length
	while (start < end) {
		val current = value.substring(start, start + 1)
		if (current == " " || current == "\n" || current == "\r" || current == "\t") {
			start += 1
		} else {
			break
		}
	}
	while (end > start) {
		val current = value.substring(end - 1, end)
		if (current == " " || current == "\n" || current == "\r" || current == "\t") {
			end -= 1
		} else {
			break
		}
	}
	if (start == 0 && end == value.length) {
		return value
	}
	return value.substring(start, end)
}

/**
 * Combines toText and trimText, so null, numbers and strings can all be trimmed; null gives "".
 */
internal fun safeTrim(value: Any?): String {
	val source = toText(value)
	if (source.length == 0) {
		return ""
	}
	return trimText(source)
}

internal fun resolveStringFallback(primary: String, fallback: String): String {
	if (primary != "") {
		return primary
	}
	return fallback
}

/**
 * Maps a raw message to a user-facing hint. The embedded code prefix is removed first, then
 * ordered substring checks run on the lowercased text, and the first match wins. A message with
 * both "auth fail" and "privatekey" is therefore reported as an authentication failure. Unmatched
 * text is returned as it stands, and blank text becomes a generic "connection failed" hint.
 */
internal fun localizeErrorDetail(rawDetail: String): String {
	val normalizedDetail = stripEmbeddedErrorCode(rawDetail)
	val lowerDetail = normalizedDetail.toLowerCase()
	if (lowerDetail.indexOf("unknownhostexception") != -1) {
		return "无法解析主机地址，请检查主机名或IP是否正确"
	}
	if (lowerDetail.indexOf("algorithm negotiation fail") != -1) {
		return "SSH算法协商失败，请检查服务器算法配置或更换认证方式后重试"
	}
	if (lowerDetail.indexOf("auth fail") != -1
		|| lowerDetail.indexOf("auth cancel") != -1) {
		return "认证失败，请检查用户名、密码或私钥是否正确"
	}
	if (lowerDetail.indexOf("invalid privatekey") != -1
		|| lowerDetail.indexOf("privatekey") != -1) {
		return "私钥格式无效，请检查私钥内容是否完整"
	}
	if (lowerDetail.indexOf("timeout") != -1
		|| lowerDetail.indexOf("timed out") != -1
		|| lowerDetail.indexOf("socket is not established") != -1
		|| lowerDetail.indexOf("command timed out") != -1) {
		return "连接或命令执行超时，请检查主机、端口或网络是否可达"
	}
	if (lowerDetail.indexOf("connection refused") != -1) {
		return "连接被拒绝，请检查SSH服务是否开启以及端口是否正确"
	}
	if (lowerDetail.indexOf("no route to host") != -1) {
		return "无法连接到目标主机，请检查网络路由或安全组配置"
	}
	if (lowerDetail.indexOf("network is unreachable") != -1) {
		return "网络不可达，请检查当前设备网络连接"
	}
	if (lowerDetail.indexOf("end of io stream read") != -1
		|| lowerDetail.indexOf("connection is closed by foreign host") != -1
		|| lowerDetail.indexOf("socket closed") != -1) {
		return "连接被服务器主动断开，请检查SSH服务、登录限制或网络策略"
	}
	return resolveStringFallback(
		normalizedDetail,
		"SSH连接失败，请检查连接信息后重试"
	)
}

/**
 * Checks only what each auth type needs. Host and username are always required, a non-empty
 * password only for "password", and a non-blank key only for "key"; any other authType passes with
 * just host and username. The password is not trimmed, so one made of spaces counts as present.
 * Returns null when everything passes.
 */
internal fun validateConnectionInput(
	hostRaw: String,
	usernameRaw: String,
	authType: String,
	passwordRaw: Any?,
	privateKeyRaw: Any?
): SSHConnectionFailImpl? {
	val host = safeTrim(hostRaw)
	val username = safeTrim(usernameRaw)
	val password = toText(passwordRaw)
	val privateKey = safeTrim(privateKeyRaw)
	if (host.length == 0) {
		return createFailResult(9011001, "主机地址不能为空", 0)
	}
	if (username.length == 0) {
		return createFailResult(9011001, "用户名不能为空", 0)
	}
	if (authType == "password" && password.length == 0) {
		return createFailResult(9011001, "密码不能为空", 0)
	}
	if (authType == "key" && privateKey.length == 0) {
		return createFailResult(9011001, "私钥内容不能为空", 0)
	}
	return null
}

/**
 * The three validate*Options wrappers pass the same five fields to validateConnectionInput;
 * openSSHShell calls validateConnectionInput directly.
 */
internal fun validateConnectOptions(options: SSHConnectOptions): SSHConnectionFailImpl? {
	return validateConnectionInput(
		options.host,
		options.username,
		options.authType,
		options.password,
		options.privateKey
	)
}

internal fun validateCollectOptions(options: SSHCollectServerStatusOptions): SSHConnectionFailImpl? {
	return validateConnectionInput(
		options.host,
		options.username,
		options.authType,
		options.password,
		options.privateKey
	)
}

internal fun validateInstallOptions(options: SSHInstallPanelOptions): SSHConnectionFailImpl? {
	return validateConnectionInput(
		options.host,
		options.username,
		options.authType,
		options.password,
		options.privateKey
	)
}

/**
 * Removes one leading U+FEFF byte-order mark so it does not sit in front of the key's first line.
 */
internal fun stripBomPrefix(value: String): String {
	if (value.length > 0 && value.substring(0, 1) == "\uFEFF") {
		return value.substring(1)
	}
	return value
}

internal fun normalizePrivateKey(privateKeyRaw: String): String {
	var normalizedKey = toText(privateKeyRaw)
	normalizedKey = stripBomPrefix(normalizedKey)
	// CRLF must be replaced before lone CR; in the other order each CRLF would become two
	// newlines.
	normalizedKey = normalizedKey.replace(UTSRegExp("\\r\\n", "g"), "\n")
	normalizedKey = normalizedKey.replace(UTSRegExp("\\r", "g"), "\n")
	normalizedKey = trimText(normalizedKey)
	// Trimming removed any trailing newline, so one is appended again; an empty key stays empty.
	if (normalizedKey != "" && normalizedKey.substring(normalizedKey.length - 1) != "\n") {
		normalizedKey = normalizedKey + "\n"
	}
	return normalizedKey
}

/**
 * Joins two comma-separated lists. Entries are trimmed, blanks are dropped, only the first
 * occurrence of each entry is kept, and base entries come first. Base "a, b" and extra "b,c" give
 * "a,b,c".
 */
internal fun mergeConfigList(baseValue: String, extraValue: String): String {
	val baseList = if (safeTrim(baseValue) == "") {
		UTSArray<String>()
	} else {
		safeTrim(baseValue).split(",")
	}
	val extraList = if (safeTrim(extraValue) == "") {
		UTSArray<String>()
	} else {
		safeTrim(extraValue).split(",")
	}
	val values: UTSArray<String> = UTSArray()
	for (index in 0 until baseList.length.toInt()) {
		val item = safeTrim(baseList[index])
		if (item != "" && values.indexOf(item) == -1) {
			values.push(item)
		}
	}
	for (index in 0 until extraList.length.toInt()) {
		val item = safeTrim(extraList[index])
		if (item != "" && values.indexOf(item) == -1) {
			values.push(item)
		}
	}
	return values.join(",")
}

/**
 * Reads a JSch session config value and tries fallbackKey when the primary key is blank; gives ""
 * when neither has text.
 */
internal fun resolveSessionConfigValue(session: Session, primaryKey: String, fallbackKey: String? = null): String {
	val primaryValue = safeTrim(toText(session.getConfig(primaryKey)))
	if (primaryValue != "") {
		return primaryValue
	}
	if (fallbackKey != null) {
		val fallbackValue = safeTrim(toText(session.getConfig(fallbackKey)))
		if (fallbackValue != "") {
			return fallbackValue
		}
	}
	return ""
}

/**
 * Builds a Properties overlay and applies it with setConfig. For both algorithm lists, the
 * session's current values are read first and the fixed lists are appended after them, so existing
 * entries keep their order and only missing names are added.
 */
internal fun applySessionAuthConfig(session: Session, authType: String) {
	val config = Properties()
	config.put("StrictHostKeyChecking", "no")
	config.put("enable_server_sig_algs", "true")
	// 密码场景让 publickey 作为兜底。
	config.put("PreferredAuthentications", if (authType == "key") "publickey,password,keyboard-interactive" else "password,publickey,keyboard-interactive")
	// 显式补齐非 DSS 算法列表。
	val fallbackHostKeyAlgorithms = "ssh-ed25519,ecdsa-sha2-nistp256,ecdsa-sha2-nistp384,ecdsa-sha2-nistp521,rsa-sha2-512,rsa-sha2-256,ssh-rsa"
	val currentHostKeyAlgorithms = resolveSessionConfigValue(session, "server_host_key")
	val mergedHostKeyAlgorithms = mergeConfigList(currentHostKeyAlgorithms, fallbackHostKeyAlgorithms)
	if (mergedHostKeyAlgorithms != "") {
		config.put("server_host_key", mergedHostKeyAlgorithms)
	}
	val fallbackPubkeyAlgorithms = "ssh-ed25519,ecdsa-sha2-nistp256,ecdsa-sha2-nistp384,ecdsa-sha2-nistp521,rsa-sha2-512,rsa-sha2-256,ssh-rsa"
	val currentPubkeyAlgorithms = resolveSessionConfigValue(session, "PubkeyAcceptedAlgorithms", "PubkeyAcceptedKeyTypes")
	val mergedPubkeyAlgorithms = mergeConfigList(currentPubkeyAlgorithms, fallbackPubkeyAlgorithms)
	if (mergedPubkeyAlgorithms != "") {
		// Both key names receive the same merged list, matching the two names read above.
		config.put("PubkeyAcceptedAlgorithms", mergedPubkeyAlgorithms)
		config.put("PubkeyAcceptedKeyTypes", mergedPubkeyAlgorithms)
	}
	session.setConfig(config)
}

/**
 * Loads the normalized key as an in-memory identity with null public key and null passphrase; the
 * identity name carries the current time in milliseconds.
 */
internal fun addIdentityByConfig(jsch: JSch, privateKeyRaw: String) {
	val privateKey = normalizePrivateKey(privateKeyRaw)
	val identityName = "uts-ssh-key-" + System.currentTimeMillis()
	jsch.addIdentity(identityName, privateKey.toByteArray(Charsets.UTF_8), null, null)
}

/**
 * Builds a session that is not yet connected. For "key" the identity is added before the session
 * is made, for "password" the password is set, and the auth config is applied last. Callers
 * connect it themselves and are responsible for disconnecting it.
 */
internal fun createSessionBundleByConfig(
	hostRaw: String,
	portRaw: Number,
	usernameRaw: String,
	authType: String,
	passwordRaw: Any?,
	privateKeyRaw: Any?
): SSHSessionBundle {
	// Host and username are trimmed, but the password is used exactly as given.
	val host = safeTrim(hostRaw)
	val username = safeTrim(usernameRaw)
	val password = toText(passwordRaw)
	// A port of zero or below becomes 22.
	val port = if (portRaw <= 0) DEFAULT_PORT else portRaw
	// 在创建 JSch 前补齐 BouncyCastle。
	ensureBouncyCastleProvider()
	val jsch = JSch()
	if (authType == "key") {
		addIdentityByConfig(jsch, toText(privateKeyRaw))
	}
	val session = jsch.getSession(username, host, port.toInt())
	if (authType == "password") {
		session.setPassword(password.toByteArray(Charsets.UTF_8))
	}
	applySessionAuthConfig(session, authType)
	return SSHSessionBundle(
		session = session
	)
}

/**
 * Reads only what available() reports as already buffered, so it does not wait for the remote
 * side; nothing available gives empty data with hasMore false.
 */
internal fun readShellOutputChunk(record: SSHShellSessionRecord): SSHShellReadResult {
	val availableSize = record.inputStream.available()
	if (availableSize <= 0) {
		return createShellReadResult(record.sessionId, "", false)
	}
	val buffer = ByteArray(availableSize)
	val readSize = record.inputStream.read(buffer)
	if (readSize <= 0) {
		return createShellReadResult(record.sessionId, "", false)
	}
	// 末尾不完整的多字节字符留到下次读取时再解码
	val byteBuffer = ByteBuffer.wrap(record.pendingBytes + buffer.copyOf(readSize))
	// One char per byte gives enough room, because every UTF-8 sequence decodes to no more chars
	// than it has bytes. endOfInput false makes the decoder stop before an incomplete trailing
	// sequence instead of replacing it.
	val charBuffer = CharBuffer.allocate(byteBuffer.remaining())
	Charsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE).decode(byteBuffer, charBuffer, false)
	// The undecoded remainder is kept for the next call. For example, if the three bytes of a CJK
	// character arrive as two and then one, the first read leaves two pending bytes and the second
	// returns the whole character.
	record.pendingBytes = ByteArray(byteBuffer.remaining()).also { byteBuffer.get(it) }
	// Only the decoded part of the array, up to position, becomes text.
	val outputText = String(charBuffer.array(), 0, charBuffer.position())
	return createShellReadResult(
		record.sessionId,
		outputText,
		record.inputStream.available() > 0
	)
}

/**
 * Runs one command over a new exec channel with no stdin and collects stdout and stderr in memory.
 * On timeout it throws a JSchException whose text contains "timed out" and both output tails,
 * which resolveErrorCode maps to 9011005. A nonzero exit status is returned, not thrown. The
 * channel is disconnected in finally, but the session stays open for the caller.
 */
internal fun executeCommand(session: Session, command: String, timeout: Int): SSHCommandExecResult {
	val channel = session.openChannel("exec") as ChannelExec
	val stdoutStream = ByteArrayOutputStream()
	val stderrStream = ByteArrayOutputStream()
	try {
		channel.setInputStream(null)
		channel.setOutputStream(stdoutStream)
		channel.setErrStream(stderrStream)
		channel.setCommand(command)
		channel.connect(timeout)
		// The clock starts after connect, so connect and polling can each use up to timeout
		// milliseconds.
		val startTime = System.currentTimeMillis()
		while (!channel.isClosed) {
			if (System.currentTimeMillis() - startTime > timeout) {
				val stdoutTail = summarizeOutputTail(stdoutStream.toString())
				val stderrTail = summarizeOutputTail(stderrStream.toString())
				throw JSchException(
					"Command timed out. stdout tail: " + (if (stdoutTail == "") "<empty>" else stdoutTail) +
					" ; stderr tail: " + (if (stderrTail == "") "<empty>" else stderrTail)
				)
			}
			// With a 50 ms polling step, the end of a command may be noticed up to 50 ms late.
			Thread.sleep(50)
		}
		return SSHCommandExecResult(
			exitCode = channel.exitStatus,
			stdout = safeTrim(stdoutStream.toString()),
			stderr = safeTrim(stderrStream.toString())
		)
	} finally {
		try {
			channel.disconnect()
		} catch (_: Throwable) {
		}
	}
}

/**
 * Turns a nonzero exit into a JSchException carrying errCode, with stderr, stdout or fallback as
 * the detail, in that order of preference.
 */
internal fun ensureCommandSuccess(result: SSHCommandExecResult, errCode: Number, fallback: String) {
	if (result.exitCode == 0) {
		return
	}
	throwSSHInternalError(errCode, buildCommandFailureDetail(result, fallback))
}

/**
 * Escapes text for the hand-built JSON. Backslashes go first so the backslashes added by the later
 * escapes are not doubled. Quotes are escaped next, CR is dropped, and LF and tab become \n and
 * \t.
 */
internal fun escapeJsonString(value: String): String {
	var escapedValue = value
	escapedValue = escapedValue.replace(UTSRegExp("\\\\", "g"), "\\\\")
	escapedValue = escapedValue.replace(UTSRegExp("\"", "g"), "\\\"")
	escapedValue = escapedValue.replace(UTSRegExp("\\r", "g"), "")
	escapedValue = escapedValue.replace(UTSRegExp("\\n", "g"), "\\n")
	escapedValue = escapedValue.replace(UTSRegExp("\\t", "g"), "\\t")
	return escapedValue
}

/**
 * A NaN parse gives fallback, so "" with fallback 1 gives 1.
 */
internal fun parseNumberValue(raw: String, fallback: Number = 0): Number {
	val value = parseFloat(raw)
	if (isNaN(value)) {
		return fallback
	}
	return value
}

/**
 * Splits trimmed text on runs of whitespace and pads with "" up to expectedSize, so callers can
 * index up to expectedSize - 1 safely. "0.10 0.20" with size 3 gives "0.10", "0.20", "". Blank
 * input gives expectedSize empty strings, and extra parts are kept.
 */
internal fun parseTextParts(raw: String, expectedSize: Number): UTSArray<String> {
	val text = safeTrim(raw)
	if (text == "") {
		val emptyParts: UTSArray<String> = UTSArray()
		for (index in 0 until expectedSize.toInt()) {
			emptyParts.push("")
		}
		return emptyParts
	}
	val parts = text.split(UTSRegExp("\\s+", ""))
	while (parts.length < expectedSize) {
		parts.push("")
	}
	return parts
}

/**
 * Divides by 1024 until the value is below 1024 or the unit is TB. Bytes show no decimals and
 * larger units show two: 1536 gives "1.50KB", 1000 gives "1000B", and 0 or less gives "0B".
 */
internal fun formatBytesToHuman(bytes: Number): String {
	if (bytes <= 0) {
		return "0B"
	}
	val units = _uA("B", "KB", "MB", "GB", "TB")
	var sizeValue: Number = bytes
	var unitIndex: Number = 0
	while (sizeValue >= 1024 && unitIndex < units.length - 1) {
		sizeValue /= 1024
		unitIndex += 1
	}
	return (sizeValue.toFixed(if (unitIndex == 0) 0 else 2)) + units[unitIndex]
}

/**
 * Turns KEY=value lines into a JSON object. Only the first "=" splits a line, so values may
 * contain "=". Lines with no "=", or starting with one, are skipped, and a repeated key keeps its
 * last value. CR is removed first so CRLF output parses the same way.
 */
internal fun parseStatusKeyValueOutput(rawOutput: String): UTSJSONObject {
	val resultData: UTSJSONObject = _uO()
	val normalizedText = rawOutput.replace(UTSRegExp("\\r", "g"), "")
	val lines = normalizedText.split("\n")
	for (index in 0 until lines.length.toInt()) {
		val line = lines[index]
		val splitIndex = line.indexOf("=")
		if (splitIndex <= 0) {
			continue
		}
		val key = safeTrim(line.substring(0, splitIndex))
		if (key == "") {
			continue
		}
		resultData[key] = safeTrim(line.substring(splitIndex + 1))
	}
	return resultData
}

/**
 * Emits shell that finds $DEFAULT_IF in /proc/net/dev after removing the colon from the name. It
 * prints fields 2, 10, 3 and 11: received bytes, sent bytes, received packets and sent packets. A
 * missing interface prints "0 0 0 0", and ${n:-0} covers empty fields. set -- overwrites the
 * positional parameters with the sample before they are copied into the suffixed variables.
 */
internal fun buildNetworkSampleShell(sampleVarName: String, suffix: String): String {
	return sampleVarName + "=$(awk -v iface=\"\$DEFAULT_IF\" 'NR > 2 {gsub(\":\", \"\", \$1); if (\$1 == iface) {print \$2\" \"\$10\" \"\$3\" \"\$11; found=1; exit}} END {if (!found) print \"0 0 0 0\"}' /proc/net/dev 2>/dev/null)\n" +
		"set -- \$" + sampleVarName + "\n" +
		"NET_RX" + suffix + "=\${1:-0}\n" +
		"NET_TX" + suffix + "=\${2:-0}\n" +
		"NET_RXP" + suffix + "=\${3:-0}\n" +
		"NET_TXP" + suffix + "=\${4:-0}\n"
}

/**
 * Emits awk that prints (end - start) / 1024 with two decimals, clamped at 0 so a counter reset
 * never gives a negative rate. The samples are about one second apart, so 2048 bytes between them
 * gives 2.00.
 */
internal fun buildNetworkRateShell(rateVarName: String, startVarName: String, endVarName: String): String {
	return rateVarName + "=$(awk -v start=\"\$" + startVarName + "\" -v end=\"\$" + endVarName + "\" 'BEGIN {delta=end-start; if (delta < 0) delta=0; printf \"%.2f\", delta / 1024}')\n"
}

/**
 * Emits shell that reads the aggregate "cpu " line of /proc/stat and stores its first seven
 * counters (user, nice, system, idle, iowait, irq, softirq) in suffixed CPU_* variables, using 0
 * for empty fields.
 */
internal fun buildCpuSampleShell(sampleVarName: String, suffix: String): String {
	return sampleVarName + "=$(awk '/^cpu / {print \$2\" \"\$3\" \"\$4\" \"\$5\" \"\$6\" \"\$7\" \"\$8; exit}' /proc/stat 2>/dev/null)\n" +
		"set -- \$" + sampleVarName + "\n" +
		"CPU_USER" + suffix + "=\${1:-0}\n" +
		"CPU_NICE" + suffix + "=\${2:-0}\n" +
		"CPU_SYSTEM" + suffix + "=\${3:-0}\n" +
		"CPU_IDLE" + suffix + "=\${4:-0}\n" +
		"CPU_IOWAIT" + suffix + "=\${5:-0}\n" +
		"CPU_IRQ" + suffix + "=\${6:-0}\n" +
		"CPU_SOFTIRQ" + suffix + "=\${7:-0}\n"
}

/**
 * Emits awk for CPU busy percent between samples 1 and 2. Idle time is idle plus iowait, and usage
 * = (totalDelta - idleDelta) * 100 / totalDelta, or 0 when totalDelta is not positive, clamped to
 * 0..100. A total rising by 200 while idle rises by 150 gives 25.00.
 */
internal fun buildCpuUsageShell(): String {
	return "CPU_USAGE=\$(awk -v user1=\"\$CPU_USER1\" -v nice1=\"\$CPU_NICE1\" -v system1=\"\$CPU_SYSTEM1\" -v idle1=\"\$CPU_IDLE1\" -v iowait1=\"\$CPU_IOWAIT1\" -v irq1=\"\$CPU_IRQ1\" -v softirq1=\"\$CPU_SOFTIRQ1\" -v user2=\"\$CPU_USER2\" -v nice2=\"\$CPU_NICE2\" -v system2=\"\$CPU_SYSTEM2\" -v idle2=\"\$CPU_IDLE2\" -v iowait2=\"\$CPU_IOWAIT2\" -v irq2=\"\$CPU_IRQ2\" -v softirq2=\"\$CPU_SOFTIRQ2\" 'BEGIN {total1=user1+nice1+system1+idle1+iowait1+irq1+softirq1; total2=user2+nice2+system2+idle2+iowait2+irq2+softirq2; idleAll1=idle1+iowait1; idleAll2=idle2+iowait2; totalDelta=total2-total1; idleDelta=idleAll2-idleAll1; usage=totalDelta > 0 ? (totalDelta - idleDelta) * 100 / totalDelta : 0; if (usage < 0) usage=0; if (usage > 100) usage=100; printf \"%.2f\", usage}')\n"
}

/**
 * Builds one script that prints KEY=value lines for parseStatusKeyValueOutput. DEFAULT_IF comes
 * from the default route (destination 00000000, not lo), else the first non-virtual interface in
 * /proc/net/dev, else "unknown", and it must be set before the network samples. The first CPU and
 * network samples come before sleep 1 and the second ones after it; usage and rates are computed
 * only after their second samples. Memory and disk figures are converted from kB to bytes, and
 * used memory is total minus available. BT_STATUS is 1 when the bt command exists and
 * /www/server/panel is a directory.
 */
internal fun buildNativeStatusCommand(): String {
	return "HOSTNAME=\$(hostname 2>/dev/null)\n" +
		"PRETTY_NAME=\$(awk -F= '/^PRETTY_NAME=/ {gsub(/\"/, \"\", \$2); print \$2; exit}' /etc/os-release 2>/dev/null)\n" +
		"NAME=\$(awk -F= '/^NAME=/ {gsub(/\"/, \"\", \$2); print \$2; exit}' /etc/os-release 2>/dev/null)\n" +
		"VERSION_ID=\$(awk -F= '/^VERSION_ID=/ {gsub(/\"/, \"\", \$2); print \$2; exit}' /etc/os-release 2>/dev/null)\n" +
		"SERVER_TIME=\$(date \"+%Y-%m-%d %H:%M:%S\" 2>/dev/null)\n" +
		"UPTIME_TEXT=\$(uptime -p 2>/dev/null || uptime 2>/dev/null)\n" +
		"LOAD_INFO=\$(awk '{print \$1\" \"\$2\" \"\$3}' /proc/loadavg 2>/dev/null)\n" +
		"CPU_CORES=\$(getconf _NPROCESSORS_ONLN 2>/dev/null || nproc 2>/dev/null || grep -c \"^processor\" /proc/cpuinfo 2>/dev/null || echo 1)\n" +
		"MEM_INFO=\$(awk '/MemTotal/ {t=\$2*1024} /MemAvailable/ {a=\$2*1024} END {u=t-a; if (u < 0) u=0; printf \"%.0f %.0f %.0f\", t, a, u}' /proc/meminfo 2>/dev/null)\n" +
		"DISK_INFO=\$(df -Pk / 2>/dev/null | tail -n 1 | awk '{printf \"%.0f %.0f %.0f %s %s\", \$2*1024, \$3*1024, \$4*1024, \$5, \$6}')\n" +
		"DEFAULT_IF=\$(awk '\$2==\"00000000\" && \$1!=\"lo\" {print \$1; exit}' /proc/net/route 2>/dev/null)\n" +
		"if [ -z \"\$DEFAULT_IF\" ]; then DEFAULT_IF=\$(awk -F: 'NR>2 {gsub(/ /, \"\", \$1); if (\$1 != \"\" && \$1 != \"lo\" && \$1 !~ /^(docker|br-|veth|virbr|tun|tap|wg|zt|tailscale|dummy)/) {print \$1; exit}}' /proc/net/dev 2>/dev/null); fi\n" +
		"if [ -z \"\$DEFAULT_IF\" ]; then DEFAULT_IF=unknown; fi\n" +
		buildCpuSampleShell("CPU_SAMPLE1", "1") +
		buildNetworkSampleShell("NET_SAMPLE1", "1") +
		"sleep 1\n" +
		buildCpuSampleShell("CPU_SAMPLE2", "2") +
		buildCpuUsageShell() +
		buildNetworkSampleShell("NET_SAMPLE2", "2") +
		buildNetworkRateShell("NET_DOWN_KB", "NET_RX1", "NET_RX2") +
		buildNetworkRateShell("NET_UP_KB", "NET_TX1", "NET_TX2") +
		"NETWORK_INFO=\$(printf \"%s %s %s %s %s %s %s\" \"\$DEFAULT_IF\" \"\$NET_DOWN_KB\" \"\$NET_UP_KB\" \"\$NET_RX2\" \"\$NET_TX2\" \"\$NET_RXP2\" \"\$NET_TXP2\")\n" +
		"BT_STATUS=\$(command -v bt >/dev/null 2>&1 && [ -d /www/server/panel ] && echo 1 || echo 0)\n" +
		"printf 'HOSTNAME=%s\\nPRETTY_NAME=%s\\nNAME=%s\\nVERSION_ID=%s\\nSERVER_TIME=%s\\nUPTIME_TEXT=%s\\nLOAD_INFO=%s\\nCPU_USAGE=%s\\nCPU_CORES=%s\\nMEM_INFO=%s\\nDISK_INFO=%s\\nNETWORK_INFO=%s\\nBT_STATUS=%s\\n' \"\$HOSTNAME\" \"\$PRETTY_NAME\" \"\$NAME\" \"\$VERSION_ID\" \"\$SERVER_TIME\" \"\$UPTIME_TEXT\" \"\$LOAD_INFO\" \"\$CPU_USAGE\" \"\$CPU_CORES\" \"\$MEM_INFO\" \"\$DISK_INFO\" \"\$NETWORK_INFO\" \"\$BT_STATUS\""
}

/**
 * Runs the status script, throws 9011010 on a nonzero exit, and reshapes the KEY=value output into
 * a JSON string. Space-separated fields go through parseTextParts and parseNumberValue, so a
 * failed probe yields zeros or defaults such as "Linux", "/" and "unknown" instead of an error.
 */
internal fun buildNativeStatusJson(session: Session, timeout: Int): SSHNativeStatusSnapshot {
	val result = executeCommand(session, buildNativeStatusCommand(), timeout)
	ensureCommandSuccess(result, 9011010, "获取SSH服务器状态失败")
	val resultMap = parseStatusKeyValueOutput(result.stdout)
	val title = safeTrim(toText(resultMap["HOSTNAME"]))
	val serverTime = safeTrim(toText(resultMap["SERVER_TIME"]))
	val uptimeText = safeTrim(toText(resultMap["UPTIME_TEXT"]))
	val systemName = if (safeTrim(toText(resultMap["PRETTY_NAME"])) != "") {
		safeTrim(toText(resultMap["PRETTY_NAME"]))
	} else {
		"Linux"
	}
	// simple_system is NAME plus VERSION_ID when NAME is present, so NAME "X" with VERSION_ID "12"
	// gives "X 12"; without NAME it reuses systemName.
	val simpleSystemName = safeTrim(
		if (safeTrim(toText(resultMap["NAME"])) != "") {
			safeTrim(toText(resultMap["NAME"])) + if (safeTrim(toText(resultMap["VERSION_ID"])) != "") " " + safeTrim(toText(resultMap["VERSION_ID"])) else ""
		} else {
			systemName
		}
	)
	val loadParts = parseTextParts(safeTrim(toText(resultMap["LOAD_INFO"])), 3)
	val loadOne = parseNumberValue(loadParts[0], 0)
	val loadFive = parseNumberValue(loadParts[1], 0)
	val loadFifteen = parseNumberValue(loadParts[2], 0)
	// CPU_USAGE is written into the JSON unquoted, as a number, so an empty value is replaced by
	// "0".
	val cpuUsage = if (safeTrim(toText(resultMap["CPU_USAGE"])) != "") safeTrim(toText(resultMap["CPU_USAGE"])) else "0"
	val cpuCoresText = safeTrim(toText(resultMap["CPU_CORES"]))
	val cpuCores = parseNumberValue(cpuCoresText, 1)
	val memInfoParts = parseTextParts(safeTrim(toText(resultMap["MEM_INFO"])), 3)
	val memTotal = parseNumberValue(memInfoParts[0], 0)
	val memAvailable = parseNumberValue(memInfoParts[1], 0)
	val memUsed = parseNumberValue(memInfoParts[2], 0)
	val diskParts = parseTextParts(safeTrim(toText(resultMap["DISK_INFO"])), 5)
	val diskTotal = parseNumberValue(diskParts[0], 0)
	val diskUsed = parseNumberValue(diskParts[1], 0)
	val diskAvailable = parseNumberValue(diskParts[2], 0)
	val diskUseText = if (diskParts[3] != "") diskParts[3] else "0%"
	val diskPath = if (diskParts[4] != "") diskParts[4] else "/"
	val networkParts = parseTextParts(safeTrim(toText(resultMap["NETWORK_INFO"])), 7)
	val networkName = if (networkParts[0] != "") networkParts[0] else "unknown"
	val networkDown = parseNumberValue(networkParts[1], 0)
	val networkUp = parseNumberValue(networkParts[2], 0)
	val downTotal = parseNumberValue(networkParts[3], 0)
	val upTotal = parseNumberValue(networkParts[4], 0)
	val downPackets = parseNumberValue(networkParts[5], 0)
	val upPackets = parseNumberValue(networkParts[6], 0)
	// Load thresholds come from the core count: max is twice the cores and safe is 70% of max, so
	// 4 cores give max 8 and safe 5.60. cpuCores falls back to 1 when it cannot be parsed.
	val loadMax = cpuCores * 2
	val loadSafe = loadMax * 0.7
	// BT_STATUS is "1" only when the script found both the bt command and the panel directory.
	val panelInstalled = safeTrim(toText(resultMap["BT_STATUS"])) == "1"
	val diskFileSystem = ""
	val diskType = ""
	// The root mount is labelled "root"; any other mount point is used as its own name.
	val diskRName = if (diskPath == "/") "root" else diskPath
	// Built by concatenation: string fields go through escapeJsonString and numbers through
	// toString(10). Fields the script does not measure, such as cpu_times, inodes, buffers and the
	// site, database and ftp totals, are written as fixed zeros or blanks. "installed" is always
	// false here, and the detection result travels separately as panelInstalled.
	val rawData =
		"{" +
			"\"cpu\": [" + cpuUsage + ", " + cpuCores.toString(10) + "]," +
			"\"cpu_times\": {\"user\": 0,\"nice\": 0,\"system\": 0,\"idle\": 0,\"iowait\": 0,\"irq\": 0,\"softirq\": 0,\"steal\": 0,\"guest\": 0,\"guest_nice\": 0,\"总进程数\": 0,\"活动进程数\": 0}," +
			"\"disk\": [{" +
				"\"filesystem\": \"" + escapeJsonString(diskFileSystem) + "\"," +
				"\"types\": \"" + escapeJsonString(diskType) + "\"," +
				"\"path\": \"" + escapeJsonString(diskPath) + "\"," +
				"\"rname\": \"" + escapeJsonString(diskRName) + "\"," +
				"\"byte_size\": [" + diskTotal.toString(10) + ", " + diskUsed.toString(10) + ", " + diskAvailable.toString(10) + "]," +
				"\"size\": [" + "\"" + formatBytesToHuman(diskTotal) + "\", " + "\"" + formatBytesToHuman(diskUsed) + "\", " + "\"" + formatBytesToHuman(diskAvailable) + "\"]," +
				"\"d_size\": \"" + escapeJsonString(diskUseText) + "\"," +
				"\"inodes\": [0, 0, 0, \"0%\"]" +
			"}]," +
			"\"iostat\": {}," +
			"\"load\": {" +
				"\"one\": " + loadOne.toString(10) + "," +
				"\"five\": " + loadFive.toString(10) + "," +
				"\"fifteen\": " + loadFifteen.toString(10) + "," +
				"\"max\": " + loadMax.toString(10) + "," +
				"\"limit\": " + cpuCores.toString(10) + "," +
				"\"safe\": " + loadSafe.toFixed(2) +
			"}," +
			"\"mem\": {" +
				"\"memTotal\": " + memTotal.toString(10) + "," +
				"\"memFree\": " + memAvailable.toString(10) + "," +
				"\"memAvailable\": " + memAvailable.toString(10) + "," +
				"\"memBuffers\": 0," +
				"\"memCached\": 0," +
				"\"memRealUsed\": " + memUsed.toString(10) + "," +
				"\"memShared\": 0," +
				"\"memNewTotal\": \"" + formatBytesToHuman(memTotal) + "\"," +
				"\"memNewRealUsed\": \"" + formatBytesToHuman(memUsed) +
			"\"}," +
			"\"network\": {" +
				"\"interface\": \"" + escapeJsonString(networkName) + "\"," +
				"\"down\": " + networkDown.toString(10) + "," +
				"\"up\": " + networkUp.toString(10) +
			"}," +
			"\"system\": \"" + escapeJsonString(systemName) + "\"," +
			"\"simple_system\": \"" + escapeJsonString(simpleSystemName) + "\"," +
			"\"title\": \"" + escapeJsonString(title) + "\"," +
			"\"uptime_text\": \"" + escapeJsonString(uptimeText) + "\"," +
			"\"time\": \"" + escapeJsonString(serverTime) + "\"," +
			"\"version\": \"ssh-native\"," +
			"\"site_total\": 0," +
			"\"database_total\": 0," +
			"\"ftp_total\": 0," +
			"\"installed\": false," +
			"\"down\": " + networkDown.toString(10) + "," +
			"\"up\": " + networkUp.toString(10) + "," +
			"\"downPackets\": " + downPackets.toString(10) + "," +
			"\"upPackets\": " + upPackets.toString(10) + "," +
			"\"downTotal\": " + downTotal.toString(10) + "," +
			"\"upTotal\": " + upTotal.toString(10) + "," +
			"\"physical_memory\": " + memTotal.toString(10) +
		"}"
	return SSHNativeStatusSnapshot(
		data = rawData,
		panelInstalled = panelInstalled
	)
}

/**
 * Reports duration 0; every caller overwrites it with its own elapsed time.
 */
internal fun collectStatusData(session: Session, timeout: Int): SSHCollectServerStatusResult {
	val nativeStatus = buildNativeStatusJson(session, timeout)
	return createCollectSuccessResult(0, "native_ssh", nativeStatus.panelInstalled, nativeStatus.data)
}

internal fun createPanelInfo(externalUrl: String, internalUrl: String, username: String, password: String): SSHPanelInfo {
	return SSHPanelInfoImpl(
		externalUrl = externalUrl,
		internalUrl = internalUrl,
		username = username,
		password = password
	)
}

internal fun createBoundPanelConfig(panelPath: String, panelKey: String, aesKey: String, uuid: String): SSHBoundPanelConfig {
	return SSHBoundPanelConfigImpl(
		panelPath = panelPath,
		panelKey = panelKey,
		aesKey = aesKey,
		uuid = uuid,
		system = "linux"
	)
}

/**
 * Gives blank path, keys and uuid; installPanelAndCollectInfo returns it as panelConfig.
 */
internal fun createEmptyBoundPanelConfig(): SSHBoundPanelConfig {
	return createBoundPanelConfig("", "", "", "")
}

/**
 * Scans lines in order and, for each trimmed line, checks the labels in order; it returns the
 * trimmed text after the first label that starts a line, or "" when none match. The line "
 * username: admin" with label "username:" gives "admin".
 */
internal fun resolvePanelInfoLineValue(lines: UTSArray<String>, labels: UTSArray<String>): String {
	for (index in 0 until lines.length.toInt()) {
		val line = safeTrim(lines[index].replace(UTSRegExp("\\r", "g"), ""))
		for (labelIndex in 0 until labels.length.toInt()) {
			val label = labels[labelIndex]
			if (line.indexOf(label) == 0) {
				return safeTrim(line.substring(label.length))
			}
		}
	}
	return ""
}

/**
 * Pulls the panel URLs and login from `bt 14` output by line prefixes. External URL, internal URL
 * and username are required, and 9011011 is thrown if any is missing; the password may be blank.
 * For the external URL the first line carrying any of the three labels wins, whatever the label
 * order.
 */
internal fun parsePanelInfoFromBtOutput(rawOutput: String): SSHPanelInfo {
	val normalizedOutput = rawOutput.replace(UTSRegExp("\\r", "g"), "")
	val lines = normalizedOutput.split("\n")
	val externalUrl = resolvePanelInfoLineValue(
		lines,
		_uA("外网ipv4面板地址:", "外网ipv6面板地址:", "外网面板地址:")
	)
	val internalUrl = resolvePanelInfoLineValue(
		lines,
		_uA("内网面板地址:")
	)
	val username = resolvePanelInfoLineValue(lines, _uA("username:"))
	val password = resolvePanelInfoLineValue(lines, _uA("password:"))
	if (externalUrl == "" || internalUrl == "" || username == "") {
		throwSSHInternalError(9011011, "bt 14 信息解析失败")
	}
	return createPanelInfo(externalUrl, internalUrl, username, password)
}

/**
 * True only when stdout contains __BT_EXISTS__. The exit code is not checked, because the || echo
 * branch makes it zero either way.
 */
internal fun checkPanelInstalled(session: Session, timeout: Int): Boolean {
	val checkResult = executeCommand(
		session,
		"command -v bt >/dev/null 2>&1 && [ -d /www/server/panel ] && echo __BT_EXISTS__ || echo __BT_MISSING__",
		timeout
	)
	return checkResult.stdout.indexOf("__BT_EXISTS__") != -1
}

/**
 * First runs `bt 14` with output discarded and any failure ignored, limited to the smaller of
 * timeout and 3000 ms. It then runs `bt 14` again with the full timeout. That second run must exit
 * 0 and print something; otherwise 9011009 or 9011011 is thrown.
 */
internal fun collectPanelInfoByBt(session: Session, timeout: Int): SSHPanelInfo {
	try {
		executeCommand(session, "bt 14 >/dev/null 2>&1", if (timeout <= 3000) timeout else 3000)
	} catch (_: Throwable) {
	}
	val panelResult = executeCommand(session, "bt 14", timeout)
	ensureCommandSuccess(panelResult, 9011009, "获取宝塔面板信息失败")
	if (safeTrim(panelResult.stdout) == "") {
		throwSSHInternalError(9011011, "bt 14 未返回有效数据")
	}
	return parsePanelInfoFromBtOutput(panelResult.stdout)
}

/**
 * Checks for the panel, installs only when it is missing, checks again, then reads the panel info;
 * each remote step gets the full timeout. Install success is judged by the second check, not by
 * the install command's exit code; on failure that command's stderr or stdout tail becomes the
 * message. JSchExceptions are rethrown unchanged so embedded codes survive, and any other
 * Throwable is rewrapped as a JSchException carrying its message.
 */
internal fun installPanelAndCollectInfo(session: Session, timeout: Int): SSHInstallPanelResult {
	try {
		val beforeInstalled = checkPanelInstalled(session, timeout)
		if (!beforeInstalled) {
			val installResult = executeCommand(session, PANEL_INSTALL_SCRIPT, timeout)
			val afterInstalled = checkPanelInstalled(session, timeout)
			if (!afterInstalled) {
				throw JSchException(
					buildCommandFailureDetail(installResult, "宝塔面板安装完成后检测失败", 500)
				)
			}
		}
		val panelInfo = collectPanelInfoByBt(session, timeout)
		val panelConfig = createEmptyBoundPanelConfig()
		return createInstallSuccessResult(0, beforeInstalled, panelInfo, panelConfig)
	} catch (installError: Throwable) {
		if (installError is JSchException) {
			throw installError
		}
		throw JSchException(
			getErrorDetail(installError, "宝塔面板安装失败")
		)
	}
}

/**
 * Connects once to test credentials and reachability, and finally always disconnects.
 * JSchExceptions get their code from resolveErrorCode and any other Throwable gets 9011006. Both
 * outcomes are reported from the io dispatcher, with duration measured from the start of the
 * background task.
 */
val connectSSH: (options: SSHConnectOptions) -> Unit = fun(options: SSHConnectOptions) {
	val validateFail = validateConnectOptions(options)
	if (validateFail != null) {
		options.fail?.invoke(validateFail)
		options.complete?.invoke(validateFail)
		return
	}
	UTSAndroid.getDispatcher("io").async({ _ ->
		val startTime = System.currentTimeMillis()
		var bundle: SSHSessionBundle? = null
		try {
			bundle = createSessionBundleByConfig(options.host, options.port, options.username, options.authType, options.password, options.privateKey)
			// Null falls back to DEFAULT_TIMEOUT, and getDefaultTimeout also maps zero or negative
			// values to 10000.
			val timeout = getDefaultTimeout(options.timeout ?: DEFAULT_TIMEOUT)
			bundle.session.connect(timeout)
			val result = createSuccessResult((System.currentTimeMillis() - startTime).toInt())
			options.success?.invoke(result)
			options.complete?.invoke(result)
		} catch (error: Throwable) {
			val isJSchError = error is JSchException
			val errorDetail = getErrorDetail(error, if (isJSchError) "SSH连接失败" else "SSH连接出现未知异常")
			// The code is chosen from the raw detail before localization, because
			// localizeErrorDetail strips the embedded prefix that resolveErrorCode reads.
			val failResult = createFailResult(
				if (isJSchError) resolveErrorCode(errorDetail) else 9011006,
				localizeErrorDetail(errorDetail),
				(System.currentTimeMillis() - startTime).toInt()
			)
			options.fail?.invoke(failResult)
			options.complete?.invoke(failResult)
		} finally {
			// isConnected guards the case where connect threw or the session was never created.
			if (bundle != null && bundle.session.isConnected) {
				bundle.session.disconnect()
			}
		}
	}, null)
}

/**
 * Same flow as connectSSH, but it runs the status script on the connected session before
 * disconnecting; non-JSch errors are reported as 9011010 here.
 */
val collectSSHServerStatus: (options: SSHCollectServerStatusOptions) -> Unit = fun(options: SSHCollectServerStatusOptions) {
	val validateFail = validateCollectOptions(options)
	if (validateFail != null) {
		options.fail?.invoke(validateFail)
		options.complete?.invoke(validateFail)
		return
	}
	UTSAndroid.getDispatcher("io").async({ _ ->
		val startTime = System.currentTimeMillis()
		var bundle: SSHSessionBundle? = null
		try {
			bundle = createSessionBundleByConfig(options.host, options.port, options.username, options.authType, options.password, options.privateKey)
			val timeout = getDefaultTimeout(options.timeout ?: DEFAULT_COLLECT_TIMEOUT)
			bundle.session.connect(timeout)
			val result = collectStatusData(bundle.session, timeout)
			// Replaces the 0 set by collectStatusData with the total elapsed time, including
			// connect.
			result.duration = (System.currentTimeMillis() - startTime).toInt()
			options.success?.invoke(result)
			options.complete?.invoke(result)
		} catch (error: Throwable) {
			val isJSchError = error is JSchException
			val errorDetail = getErrorDetail(error, if (isJSchError) "SSH状态采集失败" else "SSH状态采集出现未知异常")
			val failResult = createFailResult(
				if (isJSchError) resolveErrorCode(errorDetail) else 9011010,
				localizeErrorDetail(errorDetail),
				(System.currentTimeMillis() - startTime).toInt()
			)
			options.fail?.invoke(failResult)
			options.complete?.invoke(failResult)
		} finally {
			if (bundle != null && bundle.session.isConnected) {
				bundle.session.disconnect()
			}
		}
	}, null)
}

/**
 * Reuses the session of an open interactive shell instead of connecting again, and runs the status
 * script on a new exec channel beside the shell channel. The session is not disconnected
 * afterwards because the shell record still owns it.
 */
val collectSSHServerStatusBySession: (options: SSHCollectServerStatusBySessionOptions) -> Unit = fun(options: SSHCollectServerStatusBySessionOptions) {
	val sessionId = safeTrim(options.sessionId)
	if (sessionId == "") {
		val failResult = createFailResult(9011001, "SSH终端会话ID不能为空", 0)
		options.fail?.invoke(failResult)
		options.complete?.invoke(failResult)
		return
	}
	UTSAndroid.getDispatcher("io").async({ _ ->
		val startTime = System.currentTimeMillis()
		try {
			val record = findShellSession(sessionId)
			// A record whose session has dropped is closed and removed before 9011004 is reported,
			// so later calls with this id fail at the lookup.
			if (record == null || !record.session.isConnected) {
				val failResult = createFailResult(9011004, "SSH终端会话不存在或已关闭", 0)
				if (record != null) {
					closeShellSessionRecord(record, true)
				}
				options.fail?.invoke(failResult)
				options.complete?.invoke(failResult)
				return@async
			}
			val timeout = getDefaultTimeout(options.timeout ?: DEFAULT_COLLECT_TIMEOUT)
			val result = collectStatusData(record.session, timeout)
			result.duration = (System.currentTimeMillis() - startTime).toInt()
			options.success?.invoke(result)
			options.complete?.invoke(result)
		} catch (error: Throwable) {
			val isJSchError = error is JSchException
			val errorDetail = getErrorDetail(error, if (isJSchError) "SSH状态采集失败" else "SSH状态采集出现未知异常")
			val failResult = createFailResult(
				if (isJSchError) resolveErrorCode(errorDetail) else 9011010,
				localizeErrorDetail(errorDetail),
				(System.currentTimeMillis() - startTime).toInt()
			)
			options.fail?.invoke(failResult)
			options.complete?.invoke(failResult)
		}
	}, null)
}

/**
 * Same flow as connectSSH, but the timeout never drops below DEFAULT_INSTALL_TIMEOUT and is passed
 * to every remote step of the install.
 */
val installPanel: (options: SSHInstallPanelOptions) -> Unit = fun(options: SSHInstallPanelOptions) {
	val validateFail = validateInstallOptions(options)
	if (validateFail != null) {
		options.fail?.invoke(validateFail)
		options.complete?.invoke(validateFail)
		return
	}
	UTSAndroid.getDispatcher("io").async({ _ ->
		val startTime = System.currentTimeMillis()
		var bundle: SSHSessionBundle? = null
		try {
			bundle = createSessionBundleByConfig(options.host, options.port, options.username, options.authType, options.password, options.privateKey)
			// A caller timeout of 60000, or none at all, becomes 300000; 600000 is kept.
			val timeout = getTimeoutWithMinimum(options.timeout ?: DEFAULT_INSTALL_TIMEOUT, DEFAULT_INSTALL_TIMEOUT)
			bundle.session.connect(timeout)
			val result = installPanelAndCollectInfo(bundle.session, timeout)
			result.duration = (System.currentTimeMillis() - startTime).toInt()
			options.success?.invoke(result)
			options.complete?.invoke(result)
		} catch (error: Throwable) {
			val isJSchError = error is JSchException
			val errorDetail = getErrorDetail(error, if (isJSchError) "宝塔面板安装失败" else "宝塔面板安装出现未知异常")
			val failResult = createFailResult(
				if (isJSchError) resolveErrorCode(errorDetail) else 9011010,
				localizeErrorDetail(errorDetail),
				(System.currentTimeMillis() - startTime).toInt()
			)
			options.fail?.invoke(failResult)
			options.complete?.invoke(failResult)
		} finally {
			if (bundle != null && bundle.session.isConnected) {
				bundle.session.disconnect()
			}
		}
	}, null)
}

/**
 * Opens a session and an xterm PTY shell channel sized from cols and rows (default 120 by 36),
 * registers it in shellSessionList and returns its id. The channel's streams are taken before
 * connect. From then on the record owns session, channel and streams until closeShellSessionRecord
 * closes them.
 */
val openSSHShell: (options: SSHShellOpenOptions) -> Unit = fun(options: SSHShellOpenOptions) {
	val validateFail = validateConnectionInput(options.host, options.username, options.authType, options.password, options.privateKey)
	if (validateFail != null) {
		options.fail?.invoke(validateFail)
		options.complete?.invoke(validateFail)
		return
	}
	UTSAndroid.getDispatcher("io").async({ _ ->
		val startTime = System.currentTimeMillis()
		var bundle: SSHSessionBundle? = null
		try {
			bundle = createSessionBundleByConfig(options.host, options.port, options.username, options.authType, options.password, options.privateKey)
			val timeout = getDefaultTimeout(options.timeout ?: DEFAULT_TIMEOUT)
			bundle.session.connect(timeout)
			val channel = bundle.session.openChannel("shell") as ChannelShell
			// The last two arguments are the pixel width and height, left at 0.
			channel.setPtyType("xterm", getSafeTerminalCols(options.cols), getSafeTerminalRows(options.rows), 0, 0)
			val inputStream = channel.inputStream
			val outputStream = channel.outputStream
			channel.connect(timeout)
			val sessionId = createShellSessionId()
			// The record is added only after the channel connected, so a failed open leaves
			// nothing in the list and finally disconnects the session.
			shellSessionList.push(SSHShellSessionRecord(sessionId, bundle.session, channel, inputStream, outputStream))
			// 会话已登记到列表，之后的异常不再断开该连接
			bundle = null
			val result = createShellOpenSuccessResult((System.currentTimeMillis() - startTime).toInt(), sessionId)
			options.success?.invoke(result)
			options.complete?.invoke(result)
		} catch (error: Throwable) {
			val isJSchError = error is JSchException
			val errorDetail = getErrorDetail(error, if (isJSchError) "SSH终端连接失败" else "SSH终端连接出现未知异常")
			val failResult = createFailResult(
				if (isJSchError) resolveErrorCode(errorDetail) else 9011006,
				localizeErrorDetail(errorDetail),
				(System.currentTimeMillis() - startTime).toInt()
			)
			options.fail?.invoke(failResult)
			options.complete?.invoke(failResult)
		} finally {
			if (bundle != null && bundle.session.isConnected) {
				bundle.session.disconnect()
			}
		}
	}, null)
}

/**
 * Returns whatever output is already buffered without waiting, so the caller polls; empty data
 * with hasMore false means nothing was pending. Any exception while reading closes and removes the
 * session before 9011006 is reported.
 */
val readSSHShellOutput: (options: SSHShellReadOptions) -> Unit = fun(options: SSHShellReadOptions) {
	val sessionId = safeTrim(options.sessionId)
	if (sessionId == "") {
		val failResult = createFailResult(9011001, "SSH终端会话ID不能为空", 0)
		options.fail?.invoke(failResult)
		options.complete?.invoke(failResult)
		return
	}
	UTSAndroid.getDispatcher("io").async({ _ ->
		try {
			val record = findShellSession(sessionId)
			if (record == null) {
				val failResult = createFailResult(9011004, "SSH终端会话不存在或已关闭", 0)
				options.fail?.invoke(failResult)
				options.complete?.invoke(failResult)
				return@async
			}
			val result = readShellOutputChunk(record)
			options.success?.invoke(result)
			options.complete?.invoke(result)
		} catch (error: Throwable) {
			// record is out of scope in this catch, so the id is looked up again;
			// closeShellSessionRecord ignores a null result.
			closeShellSessionRecord(findShellSession(sessionId), true)
			val errorDetail = getErrorDetail(error, "SSH终端输出读取失败")
			val failResult = createFailResult(9011006, localizeErrorDetail(errorDetail), 0)
			options.fail?.invoke(failResult)
			options.complete?.invoke(failResult)
		}
	}, null)
}

/**
 * Sends options.data as UTF-8 bytes and flushes. Empty data sends nothing but still reports
 * success. A write failure closes and removes the session, like a read failure.
 */
val writeSSHShellInput: (options: SSHShellWriteOptions) -> Unit = fun(options: SSHShellWriteOptions) {
	val sessionId = safeTrim(options.sessionId)
	if (sessionId == "") {
		val failResult = createFailResult(9011001, "SSH终端会话ID不能为空", 0)
		options.fail?.invoke(failResult)
		options.complete?.invoke(failResult)
		return
	}
	UTSAndroid.getDispatcher("io").async({ _ ->
		try {
			val record = findShellSession(sessionId)
			if (record == null) {
				val failResult = createFailResult(9011004, "SSH终端会话不存在或已关闭", 0)
				options.fail?.invoke(failResult)
				options.complete?.invoke(failResult)
				return@async
			}
			val inputText = toText(options.data)
			if (inputText != "") {
				record.outputStream.write(inputText.toByteArray(Charsets.UTF_8))
				record.outputStream.flush()
			}
			val result = createShellActionResult(sessionId, "SSH终端输入发送成功")
			options.success?.invoke(result)
			options.complete?.invoke(result)
		} catch (error: Throwable) {
			closeShellSessionRecord(findShellSession(sessionId), true)
			val errorDetail = getErrorDetail(error, "SSH终端输入发送失败")
			val failResult = createFailResult(9011006, localizeErrorDetail(errorDetail), 0)
			options.fail?.invoke(failResult)
			options.complete?.invoke(failResult)
		}
	}, null)
}

/**
 * Changes the PTY size with the same 120 by 36 defaults; unlike read and write, a failure here
 * leaves the session open and registered.
 */
val resizeSSHShell: (options: SSHShellResizeOptions) -> Unit = fun(options: SSHShellResizeOptions) {
	val sessionId = safeTrim(options.sessionId)
	if (sessionId == "") {
		val failResult = createFailResult(9011001, "SSH终端会话ID不能为空", 0)
		options.fail?.invoke(failResult)
		options.complete?.invoke(failResult)
		return
	}
	UTSAndroid.getDispatcher("io").async({ _ ->
		try {
			val record = findShellSession(sessionId)
			if (record == null) {
				val failResult = createFailResult(9011004, "SSH终端会话不存在或已关闭", 0)
				options.fail?.invoke(failResult)
				options.complete?.invoke(failResult)
				return@async
			}
			// The pixel width and height are sent as 0, as at open time.
			record.channel.setPtySize(getSafeTerminalCols(options.cols), getSafeTerminalRows(options.rows), 0, 0)
			val result = createShellActionResult(sessionId, "SSH终端尺寸调整成功")
			options.success?.invoke(result)
			options.complete?.invoke(result)
		} catch (error: Throwable) {
			val errorDetail = getErrorDetail(error, "SSH终端尺寸调整失败")
			val failResult = createFailResult(9011006, localizeErrorDetail(errorDetail), 0)
			options.fail?.invoke(failResult)
			options.complete?.invoke(failResult)
		}
	}, null)
}

/**
 * Reports success even when the id is unknown or already closed, so closing twice does not fail;
 * only a blank id fails. closeShellSessionRecord catches its own errors, so this task needs no
 * try.
 */
val closeSSHShell: (options: SSHShellCloseOptions) -> Unit = fun(options: SSHShellCloseOptions) {
	val sessionId = safeTrim(options.sessionId)
	if (sessionId == "") {
		val failResult = createFailResult(9011001, "SSH终端会话ID不能为空", 0)
		options.fail?.invoke(failResult)
		options.complete?.invoke(failResult)
		return
	}
	UTSAndroid.getDispatcher("io").async({ _ ->
		val record = findShellSession(sessionId)
		if (record != null) {
			closeShellSessionRecord(record, true)
		}
		val result = createShellActionResult(sessionId, "SSH终端会话已关闭")
		options.success?.invoke(result)
		options.complete?.invoke(result)
	}, null)
}

/**
 * The *ByJs functions copy fields from the JSON-object option types into the typed option classes
 * and forward each callback unchanged, so validation, threading and results match the typed entry
 * points.
 */
fun connectSSHByJs(options: SSHConnectOptionsJSONObject) {
	connectSSH(SSHConnectOptions(
		host = options.host,
		port = options.port,
		username = options.username,
		authType = options.authType,
		password = options.password,
		privateKey = options.privateKey,
		timeout = options.timeout,
		success = { result: SSHConnectionResult ->
			options.success?.invoke(result)
		},
		fail = { result: SSHConnectionFail ->
			options.fail?.invoke(result)
		},
		complete = { result: Any ->
			options.complete?.invoke(result)
		}
	))
}

fun collectSSHServerStatusByJs(options: SSHCollectServerStatusOptionsJSONObject) {
	collectSSHServerStatus(SSHCollectServerStatusOptions(
		host = options.host,
		port = options.port,
		username = options.username,
		authType = options.authType,
		password = options.password,
		privateKey = options.privateKey,
		timeout = options.timeout,
		success = { result: SSHCollectServerStatusResult ->
			options.success?.invoke(result)
		},
		fail = { result: SSHConnectionFail ->
			options.fail?.invoke(result)
		},
		complete = { result: Any ->
			options.complete?.invoke(result)
		}
	))
}

/**
 * Only sessionId and timeout are forwarded; the connection comes from the open shell record.
 */
fun collectSSHServerStatusBySessionByJs(options: SSHCollectServerStatusBySessionOptionsJSONObject) {
	collectSSHServerStatusBySession(SSHCollectServerStatusBySessionOptions(
		sessionId = options.sessionId,
		timeout = options.timeout,
		success = { result: SSHCollectServerStatusResult ->
			options.success?.invoke(result)
		},
		fail = { result: SSHConnectionFail ->
			options.fail?.invoke(result)
		},
		complete = { result: Any ->
			options.complete?.invoke(result)
		}
	))
}

fun installPanelByJs(options: SSHInstallPanelOptionsJSONObject) {
	installPanel(SSHInstallPanelOptions(
		host = options.host,
		port = options.port,
		username = options.username,
		authType = options.authType,
		password = options.password,
		privateKey = options.privateKey,
		timeout = options.timeout,
		success = { result: SSHInstallPanelResult ->
			options.success?.invoke(result)
		},
		fail = { result: SSHConnectionFail ->
			options.fail?.invoke(result)
		},
		complete = { result: Any ->
			options.complete?.invoke(result)
		}
	))
}

/**
 * cols and rows are forwarded for the initial PTY size; missing or non-positive values become 120
 * and 36.
 */
fun openSSHShellByJs(options: SSHShellOpenOptionsJSONObject) {
	openSSHShell(SSHShellOpenOptions(
		host = options.host,
		port = options.port,
		username = options.username,
		authType = options.authType,
		password = options.password,
		privateKey = options.privateKey,
		timeout = options.timeout,
		cols = options.cols,
		rows = options.rows,
		success = { result: SSHShellOpenResult ->
			options.success?.invoke(result)
		},
		fail = { result: SSHConnectionFail ->
			options.fail?.invoke(result)
		},
		complete = { result: Any ->
			options.complete?.invoke(result)
		}
	))
}

/**
 * Only the session id is needed; read output comes back through success as a SSHShellReadResult.
 */
fun readSSHShellOutputByJs(options: SSHShellReadOptionsJSONObject) {
	readSSHShellOutput(SSHShellReadOptions(
		sessionId = options.sessionId,
		success = { result: SSHShellReadResult ->
			options.success?.invoke(result)
		},
		fail = { result: SSHConnectionFail ->
			options.fail?.invoke(result)
		},
		complete = { result: Any ->
			options.complete?.invoke(result)
		}
	))
}

/**
 * data is forwarded as given and converted to text before it is written.
 */
fun writeSSHShellInputByJs(options: SSHShellWriteOptionsJSONObject) {
	writeSSHShellInput(SSHShellWriteOptions(
		sessionId = options.sessionId,
		data = options.data,
		success = { result: SSHShellActionResult ->
			options.success?.invoke(result)
		},
		fail = { result: SSHConnectionFail ->
			options.fail?.invoke(result)
		},
		complete = { result: Any ->
			options.complete?.invoke(result)
		}
	))
}

/**
 * cols and rows go to resizeSSHShell, which applies the same defaults as at open time.
 */
fun resizeSSHShellByJs(options: SSHShellResizeOptionsJSONObject) {
	resizeSSHShell(SSHShellResizeOptions(
		sessionId = options.sessionId,
		cols = options.cols,
		rows = options.rows,
		success = { result: SSHShellActionResult ->
			options.success?.invoke(result)
		},
		fail = { result: SSHConnectionFail ->
			options.fail?.invoke(result)
		},
		complete = { result: Any ->
			options.complete?.invoke(result)
		}
	))
}

/**
 * Closing always reaches success unless the id is blank.
 */
fun closeSSHShellByJs(options: SSHShellCloseOptionsJSONObject) {
	closeSSHShell(SSHShellCloseOptions(
		sessionId = options.sessionId,
		success = { result: SSHShellActionResult ->
			options.success?.invoke(result)
		},
		fail = { result: SSHConnectionFail ->
			options.fail?.invoke(result)
		},
		complete = { result: Any ->
			options.complete?.invoke(result)
		}
	))
}
