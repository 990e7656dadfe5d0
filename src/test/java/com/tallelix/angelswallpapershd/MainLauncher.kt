/*
 * Test helpers that drive MainActivity under Robolectric. launchMain brings the activity to a
 * visible state, idle steps the main looper so image loads finish, and the extension properties
 * reach the pager, a page's list, its rows and nested image views. Call showPage before reading a
 * page: it moves the pager and idles before it asks for the fragment's view.
 */
package com.tallelix.angelswallpapershd

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.squareup.picasso.PicassoProvider
import com.tallelix.angelswallpapershd.ui.main.MainActivity
import com.tallelix.angelswallpapershd.ui.main.MainVM
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

// Starts MainActivity as a device would, Picasso's provider first; beforePages runs once MainVM
// exists and before the pages are made.
fun launchMain(beforePages: (MainVM) -> Unit = {}): ActivityController<MainActivity> {
    Robolectric.setupContentProvider(PicassoProvider::class.java, "com.tallelix.angelswallpapershd.com.squareup.picasso")
    val controller = Robolectric.buildActivity(MainActivity::class.java).create()
    // ViewModelProvider returns the activity's one MainVM, so edits made here stay in it.
    beforePages(controller.get().viewModel)
    return controller.start().resume().visible().also { idle() }
}

// Lets Picasso's loads reach the main thread; the clock moves on 2.5 s.
fun idle() = repeat(10) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    // The real sleep gives Picasso's background threads time to post results before the next
    // looper step.
    Thread.sleep(20)
}

val MainActivity.viewModel get() = ViewModelProvider(this)[MainVM::class.java]

val MainActivity.pager: ViewPager get() = findViewById(R.id.view_pager)

fun MainActivity.showPage(index: Int): View {
    pager.currentItem = index
    idle()
    return supportFragmentManager.fragments[index].requireView()
}

val View.list: RecyclerView get() = findViewById(R.id.recycler_view_video_list)

fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

fun View.imageViews(): List<ImageView> =
    if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).imageViews() } else listOfNotNull(this as? ImageView)
