/*
 * Holder for SSHPanelInfo whose constructor assigns all four lateinit strings, so an instance
 * never exposes an uninitialized field.
 */
package uts.sdk.modules.utsSsh

internal class SSHPanelInfoImpl : SSHPanelInfo {
    override lateinit var externalUrl: String
    override lateinit var internalUrl: String
    override lateinit var username: String
    override lateinit var password: String
    constructor(externalUrl: String, internalUrl: String, username: String, password: String) {
        this.externalUrl = externalUrl;
        this.internalUrl = internalUrl;
        this.username = username;
        this.password = password;
    }
}
