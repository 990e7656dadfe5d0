/*
 * Robolectric tests of the privacy policy screen, reached the way a user reaches it. They call
 * launchMain, tap the policy button, then build PolicyActivity from the intent the main screen
 * started. They check the WebView's url and settings, that the lifecycle listener now holds the
 * policy activity, and how back steps through web history before closing.
 */
package com.tallelix.angelswallpapershd

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import com.tallelix.angelswallpapershd.ui.policy.PolicyActivity
import com.tallelix.angelswallpapershd.ui.policy.PolicyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PolicyScreenTest {

    // Taps "Privacy policy" on the main screen and starts the activity it asks for.
    private fun openPolicy(): PolicyActivity {
        val main = launchMain().get()
        main.findViewById<View>(R.id.button_privacy_policy).performClick()
        // nextStartedActivity is the intent that startActivity recorded; setup takes the activity
        // through create, start, resume and visible.
        return Robolectric.buildActivity(PolicyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private val PolicyActivity.webView: WebView get() = findViewById(R.id.web_view_policy)

    @Test
    fun privacyPolicyButtonOpensThePolicyPage() {
        val policy = openPolicy()
        // Opening the policy screen replaces MainActivity as the listener's activity.
        assertSame(policy, TalleLixApplication.lifecycleListener.activity)
        assertEquals(PolicyFragment.POLICY_URL, shadowOf(policy.webView).lastLoadedUrl)
        assertTrue(policy.webView.settings.javaScriptEnabled)
        assertTrue(policy.webView.settings.domStorageEnabled)
        assertEquals(Color.WHITE, shadowOf(policy.webView).backgroundColor)
    }

    @Test
    fun backStepsThroughWebHistoryBeforeClosing() {
        val policy = openPolicy()
        // The web history: the policy, then a page opened from it.
        shadowOf(policy.webView).pushEntryToHistory(PolicyFragment.POLICY_URL)
        shadowOf(policy.webView).pushEntryToHistory("https://policy-host.example/app-privacy-policy/terms")
        // With web history to go back to, back steps back one page instead of finishing.
        policy.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(policy.webView).goBackInvocations)
        assertFalse(policy.isFinishing)
        policy.onBackPressedDispatcher.onBackPressed()
        assertTrue(policy.isFinishing)

        val other = openPolicy()
        // The back image finishes the activity directly.
        other.findViewById<View>(R.id.image_view_back).performClick()
        assertTrue(other.isFinishing)

        // Once the policy fragment is gone, back falls through to the activity.
        val emptied = openPolicy()
        // commitNow removes the fragment at once, so the next back press already finds it gone.
        emptied.supportFragmentManager.run { beginTransaction().remove(fragments.single()).commitNow() }
        emptied.onBackPressedDispatcher.onBackPressed()
        assertTrue(emptied.isFinishing)
    }
}
