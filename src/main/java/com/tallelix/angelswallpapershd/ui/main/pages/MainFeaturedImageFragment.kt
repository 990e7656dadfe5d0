/*
 * Shows the first half of the activity-shared MainVM's image content as a single-column vertical
 * list, with an empty-state panel and a try-again button when there is nothing to show.
 * onCreateView inflates the binding and fetches the view model, onViewCreated builds the list and
 * creates the adapter, and onResume refreshes the empty state and the liked labels. The adapter is
 * lateinit and set only in showFeaturedList, so onResume relies on onViewCreated having run before
 * it. Try again re-reads imageContent and runs the empty-state check again.
 */
package com.tallelix.angelswallpapershd.ui.main.pages

import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tallelix.angelswallpapershd.R
import com.tallelix.angelswallpapershd.databinding.FragmentMainBinding
import com.tallelix.angelswallpapershd.ui.main.IMainPagerCallback
import com.tallelix.angelswallpapershd.ui.main.MainVM
import com.tallelix.angelswallpapershd.utilities.setSafeClickListener

class MainFeaturedImageFragment : Fragment() {

    private var _binding: FragmentMainBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is set and cleared; any
     * other access throws.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: MainVM
    private lateinit var mainFeaturedImageAdapter: MainRecentImageAdapter

    companion object {
        fun newInstance() = MainFeaturedImageFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        // Scoping to requireActivity() returns the same MainVM instance the host activity and its
        // other pages use, so imageContent and likesContent are shared rather than per fragment.
        viewModel = ViewModelProvider(requireActivity())[MainVM::class.java]

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showFeaturedList()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onResume() {
        super.onResume()

        updateFeaturedList()
        updateLikesList()
    }

    private fun showFeaturedList() {
        val imageList = viewModel.imageContent
        binding.recyclerViewVideoList.setHasFixedSize(true)
        binding.recyclerViewVideoList.layoutManager = StaggeredGridLayoutManager(
            1,
            StaggeredGridLayoutManager.VERTICAL
        )
        // Each item gets 8dp on all four sides, so adjacent items are 16dp apart; at a density of
        // 2.0, 8dp converts to 16px. The decoration is added once per created view, and a
        // recreated view starts without it.
        binding.recyclerViewVideoList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val space = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    resources.displayMetrics
                ).toInt()

                outRect.set(space, space, space, space)
            }
        })

        // The host activity must implement IMainPagerCallback; otherwise this cast throws when the
        // list is built.
        mainFeaturedImageAdapter =
            MainRecentImageAdapter(activity as IMainPagerCallback)
        // The featured page shows the first half of the image content
        if (imageList.isNotEmpty()) {
            // Integer division rounds down: 5 items give subList(0, 2), so items 0 and 1 are
            // shown. A single item gives an empty sublist, so the empty panel appears.
            val halfImageList = imageList.subList(0, imageList.size / 2)
            mainFeaturedImageAdapter.imageList = halfImageList
        } else {
            // An empty adapter list makes updateFeaturedList show the empty panel on the next
            // resume.
            mainFeaturedImageAdapter.imageList = arrayListOf()
        }
        binding.recyclerViewVideoList.adapter = mainFeaturedImageAdapter
    }

    private fun updateFeaturedList() {
        if (mainFeaturedImageAdapter.imageList.isEmpty()) {
            binding.layoutEmptyList.visibility = View.VISIBLE
            binding.imageViewEmptyImage.setImageResource(R.drawable.twotone_error_24)
            binding.textViewEmptyText.text = getString(R.string.main_page_content_empty)
            binding.buttonTryAgain.visibility = View.VISIBLE
            binding.recyclerViewVideoList.visibility = View.GONE
            // Clears any earlier listener on the button before a new one is attached.
            binding.buttonTryAgain.setOnClickListener(null)
            binding.buttonTryAgain.setSafeClickListener {
                val imageList = viewModel.imageContent
                if (imageList.isNotEmpty()) {
                    val halfImageList = imageList.subList(0, imageList.size / 2)
                    mainFeaturedImageAdapter.imageList = halfImageList
                }

                // Re-evaluates the state after the retry. If the content is still empty, the panel
                // stays up and the listener is attached again.
                updateFeaturedList()
            }
        } else {
            // With items present, the button's listener is dropped and the list replaces the empty
            // panel.
            binding.buttonTryAgain.setOnClickListener(null)
            binding.recyclerViewVideoList.visibility = View.VISIBLE
            binding.layoutEmptyList.visibility = View.GONE
        }
    }

    private fun updateLikesList() {
        // The setter rebinds every row, so liked labels are recomputed each time the page resumes.
        mainFeaturedImageAdapter.likesList = viewModel.likesContent
    }

}
