/*
 * Draws one vertically centred row for the cards section with an icon, a one-line label and,
 * unless locked, a counter built from active and CARD_CAP. Both constructor values are read-only,
 * so showing a new lock state or count needs a new instance. Nothing is remembered between
 * compositions.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Style
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalvalix.gseditor.R

/**
 * locked switches the colours and hides the counter, and active is only passed to the counter text
 * and never checked against CARD_CAP here.
 */
class CardsSectionContent(
    private val locked: Boolean,
    private val active: Int,
) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Locked state dims both the icon and the label
            val iconColor: Color = if (locked) {
                // An alpha of 0.6 on onSurfaceVariant gives the muted tone.
                MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
            } else {
                MaterialTheme.colorScheme.primary
            }
            // A null content description marks the icon as decorative.
            Icon(Icons.Outlined.Style, null, Modifier.size(18.dp), iconColor)
            Spacer(Modifier.width(8.dp))
            val labelColor: Color = if (locked) {
                MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
            } else {
                MaterialTheme.colorScheme.onSurface
            }
            Text(
                text = stringResource(R.string.cards_open),
                modifier = Modifier.weight(1f),
                color = labelColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )
            // When locked, the counter is left out and the label's weight fills the rest of the
            // row.
            if (!locked) {
                Text(
                    text = stringResource(R.string.cards_counter, active, CARD_CAP),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
        }
    }
}
