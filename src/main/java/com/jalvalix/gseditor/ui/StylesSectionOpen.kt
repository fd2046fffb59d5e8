package com.jalvalix.gseditor.ui

import androidx.compose.runtime.MutableState

/** Opens the styles section by setting its open state. */
internal class StylesSectionOpen(
    private val openState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Sets true even when already open; it never closes the section.
        openState.value = true
    }
}
