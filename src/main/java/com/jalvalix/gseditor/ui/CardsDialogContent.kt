/*
 * Lays out the full-screen cards dialog: a title, bulk-amount controls, a scrollable five-column
 * grid of 150 cards and a Done button. The bulk buttons pass amountVal to the view model, while
 * the text field only edits the amountState string. Each grid cell reads its count from
 * state.cardCounts, and tapping the count writes that card's number into editingState. A positive
 * editingState brings up CardEditDialog for that card, and each of its callbacks sets editingState
 * back to 0 to close it. Saving goes through vm.setCardCount, and its Boolean result decides which
 * toast is shown.
 */
package com.jalvalix.gseditor.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalvalix.gseditor.R

/**
 * Of the parameters, active is only passed to CardsHeader, and capMsg is only used as the toast
 * text when a save is refused.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CardsDialogContent(
    active: Int,
    onDismiss: () -> Unit,
    state: UiState,
    amountVal: Long,
    amountState: MutableState<String>,
    vm: EditorViewModel,
    editingState: MutableState<Int>,
    context: Context,
    capMsg: String
) {
    // The grid below takes weight(1f), so it gets whatever height the title, the controls and the
    // Done button leave over; only the grid scrolls, and the parts above and below it stay in
    // place.
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        // Pinned title
        CardsHeader(active, onDismiss)

        // Bulk-fill controls
        Column(
            Modifier.padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // With the column's 8dp spacing after it, this 2dp spacer leaves a 10dp gap above the
            // amount row.
            Spacer(Modifier.height(2.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The raw text goes into amountState with no filtering; KeyboardType.Number only
                // picks the keyboard and does not stop other characters being typed.
                CompactTextField(
                    value = amountState.value,
                    onValueChange = { amountState.value = it },
                    modifier = Modifier.width(110.dp),
                    label = stringResource(R.string.cards_amount),
                    keyboardType = KeyboardType.Number
                )
                // Apply, Fill and Clear act on the amountVal parameter, not on amountState's text,
                // so typed text reaches them only through the value the caller passes as
                // amountVal.
                ToolButton(
                    stringResource(R.string.cards_apply),
                    false,
                    Modifier.weight(1f)
                ) { vm.cardsApply(amountVal) }
            }
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Fill is the only bulk button given true as the second argument; Apply and Clear
                // pass false.
                ToolButton(
                    stringResource(R.string.cards_fill),
                    true,
                    Modifier.weight(1f)
                ) { vm.cardsFill(amountVal) }
                // Clear is the only bulk action that takes no amount.
                ToolButton(
                    stringResource(R.string.cards_clear),
                    false,
                    Modifier.weight(1f)
                ) { vm.cardsClear() }
            }
            // The hint is drawn at 11sp so it stays smaller than the controls above it.
            Text(
                stringResource(R.string.cards_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp
            )
        }

        // The card grid; tapping a count opens the exact-count editor.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            modifier = Modifier.weight(1f).fillMaxWidth()
                .padding(horizontal = 14.dp),
            contentPadding = PaddingValues(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Keys are grid positions and card numbers are position + 1 (1 to 150), which leaves 0
            // free as the "no dialog" value of editingState.
            items(150, key = { it }) { i ->
                val id = i + 1
                // The shown count is the card's entry in cardCounts; an absent card shows 0.
                val count = state.cardCounts[id] ?: 0L
                // The same colour is used for the border, the number text and the background of
                // the count button, so each card shows one colour throughout.
                val col = cardColor(id)
                // An aspect ratio of 0.70 makes each card taller than it is wide; for example, a
                // 56dp-wide cell is 80dp tall.
                Surface(
                    modifier = Modifier.fillMaxWidth().aspectRatio(0.70f),
                    shape = RoundedCornerShape(10.dp),
                    border = BorderStroke(1.dp, col),
                    color = MaterialTheme.colorScheme.surface
                ) {
                    // SpaceBetween keeps the card number at the top and the count button at the
                    // bottom of the card.
                    Column(
                        Modifier.fillMaxSize().padding(4.dp),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The number is zero-padded to three digits, so card 7 shows "#007" and
                        // card 150 shows "#150".
                        Text("#%03d".format(id), color = col, fontSize = 13.sp,
                            fontWeight = FontWeight.Bold)
                        // Count; "×n" opens an input to type an exact value.
                        Surface(
                            onClick = { editingState.value = id },
                            shape = RoundedCornerShape(8.dp),
                            color = col
                        ) {
                            // White text sits on the card's colour, and the count is shown as a
                            // Long, with absent cards showing ×0.
                            Text(
                                "×$count",
                                color = Color.White, fontSize = 17.sp,
                                fontWeight = FontWeight.ExtraBold,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
                            )
                        }
                    }
                }
            }
        }

        // Pinned close button
        ToolButton(stringResource(R.string.cards_done), true,
            Modifier.fillMaxWidth().padding(14.dp).height(46.dp)) { onDismiss() }

        // Type-an-exact-count dialog (opened by the "×n" button).
        if (editingState.value > 0) {
            // The id is read once here, so every callback below acts on the card that was tapped,
            // even after editingState is reset.
            val id = editingState.value
            // The current count is looked up by id in cardCounts; the bulk amount prefills the
            // dialog for an absent card.
            CardEditDialog(
                number = id,
                current = state.cardCounts[id],
                defaultAmount = amountVal,
                onSet = { newCount ->
                    val saved = vm.setCardCount(id, newCount)
                    // A refused new card (false, at the cap) brings up capMsg instead of the
                    // confirmation toast; either way the dialog closes.
                    if (!saved) Toast.makeText(context, capMsg, Toast.LENGTH_LONG).show()
                    else {
                        // The confirmation message is filled in with the card number and the saved
                        // count, in that order.
                        Toast.makeText(
                            context,
                            context.getString(R.string.cards_set, id, newCount),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    editingState.value = 0
                },
                onRemove = {
                    vm.removeCard(id)
                    editingState.value = 0
                },
                onDismiss = { editingState.value = 0 }
            )
        }
    }
}
