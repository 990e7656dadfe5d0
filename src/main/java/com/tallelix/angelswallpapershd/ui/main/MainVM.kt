/*
 * Holds the main screen's images, built once from two parallel string arrays. zip stops at the
 * shorter array, so a url or preview with no partner is dropped. The liked subset is worked out
 * from a url set in private preferences on every read, so likes saved elsewhere show on the next
 * access.
 */
package com.tallelix.angelswallpapershd.ui.main

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.tallelix.angelswallpapershd.R
import com.tallelix.angelswallpapershd.data.model.Image

class MainVM(application: Application) : AndroidViewModel(application) {

    companion object {
        const val PREFERENCES_NAME = "preferences"
        const val KEY_LIKED_URLS = "liked_urls"
    }

    /** The bundled images, read from res/values/arrays.xml when the view model is made. */
    val imageContent: ArrayList<Image> = application.resources.let { resources ->
        resources.getStringArray(R.array.image_urls)
            .zip(resources.getStringArray(R.array.image_preview_urls), ::Image)
            .toCollection(ArrayList())
    }

    /** The images whose url is liked, read afresh from SharedPreferences on each access. */
    val likesContent: List<Image>
        get() {
            // A missing set reads as empty, leaving no image liked.
            val likedUrls = getApplication<Application>()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getStringSet(KEY_LIKED_URLS, null).orEmpty()
            // Keeps imageContent's order, and every entry whose url matches is kept, duplicates
            // included.
            return imageContent.filter { it.url in likedUrls }
        }
}
