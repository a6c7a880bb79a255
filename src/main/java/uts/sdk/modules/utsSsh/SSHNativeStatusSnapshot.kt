/*
 * Pairs a raw status string with a panel-installed flag, which is false when the constructor omits
 * it.
 */
package uts.sdk.modules.utsSsh

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

internal class SSHNativeStatusSnapshot : UTSObject {
    @JsonNotNull
    open var data: String
    @JsonNotNull
    open var panelInstalled: Boolean
    constructor(data: String, panelInstalled: Boolean = false) {
        this.data = data;
        this.panelInstalled = panelInstalled;
    }
}
