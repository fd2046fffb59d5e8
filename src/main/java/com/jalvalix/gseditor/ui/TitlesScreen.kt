/*
 * Shows the titles collection as one entry inside a collapsible card, which opens a fullscreen
 * dialog of title tiles. TitlesSection keeps a local open flag and shows TitlesDialog only while
 * the flag is set. The dialog's dismiss callback clears the flag. The dialog hands the catalog,
 * the owned map and the active title to CosmeticTypeSelector, along with a factory that builds
 * each TitleTile. Each tile sends a tap on its body to vm.selectTitle and a tap on its star to
 * vm.equipTitle.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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

/** A CollapsibleCard entry + fullscreen dialog for the titles collection. */
@Composable
fun TitlesSection(vm: EditorViewModel, state: UiState) {
    // Returning before remember means nothing is emitted, not even the card. If availability later
    // comes back, a fresh open flag starts at false.
    if (!state.titlesAvailable) return
    // Plain remember keeps the flag across recompositions only, so the dialog's open state is
    // local UI state and is not saved.
    var open by remember { mutableStateOf(false) }
    // Only entries that map to true are counted, and ids missing from titleOwned count as not
    // owned. For example, a catalog of 5 with owned {a: true, b: false} gives 1, and the subtitle
    // shows the numbers 1 and 5.
    val ownedCount = state.titleCatalog.count { state.titleOwned[it] == true }

    CollapsibleCard(
        title = stringResource(R.string.titles_title),
        sectionKey = "titles",
    ) {
        CosmeticEntryRow(
            title = stringResource(R.string.titles_open),
            subtitle = stringResource(R.string.cosmetic_counter, ownedCount, state.titleCatalog.size),
            onClick = { open = true },
        )
    }
    // The dialog's dismiss callback sets open back to false, which removes the dialog on the next
    // recomposition.
    if (open) TitlesDialog(vm, state) { open = false }
}

@Composable
private fun TitlesDialog(vm: EditorViewModel, state: UiState, onDismiss: () -> Unit) {
    // The count is recomputed from state inside the dialog, so the header counter updates as
    // titles are owned or cleared.
    val ownedCount = state.titleCatalog.count { state.titleOwned[it] == true }
    // Turning off the platform default width lets the Surface fill the whole window instead of the
    // narrow standard dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            // imePadding and safeDrawingPadding keep the header and grid clear of the keyboard,
            // the system bars and display cutouts.
            Column(modifier = Modifier.fillMaxSize().imePadding().safeDrawingPadding()) {
                CosmeticHeader(stringResource(R.string.titles_title), stringResource(R.string.cosmetic_counter, ownedCount, state.titleCatalog.size), onDismiss)
                HorizontalDivider(color = MaterialTheme.colorScheme.outline)
                // All / None own or clear every title in the catalog, as in the badges dialog.
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Both buttons take weight(1f), so they split the row width equally.
                    ToolButton(stringResource(R.string.cosmetic_all), true, Modifier.weight(1f), FillAllTitles(vm))
                    ToolButton(stringResource(R.string.cosmetic_none), false, Modifier.weight(1f), ClearTitles(vm))
                }
            // The selector receives the equip action as an id lambda, plus a content lambda that
            // builds each tile from the id and its owned and active flags.
            CosmeticTypeSelector(
                state.titleCatalog, state.titleActive, state.titleOwned,
                { vm.equipTitle(it) },
            ) { id, owned, active: Boolean ->
                TitleTile(
                    vm, state.game.id, id, owned, active,
                    onTap = { vm.selectTitle(id) },
                    onEquip = { vm.equipTitle(id) },
                )
            }
            }
        }
    }
}

@Composable
internal fun TitleTile(
    vm: EditorViewModel, gameId: String, id: String, owned: Boolean, active: Boolean,
    onTap: () -> Unit, onEquip: () -> Unit,
) {
    val shape = RoundedCornerShape(14.dp)
    // Active takes precedence over owned. An owned, active title gets the secondary 2dp border, an
    // owned title gets the primary 2dp border, and any other title gets a 1dp outline.
    val border = when {
        active -> Modifier.border(2.dp, MaterialTheme.colorScheme.secondary, shape)
        owned -> Modifier.border(2.dp, MaterialTheme.colorScheme.primary, shape)
        else -> Modifier.border(1.dp, MaterialTheme.colorScheme.outline, shape)
    }
    // An aspect ratio of 1.6 makes tiles wider than tall; for example, 160dp wide gives 100dp
    // tall. Clipping before the background makes the fill follow the rounded corners.
    Box(
        modifier = Modifier
            .aspectRatio(1.6f)
            .clip(shape)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .then(border)
            .clickable(onClick = onTap),
        contentAlignment = Alignment.TopStart,
    ) {
        // Unowned titles are drawn at 35% opacity, so they stay visible but are dimmed.
        AssetImage(vm, CosmeticCatalog.titleImagePath(gameId, id), modifier = Modifier.fillMaxSize().padding(6.dp).alpha(if (owned) 1f else 0.35f))
        // The owned badge is left off the active title, because its filled star already marks it.
        if (owned && !active) OwnedBadge(Modifier.align(Alignment.TopEnd))
        // The star has its own clickable, so a tap on it triggers onEquip instead of the tile's
        // onTap.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(3.dp)
                .size(24.dp)
                .clip(CircleShape)
                .background(if (active) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.surface.copy(alpha = 0.75f))
                .clickable(onClick = onEquip),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = if (active) Icons.Filled.Star else Icons.Outlined.StarBorder,
                contentDescription = stringResource(R.string.avatars_equip),
                modifier = Modifier.size(15.dp),
                tint = if (active) MaterialTheme.colorScheme.onSecondary else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
