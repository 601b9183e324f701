package ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types

import com.google.gson.annotations.SerializedName

enum class OperationTypeEnum(val value: String) {
    @SerializedName("PURCHASE")
    PURCHASE(value = "PURCHASE"),
    @SerializedName("BONUSES_EARNED")
    BONUSES_EARNED(value = "BONUSES_EARNED"),
    @SerializedName("BONUSES_SPENT")
    BONUSES_SPENT(value = "BONUSES_SPENT"),
    @SerializedName("REFUND")
    REFUND(value = "REFUND"),
    @SerializedName("DONATION")
    DONATION(value = "DONATION"),
}
