package com.jalvalix.gseditor.ui

import androidx.compose.runtime.MutableState

/** Keeps only digit characters from typed text in the edit-amount field. */
private class CardEditDigitsFilter(private val textState: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        // Signs and separators are dropped, so "-5" becomes "5" and "1,200" becomes "1200".
        textState.value = text.filter { it.isDigit() }
    }
}
