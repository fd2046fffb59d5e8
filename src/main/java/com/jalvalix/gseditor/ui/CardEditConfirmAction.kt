/*
 * Parses the typed amount and hands it to onSet.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.runtime.MutableState

private class CardEditConfirmAction(
    private val onSet: (Long) -> Unit,
    private val textState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Empty, non-numeric or overflowing text gives 1; "0" also becomes 1.
        val typed = textState.value.trim().toLongOrNull()?.coerceAtLeast(1L) ?: 1L
        onSet(typed)
    }
}
