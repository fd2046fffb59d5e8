/*
 * Pairs a list of catalog strings with a map of string keys to owned flags.
 */
package com.jalvalix.gseditor.net

data class BadgeData(val catalog: List<String>, val owned: Map<String, Boolean>)
