/*
 * Receives Firebase Cloud Messaging data messages, turns each one into a localized system
 * notification, and hands newly issued registration tokens to a background worker.
 * onMessageReceived routes a message by its "show_push_type" key to showPushFromData. If that key
 * is missing, it routes by "click_action" to the blocked or unblocked builders. Every route ends
 * in showPushNotification, which either shows the notification at once or first loads its image
 * with Glide. Argument lists arrive as JSON strings and are decoded by parseBodyArgs with the
 * injected Gson. The injected fields must be set in onCreate before any message arrives, and a few
 * push types also send a consumer-profile broadcast after the display step.
 */
package ua.com.wl.presentation.services

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dagger.android.AndroidInjection
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ua.com.wl.core.extensions.android.localizedBody
import ua.com.wl.core.extensions.android.localizedTitle
import ua.com.wl.core.extensions.work.enqueueUnique
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.properties.Template
import ua.com.wl.data.workers.FirebaseTokenDeliveryWorker
import ua.com.wl.delikat.R

/**
 * The platform creates this service and calls its overrides, so its dependencies arrive through
 * field injection rather than through a constructor.
 */
class NotificationsService : FirebaseMessagingService() {

    /**
     * Decodes the JSON-array strings held in "body_loc_args" and "title_loc_args"; it is set by
     * the injection in onCreate.
     */
    @Inject lateinit var gson: Gson
    /**
     * Supplies the Template that is read once per message; only the table-reservation and
     * pre-order arms look at it.
     */
    @Inject lateinit var configurator: Configurator

    override fun onCreate() {
        super.onCreate()
        // Injection comes after super.onCreate() and before any message callback.
        // onMessageReceived reads configurator and parseBodyArgs reads gson, and reading either
        // lateinit field before this point would throw UninitializedPropertyAccessException.
        AndroidInjection.inject(this)
    }

    /**
     * Only the data payload of the RemoteMessage is read here. A message with neither
     * "show_push_type" nor a "YOU_BLOCKED"/"YOU_UNBLOCKED" click action shows nothing.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Read for every message even though only two push types use it, then passed down so
        // showPushFromData does not query it again.
        val template = configurator.getTemplate()
        val data = remoteMessage.data
        // When "show_push_type" is present, "click_action" is not consulted here; the show_qr_code
        // arm checks it on its own.
        if (data.containsKey("show_push_type")) {
            data["show_push_type"]?.let { showPushFromData(data, it, template) }
        } else {
            // Any other click action, or none at all, falls through without a notification.
            when (data["click_action"]) {
                "YOU_BLOCKED" -> showBlockedNotification(data)
                "YOU_UNBLOCKED" -> showUnblockedNotification(data)
            }
        }
        // These push types change the consumer profile, so it gets refreshed
        data["show_push_type"]?.let {
            // The broadcast runs after the display step no matter what that step did. For example,
            // a "rank_reached" message lacking "title_loc_args" shows nothing but still triggers
            // the refresh, because showPushFromData only returns from itself.
            if (it in setOf(
                    "bonuses_reward", "rank_reached", "new_order", "shop_reward", "show_qr_code"
                )
            ) {
                // The intent carries only this action string, with no extras and no explicit
                // component, so delivery depends on which receivers register for the action.
                val action = "ua.com.wl.dlp.CONSUMER_PROFILE"
                applicationContext.sendBroadcast(Intent().also { intent ->
                    intent.action = action
                })
            }
        }
    }

    /**
     * Each branch returns without showing anything when a required key is missing or the argument
     * count does not fit its string resource, and an unknown push type shows nothing. Every bundle
     * carries "show_push_type"; "show_charity" sets "click_action" as well.
     */
    private fun showPushFromData(data: Map<String, String>, pushType: String, template: Template) {
        // Count checks differ by arm. Most arms need at least one argument, "shop_reward" and both
        // cash-back paths demand an exact size, and "campaign_refsys_bonuses" accepts two or more.
        // Ids read from the payload become Int extras through toInt, which throws
        // NumberFormatException for a value that is not a decimal integer.
        when (pushType) {

            "bonuses_reward" -> {
                // Only the first decoded argument is used. For example, body_loc_args ["150"]
                // fills the reward message's single placeholder, and any further elements are
                // ignored.
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                if (bodyArgs.isEmpty()) return
                showPushNotification(
                    title = getString(R.string.TITLE_YOUVE_GOT_REWARD),
                    body = getString(R.string.MESSAGE_GOT_REWARD_ARGS, bodyArgs[0]),
                    imageUrl = data["image"],
                    bundle = bundleOf("show_push_type" to "bonuses_reward")
                )
            }

            "shop_reward" -> {
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                // The array must have exactly two arguments, so an array of three is rejected even
                // though its first two would fit.
                if (bodyArgs.size != 2) return
                showPushNotification(
                    title = getString(R.string.TITLE_SHOP_REWARD),
                    body = getString(R.string.MESSAGE_SHOP_REWARD_ARGS, bodyArgs[0], bodyArgs[1]),
                    imageUrl = data["image"],
                    bundle = bundleOf("show_push_type" to "shop_reward")
                )
            }

            "campaign_refsys_bonuses" -> {
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                // The array needs at least two arguments; anything past the second is dropped.
                if (bodyArgs.size < 2) return
                showPushNotification(
                    title = getString(R.string.TITLE_REFSYS_CAMPAIGN_BONUSES),
                    body = getString(R.string.MESSAGE_REFSYS_CAMPAIGN_BONUSES, bodyArgs[0], bodyArgs[1]),
                    imageUrl = data["image"],
                    bundle = bundleOf("show_push_type" to "campaign_refsys_bonuses")
                )
            }

            "cash_back" -> {
                // The body_loc_key chooses between the five-argument template and a three-argument
                // default. Any other key, including a missing one, takes the three-argument path.
                if (data["body_loc_key"] == "MESSAGE_CASH_BACK_WITH_CHANGE_ARGS") {
                    val bodyArgsSerialized = data["body_loc_args"] ?: return
                    val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                    // For example, a five-element array sent with a different body_loc_key lands
                    // in the else path, fails its size-3 test, and shows nothing.
                    if (bodyArgs.size != 5) return
                    showPushNotification(
                        title = getString(R.string.TITLE_CASH_BACK),
                        body = getString(
                            R.string.MESSAGE_CASH_BACK_WITH_CHANGE_ARGS,
                            bodyArgs[0], bodyArgs[1], bodyArgs[2], bodyArgs[3], bodyArgs[4]
                        ),
                        imageUrl = data["image"],
                        bundle = bundleOf("show_push_type" to "cash_back")
                    )
                } else {
                    val bodyArgsSerialized = data["body_loc_args"] ?: return
                    val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                    if (bodyArgs.size != 3) return
                    showPushNotification(
                        title = getString(R.string.TITLE_CASH_BACK),
                        body = getString(R.string.MESSAGE_CASH_BACK_ARGS, bodyArgs[0], bodyArgs[1], bodyArgs[2]),
                        imageUrl = data["image"],
                        bundle = bundleOf("show_push_type" to "cash_back")
                    )
                }
            }

            "show_coupon" -> {
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                if (bodyArgs.isEmpty()) return
                // Checked after the arguments, so a coupon message that has arguments but no
                // "coupon_id" still shows nothing.
                val couponId = data["coupon_id"] ?: return
                // Any other body key goes to the localizedTitle and localizedBody extensions with
                // the payload's loc keys, and the body call gets the whole argument array rather
                // than only its first element.
                if (data["body_loc_key"] == "MESSAGE_COUPON_WAS_USED_ARGS") {
                    showPushNotification(
                        title = getString(R.string.TITLE_COUPON_WAS_USED),
                        body = getString(R.string.MESSAGE_COUPON_WAS_USED_ARGS, bodyArgs[0]),
                        imageUrl = data["image"],
                        bundle = bundleOf("coupon_id" to couponId.toInt(), "show_push_type" to "show_coupon")
                    )
                } else {
                    showPushNotification(
                        title = this.localizedTitle(data["title_loc_key"]),
                        body = this.localizedBody(data["body_loc_key"], bodyArgs),
                        imageUrl = data["image"],
                        bundle = bundleOf("coupon_id" to couponId.toInt(), "show_push_type" to "show_coupon")
                    )
                }
            }

            "new_order" -> {
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                if (bodyArgs.isEmpty()) return
                // The rating id is required only as a bundle extra; the body text uses just
                // bodyArgs[0].
                val rateId = data["rate_id"] ?: return
                showPushNotification(
                    title = getString(R.string.TITLE_ORDER),
                    body = getString(R.string.MESSAGE_ORDER_ARGS, bodyArgs[0]),
                    imageUrl = data["image"],
                    bundle = bundleOf("rate_id" to rateId.toInt(), "show_push_type" to "new_order")
                )
            }

            "show_shop" -> {
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                if (bodyArgs.isEmpty()) return
                // "shop" is tried first and "shop_id" is the fallback, so a payload that carries
                // both uses "shop".
                val shopId = data["shop"] ?: data["shop_id"] ?: return
                showPushNotification(
                    title = getString(R.string.TITLE_SHOP_BECAME_AVAILABLE),
                    body = getString(R.string.MESSAGE_SHOP_BECAME_AVAILABLE_ARGS, bodyArgs[0]),
                    imageUrl = data["image"],
                    bundle = bundleOf("shop_id" to shopId.toInt(), "show_push_type" to "show_shop")
                )
            }

            "rank_reached" -> {
                // Title and body each need their own argument array with at least one element; if
                // either key is missing or either array is empty, the notification is suppressed.
                val titleArgsSerialized = data["title_loc_args"] ?: return
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val titleArgs = parseBodyArgs(titleArgsSerialized)
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                if (titleArgs.isEmpty() || bodyArgs.isEmpty()) return
                showPushNotification(
                    title = getString(R.string.TITLE_RANK_ACHIEVED, titleArgs[0]),
                    body = getString(R.string.MESSAGE_RANK_ACHIEVED, bodyArgs[0]),
                    imageUrl = data["image"],
                    bundle = bundleOf("show_push_type" to "rank_reached")
                )
            }

            "friend_invitation" -> {
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                if (bodyArgs.isEmpty()) return
                showPushNotification(
                    title = getString(R.string.TITLE_FRIEND_INVITATION),
                    body = getString(R.string.MESSAGE_FRIEND_INVITATION, bodyArgs[0]),
                    imageUrl = data["image"],
                    bundle = bundleOf("show_push_type" to "friend_invitation")
                )
            }

            "show_notification" -> showPushNotification(
                title = data["title"],
                body = data["body"],
                imageUrl = data["image"],
                bundle = bundleOf("show_push_type" to "show_notification", "click_action" to "NOTIFICATIONS_CATEGORY")
            )

            "show_news_item" -> {
                // The free-text arms (show_notification above, plus news item, offer, promotion
                // and charity) pass "title" and "body" through unchanged, and either may be null
                // if the payload lacks it.
                val newsItemId = data["news_item_id"] ?: return
                showPushNotification(
                    title = data["title"],
                    body = data["body"],
                    imageUrl = data["image"],
                    bundle = bundleOf("news_item_id" to newsItemId.toInt(), "show_push_type" to "show_news_item")
                )
            }

            "show_offer" -> {
                val offerId = data["offer_id"] ?: return
                showPushNotification(
                    title = data["title"],
                    body = data["body"],
                    imageUrl = data["image"],
                    bundle = bundleOf("offer_id" to offerId.toInt(), "show_push_type" to "show_offer")
                )
            }

            "show_promotion" -> {
                val promotionId = data["promotion_id"] ?: return
                // A promotion without "shop_id" gets shop id 0 in its bundle instead of being
                // dropped, unlike the other id fields, which are mandatory.
                val shopId = data["shop_id"] ?: "0"
                showPushNotification(
                    title = data["title"],
                    body = data["body"],
                    imageUrl = data["image"],
                    bundle = bundleOf(
                        "promotion_id" to promotionId.toInt(), "shop_id" to shopId.toInt(),
                        "show_push_type" to "show_promotion"
                    )
                )
            }

            "show_qr_code" -> {
                // Blocked and unblocked messages typed as show_qr_code are diverted here and
                // return at once, so they never reach the birthday templates below.
                // onMessageReceived still sends the profile broadcast for them because their type
                // is show_qr_code.
                when (data["click_action"]) {
                    "YOU_BLOCKED" -> {
                        showBlockedNotification(data)
                        return
                    }
                    "YOU_UNBLOCKED" -> {
                        showUnblockedNotification(data)
                        return
                    }
                }
                // There is no emptiness check here, because each birthday key below tests its own
                // exact size. A body_loc_key not listed below shows nothing.
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                // For example, "BODY_BIRTHDAY_CASH_BACK_WITH_BONUS_REWARD" with a three-element
                // array fails the size-4 test and shows nothing, even though three-argument
                // templates exist for other keys.
                when (data["body_loc_key"]) {
                    "BODY_BIRTHDAY_REWARDS_NOTIFICATION" ->
                        if (bodyArgs.size == 3) {
                            showPushNotification(
                                title = getString(R.string.TITLE_BIRTHDAY_REWARDS_NOTIFICATION),
                                body = getString(
                                    R.string.BODY_BIRTHDAY_REWARDS_NOTIFICATION,
                                    bodyArgs[0], bodyArgs[1], bodyArgs[2]
                                ),
                                imageUrl = data["image"],
                                bundle = bundleOf("show_push_type" to "show_qr_code")
                            )
                        }
                    "BODY_BIRTHDAY_BONUS_REWARD" ->
                        if (bodyArgs.size == 1) {
                            showPushNotification(
                                title = getString(R.string.TITLE_BIRTHDAY_CONGRATULATION_NOTIFICATION),
                                body = getString(R.string.BODY_BIRTHDAY_BONUS_REWARD, bodyArgs[0]),
                                imageUrl = data["image"],
                                bundle = bundleOf("show_push_type" to "show_qr_code")
                            )
                        }
                    "BODY_BIRTHDAY_CASH_BACK_REWARD" ->
                        if (bodyArgs.size == 3) {
                            showPushNotification(
                                title = getString(R.string.TITLE_BIRTHDAY_CONGRATULATION_NOTIFICATION),
                                body = getString(
                                    R.string.BODY_BIRTHDAY_CASH_BACK_REWARD,
                                    bodyArgs[0], bodyArgs[1], bodyArgs[2]
                                ),
                                imageUrl = data["image"],
                                bundle = bundleOf("show_push_type" to "show_qr_code")
                            )
                        }
                    "BODY_BIRTHDAY_CASH_BACK_WITH_BONUS_REWARD" ->
                        if (bodyArgs.size == 4) {
                            showPushNotification(
                                title = getString(R.string.TITLE_BIRTHDAY_CONGRATULATION_NOTIFICATION),
                                body = getString(
                                    R.string.BODY_BIRTHDAY_CASH_BACK_WITH_BONUS_REWARD,
                                    bodyArgs[0], bodyArgs[1], bodyArgs[2], bodyArgs[3]
                                ),
                                imageUrl = data["image"],
                                bundle = bundleOf("show_push_type" to "show_qr_code")
                            )
                        }
                }
            }

            "show_charity" -> {
                // Like show_notification, this arm stores a "click_action" extra alongside the
                // push type in its bundle.
                val charityId = data["charity_id"] ?: return
                showPushNotification(
                    title = data["title"],
                    body = data["body"],
                    imageUrl = data["image"],
                    bundle = bundleOf("charity_id" to charityId.toInt(), "click_action" to "DETAIL_CHARITY_CATEGORY", "show_push_type" to "show_charity")
                )
            }

            "show_table_reservation" -> {
                // Reservation and pre-order messages are shown only when the configured template
                // is HORECA; under any other template they are dropped without a notification.
                if (template != Template.HORECA) return
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                if (bodyArgs.isEmpty()) return
                val reservationId = data["table_reservation_id"] ?: return
                // Double quotes are removed from both loc keys before lookup, so a key sent as
                // "\"KEY\"" resolves the same as KEY. The pre-order arm passes its keys through as
                // they are.
                showPushNotification(
                    title = localizedTitle(data["title_loc_key"]?.replace("\"", "")),
                    body = localizedBody(data["body_loc_key"]?.replace("\"", ""), bodyArgs),
                    imageUrl = data["image"],
                    bundle = bundleOf("table_reservation_id" to reservationId.toInt(), "show_push_type" to "show_table_reservation")
                )
            }

            "show_pre_order" -> {
                if (template != Template.HORECA) return
                val bodyArgsSerialized = data["body_loc_args"] ?: return
                val bodyArgs = parseBodyArgs(bodyArgsSerialized)
                if (bodyArgs.isEmpty()) return
                val preOrderId = data["pre_order_id"] ?: return
                // The four known title keys map to fixed resources that share one title, and only
                // the information-changed body takes an argument. Any other title key falls back
                // to the generic localization, the same route as the non-used coupon arm.
                when (data["title_loc_key"]) {
                    "TITLE_PRE_ORDER_INFORMATION_CHANGED" -> showPushNotification(
                        title = getString(R.string.TITLE_PRE_ORDER_CHANGED),
                        body = getString(R.string.MESSAGE_PRE_ORDER_INFORMATION_CHANGED_ARGS, bodyArgs[0]),
                        imageUrl = data["image"],
                        bundle = bundleOf("pre_order_id" to preOrderId.toInt(), "show_push_type" to "show_pre_order")
                    )
                    "TITLE_PRE_ORDER_DATETIME_CHANGED" -> showPushNotification(
                        title = getString(R.string.TITLE_PRE_ORDER_CHANGED),
                        body = getString(R.string.MESSAGE_PRE_ORDER_DATETIME_CHANGED),
                        imageUrl = data["image"],
                        bundle = bundleOf("pre_order_id" to preOrderId.toInt(), "show_push_type" to "show_pre_order")
                    )
                    "TITLE_PRE_ORDER_STRUCTURE_CHANGED" -> showPushNotification(
                        title = getString(R.string.TITLE_PRE_ORDER_CHANGED),
                        body = getString(R.string.MESSAGE_PRE_ORDER_STRUCTURE_CHANGED),
                        imageUrl = data["image"],
                        bundle = bundleOf("pre_order_id" to preOrderId.toInt(), "show_push_type" to "show_pre_order")
                    )
                    "TITLE_PRE_ORDER_STATUS_CHANGED" -> showPushNotification(
                        title = getString(R.string.TITLE_PRE_ORDER_CHANGED),
                        body = getString(R.string.MESSAGE_PRE_ORDER_STATUS_CHANGED),
                        imageUrl = data["image"],
                        bundle = bundleOf("pre_order_id" to preOrderId.toInt(), "show_push_type" to "show_pre_order")
                    )
                    else -> showPushNotification(
                        title = localizedTitle(data["title_loc_key"]),
                        body = localizedBody(data["body_loc_key"], bodyArgs),
                        imageUrl = data["image"],
                        bundle = bundleOf("pre_order_id" to preOrderId.toInt(), "show_push_type" to "show_pre_order")
                    )
                }
            }

        }
    }

    /**
     * Called with each new registration token. The token is not sent from here; it is handed to
     * FirebaseTokenDeliveryWorker as input data under "firebase_token".
     */
    override fun onNewToken(token: String) {
        val data = Data.Builder().putString("firebase_token", token).build()
        // With Constraints.NONE the work has no network requirement. If the worker asks for a
        // retry, the delay grows exponentially from 30 000 ms, giving about 30 s, then 60 s, then
        // 120 s between attempts.
        val workRequest = OneTimeWorkRequest.Builder(FirebaseTokenDeliveryWorker::class.java)
            .addTag("firebase_token_work")
            .setInputData(data)
            .setConstraints(Constraints.NONE)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30_000, TimeUnit.MILLISECONDS)
            .build()
        // Every token delivery shares the unique name "FirebaseTokenDeliveryWorker"; how a pending
        // request with that name is treated is decided inside enqueueUnique.
        applicationContext.enqueueUnique("FirebaseTokenDeliveryWorker", workRequest)
    }

    /**
     * Expects a JSON array of strings; for example, ["120","Coffee"] yields a two-element array.
     * Gson throws JsonSyntaxException for malformed input, and nothing in this class catches it.
     */
    private fun parseBodyArgs(bodyArgsSerialized: String): Array<String> =
        gson.fromJson(bodyArgsSerialized, Array<String>::class.java)

    /**
     * The text comes from fixed resources, so the payload contributes only the image URL, and the
     * bundle carries "click_action" instead of a push type.
     */
    private fun showBlockedNotification(data: Map<String, String>) =
        showPushNotification(
            title = getString(R.string.TITLE_CONSUMER_BLOCKED),
            body = getString(R.string.MESSAGE_CONSUMER_BLOCKED),
            imageUrl = data["image"],
            bundle = bundleOf("click_action" to "YOU_BLOCKED")
        )

    /**
     * Mirrors showBlockedNotification, using the unblocked resources and click action.
     */
    private fun showUnblockedNotification(data: Map<String, String>) =
        showPushNotification(
            title = getString(R.string.TITLE_CONSUMER_UNBLOCKED),
            body = getString(R.string.MESSAGE_CONSUMER_UNBLOCKED),
            imageUrl = data["image"],
            bundle = bundleOf("click_action" to "YOU_UNBLOCKED")
        )

    /**
     * Every arm ends here; title and body may be null when the payload lacked them.
     */
    private fun showPushNotification(title: String?, body: String?, imageUrl: String?, bundle: Bundle) {
        val context = applicationContext
        // isNullOrBlank sends null, empty and whitespace-only URLs down the immediate path, so
        // "image": " " shows a text-only notification right away. In the image case, this method
        // returns before the notification exists, because Glide loads into the target
        // asynchronously.
        if (imageUrl.isNullOrBlank()) {
            showNotification(context, title, body, bundle, PushNotificationFallback(title, body))
        } else {
            // Load the image as a bitmap first, then show the notification with it
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(NotificationImageTarget(
                    PushNotificationCallback(context, title, body, bundle)
                ))
        }
    }

}
