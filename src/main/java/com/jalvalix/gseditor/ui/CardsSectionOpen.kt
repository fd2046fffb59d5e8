/*
 * Shows a tappable summary of the card pool: a title and the total number of card copies. The
 * total is summed again from state.cardCounts on every recomposition, so it follows the current
 * model. Tapping sets the shared openState flag to true, but only while locked is false; when the
 * section is locked, the tap does nothing.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalvalix.gseditor.R

/**
 * The function only writes openState and never resets it, so closing is left to whoever owns that
 * flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CardsSectionOpen(state: UiState, locked: Boolean, openState: MutableState<Boolean>) {
    // The whole surface is the click target. Locking is checked inside the click handler instead
    // of disabling the surface, so the surface stays clickable and only the change to openState is
    // skipped.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
        // Opens the cards dialog unless the section is locked.
        onClick = { if (!locked) openState.value = true }
    ) {
        // The 10dp spacing separates the title from the totals row.
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(stringResource(R.string.cards_title),
                fontWeight = FontWeight.Bold, fontSize = 15.sp)

            // Total copies across the pool, derived from the current model
            // This sums the count of every card in cardCounts. An empty map gives 0. For
            // example, counts of 3 and 5 give 8.
            val totalCopies = state.cardCounts.values.sum()

            // The weighted spacer takes up the free width, which pushes the total to the right
            // edge and leaves the prefix on the left.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.cards_total_prefix), color = MaterialTheme.colorScheme.onSurface)
                Spacer(Modifier.weight(1f))
                // A monospace font keeps every digit the same width.
                Text("$totalCopies", color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.ExtraBold,
                    fontFamily = FontFamily.Monospace)
            }
        }
    }
}
