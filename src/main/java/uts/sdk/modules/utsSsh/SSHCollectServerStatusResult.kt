/*
 * Declares the fields of a server status collection outcome, with the collected payload in data.
 */
package uts.sdk.modules.utsSsh

interface SSHCollectServerStatusResult {
	var code: Number;
	var message: String;
	var duration: Number;
	var sourceType: String;
	var panelInstalled: Boolean;
	var data: String;
}
