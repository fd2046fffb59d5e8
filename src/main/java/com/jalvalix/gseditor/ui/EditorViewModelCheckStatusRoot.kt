/*
 * Reports root availability and treats any thrown error as no root.
 */
package com.jalvalix.gseditor.ui

import com.jalvalix.gseditor.root.RootShell

internal suspend fun checkStatusRoot(): Boolean = try { RootShell.hasRoot() } catch (e: Throwable) { false }
