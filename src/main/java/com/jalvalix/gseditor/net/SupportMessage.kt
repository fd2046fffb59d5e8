/*
 * Holds one message with English and Russian text variants.
 */
package com.jalvalix.gseditor.net

data class SupportMessage(
    val id: String,
    val textEn: String,
    val textRu: String,
    val kind: String = "reply",
) {
    /**
     * Returns textRu only for "ru", else textEn; if that is empty, returns textEn when non-empty,
     * otherwise textRu.
     */
    fun text(lang: String): String =
        when (lang) {
            "ru" -> textRu
            else -> textEn
        }.ifEmpty { if (textEn.isNotEmpty()) textEn else textRu }
}
