package ua.com.wl.presentation.screens.home

import android.widget.TextView
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.DialogOrderingCreatedBinding
import ua.com.wl.dlp.databinding.DialogOrderingNotPayBinding

/**
 * The time the unpaid pre-order is for, shown under the dialog's title.
 */
internal var DialogOrderingNotPayBinding.dateTime: String?
    get() = root.findViewById<TextView>(R.id.ordering_estimated_title)?.text?.toString()
    set(value) {
        root.findViewById<TextView>(R.id.ordering_estimated_title)?.text = value
    }

/**
 * Whether the created pre-order's time is shown in the 12-hour format.
 */
internal var DialogOrderingCreatedBinding.twelveHourFormat: Boolean?
    get() = is12HourFormat
    set(value) {
        is12HourFormat = value
    }

/**
 * Whether the created pre-order's date is written in the locale the configuration names
 * (DLP_USE_RU_LOCALE).
 */
internal var DialogOrderingCreatedBinding.ruLocale: Boolean?
    get() = useProhibitedLocale
    set(value) {
        useProhibitedLocale = value
    }
