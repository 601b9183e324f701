package ua.com.wl.dlp.data.db.entities.consumer.profile

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in consumer: one row at most. Balances are amounts as numbers; the codes are the
 * consumer's own invite code (mySharedCode), the code of whoever invited them (referrerCode) and
 * the barcode of the loyalty card.
 */
@Entity(tableName = "profile")
data class Profile(
    @PrimaryKey
    val id: Int,
    val firstName: String?,
    val patronymic: String?,
    val lastName: String?,
    val email: String?,
    val phone: String?,
    val cityId: Int?,
    val birthDate: String?,
    val gender: String?,
    val moneyBalance: Double?,
    val bonusBalance: Double?,
    val barcode: String?,
    val qrCode: String? = null,
    val mySharedCode: String?,
    val yourSharedCode: String? = null,
    val referrerCode: String?,
    val unreadNotificationsCount: Int = 0,
    val privacyPolicyVersion: String?,
    val language: String?,
    val timezone: String?,
)
