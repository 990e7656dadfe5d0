/*
 * Walks both pages in turn and shows each one. For each page it prints either the empty panel's
 * message and button label, or one line per listed image with liked and error flags.
 */
package com.tallelix.angelswallpapershd

import android.view.View
import android.widget.TextView
import com.tallelix.angelswallpapershd.ui.main.pages.MainRecentImageAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The app's start in its host (`mvn test -Dtest=AppStart`; plain `mvn test` skips it): launches
// MainActivity as the launcher does and prints what each page of the main screen shows.
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val activity = launchMain().get()
        for (index in 0..1) {
            val page = activity.showPage(index)
            println("Page ${index + 1}: " + activity.supportFragmentManager.fragments[index].javaClass.simpleName)
            // The list is hidden when a page has no content, so the empty panel's text is printed
            // instead.
            if (page.list.visibility != View.VISIBLE) {
                val panel = listOf(R.id.text_view_empty_text, R.id.button_try_again).map { page.findViewById<TextView>(it).text }
                println("  ${panel[0]} [${panel[1]}]")
            } else (page.list.adapter as MainRecentImageAdapter).imageList.forEachIndexed { position, image ->
                val row = page.list.row(position)
                // isShown also requires every ancestor to be visible and attached, so a hidden row
                // reads as not liked.
                val liked = if (row.findViewById<View>(R.id.text_liked).isShown) " liked" else ""
                val error = if (row.findViewById<View>(R.id.image_view_recent_item_error).isShown) " error" else ""
                println("  ${image.previewUrl}$liked$error")
            }
        }
    }
}
