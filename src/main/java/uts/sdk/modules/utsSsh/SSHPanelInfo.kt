/*
 * Access details for a panel: external and internal URLs plus login credentials.
 */
package uts.sdk.modules.utsSsh

public interface SSHPanelInfo {
    open var externalUrl: String
    open var internalUrl: String
    open var username: String
    open var password: String
}
