package ua.com.wl.archetype.mvvm.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ua.com.wl.archetype.core.android.view.fragment.dialog.BaseDialogFragment
import ua.com.wl.delikat.R
import ua.com.wl.presentation.screens.personal_info.PersonalInfoDialogVM

abstract class BindingDialogFragment<B: ViewDataBinding, VM: DialogFragmentViewModelCallbacks>: BaseDialogFragment() {

    var binding: ViewDataBinding? = null
    private var viewModel: DialogFragmentViewModelCallbacks? = null

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_personal_info, group, false, null)
        return binding?.g
    }

    final override fun L() {
        // Pairs with h0.a in onViewCreated and runs before the superclass step.
        viewModel?.let { h0.c(it) }
        super.L()
    }

    final override fun R() {
        super.R()
    }

    final override fun S() {
        super.S()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Same steps as the bottom sheet variant, without the window animation or the fragment
        // variable.
        viewModel = createViewModel(binding).also { h0.a(it) }
        binding?.apply {
            setLifecycleOwner(z())
            // The !! holds, since createViewModel returns a non-null PersonalInfoDialogVM.
            setVariable(23, viewModel!!)
            d()
        }
    }

    abstract fun createViewModel(binding: ViewDataBinding?): PersonalInfoDialogVM
}
