package ua.com.wl.core.di.modules.presentation

import dagger.Module

/**
 * Activities and, through their modules, fragments that get members injected.
 */
@Module
abstract class ActivitiesModule
