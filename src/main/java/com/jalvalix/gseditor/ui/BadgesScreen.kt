/*
 * Renders the badge editor: a collapsed card that summarises how many catalog badges are owned,
 * and a full-screen dialog where badges are granted or removed. Both composables count owned
 * badges the same way, by walking state.badgeCatalog and counting ids whose badgeOwned entry is
 * exactly true. Neither holds badge data; taps go to EditorViewModel (toggleBadge, badgesFillAll,
 * badgesClear), and the tiles change only when a new UiState is passed back down. The dialog's
 * open flag is remembered locally in BadgesSection.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.jalvalix.gseditor.R
import com.jalvalix.gseditor.game.CosmeticCatalog

/** BADGES — a collapsible card with an entry row showing the owned counter; the row OPENS a
 *  full-screen dialog. Hidden when [UiState.badgesAvailable] is false. The dialog has a global
 *  All/None pair, a 3-col, square, full-width grid where a tap toggles a badge, and a Done button. */
@Composable
fun BadgesSection(vm: EditorViewModel, state: UiState) {
    // Returning before remember means the open flag is dropped whenever badges become unavailable,
    // so the dialog starts closed if they return.
    if (!state.badgesAvailable) { return }
    var open by remember { mutableStateOf(false) }
    // Example: catalog [a, b, c] with badgeOwned {a: true, b: false} gives 1, because c has no
    // entry and counts as unowned; ids in badgeOwned but missing from the catalog are never
    // counted.
    val owned = state.badgeCatalog.count { state.badgeOwned[it] == true }
    CollapsibleCard(
        stringResource(R.string.badges_title),
        sectionKey = "badges",
        initiallyExpanded = false,
    ) {
        CosmeticEntryRow(
            stringResource(R.string.badges_open),
            stringResource(R.string.cosmetic_counter, owned, state.badgeCatalog.size),
        ) { open = true }
    }
    // Placed outside CollapsibleCard, so whether the dialog shows does not depend on the card
    // being expanded; onClose resets the flag.
    if (open) { BadgesDialog(vm, state) { open = false } }
}

@Composable
private fun BadgesDialog(vm: EditorViewModel, state: UiState, onClose: () -> Unit) {
    // Recomputed from the state passed in, so the header counter follows each toggle or All/None
    // while the dialog stays open.
    val owned = state.badgeCatalog.count { state.badgeOwned[it] == true }
    // usePlatformDefaultWidth = false lets the Surface's fillMaxSize cover the whole window
    // instead of the platform's default dialog width; back press or an outside tap calls onClose.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            Column(Modifier.fillMaxSize()) {
                CosmeticHeader(
                    stringResource(R.string.badges_title),
                    stringResource(R.string.cosmetic_counter, owned, state.badgeCatalog.size),
                    onClose,
                )
                // All / None set or clear every badge in the catalog.
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // weight(1f) on both buttons splits the row into two equal halves.
                    ToolButton(
                        stringResource(R.string.cosmetic_all), true,
                        modifier = Modifier.weight(1f),
                    ) { vm.badgesFillAll() }
                    ToolButton(
                        stringResource(R.string.cosmetic_none), false,
                        modifier = Modifier.weight(1f),
                    ) { vm.badgesClear() }
                }
                // weight(1f) gives the grid all the height left between the header and button row
                // above and the Done button below, so Done stays at the bottom while the grid
                // scrolls.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 14.dp),
                    contentPadding = PaddingValues(vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Badge ids are the item keys, so the catalog must not repeat an id, since
                    // lazy grids reject duplicate keys; the owned flag is read per id, as in the
                    // counter.
                    items(state.badgeCatalog, key = { it }) { id ->
                        BadgeTile(vm, state.game.id, id, state.badgeOwned[id] == true) { vm.toggleBadge(id) }
                    }
                }
                // Done only closes the dialog, because each tap has already been sent to the view
                // model.
                ToolButton(
                    stringResource(R.string.cards_done), true,
                    Modifier.fillMaxWidth().padding(14.dp).height(46.dp),
                ) { onClose() }
            }
        }
    }
}

/** One badge thumbnail at 1:1: a primary (owned) / outline (unowned) border, the artwork dimmed
 *  when unowned, and the shared [OwnedBadge] checkmark top-end when owned. Tap calls [onTap]. */
@Composable
internal fun BadgeTile(vm: EditorViewModel, gameId: String, id: String, owned: Boolean, onTap: () -> Unit) {
    // Because clickable follows clip, its ripple is bounded by the same 14dp rounded shape as the
    // border.
    Box(
        Modifier.aspectRatio(1f).clip(RoundedCornerShape(14.dp)).background(MaterialTheme.colorScheme.surfaceVariant)
            .then(if (owned) Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(14.dp))
                  else Modifier.border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(14.dp)))
            .clickable { onTap() },
        contentAlignment = Alignment.TopStart,
    ) {
        // The image path is built by CosmeticCatalog from the game id and badge id; 8dp padding
        // keeps the art inside the border, and alpha 0.35 is the unowned level.
        AssetImage(vm, CosmeticCatalog.badgeImagePath(gameId, id), Modifier.fillMaxSize().padding(8.dp).alpha(if (owned) 1f else 0.35f))
        if (owned) {
            // align(TopEnd) overrides the Box's TopStart alignment for the checkmark alone.
            OwnedBadge(modifier = Modifier.align(Alignment.TopEnd))
        }
    }
}
