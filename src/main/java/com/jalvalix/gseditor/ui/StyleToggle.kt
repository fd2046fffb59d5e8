package com.jalvalix.gseditor.ui

/** Toggles the style with the given id on the view model. */
internal class StyleToggle(
    private val vm: EditorViewModel,
    private val id: String,
) : () -> Unit {
    /**
     * Each instance captures one id, so every tile toggles only its own style.
     */
    override fun invoke() {
        vm.toggleStyle(id)
    }
}
