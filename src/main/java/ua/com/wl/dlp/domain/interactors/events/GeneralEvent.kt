package ua.com.wl.dlp.domain.interactors.events

/**
 * Any event that the interactors publish and the events center hands on to the app.
 */
interface GeneralEvent
