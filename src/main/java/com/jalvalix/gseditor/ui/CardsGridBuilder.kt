/*
 * Fills a lazy grid with 150 card tiles, each showing its count from state and, when tapped,
 * storing its number in editing.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class CardsGridBuilder(
    private val state: UiState,
    private val editing: MutableState<Int?>,
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        // Card numbers are 1-based; grid indices are 0-based.
        grid.items(150) { i ->
            val n = i + 1
            val count = state.cardCounts[n]
            // remember(n) keeps the same click lambda for a card across recompositions.
            CardTile(number = n, count = count, remember(n) { { editing.value = n } })
        }
    }
}
