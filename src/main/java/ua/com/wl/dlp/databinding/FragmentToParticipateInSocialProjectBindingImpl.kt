/*
 * Binds the bottom sheet for joining a social project to its view model and fragment. It keeps the
 * donation panel, the preset amount buttons, the max-amount button, the balance picture and the
 * bonus text in step with the view model's LiveData. setVariable and onFieldChange only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and refreshes only the views whose inputs changed. Bits 0x1, 0x2, 0x4, 0x8, 0x10 and
 * 0x20 stand for isOpenAddAmount, profile, the amount LiveData, the view model, the fragment and a
 * full invalidation.
 */
package ua.com.wl.dlp.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ua.com.wl.core.extensions.lifecycle.viewModelCoroutineContext
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragment
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragmentVM
import ua.com.wl.presentation.views.binding.AmountBonusesFocusListener
import ua.com.wl.presentation.views.binding.AmountBonusesTextWatcher
import ua.com.wl.presentation.views.binding.MaxAmountClickListener
import ua.com.wl.presentation.views.binding.setupParticipateButton

/**
 * Each view is taken from the mapBindings array by a fixed index and handed to the superclass,
 * except index 3, which is kept here as balanceImageView.
 */
class FragmentToParticipateInSocialProjectBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragmentToParticipateInSocialProjectBinding(
    bindingComponent,
    root,
    bindings[1] as MotionLayout?,
    bindings[6] as MaterialButton?,
    bindings[4] as MaterialButton?,
    bindings[7] as MaterialButton?,
    bindings[5] as MaterialButton?,
    bindings[8] as AppCompatEditText?,
    bindings[9] as MaterialButton?,
    bindings[0] as NestedScrollView?,
    bindings[2] as MaterialTextView?
) {
    /**
     * Starts with every bit set; the init block replaces this with 0x20 before any bind runs.
     */
    var mDirtyFlags: Long = -1
    val balanceImageView: AppCompatImageView =
        bindings[3] as AppCompatImageView
    // One amount LiveData per view model, made when the view model is set.
    private var amountLiveDataOfViewModel: LiveData<Long>? = null

    /**
     * mapBindings fills 13 slots from the view tree, placing the views listed in sViewsWithIds at
     * their given indices.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds)
    )

    /**
     * Clears the tags on the bound views, tags the root with this binding and queues the first
     * full bind.
     */
    init {
        this.motionLayout.tag = null
        this.amountButton100.tag = null
        this.amountButton10.tag = null
        this.amountButton500.tag = null
        this.amountButton50.tag = null
        this.amountEditText.tag = null
        this.maxAmountButton.tag = null
        this.balanceImageView.tag = null
        scrollView.tag = null
        bonusesText.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * 0x20 is part of every mask tested in executeBindings except 0x80, and 0x80 is itself derived
     * inside the 0x2d step, so this single bit refreshes every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Variable id 4 takes the fragment and 23 takes the view model; any other id is ignored and
     * reported with false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (4 == variableId) {
            this.fragment = variable as ToParticipateInSocialProjectFragment?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            notifyPropertyChanged(4)
            requestRebind()
        } else if (23 == variableId) {
            val viewModel = variable as ToParticipateInSocialProjectFragmentVM?
            updateRegistration(3, viewModel)
            this.viewModel = viewModel
            // Rebuilt on each call, so a new view model gets a fresh LiveData and a null one
            // leaves none; executeBindings then registers this instance in slot 2.
            amountLiveDataOfViewModel = viewModel?.socialProjectAmount?.asLiveData(viewModel.viewModelCoroutineContext())
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            notifyPropertyChanged(23)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Routes each registration slot to the handler that marks its dirty bit; returning true asks
     * for a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelIsOpenAddAmount(`object` as MutableLiveData<*>?, fieldId)
            }
            1 -> {
                return onChangeViewModelProfile(`object` as LiveData<*>?, fieldId)
            }
            2 -> {
                return onChangeViewModelSocialProjectAmount(`object` as LiveData<*>?, fieldId)
            }
            3 -> {
                return onChangeViewModel(`object` as ToParticipateInSocialProjectFragmentVM?, fieldId)
            }
        }
        return false
    }

    // fieldId 0 means that every property of the observed object changed
    private fun onChangeViewModelIsOpenAddAmount(
        viewModelIsOpenAddAmount: MutableLiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Marks 0x2 for the profile LiveData in slot 1; changes to a single field, with a non-zero
     * fieldId, are ignored.
     */
    private fun onChangeViewModelProfile(
        viewModelProfile: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Marks 0x4 for the amount LiveData in slot 2, which drives the preset buttons, the max-amount
     * listener and the donation picture.
     */
    private fun onChangeViewModelSocialProjectAmount(
        viewModelSocialProjectAmount: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Marks 0x8, the same bit setVariable uses, so a whole-object change on the view model reruns
     * every step that depends on the view model.
     */
    private fun onChangeViewModel(
        viewModel: ToParticipateInSocialProjectFragmentVM?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Flags are copied and cleared under the lock first, so a change that lands while the views
     * are updating sets fresh bits for another pass instead of being lost.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val fragment = this.fragment
        val viewModel = this.viewModel
        var isAddAmountOpened = false
        var isAddAmountClosed = false
        var amountLiveData: LiveData<Long>? = null
        var amountValue: Long? = null
        var viewModelProfile: Profile? = null
        var amount = 0L
        var balance = 0L
        // 0x3f covers every input bit; no data is read unless at least one of them is set.
        if ((dirtyFlags and 0x3fL) != 0L) {
            // 0x2d means invalidation, view model, amount or panel state. Slot 0 is registered
            // again so the observer follows the current view model's isOpenAddAmount; a null value
            // unboxes to false, which counts as closed.
            if ((dirtyFlags and 0x2dL) != 0L) {
                val viewModelIsOpenAddAmount =
                    if (viewModel != null) viewModel.isOpenAddAmount else null
                updateLiveDataRegistration(0, viewModelIsOpenAddAmount)
                isAddAmountOpened = safeUnbox(viewModelIsOpenAddAmount?.value)
                isAddAmountClosed = !isAddAmountOpened
                // Records the panel state as 0x40 when open or 0x80 when closed, so the
                // closed-only amount step below can test it.
                if (!isAddAmountOpened) {
                    dirtyFlags = dirtyFlags or 0x80L
                } else {
                    dirtyFlags = dirtyFlags or 0x40L
                }
            }
            // 0x3e covers every bit except the panel state. A missing profile or amount becomes 0;
            // for example, with no profile the balance is 0.
            if ((dirtyFlags and 0x3eL) != 0L) {
                val viewModelProfileData = if (viewModel != null) viewModel.profile else null
                // The same LiveData is reused for a given view model, so slot 2 keeps observing
                // one instance.
                amountLiveData = amountLiveDataOfViewModel
                updateLiveDataRegistration(1, viewModelProfileData)
                updateLiveDataRegistration(2, amountLiveData)
                viewModelProfile = viewModelProfileData?.value
                amountValue = amountLiveData?.value
                val profileBalance = viewModelProfile?.bonusBalance?.toLong()
                amount = amountValue ?: 0L
                balance = profileBalance ?: 0L
            }
        }
        var hasAmount = false
        // the amount is only needed here when the add amount panel is closed
        if ((dirtyFlags and 0x80L) != 0L) {
            // The amount is read again because this step can run when only the panel bit is set
            // and the block above was skipped; for example, a closed panel with an amount of 30
            // gives hasAmount true.
            amountLiveData = amountLiveDataOfViewModel
            updateLiveDataRegistration(2, amountLiveData)
            if (amountLiveData != null) {
                amountValue = amountLiveData.value
            }
            amount = amountValue ?: 0L
            hasAmount = amount != 0L
        }
        var isMaxAmountEnabled = false
        // Max amount is enabled only while the panel is closed and the amount is non-zero, so an
        // open panel always disables it.
        if ((dirtyFlags and 0x2dL) != 0L) {
            isMaxAmountEnabled = if (isAddAmountClosed) hasAmount else false
        }
        // 0x29: the motion layout moves to its end state when the panel is open and back to its
        // start state when it is closed.
        if ((dirtyFlags and 0x29L) != 0L) {
            if (isAddAmountOpened) motionLayout.transitionToEnd() else motionLayout.transitionToStart()
        }
        // Each preset button gets its own value (10, 50, 100 or 500) together with the current
        // amount and balance.
        if ((dirtyFlags and 0x3eL) != 0L) {
            amountButton100.setupParticipateButton(
                fragment,
                100L,
                amount,
                balance
            )
            amountButton10.setupParticipateButton(
                fragment,
                10L,
                amount,
                balance
            )
            amountButton500.setupParticipateButton(
                fragment,
                500L,
                amount,
                balance
            )
            amountButton50.setupParticipateButton(
                fragment,
                50L,
                amount,
                balance
            )
        }
        // The text and focus listeners are attached only on a full invalidation or a view model
        // change, and they hold the view model current at that moment.
        if ((dirtyFlags and 0x28L) != 0L) {
            amountEditText.addTextChangedListener(AmountBonusesTextWatcher(amountEditText, viewModel))
            amountEditText.setOnFocusChangeListener(AmountBonusesFocusListener(amountEditText, viewModel))
        }
        if ((dirtyFlags and 0x2dL) != 0L) {
            maxAmountButton.isEnabled = isMaxAmountEnabled
        }
        // The listener holds the amount and balance values, so it is replaced whenever either one
        // changes.
        if ((dirtyFlags and 0x2eL) != 0L) {
            maxAmountButton.setOnClickListener(
                MaxAmountClickListener(
                    amount,
                    balance,
                    viewModel
                )
            )
        }
        // Picks the donation-box picture by amount range: 0, 1–49, 50–99, 100–499, or else the 500
        // picture. For example, an amount of 75 shows the 50_100 image.
        if ((dirtyFlags and 0x2cL) != 0L) {
            balanceImageView.setImageResource(
                when {
                    amount == 0L -> R.drawable.ic_money_donation_box_0
                    1L <= amount && amount < 50L -> R.drawable.ic_money_donation_box_1_50
                    50L <= amount && amount < 100L -> R.drawable.ic_money_donation_box_50_100
                    100L <= amount && amount < 500L -> R.drawable.ic_money_donation_box_100_500
                    else -> R.drawable.ic_money_donation_box_500
                }
            )
        }
        // Without a profile, the bonus text is left as it was.
        if ((dirtyFlags and 0x2aL) != 0L) {
            if (viewModelProfile != null) {
                bonusesText.text =
                    bonusesText.context.getString(R.string.SOCIAL_PROJECT_BONUSES, viewModelProfile.bonusBalance.toString())
            }
        }
    }

    companion object {

        /**
         * Holds the layout ids whose views mapBindings stores at slots 10 to 12.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.card_view, 10)
            sViewsWithIds.put(R.id.your_balance_title, 11)
            sViewsWithIds.put(R.id.balance_image_view, 12)
        }
    }

}
