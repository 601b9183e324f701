/*
 * Gson models for the FAQ JSON, where each FaqItem is one question title with its answer text.
 */
package ua.com.wl.presentation.screens.faq

import com.google.gson.annotations.SerializedName

data class FaqItem(

    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String,
)

/**
 * The questions of raw/faq.json: {"items": [{"title": ..., "description": ...}]}.
 */
data class FaqList(

    @SerializedName("items")
    val items: List<FaqItem>,
)
