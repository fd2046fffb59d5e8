package com.jalvalix.gseditor.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Item content of the styles grid: one tile per style id, marked owned when the state says so.
 */
internal class StyleItemContent(
    private val items: List<String>,
    private val vm: EditorViewModel,
    private val state: UiState,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val id = items[index]
        // An id missing from styleOwned counts as not owned.
        StyleTile(vm, id, state.styleOwned[id] == true, StyleToggle(vm, id))
    }
}
