/*
 * Shows a fixed policy web page in a WebView and sends the system back button through the page's
 * history before closing the activity. onCreateView inflates the binding and registers the back
 * callback. onViewCreated loads and configures the WebView. The callback reads the binding, so it
 * depends on the view still existing when a back press arrives.
 */
package com.tallelix.angelswallpapershd.ui.policy

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.tallelix.angelswallpapershd.databinding.FragmentPolicyBinding

class PolicyFragment : Fragment() {


    private var _binding: FragmentPolicyBinding? = null
    private val binding get() = _binding!!


    companion object{
        /**
         * Loaded again each time the fragment's view is created.
         */
        const val POLICY_URL = "https://policy-host.example/app-privacy-policy/privacy"
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPolicyBinding.inflate(inflater,container,false)
        // Enabled from creation, so it takes every back press while the view is started; the view's
        // lifecycle removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webViewPolicy.loadUrl(POLICY_URL)
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app, which is what gives canGoBack a history to walk.
        binding.webViewPolicy.webViewClient = WebViewClient()
        val webSettings: WebSettings = binding.webViewPolicy.settings
        // The page is allowed to run JavaScript and use DOM storage.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // WebView layout.
        binding.webViewPolicy.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        binding.webViewPolicy.setBackgroundColor(Color.WHITE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /* HANDLE BACK PRESSED
    *  ----------------------------------------------------------------------------------------- */

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        // Each press steps back one page. At the first page, it finishes the whole activity rather
        // than only removing this fragment.
        override fun handleOnBackPressed() {
            if (binding.webViewPolicy.canGoBack()) {
                binding.webViewPolicy.goBack()
            }else{
                requireActivity().finish()
            }
        }
    }


}
