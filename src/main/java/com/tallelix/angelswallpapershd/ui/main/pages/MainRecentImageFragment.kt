/*
 * Shows the activity-scoped view model's images in a two-column staggered grid and swaps to an
 * empty-state panel with a retry button when there is nothing to show. onCreateView inflates the
 * binding and fetches MainVM from the activity, so this page shares that state with the activity's
 * other pages. onViewCreated builds the grid and adapter, shuffling the list once per view.
 * onResume then rechecks for emptiness and pushes the current likes into the adapter, so the
 * adapter must already exist when onResume runs.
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
import com.tallelix.angelswallpapershd.data.model.Image
import com.tallelix.angelswallpapershd.databinding.FragmentMainBinding
import com.tallelix.angelswallpapershd.ui.main.IMainPagerCallback
import com.tallelix.angelswallpapershd.ui.main.MainVM
import com.tallelix.angelswallpapershd.utilities.setSafeClickListener

class MainRecentImageFragment: Fragment() {

    private var _binding: FragmentMainBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel : MainVM

    private lateinit var mainRecentImageAdapter: MainRecentImageAdapter


    companion object{
        fun newInstance() : MainRecentImageFragment {
            return MainRecentImageFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        // Scoped to the activity, so every fragment in it gets the same MainVM instance, and it
        // outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity()).get(MainVM::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showRecentList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        updateRecentList()
        updateLikesList()
    }



    private fun showRecentList() {
        // shuffled() below returns a new list, so the view model's order is left unchanged.
        val list : ArrayList<Image> = viewModel.imageContent
        binding.recyclerViewVideoList.setHasFixedSize(true)
        binding.recyclerViewVideoList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerViewVideoList.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val offset = 8
                // The same 8 dp is applied to each side. For example, at density 2.0 each side
                // becomes 16 px, so neighbouring cells sit 32 px apart and the outer cells are 16
                // px from the edge.
                val (left,top,right,bottom) = arrayOf(offset,offset,offset,offset).map {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        it.toFloat(),
                        resources.displayMetrics
                    ).toInt()
                }
                outRect.set(left, top, right, bottom)
            }

        })
        // The hosting activity must implement IMainPagerCallback, or this cast throws.
        mainRecentImageAdapter = MainRecentImageAdapter(activity as IMainPagerCallback)
        // An empty source gives the adapter a fresh empty list, which updateRecentList then reads
        // to show the empty panel.
        if (list.isNotEmpty()){
            mainRecentImageAdapter.imageList = list.shuffled()
        }else{
            mainRecentImageAdapter.imageList = arrayListOf()
        }
        binding.recyclerViewVideoList.adapter = mainRecentImageAdapter
    }

    private fun updateRecentList(){
        // This decides between the grid and the empty panel from the adapter's list, not from the
        // view model.
        if (mainRecentImageAdapter.imageList.isEmpty()){
            binding.layoutEmptyList.visibility = View.VISIBLE
                binding.imageViewEmptyImage.setImageResource(R.drawable.twotone_error_24)
                binding.textViewEmptyText.text = getString(R.string.main_page_content_empty)
                binding.buttonTryAgain.visibility = View.VISIBLE
                binding.recyclerViewVideoList.visibility = View.GONE
                // Drops any earlier listener before the retry listener is installed.
                binding.buttonTryAgain.setOnClickListener(null)
                binding.buttonTryAgain.setSafeClickListener {
                    // Reshuffles whatever the view model holds now and rechecks. If content has
                    // arrived, the grid appears; if not, the empty panel stays.
                    mainRecentImageAdapter.imageList = viewModel.imageContent.shuffled()
                    updateRecentList()
                }
        }else{
            binding.buttonTryAgain.setOnClickListener(null)
            binding.recyclerViewVideoList.visibility = View.VISIBLE
            binding.layoutEmptyList.visibility = View.GONE
        }
    }

    private fun updateLikesList(){
        // Refreshed on every resume so that likes changed elsewhere show up on return.
        mainRecentImageAdapter.likesList = viewModel.likesContent
    }

}
