/*
 * Declares the five mutable string fields that describe the panel bound to a server.
 */
package uts.sdk.modules.utsSsh

/** 已绑定服务器的面板信息 */
interface SSHBoundPanelConfig {
	var panelPath: String;
	var panelKey: String;
	var aesKey: String;
	var uuid: String;
	var system: String;
}
