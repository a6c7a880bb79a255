/*
 * Holder for SSHInstallPanelResult, filled completely by its constructor.
 */
package uts.sdk.modules.utsSsh

import kotlin.properties.Delegates

internal class SSHInstallPanelResultImpl : SSHInstallPanelResult {
    override lateinit var code: Number
    override lateinit var message: String
    override lateinit var duration: Number
    override lateinit var panelInfo: SSHPanelInfo
    override lateinit var panelConfig: SSHBoundPanelConfig
    /**
     * lateinit cannot be used with Boolean, so Delegates.notNull guards this field instead.
     * Reading it before the constructor assigns it throws an IllegalStateException.
     */
    override var panelInstalledBefore: Boolean by Delegates.notNull<Boolean>()
    constructor(code: Number, message: String, duration: Number, panelInstalledBefore: Boolean, panelInfo: SSHPanelInfo, panelConfig: SSHBoundPanelConfig) {
        this.code = code;
        this.message = message;
        this.duration = duration;
        this.panelInstalledBefore = panelInstalledBefore;
        this.panelInfo = panelInfo;
        this.panelConfig = panelConfig;
    }
}
