/*
 * Fills a lazy grid with one TitleTile per catalog title, passing its owned and active flags plus
 * select and equip callbacks.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items

private class TitleGrid(
    private val state: UiState,
    private val vm: EditorViewModel
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        // Each title is its own key, so catalog entries must be unique; a title missing from
        // titleOwned counts as not owned.
        grid.items(state.titleCatalog, key = { it }) { s ->
            TitleTile(
                vm, state.game.id, s, state.titleOwned[s] == true, state.titleActive == s,
                { vm.selectTitle(s) }, { vm.equipTitle(s) },
            )
        }
    }

}
