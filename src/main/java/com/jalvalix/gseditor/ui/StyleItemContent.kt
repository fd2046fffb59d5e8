package com.jalvalix.gseditor.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Item content of the styles grid: one tile per style id, marked owned when the state says so.
 */
internal class StyleItemContent(
    private val items: List<Any>,
    private val vm: EditorViewModel,
    private val state: UiState,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The cast throws ClassCastException if items holds anything but String ids.
        val s = items[index] as String
        // An id missing from styleOwned counts as not owned.
        StyleTile(vm, s, state.styleOwned[s] == true, StyleToggle(vm, s))
    }
}
