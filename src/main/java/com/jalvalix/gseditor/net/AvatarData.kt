package com.jalvalix.gseditor.net

/** The save's avatars; the editor reads none of them yet. */
class AvatarData
