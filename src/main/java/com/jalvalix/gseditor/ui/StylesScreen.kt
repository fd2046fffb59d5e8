/*
 * Builds the name-styles part of the editor from UiState: a collapsed card whose entry row shows
 * the owned count and opens a full-screen dialog, plus the two bodies that dialog can hold. One
 * body is a three-column grid of style tiles that toggle ownership, and the other is a radio list
 * for games with one current style. The remembered `open` flag is the only local state: the entry
 * row's handler sets it, and the dismiss handler clears it. Every tap is passed to the view model
 * through small handler objects rather than inline lambdas.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.jalvalix.gseditor.R

/** NAME STYLES — an entry row with the owned counter that opens the full-screen styles dialog. */
@Composable
fun StylesSection(vm: EditorViewModel, state: UiState) {
    // When styles are unavailable, nothing is emitted, neither the card nor the dialog.
    if (!state.stylesAvailable) return
    val open = remember { mutableStateOf(false) }
    CollapsibleCard(stringResource(R.string.styles_title), sectionKey = "styles", initiallyExpanded = false) {
        // The open handler receives the flag itself, so a tap on the row only has to set it to
        // true for the dialog below to appear.
        CosmeticEntryRow(stringResource(R.string.styles_open), styleCounter(state), StylesSectionOpen(open))
    }
    if (open.value) {
        // A single close action serves both the platform dismiss (back key or outside tap) and the
        // dialog content, so every way out clears the same flag.
        val close = StylesDialogDismiss { open.value = false }
        // Turning off the platform default width lets the Surface's fillMaxSize cover the whole
        // screen instead of a centred, width-capped window.
        Dialog(onDismissRequest = close, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                StylesDialogContent(state, close, vm)()
            }
        }
    }
}

/**
 * Only catalog ids whose styleOwned entry is exactly true are counted. Ids missing from the map
 * count as not owned, and owned ids absent from the catalog are ignored. For example, catalog [s1,
 * s2] with {s1: true} gives 1 of 2.
 */
@Composable
internal fun styleCounter(state: UiState): String =
    stringResource(R.string.cosmetic_counter, state.styleCatalog.count { state.styleOwned[it] == true }, state.styleCatalog.size)

/** The styles grid: a tap toggles a style's owned flag. */
@Composable
internal fun GardenStyles(vm: EditorViewModel, state: UiState, modifier: Modifier) {
    // The grid always has three columns, so each tile's width is set by the screen width, not by
    // its content.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier.fillMaxWidth().padding(horizontal = 14.dp),
        contentPadding = PaddingValues(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Called from a lambda: a class is not given the composer parameters a composable lambda has.
        val item = StyleItemContent(state.styleCatalog, vm, state)
        // Each item is keyed by its style id, so ids in the catalog must be distinct, since lazy
        // keys must be unique. The shared item object receives the grid scope and the index.
        items(state.styleCatalog.size, key = { state.styleCatalog[it] }) { item(this, it) }
    }
}

/** One style: its id on a tile, bordered and checked when owned. */
@Composable
internal fun StyleTile(vm: EditorViewModel, id: String, owned: Boolean, onTap: () -> Unit) {
    // The same shape is used for the clip and the border, so the border follows the rounded
    // corners.
    val shape = RoundedCornerShape(14.dp)
    // The tile's height is its column width divided by 1.6. An owned tile gets a 2dp primary
    // border, and any other tile gets a 1dp outline border.
    Box(
        Modifier.aspectRatio(1.6f).clip(shape).background(MaterialTheme.colorScheme.surfaceVariant)
            .then(if (owned) Modifier.border(2.dp, MaterialTheme.colorScheme.primary, shape)
                  else Modifier.border(1.dp, MaterialTheme.colorScheme.outline, shape))
            .clickable(onClick = onTap),
        contentAlignment = Alignment.Center,
    ) {
        Text(id, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The badge sits in the top-right corner and is drawn only for owned tiles.
        if (owned) OwnedBadge(Modifier.align(Alignment.TopEnd))
    }
}

/** Single-style games: one current style, picked from a radio list headed by "none". */
@Composable
internal fun SingleStyleList(vm: EditorViewModel, state: UiState, modifier: Modifier) {
    LazyColumn(modifier.fillMaxWidth()) {
        // The "none" row passes an empty id and is selected exactly when styleCurrent is empty.
        item { StyleRadioRow(stringResource(R.string.style_default), state.styleCurrent.isEmpty(), StyleToggle(vm, "")) }
        // Selection is a plain equality test, so a styleCurrent that is not in the catalog leaves
        // no row selected.
        items(state.styleCatalog, key = { it }) { id -> StyleRadioRow(id, state.styleCurrent == id, StyleToggle(vm, id)) }
    }
}

@Composable
internal fun StyleRadioRow(label: String, selected: Boolean, onSelect: () -> Unit) {
    // One handler serves both the whole-row click and the radio button, so a tap on either does
    // the same thing.
    val select = StyleRadioRowSelect(onSelect)
    Row(
        Modifier.fillMaxWidth().clickable(onClick = select).padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = select)
        Text(label, fontSize = 14.sp)
    }
}
