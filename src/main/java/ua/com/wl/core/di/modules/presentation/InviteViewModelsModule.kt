package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.referral.invite.InviteFragmentVM

/**
 * View models bound by class (see ViewModelsModule).
 */
@Module
abstract class InviteViewModelsModule {

    @Binds
    @IntoMap
    @ViewModelKey(InviteFragmentVM::class)
    abstract fun invite(vm: InviteFragmentVM): ViewModel
}
