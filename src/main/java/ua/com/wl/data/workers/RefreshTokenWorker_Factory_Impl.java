/*
 * Implements RefreshTokenWorker.Factory for assisted creation. Each create call takes the Context
 * and WorkerParameters from its caller, fetches an AuthInteractor through the delegate factory's
 * provider and constructs a new RefreshTokenWorker.
 */
package ua.com.wl.data.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

import ua.com.wl.dlp.domain.interactors.AuthInteractor;

@DaggerGenerated
public final class RefreshTokenWorker_Factory_Impl implements RefreshTokenWorker.Factory {
  public final RefreshTokenWorker_Factory delegateFactory;

  public RefreshTokenWorker_Factory_Impl(RefreshTokenWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters parameters) {
    // The provider is asked once per create call, so each worker gets whatever instance that
    // binding yields at that moment.
    AuthInteractor interactor = delegateFactory.interactorProvider.get();
    return new RefreshTokenWorker(context, parameters, interactor);
  }
}
