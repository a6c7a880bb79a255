/*
 * Install outcome contract: connection status, whether a panel already existed, its access info
 * and its bound config.
 */
package uts.sdk.modules.utsSsh

public interface SSHInstallPanelResult {
    open var code: Number
    open var message: String
    open var duration: Number
    open var panelInstalledBefore: Boolean
    open var panelInfo: SSHPanelInfo
    open var panelConfig: SSHBoundPanelConfig
}
