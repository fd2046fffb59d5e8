/*
 * Fetches license info, not messages, for the game in model state.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.net.LicenseInfo

internal suspend fun refreshMessageInfo(model: EditorViewModel): LicenseInfo =
    model.api.licenseInfo(model._state.value.game)
