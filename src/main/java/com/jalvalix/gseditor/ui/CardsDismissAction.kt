/*
 * Wraps onDismiss so invoking this action simply calls it once.
 */
package com.jalvalix.gseditor.ui

private class CardsDismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
