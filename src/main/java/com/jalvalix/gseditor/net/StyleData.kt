/*
 * Pairs a list of style names with a per-name owned flag and a current name that defaults to
 * empty.
 */
package com.jalvalix.gseditor.net

data class StyleData(
    val catalog: List<String>,
    val owned: Map<String, Boolean>,
    val current: String = ""
)
