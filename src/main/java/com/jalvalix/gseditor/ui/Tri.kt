package com.jalvalix.gseditor.ui

/** A check's outcome: not run yet, passed or failed. */
enum class Tri { UNKNOWN, OK, FAIL }
