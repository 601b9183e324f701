/*
 * Dagger factory whose get() returns the build configuration name as the same fixed string literal
 * every time.
 */
package ua.com.wl.core.di.modules.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class AppOnlyModule_ProvideBuildConfigNameFactory implements Factory<String> {
  @Override
  public String get() {
    return "2024.12.27.16.16";
  }
}
