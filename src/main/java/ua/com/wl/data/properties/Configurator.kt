/*
 * Loads the configurations.properties asset once, at construction, and answers typed queries
 * against it, with a fixed default for each missing or unparsable value. The barcode, template,
 * number and boolean getters all read the same Properties table, so a failed load leaves them
 * returning defaults. Only the twelve-hour check reads the device setting instead.
 */
package ua.com.wl.data.properties

import android.content.Context
import android.text.format.DateFormat

import androidx.compose.runtime.internal.StabilityInferred

import java.util.Properties

@StabilityInferred(parameters = 0)
class Configurator(
    private val context: Context
) {
    private val properties: Properties = Properties()

    enum class ProjectName {
        LVIV_CROISSANTS, YAMI, SUSHI_BANG, UNKNOWN
    }

    enum class BarcodeFormat {
        QR,
        EAN8,
        EAN13,
        CODE128;

        fun toZxingFormat(): com.google.zxing.BarcodeFormat {
            return when (this) {
                QR -> com.google.zxing.BarcodeFormat.QR_CODE
                EAN8 -> com.google.zxing.BarcodeFormat.EAN_8
                EAN13 -> com.google.zxing.BarcodeFormat.EAN_13
                CODE128 -> com.google.zxing.BarcodeFormat.CODE_128
            }
        }
    }

    init {
        try {
            // Any failure, such as a missing asset, is swallowed, so a missing asset leaves the
            // table empty.
            context.assets.open("configurations.properties").use { properties.load(it) }
        } catch (e: Exception) {
            // do nothing
        }
    }

    /**
     * A blank or null name falls back to the configured DLP_BARCODE_FORMAT, then to QR. valueOf
     * throws for a name that matches no constant, for example "qr" in lower case.
     */
    fun parseBarcodeFormat(name: String?) =
        if (name.isNullOrBlank()) {
            val value = getProperty("DLP_BARCODE_FORMAT", BarcodeFormat.QR.name)
            BarcodeFormat.valueOf(value)
        } else {
            BarcodeFormat.valueOf(name)
        }

    fun getAuthResendSmsIntervalSeconds(): Long = try {
        (properties["DLP_AUTH_RESEND_SMS_INTERVAL_SECONDS"] as String)
            .toLong()
    } catch (e: Exception) {
        // This default is reached both when the key is absent, because the null cast fails, and
        // when the text is not a number, for example "30s".
        30
    }

    fun getPreOrderTimeOffsetMin(): Int = try {
        (properties["DLP_PRE_ORDER_TIME_OFFSET_MIN"] as String)
            .toInt()
    } catch (e: Exception) {
        60
    }

    fun getProperty(key: String?, default: String): String = properties.getProperty(key, default)

    fun getTemplate(): Template {
        val name = getProperty("DLP_TEMPLATE", Template.UNKNOWN.name)
        return Template.valueOf(name)
    }

    fun useRuLocale(): Boolean {
        return getBoolean("DLP_USE_RU_LOCALE", false)
    }

    fun usesTwelveHourFormat(): Boolean {
        return !DateFormat.is24HourFormat(context)
    }

    fun isPendingShopAllowed(): Boolean {
        return getBoolean("DLP_IS_PENDING_SHOP_ALLOWED", false)
    }

    /**
     * Only the text "true", in any letter case, gives true, and any other present value gives
     * false. A missing or null key makes the cast or lookup throw, which yields defaultValue.
     */
    fun getBoolean(key: String?, defaultValue: Boolean): Boolean = try {
        (properties[key] as String)
            .toBoolean()
    } catch (e: Exception) {
        defaultValue
    }

    companion object
}
