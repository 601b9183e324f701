/*
 * Maps server answers onto database entities, merging each with the stored entity when there is
 * one so that an answer with fewer fields keeps what it does not carry. The shop mappers stack:
 * the list mapper uses the permission and location mappers, the detail mapper runs the list mapper
 * and adds its own fields, and keepLocalValues restores the body properties after each copy. Chain
 * and profile mappers take the server value, then the stored one, then a default.
 */
package ua.com.wl.dlp.domain.mappers

import ua.com.wl.dlp.core.extensions.asDouble
import ua.com.wl.dlp.data.api.responses.PagedResponse
import ua.com.wl.dlp.data.api.responses.consumer.profile.ProfileResponse
import ua.com.wl.dlp.data.api.responses.embedded.another.LocationDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopChainDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.ShopCityDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.BaseShopPermissionsDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.ShopDeliveryPriceDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.ShopPermissionsDto
import ua.com.wl.dlp.data.api.responses.embedded.shop.permissions.pre_order.ShopPreOrderScheduleDto
import ua.com.wl.dlp.data.api.responses.shop.ShopDetailResponse
import ua.com.wl.dlp.data.api.responses.shop.ShopShortResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.BaseChainResponse
import ua.com.wl.dlp.data.api.responses.shop.chain.ChainResponse
import ua.com.wl.dlp.data.api.responses.shop.city.CityResponse
import ua.com.wl.dlp.data.db.entities.consumer.profile.Profile
import ua.com.wl.dlp.data.db.entities.embedded.shop.Contacts
import ua.com.wl.dlp.data.db.entities.embedded.shop.ShopLocation
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.ShopPermissions
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderDeliveryPrice
import ua.com.wl.dlp.data.db.entities.embedded.shop.permissions.pre_order.ShopPreOrderSchedule
import ua.com.wl.dlp.data.db.entities.shop.Chain
import ua.com.wl.dlp.data.db.entities.shop.City
import ua.com.wl.dlp.data.db.entities.shop.Service
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.dlp.domain.Page

/*
 * From what the server sends to what the database keeps.
 */

fun <T, R> PagedResponse<T>.toPage(transform: (T) -> R): Page<R> = Page(
    items = items.map(transform),
    page = page ?: 1,
    pages = pages ?: 1,
    count = count,
)

fun CityResponse.toCity(isNative: Boolean) = City(id, name, isNative)

fun ShopCityDto.toCity(isNative: Boolean) = City(id, name, isNative)

fun LocationDto.toShopLocation() = ShopLocation(latitude, longitude)

fun ShopPreOrderScheduleDto.toSchedule() = ShopPreOrderSchedule(weekDay, timeFrom, timeUntil)

fun ShopDeliveryPriceDto.toDeliveryPrice() = ShopPreOrderDeliveryPrice(amountFrom, amountTo, price)

/**
 * The short permissions of a list answer keep the detailed parts (delivery, schedules) of the
 * stored permissions, if any.
 */
fun BaseShopPermissionsDto.toShopPermissions(existing: ShopPermissions?): ShopPermissions {
    // The six base fields always come from the answer. Every other field starts as the stored
    // value, or as the default of a new ShopPermissions.
    val base = (existing ?: ShopPermissions()).copy(
        canEarnBonuses = canEarnBonuses,
        canSpendBonuses = canSpendBonuses,
        bonusPercent = bonusPercent,
        maxBonusPercent = maxBonusPercent,
        isPreOrderAllowed = preOrderAllowed,
        isReservationAllowed = reservationAllowed,
    )
    // Only a full ShopPermissionsDto replaces the delivery, takeaway, in-place and schedule
    // fields. A short list answer arriving after a detail answer therefore leaves the stored
    // delivery prices and schedules in place.
    return if (this is ShopPermissionsDto) base.copy(
        isDeliveryAllowed = deliveryAllowed,
        isTakeawayAllowed = takeawayAllowed,
        isInPlaceAllowed = inPlaceAllowed,
        minDeliveryAmount = minDeliveryAmount?.asDouble(),
        deliveryPrices = deliveryPrices.map { it.toDeliveryPrice() },
        preOrderSchedule = preOrderSchedule.map { it.toSchedule() },
        reservationSchedule = reservationSchedule.map { it.toSchedule() },
    ) else base
}

/**
 * A shop from a list answer; the values only the detail answer or the consumer set (about,
 * photos, contacts, booking and pre-order choices, favourite...) come from the stored shop.
 */
fun ShopShortResponse<*>.toShop(existing: Shop?): Shop {
    // The placeholder shop is built only when nothing is stored. copy then sets all shared fields
    // from the answer, so a missing location becomes null, while missing permissions keep the
    // stored ones.
    val shop = (existing ?: Shop(
        id = id, name = name, address = address, location = null, schedule = null,
        isPending = isPendingShop, permissions = null, thumbLogoUrl = null, thumbPhotoUrl = null, distance = null
    )).copy(
        id = id,
        name = name,
        address = address,
        location = location?.toShopLocation(),
        schedule = schedule,
        isPending = isPendingShop,
        permissions = permissions?.toShopPermissions(existing?.permissions) ?: existing?.permissions,
        thumbLogoUrl = thumbLogoUrl,
        thumbPhotoUrl = thumbPhotoUrl,
        distance = distance,
    )
    // With no stored shop nothing is carried over, and the body properties keep the values Shop
    // gives them.
    existing?.let { keepLocalValues(shop, it) }
    return shop
}

fun ShopDetailResponse.toShop(existing: Shop?): Shop {
    // The cast runs the list mapper first. The detail-only fields are then set, with contacts
    // assembled from phone, email, site and address.
    val shop = (this as ShopShortResponse<*>).toShop(existing).copy(
        about = about,
        contacts = Contacts(phone, email, site, address),
        thumbPhotoUrls = thumbPhotoUrls,
        availableServices = availableServices.map { Service(it) },
    )
    // The second copy drops the body properties again, so they are carried over once more.
    existing?.let { keepLocalValues(shop, it) }
    return shop
}

/**
 * copy() leaves out the body properties, so they are carried over by hand.
 */
fun keepLocalValues(shop: Shop, existing: Shop) {
    shop.isActive = existing.isActive
    shop.position = existing.position
    // Booking and pre-order params are passed through copy(), so the new shop holds its own
    // instances rather than the stored shop's.
    shop.bookingParams = existing.bookingParams?.copy()
    shop.preOrderParams = existing.preOrderParams?.copy()
}

/**
 * The image is taken only from a full ChainResponse, else from the stored chain. Priority is the
 * given one, then the stored one, then 0; for example, null with no stored chain gives 0.
 */
fun BaseChainResponse<*>.toChain(priority: Int?, existing: Chain?) = Chain(
    id = id,
    name = name,
    code = code,
    logo = logo,
    image = (this as? ChainResponse)?.image ?: existing?.image,
    description = description,
    priority = priority ?: existing?.priority ?: 0,
)

/**
 * Passing a null priority keeps the stored priority, or gives 0 for a new chain.
 */
fun ChainResponse.toChain(existing: Chain?) = toChain(null, existing)

/**
 * The QR code and yourSharedCode are not in the answer, so they come from the stored profile, or
 * are null when there is none. mySharedCode takes the answer's inviteCode.
 */
fun ProfileResponse.toProfile(existing: Profile?) = Profile(
    id = id,
    firstName = firstName,
    patronymic = patronymic,
    lastName = lastName,
    email = email,
    phone = phone,
    cityId = cityId,
    birthDate = birthDate,
    gender = gender?.value,
    moneyBalance = moneyBalance?.asDouble(),
    bonusBalance = bonusBalance?.asDouble(),
    barcode = barcode,
    qrCode = existing?.qrCode,
    mySharedCode = inviteCode,
    yourSharedCode = existing?.yourSharedCode,
    referrerCode = referrerCode,
    unreadNotificationsCount = unreadNotificationsCount,
    privacyPolicyVersion = agreedPolicyVersion,
    language = language,
    timezone = timezone,
)

/**
 * The chain of a shop as a shop answer names it (id and name only); the rest comes from the
 * stored chain.
 */
fun ShopChainDto.toChain(existing: Chain?) = Chain(
    id = id,
    name = name,
    code = existing?.code,
    logo = existing?.logo,
    image = existing?.image,
    description = existing?.description,
    priority = existing?.priority ?: 0,
)
