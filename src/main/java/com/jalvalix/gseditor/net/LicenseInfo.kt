package com.jalvalix.gseditor.net

/**
 * The server's answer on a game's licence for this device; only a "valid" status opens the editor.
 * message is the support message the answer carries, if any.
 */
data class LicenseInfo(
    val status: String,
    val id: String = "",
    val type: String = "",
    val expiry: Long = 0,
    val message: SupportMessage? = null,
) {
    val valid: Boolean get() = status == "valid"
}
