/*
 * Returns the server health result from the model's API as a boolean.
 */
package com.jalvalix.gseditor.ui

internal suspend fun checkStatusServer(model: EditorViewModel): Boolean = model.api.health()
