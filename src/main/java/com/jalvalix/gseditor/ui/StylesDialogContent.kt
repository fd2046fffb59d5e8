/*
 * Composable body of the styles dialog, laid out top to bottom in a full-size column. A header
 * shows the title and the styleCounter for the state, the middle list depends on
 * state.styleSingle, and a full-width Done button sits at the bottom. Both the header and the
 * button close the dialog through onDismiss.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalvalix.gseditor.R

/** Body of the styles dialog: header, the style list for the current mode and the Done button. */
internal class StylesDialogContent(
    private val state: UiState,
    private val onDismiss: () -> Unit,
    private val vm: EditorViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            CosmeticHeader(stringResource(R.string.styles_title), styleCounter(state), onDismiss)

            // When styleSingle is set, SingleStyleList is shown; otherwise GardenStyles is shown.
            if (state.styleSingle) {
                // weight(1f) gives the list the height left after the header and button are
                // measured, so the button keeps its 46dp at the bottom.
                SingleStyleList(vm, state, Modifier.weight(1f))
            } else {
                GardenStyles(vm, state, Modifier.weight(1f))
            }
            // Tapping Done closes the dialog through the same onDismiss callback as the header.
            ToolButton(
                stringResource(R.string.cards_done),
                true,
                Modifier.fillMaxWidth().padding(14.dp).height(46.dp),
                onDismiss,
            )
        }
    }
}
