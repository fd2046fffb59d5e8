/*
 * Shows the card collection as a collapsible section with one counter button, which opens a
 * full-screen card picker once the state reports cards as available. CardsSection reads
 * cardsAvailable and cardCounts from UiState and keeps a local open flag that decides whether
 * CardsDialog is composed. CardsDialog works out a default amount from a remembered text state and
 * hands it, the view model and an editingCard state (0 meaning none) to CardsDialogContent. The
 * remaining composables take plain values and callbacks: a gradient header, a card tile coloured
 * by whether a count exists, an edit dialog that parses and clamps the typed amount, and a generic
 * two-tone button.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.jalvalix.gseditor.R

/**
 * Card collection section of the main screen.
 *
 * The button stays locked until cards are available; once enabled it opens a
 * full-screen card picker.
 */
@Composable
fun CardsSection(vm: EditorViewModel, state: UiState) {
    // Plain remember, not rememberSaveable, so an open picker closes when the activity is
    // recreated.
    var open by remember { mutableStateOf(false) }
    val locked = !state.cardsAvailable
    // Counts distinct entries, not their amounts: three cards held with counts 5, 1 and 999 show
    // as 3.
    val active = state.cardCounts.size

    CollapsibleCard(stringResource(R.string.cards_title), sectionKey = "cards", initiallyExpanded = false) {
        // The lock is checked both through enabled and inside onClick, so a tap can never open the
        // picker while cardsAvailable is false. The half-alpha colour gives the locked look.
        Surface(
            onClick = { if (!locked) open = true },
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            enabled = !locked,
            shape = RoundedCornerShape(12.dp),
            color = if (locked)
                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
            else MaterialTheme.colorScheme.surfaceVariant,
        ) {
            Box(Modifier.fillMaxSize().padding(horizontal = 12.dp), contentAlignment = Alignment.Center) {
                Row(verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center) {
                    // The lock icon has no content description, so the counter text is what screen
                    // readers announce.
                    if (locked) {
                        Icon(
                            Icons.Filled.Lock,
                            null,
                            Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(Modifier.width(6.dp))
                    }
                    // Kept to one unwrapped line so it fits inside the fixed 40dp button height.
                    Text(
                        text = stringResource(R.string.cards_counter, active, CARD_CAP),
                        color = if (locked)
                            MaterialTheme.colorScheme.onSurfaceVariant
                        else
                            MaterialTheme.colorScheme.onSurface,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        softWrap = false,
                    )
                }
            }
        }

        // The explanation appears under the button only while the section is locked.
        if (locked) {
            Text(
                stringResource(R.string.cards_locked),
                fontSize = 11.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }

    // Composed outside the section's content lambda, so showing the dialog does not go through
    // CollapsibleCard. Its dismiss callback clears open, which removes it.
    if (open) {
        CardsDialog(vm = vm, state = state, onDismiss = { open = false })
    }
}

/**
 * The full-screen picker: hosts [CardsDialogContent] with the active-card counter, the default
 * amount and the cap message.
 */
@Composable
private fun CardsDialog(vm: EditorViewModel, state: UiState, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val amountState = rememberCardsDialogAmount()
    // Blank, non-numeric or out-of-range text falls back to 999, and numbers are clamped to at
    // least 1. For example, "25" gives 25, " 0 " gives 1 and "abc" gives 999.
    val defaultAmount = amountState.value.trim().toLongOrNull()?.coerceAtLeast(1L) ?: 999L
    val active = state.cardCounts.size
    // Resolved here during composition, so the content receives a ready-made string with CARD_CAP
    // and 150 filled in.
    val capMsg = stringResource(R.string.cards_cap, CARD_CAP, 150)
    // 0 means no card is being edited. Card numbers start at 1, so it never matches a real card.
    // Plain remember, so an open edit is dropped on configuration change.
    val editingCard = remember { mutableStateOf(0) }

    // usePlatformDefaultWidth = false lets the Surface's fillMaxSize cover the whole screen width.
    // Back presses and outside taps go to onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            // The arguments are positional, so their order must match CardsDialogContent's
            // parameter list exactly.
            CardsDialogContent(active, onDismiss, state, defaultAmount, amountState, vm, editingCard, ctx, capMsg)
        }
    }
}

/** Gradient header with the title and the active-card counter. */
@Composable
internal fun CardsHeader(active: Int, onClose: () -> Unit) {
    // The gradient runs left to right from primary to secondary, with the same pair of colours as
    // an owned CardTile.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.horizontalGradient(
                    listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary)
                )
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // weight(1f) takes all the leftover width, which pins the close button to the end of
            // the row.
            Column(Modifier.weight(1f)) {
                Text(
                    stringResource(R.string.cards_title),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Uses the same counter format as the section button, so both always show the same
                // figures.
                Text(
                    stringResource(R.string.cards_counter, active, CARD_CAP),
                    color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.85f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            IconButton(onClick = onClose) {
                Icon(Icons.Filled.Close, "Volver", tint = MaterialTheme.colorScheme.onPrimary)
            }
        }
    }
}

/**
 * One card tile. A card the player already owns is filled with the accent gradient
 * and shows its count; an empty slot is a flat outline, so the collection reads at
 * a glance just by colour.
 */
@Composable
internal fun CardTile(number: Int, count: Long?, onTap: () -> Unit) {
    // Ownership depends only on count being non-null, so a card with count 0 still draws as owned.
    val owned = count != null
    val shape = RoundedCornerShape(12.dp)

    // The height comes from the 0.72 aspect ratio: a tile 72dp wide is 100dp tall. Clipping comes
    // before the background and the click handler, so the gradient and the ripple follow the
    // rounded corners. The border uses the same shape, and the padding at the end insets only the
    // content.
    Box(
        modifier = Modifier
            .aspectRatio(0.72f)
            .clip(shape)
            .then(
                if (owned)
                    Modifier.background(
                        Brush.verticalGradient(
                            listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary)
                        )
                    )
                else
                    Modifier
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .border(1.dp, MaterialTheme.colorScheme.outline, shape)
            )
            .clickable(onClick = onTap)
            .padding(4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Fills the full width with centred text so numbers of any digit count stay centred in the
        // tile.
        Text(
            text = "$number",
            modifier = Modifier.align(Alignment.Center).fillMaxWidth(),
            color = if (owned) MaterialTheme.colorScheme.onPrimary
                    else MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // The check mark and amount are drawn only for owned cards. A count of 12 shows as "x12"
        // at the bottom.
        if (owned) {
            Icon(
                Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd).size(14.dp),
                tint = MaterialTheme.colorScheme.onPrimary,
            )
            Text(
                text = "x${count}",
                modifier = Modifier.align(Alignment.BottomCenter),
                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.9f),
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    }
}

/**
 * The dialog opened by tapping a card.
 *
 * It shows the amount in an editable box, prefilled with the card's current count or
 * the default amount, and offers Remove when the card is already present.
 */
@Composable
internal fun CardEditDialog(
    number: Int,
    current: Long?,
    defaultAmount: Long,
    onSet: (Long) -> Unit,
    onRemove: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Prefers the card's current count and otherwise uses the default. An unowned card with the
    // default of 999 opens showing "999".
    val initial = (current ?: defaultAmount).toString()
    // The text state is created once each time the dialog enters composition. Later changes to
    // current or defaultAmount don't overwrite what was typed. Closing always resets editingCard
    // to 0 first, so each card opens with fresh text.
    val text = remember { mutableStateOf(initial) }

    // On OK, the typed text is trimmed, parsed and clamped to at least 1 before onSet is called.
    // Empty or non-numeric text parses to null, so onSet is skipped and the dialog stays open. "0"
    // is stored as 1.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.cards_card, number)) },
        text = {
            CompactTextField(
                text.value,
                { text.value = it },
                Modifier.fillMaxWidth(),
                stringResource(R.string.cards_amount),
                keyboardType = KeyboardType.Number,
            )
        },
        confirmButton = {
            TextButton(
                onClick = {
                    text.value.trim().toLongOrNull()?.coerceAtLeast(1L)?.let(onSet)
                },
            ) { Text("OK") }
        },
        dismissButton = {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                // Remove is offered only for cards already present. An absent card gets just
                // Cancel next to OK.
                if (current != null) {
                    TextButton(onClick = onRemove) { Text(stringResource(R.string.cards_remove)) }
                }
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.btn_cancel)) }
            }
        },
    )
}

/**
 * A 40dp-tall rounded button whose filled flag swaps the primary fill for surfaceVariant and
 * changes the text colour to match. The label may wrap to two lines at a tight 14sp line height to
 * fit the fixed height.
 */
@Composable
internal fun ToolButton(
    label: String,
    filled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier.height(40.dp),
        shape = RoundedCornerShape(12.dp),
        color = if (filled) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.surfaceVariant,
    ) {
        // The 8dp side padding keeps wrapped labels off the rounded edges.
        Box(Modifier.fillMaxSize().padding(horizontal = 8.dp), contentAlignment = Alignment.Center) {
            Text(
                label,
                color = if (filled) MaterialTheme.colorScheme.onPrimary
                        else MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 2,
                lineHeight = 14.sp,
            )
        }
    }
}
