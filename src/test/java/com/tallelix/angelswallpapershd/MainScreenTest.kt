/*
 * Robolectric tests of the main screen. They launch MainActivity through launchMain and may edit
 * MainVM's list or saved likes before the pages are made. They then check what each page lists,
 * its column count, the empty panel, liked labels, error icons and the tap dialog. Expected
 * numbers follow the bundled assets: six images, previews 48 pixels wide and full images 96.
 */
package com.tallelix.angelswallpapershd

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tallelix.angelswallpapershd.data.model.Image
import com.tallelix.angelswallpapershd.ui.main.MainVM
import com.tallelix.angelswallpapershd.ui.main.pages.MainFeaturedImageFragment
import com.tallelix.angelswallpapershd.ui.main.pages.MainRecentImageAdapter
import com.tallelix.angelswallpapershd.ui.main.pages.MainRecentImageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Fails with a cast error if Picasso has not yet put a bitmap in the view.
     */
    private fun ImageView.bitmap() = (drawable as BitmapDrawable).bitmap

    private fun View.visibilityOf(id: Int) = findViewById<View>(id).visibility

    /**
     * Featured expects one column and recent two, read from the StaggeredGridLayoutManager.
     */
    private fun View.spanCount() = (list.layoutManager as StaggeredGridLayoutManager).spanCount

    // Writes the likes where MainVM reads them: its application's preferences.
    private fun MainVM.like(vararg urls: String) = getApplication<Application>()
        .getSharedPreferences(MainVM.PREFERENCES_NAME, 0).edit()
        .putStringSet(MainVM.KEY_LIKED_URLS, urls.toSet()).commit()

    @Test
    fun featuredPageComesFirstWithFirstHalfInOneColumn() {
        val activity = launchMain().get()
        val page = activity.showPage(0)
        assertEquals(2, activity.pager.adapter!!.count)
        assertEquals(MainFeaturedImageFragment::class, activity.supportFragmentManager.fragments[0]::class)
        // The featured page shows the first three of the six images, in content order.
        assertEquals(activity.viewModel.imageContent.subList(0, 3), (page.list.adapter as MainRecentImageAdapter).imageList)
        assertEquals(1, page.spanCount())
        val previews = (0..2).map { page.list.row(it).findViewById<ImageView>(R.id.image_view_recent_item_thumbnail) }
        assertEquals(listOf(48, 48, 48), previews.map { it.bitmap().width })
    }

    @Test
    fun recentPageComesSecondWithAllShuffledInTwoColumns() {
        val activity = launchMain().get()
        val page = activity.showPage(1)
        val shown = (page.list.adapter as MainRecentImageAdapter).imageList
        val content = activity.viewModel.imageContent
        assertEquals(MainRecentImageFragment::class, activity.supportFragmentManager.fragments[1]::class)
        // Compared after sorting by url, since the recent page shuffles its order.
        assertEquals(content.sortedBy { it.url }, shown.sortedBy { it.url })
        // MainVM keeps the array order; only the page's copy is shuffled.
        assertEquals(activity.resources.getStringArray(R.array.image_urls).toList(), content.map { it.url })
        assertEquals(2, page.spanCount())
    }

    @Test
    fun featuredHalfRoundsDown() {
        // Adding one image makes seven, and half of seven rounds down to three.
        val seven = launchMain { it.imageContent.add(it.imageContent[0]) }.get()
        assertEquals(3, seven.showPage(0).list.adapter!!.itemCount)
        // Clearing indices 1 to 5 leaves one image; half of one is zero, so the featured page
        // shows its empty panel.
        val one = launchMain { it.imageContent.subList(1, 6).clear() }.get()
        assertEquals(View.VISIBLE, one.showPage(0).visibilityOf(R.id.layout_empty_list))
    }

    @Test
    fun emptyPagesShowPanelUntilTryAgainFindsContent() {
        var content = emptyList<Image>()
        val activity = launchMain { content = it.imageContent.toList(); it.imageContent.clear() }.get()
        for (index in 0..1) {
            val page = activity.showPage(index)
            // Try again while the content is still empty keeps the panel up and the list gone.
            page.findViewById<View>(R.id.button_try_again).performClick()
            assertEquals(View.VISIBLE, page.visibilityOf(R.id.layout_empty_list))
            assertEquals(View.GONE, page.list.visibility)
            assertEquals(activity.getString(R.string.main_page_content_empty),
                page.findViewById<TextView>(R.id.text_view_empty_text).text)
        }
        // With the six images back, Try again fills the list: three on the featured page, six on
        // the recent page.
        activity.viewModel.imageContent.addAll(content)
        for ((index, count) in listOf(0 to 3, 1 to 6)) {
            val page = activity.showPage(index)
            page.findViewById<View>(R.id.button_try_again).performClick()
            assertEquals(View.GONE, page.visibilityOf(R.id.layout_empty_list))
            assertEquals(View.VISIBLE, page.list.visibility)
            assertEquals(count, page.list.adapter!!.itemCount)
        }
    }

    @Test
    fun likedLabelsFollowSavedLikesByUrl() {
        val controller = launchMain { it.like("file:///android_asset/images/pink.png") }
        val list = controller.get().showPage(0).list
        val labels = { (0..2).map { list.row(it).visibilityOf(R.id.text_liked) } }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), labels())
        // Likes change while the activity is paused; the page is expected to show them once it has
        // resumed and idled.
        controller.pause()
        controller.get().viewModel.like("file:///android_asset/images/pink.png", "file:///android_asset/images/orange.png")
        controller.resume()
        idle()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), labels())
    }

    @Test
    fun failedPreviewShowsErrorIcon() {
        val activity = launchMain {
            // A preview path with no asset behind it fails to load, so only row 0 shows the error
            // icon.
            it.imageContent[0] = it.imageContent[0].copy(previewUrl = "file:///android_asset/previews/missing.png")
        }.get()
        val list = activity.showPage(0).list
        assertEquals(View.VISIBLE, list.row(0).visibilityOf(R.id.image_view_recent_item_error))
        assertEquals(View.GONE, list.row(1).visibilityOf(R.id.image_view_recent_item_error))
    }

    @Test
    fun tapOpensTheRowsImageInOneDialog() {
        val row = launchMain().get().showPage(0).list.row(1)
        // Two quick taps must open a single dialog.
        row.performClick()
        row.performClick()
        idle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // Searches the dialog's view tree for the one ImageView that Picasso filled with a bitmap.
        val image = ShadowDialog.getLatestDialog().window!!.decorView.imageViews().single { it.drawable is BitmapDrawable }.bitmap()
        val preview = row.findViewById<ImageView>(R.id.image_view_recent_item_thumbnail).bitmap()
        assertEquals(96, image.width)
        // The full image is twice the preview's size, so preview pixel (24, 24) maps to (48, 48)
        // in it.
        assertEquals(preview.getPixel(24, 24), image.getPixel(48, 48))
    }
}
