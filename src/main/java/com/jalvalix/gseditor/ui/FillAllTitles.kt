/*
 * Adapts the view model's titlesFillAll into a plain no-argument callback.
 */
package com.jalvalix.gseditor.ui

internal class FillAllTitles(private val vm: EditorViewModel) : () -> Unit {
    override fun invoke() = vm.titlesFillAll()
}
