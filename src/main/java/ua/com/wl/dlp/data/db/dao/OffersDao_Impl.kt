/*
 * Keeps offers as flat rows, with the image list and the variant turned into JSON text by DbJson.
 * Each offer list is kept as rows of offer id and position in its own index table. Single offers
 * are read through selectSuspend or selectFlow, and writes go through executeUpdate. Every list is
 * a paging source that joins the offers to an index table, highest position first. Shop lists also
 * carry the shop id and the quantity of each offer in that shop's cart, and their sources reload
 * when the index table, the offers or the cart change.
 */
package ua.com.wl.dlp.data.db.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import ua.com.wl.dlp.data.api.responses.embedded.offer.variety.OfferVariantDto
import ua.com.wl.dlp.data.db.DbJson
import ua.com.wl.dlp.data.db.UployalDatabase_Impl
import ua.com.wl.dlp.data.db.entities.offer.Offer
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInFavourites
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInNovelties
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInPromos
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInRubric
import ua.com.wl.dlp.data.db.entities.offer.paging.IndexInSearch

/**
 * DAO over the `offers` table and the index tables of the offer lists. The variant and the image
 * list are stored as JSON text.
 */
@Suppress("ktlint")
public class OffersDao_Impl(
  __db: UployalDatabase_Impl,
) : OffersDao {
  public val __db: UployalDatabase_Impl = __db

  public override suspend fun offerExists(offerId: Int): Boolean =
      selectSuspend(__db, "SELECT EXISTS(SELECT * FROM offers WHERE id = ?)", offerId) { it.existsResult() }

  /**
   * No matching row gives null. shop_id and pre_order_count are absent here, so readOffer leaves
   * shopId null and preOrderCount 0.
   */
  public override suspend fun getOffer(offerId: Int): Offer? =
      selectSuspend(__db, "SELECT * FROM offers WHERE id = ? LIMIT 1", offerId) { if (it.moveToFirst()) readOffer(it) else null }

  /**
   * Reruns after any write to offers, not only writes to this id.
   */
  public override fun offerFlow(offerId: Int): Flow<Offer?> =
      selectFlow(__db, arrayOf("offers"), "SELECT * FROM offers WHERE id = ? LIMIT 1", offerId) { if (it.moveToFirst()) readOffer(it) else null }

  public override suspend fun insertOffer(offer: Offer) {
    // On a conflict the row is skipped without error, so a stored offer is not changed here;
    // updateOffer overwrites it.
    executeUpdate(__db, "INSERT OR IGNORE INTO `offers` $COLUMNS VALUES $VALUES", *offerArgs(offer))
  }

  /**
   * offerArgs fills the 15 SET placeholders in COLUMNS order, and offer.id is appended for the
   * WHERE. Returns 0 when no row has that id.
   */
  public override suspend fun updateOffer(offer: Offer): Int = executeUpdate(
    __db,
    "UPDATE offers SET id = ?, name = ?, about = ?, description = ?, image_url = ?, image_urls = ?, price = ?, discount_price = ?, rubric_id = ?, is_promo = ?, is_novelty = ?, is_favourite = ?, variant = ?, bonuses_for_view = ?, is_bonuses_collected = ? WHERE id = ?",
    *offerArgs(offer), offer.id
  )

  /**
   * Counts the rubric's index rows, not rows in offers.
   */
  public override suspend fun getOffersCount(rubricId: Int): Int =
      selectSuspend(__db, "SELECT COUNT(*) FROM indices_in_rubric WHERE rubric_id = ?", rubricId) { it.intResult() }

  public override suspend fun upsertIndexInRubric(index: IndexInRubric) {
    // Only the rubric index binds its own id; the other lists go through upsertIndex.
    executeUpdate(__db, "INSERT OR REPLACE INTO `indices_in_rubric` (`id`,`offer_id`,`rubric_id`,`position`) VALUES (?,?,?,?)",
        index.id, index.offerId, index.rubricId, index.index)
  }

  public override suspend fun upsertIndexInSearch(index: IndexInSearch) = upsertIndex("indices_in_search", index.offerId, index.index)

  public override suspend fun upsertIndexInPromos(index: IndexInPromos) = upsertIndex("indices_in_promos", index.offerId, index.index)

  public override suspend fun upsertIndexInNovelties(index: IndexInNovelties) = upsertIndex("indices_in_novelties", index.offerId, index.index)

  public override suspend fun upsertIndexInFavourites(index: IndexInFavourites) = upsertIndex("indices_in_favourites", index.offerId, index.index)

  public override suspend fun deleteIndicesInRubric(rubricId: Int) {
    executeUpdate(__db, "DELETE FROM indices_in_rubric WHERE rubric_id = ?", rubricId)
  }

  public override suspend fun deleteIndicesInSearch() {
    executeUpdate(__db, "DELETE FROM indices_in_search")
  }

  public override suspend fun deleteIndicesInPromos() {
    executeUpdate(__db, "DELETE FROM indices_in_promos")
  }

  public override suspend fun deleteIndicesInNovelties() {
    executeUpdate(__db, "DELETE FROM indices_in_novelties")
  }

  public override suspend fun deleteIndicesInFavourites() {
    executeUpdate(__db, "DELETE FROM indices_in_favourites")
  }

  /**
   * Returns the rows deleted, which is 0 if the offer was not in the favourites.
   */
  public override suspend fun deleteIndexInFavourites(offerId: Int): Int =
      executeUpdate(__db, "DELETE FROM indices_in_favourites WHERE offer_id = ?", offerId)

  public override suspend fun getIndicesInFavourites(): List<IndexInFavourites> =
      selectSuspend(__db, "SELECT * FROM indices_in_favourites ORDER BY position") { _cursor ->
        _cursor.mapRows { IndexInFavourites(it.getInt(getColumnIndexOrThrow(it, "offer_id")), it.getInt(getColumnIndexOrThrow(it, "position"))) }
      }

  public override fun getOffers(): PagingSource<Int, Offer> = pagingSource("offers", "SELECT * FROM offers ORDER BY id")

  /**
   * Has no IN_CART columns, so preOrderCount is 0 and shopId is null even for offers that are in a
   * cart.
   */
  public override fun getOffersByRubric(rubricId: Int): PagingSource<Int, Offer> =
      pagingSource("indices_in_rubric", "SELECT o.* FROM offers o JOIN indices_in_rubric i ON i.offer_id = o.id WHERE i.rubric_id = ? ORDER BY i.position DESC", rubricId)

  public override fun getNoveltyOffers(): PagingSource<Int, Offer> = listSource("indices_in_novelties")

  /**
   * The placeholders come in this order: shop_id echo, cart filter, rubric. That is why shopId is
   * passed twice before rubricId.
   */
  public override fun getShopOffersByRubric(shopId: Int, rubricId: Int): PagingSource<Int, Offer> =
      pagingSource("indices_in_rubric", "SELECT o.*, $IN_CART FROM offers o JOIN indices_in_rubric i ON i.offer_id = o.id WHERE i.rubric_id = ? ORDER BY i.position DESC", shopId, shopId, rubricId)

  public override fun getShopNoveltyOffers(shopId: Int): PagingSource<Int, Offer> = listSource("indices_in_novelties", shopId = shopId)

  public override fun pagingSourceByShop(shopId: Int): PagingSource<Int, Offer> = listSource("indices_in_search", shopId = shopId)

  public override fun getNoveltyOffersLimited(limit: Int): PagingSource<Int, Offer> = listSource("indices_in_novelties", limit)

  public override fun getShopNoveltyOffersLimited(shopId: Int, limit: Int): PagingSource<Int, Offer> = listSource("indices_in_novelties", limit, shopId)

  public override fun getPromoOffers(): PagingSource<Int, Offer> = listSource("indices_in_promos")

  public override fun getShopPromoOffers(shopId: Int): PagingSource<Int, Offer> = listSource("indices_in_promos", shopId = shopId)

  public override fun pagingSourceAll(): PagingSource<Int, Offer> = listSource("indices_in_search")

  private suspend fun upsertIndex(table: String, offerId: Int, index: Int) {
    executeUpdate(__db, "INSERT OR REPLACE INTO `$table` (`offer_id`,`position`) VALUES (?,?)", offerId, index)
  }

  /**
   * A limit of -1 means no limit to SQLite. A null shopId yields a NULL shop_id and a cart filter
   * that matches nothing, so preOrderCount is 0. Room's limit-offset source cuts its pages out of
   * this whole query, so a positive limit caps the list, e.g. limit 10 shows at most 10 offers.
   */
  private fun listSource(table: String, limit: Int = -1, shopId: Int? = null): PagingSource<Int, Offer> =
      pagingSource(table, "SELECT o.*, $IN_CART FROM offers o JOIN $table i ON i.offer_id = o.id ORDER BY i.position DESC LIMIT ?", shopId, shopId, limit)

  /**
   * The query is bound now and kept by the source. Besides the index table, the source watches
   * offers and cart, so a cart change also reloads a shop list.
   */
  private fun pagingSource(table: String, _sql: String, vararg args: Any?): PagingSource<Int, Offer> =
      OffersPagingSource(acquireQuery(_sql, args), __db, table, "offers", "cart")

  /**
   * The order must match COLUMNS and the SET list of updateOffer. Booleans bind as 0/1 through the
   * shared binder.
   */
  private fun offerArgs(offer: Offer): Array<Any?> = arrayOf(
    offer.id, offer.name, offer.about, offer.description, offer.imageUrl, DbJson.toJson(offer.imageUrls), offer.price,
    offer.discountPrice, offer.rubricId, offer.isPromo, offer.isNovelty, offer.isFavourite, DbJson.toJson(offer.variant),
    offer.bonusesForView, offer.isBonusesCollected
  )

  private class OffersPagingSource(
    query: RoomSQLiteQuery,
    db: RoomDatabase,
    vararg tables: String,
  ) : LimitOffsetPagingSource<Offer>(query, db, *tables) {
    // Room watches the tables from a coroutine that may start after the first load, so a list
    // written in between (a remote mediator's first page) would go unnoticed: the source also
    // watches them itself, from before its first query.
    private val observer = object : InvalidationTracker.Observer(tables) {
      // Any change to the watched tables drops this source, and Paging asks the DAO for a fresh
      // one.
      override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    // Ensures the observer is added only once per source, even if loads start on several threads.
    private val watching = AtomicBoolean(false)

    public override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Offer> {
      // Registration runs on the IO dispatcher. The tracker holds the observer weakly, so the
      // observer lasts as long as this source.
      if (watching.compareAndSet(false, true)) withContext(Dispatchers.IO) { db.invalidationTracker.addWeakObserver(observer) }
      return super.load(params)
    }

    // Each page's rows go through readOffer, so the columns a page has decide shopId and
    // preOrderCount.
    public override fun convertRows(cursor: Cursor): List<Offer> = cursor.mapRows(::readOffer)
  }

  private companion object {
    /**
     * Fifteen columns; VALUES has one placeholder for each, in the same order.
     */
    const val COLUMNS =
        "(`id`,`name`,`about`,`description`,`image_url`,`image_urls`,`price`,`discount_price`,`rubric_id`,`is_promo`,`is_novelty`,`is_favourite`,`variant`,`bonuses_for_view`,`is_bonuses_collected`)"
    const val VALUES = "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    /** The shop of a shop's list and the pieces of each offer in that shop's cart. */
    const val IN_CART =
        "? AS shop_id, IFNULL((SELECT CAST(c.quantity AS INTEGER) FROM cart c WHERE c.shop_id = ? AND c.offer_id = o.id), 0) AS pre_order_count"

    /**
     * Booleans stored as NULL read as false. shop_id and pre_order_count exist only in the IN_CART
     * queries. There the cart quantity is cast to an integer (2.5 → 2), and an offer absent from
     * the cart gives 0. Elsewhere getColumnIndex returns -1, so the defaults null and 0 apply.
     */
    fun readOffer(_cursor: Cursor): Offer = Offer(
      id = _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
      name = stringOrNull(_cursor, "name"),
      about = stringOrNull(_cursor, "about"),
      description = stringOrNull(_cursor, "description"),
      imageUrl = stringOrNull(_cursor, "image_url"),
      imageUrls = DbJson.fromJson<List<String>>(stringOrNull(_cursor, "image_urls")),
      price = stringOrNull(_cursor, "price"),
      discountPrice = stringOrNull(_cursor, "discount_price"),
      rubricId = intOrNull(_cursor, "rubric_id"),
      isPromo = boolOrNull(_cursor, "is_promo") == true,
      isNovelty = boolOrNull(_cursor, "is_novelty") == true,
      isFavourite = boolOrNull(_cursor, "is_favourite") == true,
      variant = DbJson.fromJson<OfferVariantDto>(stringOrNull(_cursor, "variant")),
      bonusesForView = stringOrNull(_cursor, "bonuses_for_view"),
      isBonusesCollected = boolOrNull(_cursor, "is_bonuses_collected") == true,
      shopId = _cursor.getColumnIndex("shop_id").takeIf { it >= 0 && !_cursor.isNull(it) }?.let(_cursor::getInt),
      preOrderCount = _cursor.getColumnIndex("pre_order_count").takeIf { it >= 0 }?.let(_cursor::getInt) ?: 0,
    )
  }
}
