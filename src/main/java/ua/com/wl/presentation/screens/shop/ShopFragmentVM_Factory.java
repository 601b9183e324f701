/*
 * Stores the Application and the ShopsInteractor and Configurator sources that
 * ShopFragmentVM_Factory_Impl reads when it builds a ShopFragmentVM from a Bundle. It implements
 * no provider interface itself.
 */
package ua.com.wl.presentation.screens.shop;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ua.com.wl.data.properties.Configurator;
import ua.com.wl.dlp.domain.interactors.ShopsInteractor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ShopFragmentVM_Factory {
  /**
   * The Impl reads this wrapper's instance field rather than calling get().
   */
  public final InstanceFactory applicationFactory;

  public final Provider<ShopsInteractor> shopsInteractorProvider;

  public final Provider<Configurator> configuratorProvider;

  public ShopFragmentVM_Factory(InstanceFactory applicationFactory,
      Provider<ShopsInteractor> shopsInteractorProvider,
      Provider<Configurator> configuratorProvider) {
    this.applicationFactory = applicationFactory;
    this.shopsInteractorProvider = shopsInteractorProvider;
    this.configuratorProvider = configuratorProvider;
  }
}
