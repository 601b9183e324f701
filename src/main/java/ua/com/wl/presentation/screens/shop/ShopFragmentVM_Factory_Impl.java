/*
 * Implements ShopFragmentVM.Factory, building a ShopFragmentVM from the caller's Bundle and the
 * dependencies held by a ShopFragmentVM_Factory.
 */
package ua.com.wl.presentation.screens.shop;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;

@DaggerGenerated
public final class ShopFragmentVM_Factory_Impl implements ShopFragmentVM.Factory {
  public final ShopFragmentVM_Factory factory;

  public ShopFragmentVM_Factory_Impl(ShopFragmentVM_Factory factory) {
    this.factory = factory;
  }

  @Override
  public final ViewModel create(Bundle args) {
    ShopFragmentVM_Factory factory = this.factory;
    Application application = (Application) factory.applicationFactory.instance;
    ShopsInteractor shopsInteractor = (ShopsInteractor) factory.shopsInteractorProvider.get();
    Configurator configurator = (Configurator) factory.configuratorProvider.get();
    // The constructor order differs from the field order: args follows application, and
    // configurator comes before shopsInteractor.
    return new ShopFragmentVM(application, args, configurator, shopsInteractor);
  }
}
