/*
 * MainActivity implements this to open a tapped image in a dialog.
 */
package com.tallelix.angelswallpapershd.ui.main

import com.tallelix.angelswallpapershd.data.model.Image

interface IMainPagerCallback {
    fun onImageClicked(image: Image)
}
