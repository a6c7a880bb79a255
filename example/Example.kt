// The example: plays the app runtime's part and no more. It fills a module's options object from key=value
// arguments (a value @FILE is read from FILE), hands it callbacks that print which one fired and the
// result's fields, calls the module's ...ByJs function and waits for the call to end.
package example

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.parseFloat
import java.io.File
import java.util.concurrent.CountDownLatch
import uts.sdk.modules.btIosSse.BtIosSseStartOptionsJSONObject
import uts.sdk.modules.btIosSse.abortBtIosSseByJs
import uts.sdk.modules.btIosSse.startBtIosSseByJs
import uts.sdk.modules.utsSsh.*

fun main(args: Array<String>) {
	val values = args.drop(1).associate { it.substringBefore("=") to it.substringAfter("=").let { text -> if (text.startsWith("@")) File(text.substring(1)).readText() else text } }
	when (args.firstOrNull()) {
		"connect" -> call(SSHConnectOptionsJSONObject(), values) { connectSSHByJs(it) }
		"status" -> call(SSHCollectServerStatusOptionsJSONObject(), values) { collectSSHServerStatusByJs(it) }
		"install" -> call(SSHInstallPanelOptionsJSONObject(), values) { installPanelByJs(it) }
		// On Android the stream only fails, and fail is its last callback.
		"sse" -> call(BtIosSseStartOptionsJSONObject(), values, "fail") { startBtIosSseByJs(it) }
		"abort" -> {
			abortBtIosSseByJs(values["requestId"] ?: "")
			println("abort: called")
		}
		"shell" -> shell(values)
		else -> println("commands: connect | status | install | sse | abort | shell, then key=value arguments (README.md)")
	}
}

/** Opens a shell, sends each line of standard input and prints what comes back; :resize COLS ROWS, :status. */
fun shell(values: Map<String, String>) {
	val opened = call(SSHShellOpenOptionsJSONObject(), values) { openSSHShellByJs(it) } as? SSHShellOpenResult ?: return
	val session = mapOf("sessionId" to opened.sessionId)
	for (line in generateSequence(::readLine)) {
		val words = line.trim().split(" ")
		when (words[0]) {
			":resize" -> call(SSHShellResizeOptionsJSONObject(), session + mapOf("cols" to words[1], "rows" to words[2])) { resizeSSHShellByJs(it) }
			":status" -> call(SSHCollectServerStatusBySessionOptionsJSONObject(), session) { collectSSHServerStatusBySessionByJs(it) }
			else -> {
				call(SSHShellWriteOptionsJSONObject(), session + mapOf("data" to line + "\n")) { writeSSHShellInputByJs(it) }
				Thread.sleep(500)
				while ((call(SSHShellReadOptionsJSONObject(), session) { readSSHShellOutputByJs(it) } as? SSHShellReadResult)?.hasMore == true) {
				}
			}
		}
	}
	call(SSHShellCloseOptionsJSONObject(), session) { closeSSHShellByJs(it) }
}

/** Sets the options' fields and callbacks, starts the call and returns what the last callback got. */
fun <T : UTSJSONObject> call(options: T, values: Map<String, String>, last: String = "complete", start: (T) -> Unit): Any? {
	val done = CountDownLatch(1)
	var outcome: Any? = null
	for (method in options.javaClass.methods) {
		if (method.name.startsWith("set") && method.parameterCount == 1) {
			val name = method.name.substring(3).replaceFirstChar { it.lowercase() }
			val text = values[name]
			if (method.parameterTypes[0] == UTSCallback::class.java) {
				method.invoke(options, object : UTSCallback() {
					override fun invoke(vararg args: Any?): Any? {
						println(name + ": " + describe(args.firstOrNull()))
						if (name == last) {
							outcome = args.firstOrNull()
							done.countDown()
						}
						return null
					}
				})
			} else if (text != null) {
				method.invoke(options, if (method.parameterTypes[0] == String::class.java) text else parseFloat(text))
			}
		}
	}
	start(options)
	done.await()
	return outcome
}

/** A result's fields by their getters, nested results too. */
fun describe(value: Any?): String = when (value) {
	null, is String, is Number, is Boolean -> value.toString()
	else -> value.javaClass.methods
		.filter { it.parameterCount == 0 && it.name.startsWith("get") && it.name != "getClass" }
		.sortedBy { it.name }
		.joinToString(", ", "{", "}") { it.name.substring(3).replaceFirstChar { first -> first.lowercase() } + "=" + describe(it.invoke(value)) }
}
