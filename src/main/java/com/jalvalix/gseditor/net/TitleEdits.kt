/*
 * Holds String-keyed enabled flags and an active value that defaults to null.
 */
package com.jalvalix.gseditor.net

data class TitleEdits(
    val enabled: Map<String, Boolean>,
    val active: String? = null,
)
