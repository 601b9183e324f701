package ua.com.wl.presentation

/**
 * A screen that leaves room for the host's floating cart button.
 */
interface Spaceble
