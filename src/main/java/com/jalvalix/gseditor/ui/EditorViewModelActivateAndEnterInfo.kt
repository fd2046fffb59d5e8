/*
 * Fetches license info from the API for the game held in model state.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.net.LicenseInfo

internal suspend fun activateAndEnterInfo(model: EditorViewModel): LicenseInfo =
    model.api.licenseInfo(model._state.value.game)
