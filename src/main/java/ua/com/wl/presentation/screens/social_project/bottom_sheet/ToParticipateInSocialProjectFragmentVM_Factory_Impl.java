/*
 * Implements ToParticipateInSocialProjectFragmentVM.Factory. Each create call reads the
 * Application, asks both providers of the shared ToParticipateInSocialProjectFragmentVM_Factory
 * for an interactor, and then builds the view model with the supplied Bundle.
 */
package ua.com.wl.presentation.screens.social_project.bottom_sheet;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.dlp.domain.interactors.ConsumerInteractor;
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor;

@DaggerGenerated
public final class ToParticipateInSocialProjectFragmentVM_Factory_Impl implements ToParticipateInSocialProjectFragmentVM.Factory {
  public final ToParticipateInSocialProjectFragmentVM_Factory factory;

  public ToParticipateInSocialProjectFragmentVM_Factory_Impl(
      ToParticipateInSocialProjectFragmentVM_Factory factory) {
    this.factory = factory;
  }

  @Override
  public final ViewModel create(Bundle bundle) {
    ToParticipateInSocialProjectFragmentVM_Factory factory = this.factory;
    Application application = (Application) factory.applicationFactory.instance;
    ConsumerInteractor consumerInteractor = (ConsumerInteractor) factory.consumerInteractorProvider.get();
    SocialProjectInteractor socialProjectInteractor =
        (SocialProjectInteractor) factory.socialProjectInteractorProvider.get();
    return new ToParticipateInSocialProjectFragmentVM(bundle, application, consumerInteractor, socialProjectInteractor);
  }
}
