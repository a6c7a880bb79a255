// Stand-in for the managed Linux server: an SSH server (Apache MINA SSHD) on 127.0.0.1 only. Exec requests
// and the shell run through bash on this machine, in a scratch folder, with the panel stand-in's commands
// (stubs/panel/bin) first on PATH.
package sshserver

import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.auth.pubkey.PublickeyAuthenticator
import org.apache.sshd.server.channel.ChannelSession
import org.apache.sshd.server.command.CommandFactory
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.server.shell.ProcessShellFactory

/** Starts the server; port 0 takes a free port, which server.port then gives. */
fun startLinuxServer(port: Int, username: String, password: String, authorizedKeys: Path?): SshServer {
	val scratch = Files.createTempDirectory("linux-server-stand-in")
	val path = File("stubs/panel/bin").absolutePath + ":" + System.getenv("PATH")
	// Runs the command as given, in the scratch folder (ProcessShellFactory alone would run /bin/sh -c).
	val launch = { command: List<String> ->
		object : ProcessShellFactory(command[0], listOf("env", "-C", scratch.toString(), "PATH=$path", "HOME=$scratch") + command) {
			override fun resolveEffectiveCommand(channel: ChannelSession, command: String, elements: List<String>): List<String> = elements
		}
	}
	val server = SshServer.setUpDefaultServer()
	server.host = "127.0.0.1"
	server.port = port
	server.keyPairProvider = SimpleGeneratorHostKeyProvider(scratch.resolve("host_key"))
	server.passwordAuthenticator = PasswordAuthenticator { user, given, _ -> user == username && given == password }
	if (authorizedKeys != null) {
		val keys = AuthorizedKeysAuthenticator(authorizedKeys)
		server.publickeyAuthenticator = PublickeyAuthenticator { user, key, session -> user == username && keys.authenticate(user, key, session) }
	}
	// A command reaches bash whole, as one argument of bash -c.
	server.commandFactory = CommandFactory { channel, command -> launch(listOf("bash", "-c", command)).createShell(channel) }
	server.shellFactory = launch(listOf("bash"))
	server.start()
	return server
}

fun main(args: Array<String>) {
	if (args.size < 3) {
		println("arguments: PORT USERNAME PASSWORD [AUTHORIZED_KEYS_FILE]")
		return
	}
	val server = startLinuxServer(args[0].toInt(), args[1], args[2], args.getOrNull(3)?.let { Paths.get(it) })
	println("Linux server stand-in listening on 127.0.0.1:" + server.port)
	Thread.currentThread().join()
}
