/*
 * Implements SSHBoundPanelConfig by copying each constructor argument into the property of the
 * same name.
 */
package uts.sdk.modules.utsSsh

open class SSHBoundPanelConfigImpl(panelPath: String, panelKey: String, aesKey: String, uuid: String, system: String) : SSHBoundPanelConfig {
	override lateinit var panelPath: String
	override lateinit var panelKey: String
	override lateinit var aesKey: String
	override lateinit var uuid: String
	override lateinit var system: String
	/**
	 * The init block assigns every lateinit property, so none of them can throw on access once
	 * construction finishes.
	 */
	init {
		this.panelPath = panelPath
		this.panelKey = panelKey
		this.aesKey = aesKey
		this.uuid = uuid
		this.system = system
	}
}
