/*
 * A RecyclerView adapter that binds each Image in imageList to a row: it loads the preview with
 * Picasso, shows an error icon if the load fails, and shows a liked label when the image's url
 * matches one in likesList. Row clicks are forwarded to IMainPagerCallback. The item count comes
 * only from imageList, while likesList is used only for lookups. Both setters call
 * notifyDataSetChanged, so any reassignment rebinds every visible row.
 */
package com.tallelix.angelswallpapershd.ui.main.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallelix.angelswallpapershd.data.model.Image
import com.tallelix.angelswallpapershd.databinding.LayoutMainRecentItemBinding
import com.tallelix.angelswallpapershd.ui.main.IMainPagerCallback
import com.tallelix.angelswallpapershd.utilities.setSafeClickListener
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class MainRecentImageAdapter(
    private val callback: IMainPagerCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var imageList: List<Image> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var likesList: List<Image> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * There is only one view type, so every holder is a MainRecentImageViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MainRecentImageViewHolder(
            LayoutMainRecentItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainRecentImageViewHolder) {
            holder.bindView(imageList[position])
        }
    }

    /**
     * Matches by url only, so a liked Image whose other fields differ still counts. Each call
     * scans likesList linearly.
     */
    fun isImageLiked(imageItem: Image): Boolean {
        return likesList.any { it.url == imageItem.url }
    }

    /**
     * It is an inner class so bindView can reach isImageLiked and the adapter's callback.
     */
    inner class MainRecentImageViewHolder(binding: LayoutMainRecentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val layoutImage: View = binding.root
        private val imageViewImageThumbnail: ImageView = binding.imageViewRecentItemThumbnail
        val imageViewImageError: ImageView = binding.imageViewRecentItemError
        val textLiked: TextView = binding.textLiked

        fun bindView(imageItem: Image) {
            // The load is asynchronous. The error icon and liked label on a reused row keep their
            // previous visibility until one of the callbacks runs.
            Picasso.get()
                .load(imageItem.previewUrl)
                .into(imageViewImageThumbnail, object : Callback {
                    override fun onSuccess() {
                        imageViewImageError.visibility = View.GONE

                        // The liked label shows only after a successful load; onError hides it.
                        if (isImageLiked(imageItem)){
                            textLiked.visibility = View.VISIBLE
                        } else {
                            textLiked.visibility = View.GONE
                        }
                    }

                    override fun onError(e: Exception) {
                        imageViewImageError.visibility = View.VISIBLE
                        textLiked.visibility = View.GONE
                    }

                })
            // The listener is replaced on every bind, so a click reports the image currently bound
            // to this row.
            layoutImage.setSafeClickListener {
                callback.onImageClicked(imageItem)
            }
        }

    }

}
