/*
 * Main screen: inflates its binding, registers itself with the application's lifecycle listener,
 * and fills a two-page pager with the featured and recent fragments. The privacy-policy button
 * starts PolicyActivity through a debounced click, so a quick double tap starts it once. Tapped
 * images arrive through IMainPagerCallback, and each tap opens a dialog that Picasso fills with
 * the full image.
 */
package com.tallelix.angelswallpapershd.ui.main

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.squareup.picasso.Picasso
import com.tallelix.angelswallpapershd.TalleLixApplication
import com.tallelix.angelswallpapershd.data.model.Image
import com.tallelix.angelswallpapershd.databinding.ActivityMainBinding
import com.tallelix.angelswallpapershd.ui.main.pages.MainFeaturedImageFragment
import com.tallelix.angelswallpapershd.ui.main.pages.MainRecentImageFragment
import com.tallelix.angelswallpapershd.ui.policy.PolicyActivity
import com.tallelix.angelswallpapershd.utilities.setSafeClickListener

class MainActivity : AppCompatActivity(), IMainPagerCallback {

    private var _binding: ActivityMainBinding? = null
    /**
     * Valid only between onCreate and onDestroy; reading it outside that span throws on the !!.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Replaces whatever activity was attached before, so the listener points here until
        // another activity attaches.
        TalleLixApplication.lifecycleListener.attachActivity(this)
        // Page 1 featured, page 2 recent; only the page in view is resumed.
        binding.viewPager.adapter = object :
            FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2

            // Any position other than 0 gives the recent page; getCount keeps positions to 0 and
            // 1.
            override fun getItem(position: Int): Fragment =
                if (position == 0) MainFeaturedImageFragment.newInstance()
                else MainRecentImageFragment.newInstance()
        }
        binding.buttonPrivacyPolicy.setSafeClickListener {
            startActivity(Intent(this, PolicyActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /** Shows the tapped image full size in a dialog over the main screen. */
    override fun onImageClicked(image: Image) {
        val imageView = ImageView(this)
        Picasso.get().load(image.url).into(imageView)
        AlertDialog.Builder(this).setView(imageView).show()
    }
}
