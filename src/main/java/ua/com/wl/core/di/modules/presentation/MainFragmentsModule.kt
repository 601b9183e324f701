package ua.com.wl.core.di.modules.presentation

import dagger.Module

/**
 * Fragments of MainActivity that get members injected.
 */
@Module
abstract class MainFragmentsModule
