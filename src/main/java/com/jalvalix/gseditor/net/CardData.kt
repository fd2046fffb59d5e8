/*
 * Pairs a collection string with a map of integer keys to Long counts.
 */
package com.jalvalix.gseditor.net

data class CardData(val collection: String, val counts: Map<Int, Long>)
