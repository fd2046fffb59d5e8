package com.jalvalix.gseditor.net

/** The save's gold name and frame styles; the editor reads none of them yet. */
class GoldStyleData
