/*
 * Application class whose companion holds one shared LifecycleListener, so any code can reach the
 * activity that was last attached.
 */
package com.tallelix.angelswallpapershd

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

class TalleLixApplication : Application() {

    companion object {
        val lifecycleListener = LifecycleListener()
    }

    /**
     * Keeps the activity now in front, weakly, so a finished activity is not held.
     */
    class LifecycleListener {
        private var activityReference: WeakReference<Activity>? = null

        val activity: Activity? get() = activityReference?.get()

        fun attachActivity(activity: Activity) {
            // Each call replaces the earlier reference, so the activity attached last wins.
            activityReference = WeakReference(activity)
        }
    }
}
