/*
 * Zeroes card n through the view model, ignoring its result, then sets editing to -1
 * unconditionally.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.runtime.MutableState

private class CardCountClearAction(
    private val vm: EditorViewModel,
    private val n: Int,
    private val editing: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        vm.setCardCount(n, 0L)
        editing.value = -1
    }
}
