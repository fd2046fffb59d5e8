/*
 * Sets editing to -1, a value no grid card number (1 to 150) takes.
 */
package com.jalvalix.gseditor.ui

import androidx.compose.runtime.MutableState

private class CardsEditCloseAction(private val editing: MutableState<Int?>) : () -> Unit {
    override fun invoke() {
        editing.value = -1
    }
}
