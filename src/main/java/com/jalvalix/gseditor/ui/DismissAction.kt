/*
 * Wraps a dismiss lambda as a function object that forwards each call.
 */
package com.jalvalix.gseditor.ui

private class DismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() = onDismiss()
}
