/*
 * Calls the view model's cardsClear on each invocation, passing nothing.
 */
package com.jalvalix.gseditor.ui

private class CardsClearAction(
    private val vm: EditorViewModel,
) : () -> Unit {
    override fun invoke() {
        vm.cardsClear()
    }
}
