/*
 * Holds the Dagger Provider of AuthInteractor that RefreshTokenWorker_Factory_Impl reads when it
 * creates a worker; it builds nothing itself.
 */
package ua.com.wl.data.workers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ua.com.wl.dlp.domain.interactors.AuthInteractor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RefreshTokenWorker_Factory {
  public final Provider<AuthInteractor> interactorProvider;

  public RefreshTokenWorker_Factory(Provider<AuthInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }
}
