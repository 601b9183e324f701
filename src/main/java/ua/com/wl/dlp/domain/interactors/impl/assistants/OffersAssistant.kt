/*
 * Keeps the stored offer rows and the per-list ordering tables in step with user actions and
 * server responses. Each public method does its work inside one Room transaction, so its reads and
 * writes commit or roll back together. An offer from the server is either merged into the stored
 * row through toOffer(existing) or inserted with toOffer(null). Index rows then record where each
 * offer sits in the rubric, search, promos, novelties or favourites list. A second, in-memory
 * database receives pages sent to the IN_MEMORY destination, and those pages get no index rows.
 */
package ua.com.wl.dlp.domain.interactors.impl.assistants

import androidx.room.withTransaction
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.offer.BaseOfferResponse
import ua.com.wl.dlp.data.api.responses.offer.OfferResponse
import ua.com.wl.dlp.data.api.responses.offer.toOffer
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.data.db.dao.OffersDao
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInNovelties
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInPromos
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInRubric
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInSearch
import ua.com.wl.dlp.utils.pagingPosition

/**
 * Holds two database handles; memoryDatabase is read only by processOffersResponse when the
 * destination is IN_MEMORY.
 */
class OffersAssistant(
    private val database: UployalDatabase,
    private val memoryDatabase: UployalDatabase
) {

    /**
     * The flag on the offer changes only if the offer is stored, but the favourites index is
     * rewritten either way. For example, favourites A at 0 and B at 1, then adding C, gives A at
     * 1, B at 2 and C at 0.
     */
    suspend fun changeOfferFavouriteStatus(offerId: Int, isFavourite: Boolean) {
        database.withTransaction {
            // Checking offerExists first means getOffer is only asked for a stored id; the
            // null-safe let still skips the update if it returns null.
            if (database.offersDao().offerExists(offerId)) {
                database.offersDao().getOffer(offerId)?.let { offer ->
                    database.offersDao().updateOffer(offer.copy(isFavourite = isFavourite))
                }
            }

            if (!isFavourite) {
                // Re-number the remaining favourites after one was removed
                if (database.offersDao().deleteIndexInFavourites(offerId) > 0) {
                    val items = database.offersDao().getIndicesInFavourites()
                    items.forEachIndexed { index, itm ->
                        upsertIndexInFavourites(itm.offerId, index)
                    }
                }
            } else {
                // Shift existing favourites down and put the new one first
                val items = database.offersDao().getIndicesInFavourites()
                items.forEach {
                    upsertIndexInFavourites(it.offerId, it.index + 1)
                }

                // The new favourite takes position 0, the slot freed by the shift above.
                upsertIndexInFavourites(offerId, 0)
            }
        }
    }

    /**
     * Sets the flag to true only; nothing here resets it, and an offer that is not stored is left
     * untouched.
     */
    suspend fun markOfferBonusesCollected(offerId: Int) {
        database.withTransaction {
            if (!database.offersDao().offerExists(offerId))
                return@withTransaction

            database.offersDao().getOffer(offerId)?.let { offer ->
                database.offersDao().updateOffer(offer.copy(isBonusesCollected = true))
            }
        }
    }

    /**
     * Writes to the persistent database only, never to memoryDatabase.
     */
    private suspend fun upsertIndexInFavourites(offerId: Int, index: Int) {
        database.offersDao().upsertIndexInFavourites(IndexInFavourites(offerId, index))
    }

    /**
     * Stores one offer without touching any index table, so the offer's position in every list
     * stays as it was.
     */
    suspend fun processOfferResponse(response: OfferResponse) {
        database.withTransaction {
            response.id.also { offerId ->
                if (database.offersDao().offerExists(offerId)) {
                    val offer = database.offersDao().getOffer(offerId)

                    database.offersDao().updateOffer(
                        response.toOffer(offer)
                    )
                } else {
                    database.offersDao().insertOffer(response.toOffer(null))
                }
            }
        }
    }

    suspend fun processOffersResponse(
        rubricId: Int?,
        destination: OffersDestination,
        response: PagedResponse<BaseOfferResponse>
    ) {
        // The database and its dao are picked from the same destination, so the dao writes below
        // run inside this database's transaction.
        val db: UployalDatabase =
            if (destination == OffersDestination.IN_MEMORY)
                memoryDatabase
            else
                database

        val dao: OffersDao =
            if (destination == OffersDestination.IN_MEMORY)
                memoryDatabase.offersDao()
            else
                database.offersDao()

        db.withTransaction {
            with(response) {
                // A page without a page number or page count returns before anything is deleted, so
                // the stored indices stay as they were.
                val cPage = page ?: return@withTransaction
                val cTotalPages = pages ?: return@withTransaction

                // The first page replaces the previously stored indices
                if (cPage == 1) {
                    // Clearing happens only on page 1, so later pages add to the list that page 1
                    // began. IN_MEMORY deletes nothing.
                    when (destination) {
                        OffersDestination.RUBRIC -> {
                            // Only this rubric's indices are removed; a null rubricId throws
                            // NullPointerException here and rolls back the transaction.
                            dao.deleteIndicesInRubric(rubricId!!)
                        }
                        OffersDestination.SEARCH -> {
                            dao.deleteIndicesInSearch()
                        }
                        OffersDestination.PROMOS -> {
                            dao.deleteIndicesInPromos()
                        }
                        OffersDestination.NOVELTIES -> {
                            dao.deleteIndicesInNovelties()
                        }
                        OffersDestination.FAVOURITES -> {
                            dao.deleteIndicesInFavourites()
                        }
                        else -> Unit
                    }
                }

                // Each offer is saved before its index row, so every index row points at a stored
                // offer.
                items.forEachIndexed { index, offerRes ->
                    offerRes.id.also { offerId ->
                        if (dao.offerExists(offerId)) {
                            val offer = dao.getOffer(offerId)
                            dao.updateOffer(
                                offerRes.toOffer(offer)
                            )
                        } else {
                            dao.insertOffer(offerRes.toOffer(null))
                        }

                        // The position comes from pagingPosition, which is given the page number,
                        // the total page count and the item's place within this page.
                        val pagePosition = cPage.pagingPosition(cTotalPages, index)
                        when (destination) {
                            OffersDestination.RUBRIC -> {
                                // The row id joins the offer id and the rubric id
                                dao.upsertIndexInRubric(
                                    IndexInRubric(
                                        Integer.parseInt("$offerId${rubricId!!}"),
                                        offerId,
                                        rubricId,
                                        pagePosition
                                    )
                                )
                            }
                            OffersDestination.SEARCH -> {
                                dao.upsertIndexInSearch(
                                    IndexInSearch(
                                        offerId,
                                        pagePosition
                                    )
                                )
                            }
                            OffersDestination.PROMOS -> {
                                dao.upsertIndexInPromos(
                                    IndexInPromos(
                                        offerId,
                                        pagePosition
                                    )
                                )
                            }
                            OffersDestination.NOVELTIES -> {
                                dao.upsertIndexInNovelties(
                                    IndexInNovelties(
                                        offerId,
                                        pagePosition
                                    )
                                )
                            }
                            OffersDestination.FAVOURITES -> {
                                dao.upsertIndexInFavourites(
                                    IndexInFavourites(
                                        offerId,
                                        pagePosition
                                    )
                                )
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

}

/**
 * The offer list a page of offers is written to.
 */
enum class OffersDestination {
    /**
     * IN_MEMORY selects memoryDatabase, and it is the only value that writes offers with no index
     * rows.
     */
    RUBRIC, SEARCH, PROMOS, NOVELTIES, FAVOURITES, IN_MEMORY
}
