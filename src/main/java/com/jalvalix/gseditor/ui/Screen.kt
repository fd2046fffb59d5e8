/*
 * Four named screen states: connect, editor, license and activation.
 */
package com.jalvalix.gseditor.ui

enum class Screen {
    CONNECT,
    EDITOR,
    LICENSE,
    ACTIVATION,
}
