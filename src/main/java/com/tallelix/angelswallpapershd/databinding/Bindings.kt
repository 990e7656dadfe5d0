/*
 * Each binding inflates its layout through inflateRoot, which always inflates without attaching
 * and adds the root to the parent itself only when asked. It then looks up its views once, in the
 * constructor. Every view property is declared non-null, so a layout that lacks one of the ids
 * makes construction throw instead of leaving a null for later. Activities use the one-argument
 * inflate with no parent. Fragments and list rows pass their parent so that the root's layout
 * params are built against it.
 */
package com.tallelix.angelswallpapershd.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tallelix.angelswallpapershd.R

// View bindings written by hand, in the form Android's view-binding generator gives them: one class
// a layout, with inflate(...), root, and a property for each view with an id that the code uses.

private fun LayoutInflater.inflateRoot(layout: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    inflate(layout, parent, false).also { if (attachToParent) parent!!.addView(it) }

/**
 * The constructor is private, so a binding can only come from inflate and its root always comes
 * from activity_main.
 */
class ActivityMainBinding private constructor(val root: View) {
    val buttonPrivacyPolicy: Button = root.findViewById(R.id.button_privacy_policy)
    val viewPager: ViewPager = root.findViewById(R.id.view_pager)

    companion object {
        // Inflated with no parent, because the caller hands root straight to setContentView.
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflateRoot(R.layout.activity_main, null, false))
    }
}

class FragmentMainBinding private constructor(val root: View) {
    val recyclerViewVideoList: RecyclerView = root.findViewById(R.id.recycler_view_video_list)
    /**
     * The empty-state panel that a page shows in place of the list when it has nothing to show.
     */
    val layoutEmptyList: LinearLayout = root.findViewById(R.id.layout_empty_list)
    val imageViewEmptyImage: ImageView = root.findViewById(R.id.image_view_empty_image)
    val textViewEmptyText: TextView = root.findViewById(R.id.text_view_empty_text)
    val buttonTryAgain: Button = root.findViewById(R.id.button_try_again)

    companion object {
        // When attachToParent is true, parent must be non-null or the parent!! in inflateRoot
        // throws.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMainBinding(inflater.inflateRoot(R.layout.fragment_main, parent, attachToParent))
    }
}

class LayoutMainRecentItemBinding private constructor(val root: View) {
    val imageViewRecentItemThumbnail: ImageView = root.findViewById(R.id.image_view_recent_item_thumbnail)
    /**
     * Made visible on a row whose preview failed to load.
     */
    val imageViewRecentItemError: ImageView = root.findViewById(R.id.image_view_recent_item_error)
    /**
     * Made visible on a row whose image url is among the saved likes.
     */
    val textLiked: TextView = root.findViewById(R.id.text_liked)

    companion object {
        // A RecyclerView row must be built with attachToParent false, because the list attaches
        // its rows itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LayoutMainRecentItemBinding(inflater.inflateRoot(R.layout.layout_main_recent_item, parent, attachToParent))
    }
}

class ActivityPolicyBinding private constructor(val root: View) {
    /**
     * Tapping this closes the policy screen.
     */
    val imageViewBack: ImageView = root.findViewById(R.id.image_view_back)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityPolicyBinding(inflater.inflateRoot(R.layout.activity_policy, null, false))
    }
}

class FragmentPolicyBinding private constructor(val root: View) {
    /**
     * Shows the privacy policy page.
     */
    val webViewPolicy: WebView = root.findViewById(R.id.web_view_policy)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentPolicyBinding(inflater.inflateRoot(R.layout.fragment_policy, parent, attachToParent))
    }
}
