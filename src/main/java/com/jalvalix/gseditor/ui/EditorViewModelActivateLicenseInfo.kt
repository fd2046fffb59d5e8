/*
 * Asks the model's API for license info on the currently selected game.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.net.LicenseInfo

internal suspend fun activateLicenseInfo(model: EditorViewModel): LicenseInfo =
    model.api.licenseInfo(model._state.value.game)
