package ua.com.wl.presentation.views.binding
