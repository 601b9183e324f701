package ua.com.wl.dlp.data.api.responses.embedded.history.transactions.types

/**
 * What a bonus transaction was for. The transaction row picks its icon, title and description by
 * the position of the type here (ordinal + 1), so new types go at the end.
 */
enum class OperationTypeEnum {
    BALANCE_TRANSFER,
    REFSYS_CAMPAIGN_BONUSES,
    RANK_REWARD,
    DONATION,
    SHOP_REWARD,
    BIRTHDAY_REWARD,
    SYSTEM_GIFT,
    PAYMENT,
    REFSYS_SHOP_FOLLOWER_REWARD,
    NEWS_ITEM_VIEW,
    OFFER_VIEW,
    OFFER_SHARE,
    NEWS_ITEM_SHARE,
    CASH_BACK,
    CANCELLATION,
    CASH_CHANGE,
    REGISTRATION,
    PROVIDE_PERSONAL_FIRST_NAME,
    PROVIDE_PERSONAL_PATRONYMIC,
    PROVIDE_PERSONAL_LAST_NAME,
    PROVIDE_PERSONAL_EMAIL,
    PROVIDE_PERSONAL_MOBILE_PHONE,
    PROVIDE_PERSONAL_ADDRESS,
    PROVIDE_PERSONAL_BIRTH_DATE,
    PROVIDE_PERSONAL_IS_MARRIED,
    PROVIDE_PERSONAL_GENDER,
    REFSYS_LEADER_REWARD,
    REFSYS_LEADER_REGULAR_REWARD,
    REFSYS_FOLLOWER_REWARD,
    MANUAL_GIFT,
    REFILL,
    EXCLUSIVE_CASH_BACK,
}
