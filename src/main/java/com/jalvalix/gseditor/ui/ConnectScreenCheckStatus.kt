/*
 * Wraps vm.checkStatus() as a () -> Unit callback.
 */
package com.jalvalix.gseditor.ui

class ConnectScreenCheckStatus(
    private val vm: EditorViewModel
) : () -> Unit {

    override fun invoke() {
        vm.checkStatus()
    }
}
