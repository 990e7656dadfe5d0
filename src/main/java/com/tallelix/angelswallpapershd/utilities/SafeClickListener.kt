/*
 * Debounces clicks on a view; each listener keeps its own last-click time in a captured variable.
 */
package com.tallelix.angelswallpapershd.utilities

import android.os.SystemClock
import android.view.View

const val SAFE_CLICK_INTERVAL_MS = 1000L

/**
 * Passes a click on, and ignores further clicks within SAFE_CLICK_INTERVAL_MS of the last one
 * passed on.
 */
fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {
    // Starting one interval in the past lets the first click through, even when elapsedRealtime is
    // still small.
    var lastClickTime = -SAFE_CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= SAFE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onSafeClick(it)
        }
    }
}
