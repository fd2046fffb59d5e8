package com.jalvalix.gseditor.ui

/** Close handler of the styles dialog; forwards to its dismiss callback. */
internal class StylesDialogDismiss(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    /**
     * Keeps no state of its own; each call runs onDismiss once.
     */
    override fun invoke() {
        onDismiss()
    }
}
