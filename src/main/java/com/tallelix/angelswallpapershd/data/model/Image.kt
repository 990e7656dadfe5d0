/*
 * Pairs a full-size image url with the url of its smaller preview.
 */
package com.tallelix.angelswallpapershd.data.model

data class Image(
    val url: String,
    val previewUrl: String
)
