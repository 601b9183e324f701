/*
 * Dagger factory that builds AppBuildConfig from the build configuration name. Each get() asks the
 * name provider, which returns a fixed string, and constructs a new AppBuildConfig, so this
 * factory caches nothing between calls.
 */
package ua.com.wl.data.properties;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ua.com.wl.core.di.modules.data.AppOnlyModule_ProvideBuildConfigNameFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppBuildConfig_Factory implements Factory<AppBuildConfig> {
  public final AppOnlyModule_ProvideBuildConfigNameFactory buildConfigNameProvider;

  public AppBuildConfig_Factory(
      AppOnlyModule_ProvideBuildConfigNameFactory buildConfigNameProvider) {
    this.buildConfigNameProvider = buildConfigNameProvider;
  }

  @Override
  public AppBuildConfig get() {
    return new AppBuildConfig(buildConfigNameProvider.get());
  }
}
