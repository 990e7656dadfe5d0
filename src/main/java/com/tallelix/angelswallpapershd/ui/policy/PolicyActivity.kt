/*
 * Hosts the policy screen: it inflates its binding, registers itself with the application's
 * lifecycle listener, and closes when the back image is tapped.
 */
package com.tallelix.angelswallpapershd.ui.policy

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tallelix.angelswallpapershd.TalleLixApplication
import com.tallelix.angelswallpapershd.databinding.ActivityPolicyBinding
import com.tallelix.angelswallpapershd.utilities.setSafeClickListener

class PolicyActivity : AppCompatActivity() {


    private var _binding: ActivityPolicyBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        TalleLixApplication.lifecycleListener.attachActivity(this)
        binding.imageViewBack.setSafeClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, reading binding throws.
        _binding = null
    }
}
