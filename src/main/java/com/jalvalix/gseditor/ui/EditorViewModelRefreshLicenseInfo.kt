/*
 * Refreshes license info for the game currently held in model state.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.net.LicenseInfo

internal suspend fun refreshLicenseInfo(model: EditorViewModel): LicenseInfo =
    model.api.licenseInfo(model._state.value.game)
