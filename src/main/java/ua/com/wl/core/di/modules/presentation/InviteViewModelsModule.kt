/*
 * Registers the invite and social project view models by class. Invite and social projects are
 * instances Dagger builds, while project detail and participation go through factories in the
 * stateless factory map.
 */
package ua.com.wl.core.di.modules.presentation

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.assisted.ExtraAssistedStatelessViewModelFactory
import ua.com.wl.core.di.dagger.keys.ViewModelKey
import ua.com.wl.presentation.screens.referral.invite.InviteFragmentVM
import ua.com.wl.presentation.screens.social_project.bottom_sheet.ToParticipateInSocialProjectFragmentVM
import ua.com.wl.presentation.screens.social_project.social_project_detail.SocialProjectDetailFragmentVM
import ua.com.wl.presentation.screens.social_project.social_projects.SocialProjectsFragmentVM

/**
 * View models bound by class (see ViewModelsModule).
 */
@Module
abstract class InviteViewModelsModule {

    /**
     * An instance binding takes everything from the graph. A view model that needs values from its
     * screen goes through a factory instead, as the two below do.
     */
    @Binds
    @IntoMap
    @ViewModelKey(InviteFragmentVM::class)
    abstract fun invite(vm: InviteFragmentVM): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SocialProjectsFragmentVM::class)
    abstract fun socialProjects(vm: SocialProjectsFragmentVM): ViewModel

    /**
     * The detail view model is keyed by its own class even though the bound value is its factory.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SocialProjectDetailFragmentVM::class)
    abstract fun socialProjectDetail(f: SocialProjectDetailFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(ToParticipateInSocialProjectFragmentVM::class)
    abstract fun toParticipateInSocialProject(f: ToParticipateInSocialProjectFragmentVM.Factory): ExtraAssistedStatelessViewModelFactory<*>
}
