package ua.com.wl.dlp.data.api.responses.offer

import ua.com.wl.dlp.data.db.entities.offer.Offer

/**
 * The stored form of an offer. A list item has no description, images or view bonuses: those of
 * the [stored] offer are kept.
 */
fun BaseOfferResponse.toOffer(stored: Offer?): Offer {
    val full = this as? OfferResponse
    return Offer(
        id = id,
        name = name,
        about = about,
        description = full?.description ?: stored?.description,
        imageUrl = full?.imageUrl ?: stored?.imageUrl ?: thumbImageUrl,
        imageUrls = full?.imageUrls ?: stored?.imageUrls,
        price = price,
        discountPrice = discountPrice,
        rubricId = rubricId,
        isPromo = isPromo,
        isNovelty = isNovelty,
        isFavourite = isFavourite,
        variant = variant,
        bonusesForView = full?.bonusesForView ?: stored?.bonusesForView,
        isBonusesCollected = full?.isBonusesCollected ?: stored?.isBonusesCollected ?: false,
    )
}
