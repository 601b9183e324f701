/*
 * Binds one transaction history row: the Data Binding framework calls executeBindings, which turns
 * the TransactionResponse held in `transaction` into a title with an icon, a signed amount and an
 * optional description. setVariable and invalidateAll only record what changed as bits in
 * mDirtyFlags under a lock and ask for a rebind. executeBindings then takes those bits, clears
 * them and redraws just the parts they cover. The operation type's enum position picks the title
 * icon, the title string and the description source in three separate `when` blocks. The coins
 * icon on the amount is set only on a full invalidation.
 */
package ua.com.wl.dlp.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.core.extensions.widgets.show
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.TransactionDetailsDto
import ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types.OperationTypeEnum
import ua.com.wl.dlp.data.api.responses.history.transactions.TransactionResponse

class ItemTransactionHistoryBindingImpl : ItemTransactionHistoryBinding {
    
    /**
     * Dirty bits: 1 means the transaction variable was set and 2 means a full invalidation. They
     * are read and cleared together in executeBindings and checked by hasPendingBindings.
     */
    var mDirtyFlags: Long = -1L
    
    val titleView: MaterialTextView
    
    val amountView: MaterialTextView
    
    val descriptionView: MaterialTextView
    
    /**
     * mapBindings fills five slots: slot 0 is the card root, slots 1 to 3 are the tagged text
     * views, and slot 4 is the time view, found through sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds))
    
    /**
     * Slot 4 is handed to the superclass as the time view. The tags on the mapped views are
     * cleared once they are resolved. invalidateAll comes last so the first pass binds everything,
     * including the coins icon.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root, bindings[4] as MaterialTextView) {
        (bindings[0] as MaterialCardView).setTag(null)
        this.titleView = bindings[1] as MaterialTextView
        this.titleView.setTag(null)
        this.amountView = bindings[2] as MaterialTextView
        this.amountView.setTag(null)
        this.descriptionView = bindings[3] as MaterialTextView
        this.descriptionView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
    
    /**
     * Reports pending work while any dirty bit is still set, that is, until executeBindings has
     * taken the bits.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }
    
    /**
     * Only variable id 10 (the transaction) is accepted. Any other id returns false, so the caller
     * learns this layout has no such variable.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            // The value is stored first, then bit 1 is set under the lock, observers of id 10 are
            // notified and a rebind is scheduled. The next executeBindings therefore sees both the
            // new value and its bit.
            10 -> {
                transaction = value as TransactionResponse?
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 1L
                }
                notifyPropertyChanged(10)
                requestRebind()
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    /**
     * Replaces the flags with 2 rather than OR-ing. That is enough, because the mask of 3 in
     * executeBindings also covers bit 2, so text, icon and coins all rebind.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * The layout observes no fields, so a field change never triggers a rebind here.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
    
    /**
     * The flags are copied and zeroed inside one lock. A setVariable that arrives during this pass
     * sets bits for the next pass instead of being lost.
     */
    override protected fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val transactionResponse = transaction
        // Mask 3 matches a transaction change (bit 1) or a full invalidation (bit 2). For example,
        // flags of 2 give 2, so the row text is rebuilt after invalidateAll even when the
        // transaction did not change.
        val transactionDirty = 3L and dirtyFlags
        val transactionDetailsDto: TransactionDetailsDto?
        val operationType: OperationTypeEnum?
        if (transactionDirty != 0L) {
            transactionDetailsDto = transactionResponse?.details
            operationType = transactionDetailsDto?.operationType
        } else {
            transactionDetailsDto = null
            operationType = null
        }
        if (transactionDirty != 0L) {
            // Case index of the operation type (its position in the enum, from 1), -1 when absent
            val j = if (operationType == null) -1 else operationType.ordinal + 1
            // Icon choice by case index: 1 gets the synchronization icon. Case 2, any case above
            // 16 and -1 (no type) fall to the consumer icon. For example, ordinal 6 gives j 7,
            // which shows the bonuses icon, as do 8 and 9.
            when (j) {
                1 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_synchronization, 0, 0, 0)
                }
                3 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_rank, 0, 0, 0)
                }
                4 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_donat, 0, 0, 0)
                }
                5 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_shop, 0, 0, 0)
                }
                6 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_gift, 0, 0, 0)
                }
                7 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_bonuses, 0, 0, 0)
                }
                8 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_bonuses, 0, 0, 0)
                }
                9 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_bonuses, 0, 0, 0)
                }
                10 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_article, 0, 0, 0)
                }
                11 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_article, 0, 0, 0)
                }
                12 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_article, 0, 0, 0)
                }
                13 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_article, 0, 0, 0)
                }
                14 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_order, 0, 0, 0)
                }
                15 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_order, 0, 0, 0)
                }
                16 -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_order, 0, 0, 0)
                }
                else -> {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history_consumer, 0, 0, 0)
                }
            }
            // Title choice: each case from 1 to 32 has its own string, except that 7 and 30 share
            // the system gift text. -1 (no details or no type) or a case above 32 shows the
            // unknown-operation text.
            when (j) {
                1 -> {
                    titleView.setText(titleView.context.getString(R.string.BALANCE_TRANSFER))
                }
                2 -> {
                    titleView.setText(titleView.context.getString(R.string.TITLE_REFSYS_CAMPAIGN_BONUSES))
                }
                3 -> {
                    // The rank name may be null when the details carry no rank. It is passed as
                    // the format argument as it is.
                    val rankName = transactionDetailsDto?.rank?.name
                    titleView.setText(titleView.context.getString(R.string.RANK_REWARD_HISTORY_MOMENT, rankName))
                }
                4 -> {
                    titleView.setText(titleView.context.getString(R.string.DONATION))
                }
                5 -> {
                    titleView.setText(titleView.context.getString(R.string.SHOP_REWARD))
                }
                6 -> {
                    titleView.setText(titleView.context.getString(R.string.BIRTHDAY_REWARD))
                }
                7 -> {
                    titleView.setText(titleView.context.getString(R.string.SYSTEM_GIFT))
                }
                8 -> {
                    titleView.setText(titleView.context.getString(R.string.PAYMENT))
                }
                9 -> {
                    titleView.setText(titleView.context.getString(R.string.REFSYS_SHOP_FOLLOWER_REWARD))
                }
                10 -> {
                    titleView.setText(titleView.context.getString(R.string.NEWS_ITEM_VIEW))
                }
                11 -> {
                    titleView.setText(titleView.context.getString(R.string.OFFER_VIEW))
                }
                12 -> {
                    titleView.setText(titleView.context.getString(R.string.OFFER_SHARE))
                }
                13 -> {
                    titleView.setText(titleView.context.getString(R.string.NEWS_ITEM_SHARE))
                }
                14 -> {
                    titleView.setText(titleView.context.getString(R.string.CASH_BACK))
                }
                15 -> {
                    titleView.setText(titleView.context.getString(R.string.CANCELLATION))
                }
                16 -> {
                    titleView.setText(titleView.context.getString(R.string.CASH_CHANGE))
                }
                17 -> {
                    titleView.setText(titleView.context.getString(R.string.REGISTRATION))
                }
                18 -> {
                    titleView.setText(titleView.context.getString(R.string.PROVIDE_PERSONAL_FIRST_NAME))
                }
                19 -> {
                    titleView.setText(titleView.context.getString(R.string.PROVIDE_PERSONAL_PATRONYMIC))
                }
                20 -> {
                    titleView.setText(titleView.context.getString(R.string.PROVIDE_PERSONAL_LAST_NAME))
                }
                21 -> {
                    titleView.setText(titleView.context.getString(R.string.PROVIDE_PERSONAL_EMAIL))
                }
                22 -> {
                    titleView.setText(titleView.context.getString(R.string.PROVIDE_PERSONAL_MOBILE_PHONE))
                }
                23 -> {
                    titleView.setText(titleView.context.getString(R.string.PROVIDE_PERSONAL_ADDRESS))
                }
                24 -> {
                    titleView.setText(titleView.context.getString(R.string.PROVIDE_PERSONAL_BIRTH_DATE))
                }
                25 -> {
                    titleView.setText(titleView.context.getString(R.string.PROVIDE_PERSONAL_IS_MARRIED))
                }
                26 -> {
                    titleView.setText(titleView.context.getString(R.string.PROVIDE_PERSONAL_GENDER))
                }
                27 -> {
                    titleView.setText(titleView.context.getString(R.string.REFSYS_LEADER_REWARD))
                }
                28 -> {
                    titleView.setText(titleView.context.getString(R.string.REFSYS_LEADER_REGULAR_REWARD))
                }
                29 -> {
                    titleView.setText(titleView.context.getString(R.string.REFSYS_FOLLOWER_REWARD))
                }
                30 -> {
                    titleView.setText(titleView.context.getString(R.string.SYSTEM_GIFT))
                }
                31 -> {
                    titleView.setText(titleView.context.getString(R.string.REFILL))
                }
                32 -> {
                    titleView.setText(titleView.context.getString(R.string.EXCLUSIVE_CASH_BACK))
                }
                else -> {
                    titleView.setText(titleView.context.getString(R.string.transactions_history_text_operation_unknown))
                }
            }
            // The sign comes from the accounting type's enum position: ordinal 0 gives "+",
            // ordinal 1 gives "-", and anything else or null gives an empty sign. For example,
            // ordinal 1 with an amount of 20 shows "- 20", while a null type shows " 20" with a
            // leading space.
            val accountingType = transactionResponse?.accountingType
            val accountingCase = if (accountingType == null) -1 else accountingType.ordinal + 1
            val sign = when (accountingCase) {
                1 -> "+"
                2 -> "-"
                else -> ""
            }
            // The amount is read from the same details object as transactionDetailsDto, taken
            // again through transactionResponse.
            val amount = transactionResponse?.details?.amount
            amountView.setText("$sign $amount")
            val descriptionType = transactionDetailsDto?.operationType
            // This is computed the same way as j from the same field, so descriptionCase always
            // equals j.
            val descriptionCase = if (descriptionType == null) -1 else descriptionType.ordinal + 1
            val description: String? = when (descriptionCase) {
                4 -> {
                    val builder = StringBuilder()
                    // The `!!` holds because case 4 can only be reached when operationType is
                    // non-null, and that needs transactionDetailsDto to be non-null. With no
                    // charity the result is an empty string, which hides the view below.
                    val charity = transactionDetailsDto!!.charity
                    if (charity != null) {
                        builder.append(charity.name)
                    }
                    builder.toString()
                }
                // Cases 5 and 9 both describe the row by the shop name. They are empty when the
                // details carry no shop.
                5, 9 -> {
                    val builder = StringBuilder()
                    val shop = transactionDetailsDto!!.shop
                    if (shop != null) {
                        builder.append(shop.name)
                    }
                    builder.toString()
                }
                // The order-number text, when present, comes first. The cash change text follows
                // directly with no separator, built from cashAmount parsed as a float and the
                // amount.
                16 -> {
                    val builder = StringBuilder()
                    val order = transactionDetailsDto!!.order
                    if (order != null) {
                        builder.append(descriptionView.context.getString(R.string.ORDER_NUMBER, order.number))
                    }
                    builder.append(descriptionView.context.getString(R.string.CASH_CHANGE_HISTORY_MOMENT_DESCRIPTION_FORMAT,
                            java.lang.Float.parseFloat(transactionDetailsDto.cashAmount), transactionDetailsDto.amount)).toString()
                }
                // The order label and a space are always added. Without an order the result is
                // still "label " and non-empty, so the description stays visible.
                8, 14 -> {
                    val builder = StringBuilder()
                    builder.append(descriptionView.context.getString(R.string.ORDER))
                    builder.append(" ")
                    val order = transactionDetailsDto!!.order
                    if (order != null) {
                        builder.append(descriptionView.context.getString(R.string.ORDER_NUMBER, order.number))
                    }
                    builder.toString()
                }
                // Cases 10 and 13 use the article title, and cases 11 and 12 below use the offer
                // title. Each is empty when that object is missing.
                10, 13 -> {
                    val builder = StringBuilder()
                    val article = transactionDetailsDto!!.article
                    if (article != null) {
                        builder.append(article.title)
                    }
                    builder.toString()
                }
                11, 12 -> {
                    val builder = StringBuilder()
                    val offer = transactionDetailsDto!!.offer
                    if (offer != null) {
                        builder.append(offer.title)
                    }
                    builder.toString()
                }
                else -> transactionDetailsDto?.description
            }
            // A null or empty description makes the view INVISIBLE rather than GONE, so the row
            // keeps its height. Otherwise the text is set and show() is called.
            if (description != null && description.length != 0) {
                descriptionView.setText(description)
                descriptionView.show()
            } else {
                descriptionView.setVisibility(View.INVISIBLE)
            }
        }
        // Bit 2 is set only by invalidateAll, so the coins icon is attached once per full
        // invalidation and not on every transaction change.
        if ((dirtyFlags and 2L) != 0L) {
            val coins = AppCompatResources.getDrawable(amountView.context, R.drawable.ic_coins)
            val width = amountView.resources.getDimension(R.dimen.unit_dp_16)
            val height = amountView.resources.getDimension(R.dimen.unit_dp_16)
            // setCompoundDrawables uses the drawable's own bounds, so the 16dp size, converted to
            // pixels and truncated to Int, is set before the icon is placed at the end of the
            // amount.
            coins!!.setBounds(0, 0, width.toInt(), height.toInt())
            amountView.setCompoundDrawables(null, null, coins, null)
        }
    }

    companion object {
        /**
         * Maps view ids that carry no binding tag to slot indices for mapBindings. Here the time
         * view goes to slot 4.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.time, 4)
        }
    }
}
