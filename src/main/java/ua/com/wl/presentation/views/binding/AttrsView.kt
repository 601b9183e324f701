/*
 * Declares an empty object with no members or behaviour.
 */
package ua.com.wl.presentation.views.binding

object AttrsView
