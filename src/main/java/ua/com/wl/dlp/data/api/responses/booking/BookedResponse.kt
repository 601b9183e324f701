package ua.com.wl.dlp.data.api.responses.booking

/**
 * The reservation just made, in the same shape as the detail.
 */
class BookedResponse : BookingDetailResponse()
