/*
 * Holds a catalog list, a String-to-Boolean owned map and an active string.
 */
package com.jalvalix.gseditor.net

data class TitleData(
    val catalog: List<String>,
    val owned: Map<String, Boolean>,
    val active: String = "",
)
