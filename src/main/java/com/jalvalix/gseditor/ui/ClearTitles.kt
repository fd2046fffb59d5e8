/*
 * Adapts the view model's titlesClear into a plain no-argument callback.
 */
package com.jalvalix.gseditor.ui

internal class ClearTitles(private val vm: EditorViewModel) : () -> Unit {
    override fun invoke() = vm.titlesClear()
}
