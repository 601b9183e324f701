package ua.com.wl.presentation.views.custom.progress_wheel
