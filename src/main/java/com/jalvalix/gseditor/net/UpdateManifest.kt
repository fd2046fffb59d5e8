/*
 * Describes an update file with its hash, its size, and English and Russian notes.
 */
package com.jalvalix.gseditor.net

data class UpdateManifest(
    val version: String,
    val filename: String,
    val sha256: String,
    val size: Long,
    val notesEn: String,
    val notesRu: String,
) {
    /**
     * Returns notesRu only for "ru", else notesEn; an empty choice falls back to notesEn, then
     * notesRu.
     */
    fun notes(lang: String): String =
        when (lang) {
            "ru" -> notesRu
            else -> notesEn
        }.ifEmpty { if (notesEn.isNotEmpty()) notesEn else notesRu }
}
