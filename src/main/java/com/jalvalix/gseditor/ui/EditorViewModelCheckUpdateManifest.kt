/*
 * Fetches the update manifest from the model's API with no arguments.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.net.UpdateManifest

internal suspend fun checkUpdateManifest(model: EditorViewModel): UpdateManifest = model.api.updateManifest()
