/*
 * Registers the profile view models by class. Profile, the first deletion step, feedback and ranks
 * are instances Dagger builds, and the second deletion step goes through a factory in the
 * stateless factory map.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.feedback.FeedbackFragmentVM
import ua.com.wl.presentation.screens.profile.ProfileFragmentVM
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountFirstStepFragmentVM
import ua.com.wl.presentation.screens.profile.delete_profile.DeleteAccountSecondStepFragmentVM
import ua.com.wl.presentation.screens.ranks.RanksFragmentVM

/**
 * View models bound by class (see ViewModelsModule).
 */
@Module
abstract class ProfileViewModelsModule {

    @Binds
    @IntoMap
    @ViewModelKey(ProfileFragmentVM::class)
    abstract fun profile(vm: ProfileFragmentVM): ViewModel

    /**
     * The two deletion steps are bound differently: the first as an instance, the second through
     * its factory. Only the second goes through the factory map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DeleteAccountFirstStepFragmentVM::class)
    abstract fun deleteAccountFirstStep(vm: DeleteAccountFirstStepFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeleteAccountSecondStepFragmentVM::class)
    abstract fun deleteAccountSecondStep(f: DeleteAccountSecondStepFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    /**
     * Feedback lives in its own package yet is registered here, because every module included by
     * ViewModelsModule feeds the same maps.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FeedbackFragmentVM::class)
    abstract fun feedback(vm: FeedbackFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RanksFragmentVM::class)
    abstract fun ranks(vm: RanksFragmentVM): ViewModel
}
