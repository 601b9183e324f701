/*
 * Implements SocialProjectDetailFragmentVM.Factory, turning a caller's Bundle into a
 * SocialProjectDetailFragmentVM by adding the Application and the two interactors held in a
 * SocialProjectDetailFragmentVM_Factory.
 */
package ua.com.wl.presentation.screens.social_project.social_project_detail;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.dlp.domain.interactors.AuthInteractor;
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor;

@DaggerGenerated
public final class SocialProjectDetailFragmentVM_Factory_Impl implements SocialProjectDetailFragmentVM.Factory {
  public final SocialProjectDetailFragmentVM_Factory factory;

  public SocialProjectDetailFragmentVM_Factory_Impl(SocialProjectDetailFragmentVM_Factory factory) {
    this.factory = factory;
  }

  @Override
  public final ViewModel create(Bundle bundle) {
    // Each create call fetches the interactors anew from the providers, so the providers' own
    // scoping decides whether separate view models share them.
    SocialProjectDetailFragmentVM_Factory factory = this.factory;
    Application application = (Application) factory.applicationFactory.instance;
    AuthInteractor authInteractor = (AuthInteractor) factory.authInteractorProvider.get();
    SocialProjectInteractor socialProjectInteractor =
        (SocialProjectInteractor) factory.socialProjectInteractorProvider.get();
    // The bundle comes first, then the application and the auth and social project interactors,
    // matching the constructor's parameter order.
    return new SocialProjectDetailFragmentVM(bundle, application, authInteractor, socialProjectInteractor);
  }
}
