/*
 * Turns the root view of one of the app's data-binding layouts into its generated binding object,
 * and answers the reverse and naming lookups the data-binding runtime asks for. A layout resource
 * id is first mapped through layoutCodes to a small local code. getDataBinder switches on that
 * code, checks that the view's tag is exactly that layout's "layout/<name>_0" string, and
 * constructs the matching binding class; it throws when the tag is missing or different.
 * getLayoutId goes the other way, from such a tag to the resource id through
 * InnerLayoutIdLookup.layoutTags, and convertBrIdToString names bindable-property ids from
 * InnerBrLookup. Every table is static and is filled once, in static initializers, when the class
 * loads.
 */
package ua.com.wl.dlp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ua.com.wl.dlp.databinding.ActivityAuthBindingImpl;
import ua.com.wl.dlp.databinding.ActivityBarcodeScannerBindingImpl;
import ua.com.wl.dlp.databinding.DialogOrderingCreatedBindingImpl;
import ua.com.wl.dlp.databinding.DialogOrderingNotPayBindingImpl;
import ua.com.wl.dlp.databinding.DialogShowQrCodeBindingImpl;
import ua.com.wl.dlp.databinding.FragmentAuthCitySelectorBindingImpl;
import ua.com.wl.dlp.databinding.FragmentBookBindingImpl;
import ua.com.wl.dlp.databinding.FragmentBookingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentBookingsBindingImpl;
import ua.com.wl.dlp.databinding.FragmentCitiesFilterBindingImpl;
import ua.com.wl.dlp.databinding.FragmentCartBindingImpl;
import ua.com.wl.dlp.databinding.FragmentDeleteAccountFirstStepBindingImpl;
import ua.com.wl.dlp.databinding.FragmentDeleteAccountSecondStepBindingImpl;
import ua.com.wl.dlp.databinding.FragmentFeedbackBindingImpl;
import ua.com.wl.dlp.databinding.FragmentLoyaltyOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentMapOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentMenuOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentNoveltyOffersBindingImpl;
import ua.com.wl.dlp.databinding.FragmentOnboardingViewPagerBindingImpl;
import ua.com.wl.dlp.databinding.FragmentPromotionsBindingImpl;
import ua.com.wl.dlp.databinding.FragmentPromotionsFilterBindingImpl;
import ua.com.wl.dlp.databinding.FragmentPromotionsOverallBindingImpl;
import ua.com.wl.dlp.databinding.ItemPromotionBindingImpl;
import ua.com.wl.dlp.databinding.FragmentPromotionsFilterRetailBindingImpl;
import ua.com.wl.dlp.databinding.FragmentPromotionsOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentPurchasesBindingImpl;
import ua.com.wl.dlp.databinding.FragmentPushOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentReferralSystemOnboardingBindingImpl;
import ua.com.wl.dlp.databinding.FragmentRubricOffersBindingImpl;
import ua.com.wl.dlp.databinding.FragmentRubricsBindingImpl;
import ua.com.wl.dlp.databinding.FragmentSearchOffersBindingImpl;
import ua.com.wl.dlp.databinding.FragmentSignUpByLoyaltyCardBindingImpl;
import ua.com.wl.dlp.databinding.FragmentSplashBindingImpl;
import ua.com.wl.dlp.databinding.FragmentToParticipateInSocialProjectBindingImpl;
import ua.com.wl.dlp.databinding.ItemAppendBindingImpl;
import ua.com.wl.dlp.databinding.ItemBookingBindingImpl;
import ua.com.wl.dlp.databinding.ItemCartBindingImpl;
import ua.com.wl.dlp.databinding.ItemGuestBindingImpl;
import ua.com.wl.dlp.databinding.FragmentTransactionsHistoryBindingImpl;
import ua.com.wl.dlp.databinding.ItemListSeparatorDateBindingImpl;
import ua.com.wl.dlp.databinding.ItemNewsFeedHomeBindingImpl;
import ua.com.wl.dlp.databinding.ItemOfferBindingImpl;
import ua.com.wl.dlp.databinding.ItemOfferNoveltyBindingImpl;
import ua.com.wl.dlp.databinding.ItemOrderBindingImpl;
import ua.com.wl.dlp.databinding.ItemOrderPromoBindingImpl;
import ua.com.wl.dlp.databinding.ItemShopPreOrderDeliveryPriceBindingImpl;
import ua.com.wl.dlp.databinding.ItemShopPreOrderWorkScheduleBindingImpl;
import ua.com.wl.dlp.databinding.ItemTimeBindingImpl;
import ua.com.wl.dlp.databinding.ItemTransactionHistoryBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyBookingsBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyCartBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyCouponsBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyHomePageBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyNotificationsHistoryBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyOffersBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyOrdersBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyPageBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyPreOrdersBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyPromotionsBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptySearchBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptySocialProjectsBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubEmptyTransactionsHistoryBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubErrorListBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubErrorPageBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubLoginWithoutRegistrationBindingImpl;
import ua.com.wl.dlp.databinding.LayoutStubSearchOffersBindingImpl;
import ua.com.wl.dlp.databinding.MaterialAlertDialogBindingImpl;
import ua.com.wl.dlp.databinding.MaterialAlertDialogInputTextBindingImpl;
import ua.com.wl.dlp.databinding.MaterialDialogProgressLayoutBindingImpl;
import ua.com.wl.dlp.databinding.OrderingDateTimeBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.OrderingDeliveryTypeBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.OrderingPaymentTypeBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.OrderingPersonCountBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.ProfileDatePickerBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.ProfileGenderTypeBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.ProgressLayoutBindingImpl;
import ua.com.wl.dlp.databinding.ReservationBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.StubLayoutBindingImpl;
import ua.com.wl.dlp.databinding.ThankYouForParticipatingSocialProjectBottomSheetDialogBindingImpl;
import ua.com.wl.dlp.databinding.ViewRatingBindingImpl;

/**
 * Binds views inflated from this app's data-binding layouts to their binding classes. A layout
 * resource id is mapped through layoutCodes to a local code, and that code selects a case in
 * getDataBinder. Before a binding is built, the case checks the root view's tag against the
 * layout's "layout/<name>_0" string. InnerLayoutIdLookup gives the reverse path, from tag to
 * resource id. Only the layouts whose bindings are in the build are listed; the others keep their
 * local codes for when they come in.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
     * getDataBinder reads 0 as "not one of this mapper's layouts". A layout given code 0 could not
     * be told apart from a missing one, so its binding could never be built. Codes must also stay
     * unique, because getDataBinder's switch cases are keyed on these values and the compiler
     * rejects two equal labels in one switch.
     */
    private static final int LAYOUT_ACTIVITYAUTH = 1;

    private static final int LAYOUT_ACTIVITYBARCODESCANNER = 2;

    private static final int LAYOUT_DELIVERYBOTTOMSHEETDIALOG = 3;

    private static final int LAYOUT_DIALOGBARCODE = 4;

    private static final int LAYOUT_DIALOGORDERINGCREATED = 5;

    private static final int LAYOUT_DIALOGORDERINGNOTPAY = 6;

    private static final int LAYOUT_DIALOGPERSONALINFO = 7;

    private static final int LAYOUT_DIALOGSHOWQRCODE = 8;

    private static final int LAYOUT_DIALOGVIEWCUSTOMFEEDBACKSENT = 9;

    private static final int LAYOUT_FRAGMENTAUTHCITYSELECTOR = 10;

    private static final int LAYOUT_FRAGMENTBOOK = 11;

    private static final int LAYOUT_FRAGMENTBOOKING = 12;

    private static final int LAYOUT_FRAGMENTBOOKINGS = 13;

    private static final int LAYOUT_FRAGMENTCART = 14;

    private static final int LAYOUT_FRAGMENTCITIESFILTER = 15;

    private static final int LAYOUT_FRAGMENTDELETEACCOUNTFIRSTSTEP = 16;

    private static final int LAYOUT_FRAGMENTDELETEACCOUNTSECONDSTEP = 17;

    private static final int LAYOUT_FRAGMENTFEEDBACK = 18;

    private static final int LAYOUT_FRAGMENTLOYALTYONBOARDING = 19;

    private static final int LAYOUT_FRAGMENTMAPONBOARDING = 20;

    private static final int LAYOUT_FRAGMENTMENUONBOARDING = 21;

    private static final int LAYOUT_FRAGMENTNOVELTYOFFERS = 22;

    private static final int LAYOUT_FRAGMENTONBOARDINGVIEWPAGER = 23;

    private static final int LAYOUT_FRAGMENTORDERS = 24;

    private static final int LAYOUT_FRAGMENTPROMOTIONS = 25;

    private static final int LAYOUT_FRAGMENTPROMOTIONSFILTER = 26;

    private static final int LAYOUT_FRAGMENTPROMOTIONSFILTERRETAIL = 27;

    private static final int LAYOUT_FRAGMENTPROMOTIONSONBOARDING = 28;

    private static final int LAYOUT_FRAGMENTPROMOTIONSOVERALL = 29;

    private static final int LAYOUT_FRAGMENTPURCHASES = 30;

    private static final int LAYOUT_FRAGMENTPUSHONBOARDING = 31;

    private static final int LAYOUT_FRAGMENTREFERRALSYSTEMONBOARDING = 32;

    private static final int LAYOUT_FRAGMENTRUBRICOFFERS = 33;

    private static final int LAYOUT_FRAGMENTRUBRICS = 34;

    private static final int LAYOUT_FRAGMENTSEARCHOFFERS = 35;

    private static final int LAYOUT_FRAGMENTSIGNUPBYLOYALTYCARD = 36;

    private static final int LAYOUT_FRAGMENTSPLASH = 37;

    private static final int LAYOUT_FRAGMENTTOPARTICIPATEINSOCIALPROJECT = 38;

    private static final int LAYOUT_FRAGMENTTRANSACTIONSHISTORY = 39;

    private static final int LAYOUT_ITEMAPPEND = 40;

    private static final int LAYOUT_ITEMBOOKING = 41;

    private static final int LAYOUT_ITEMCART = 42;

    private static final int LAYOUT_ITEMGUEST = 43;

    private static final int LAYOUT_ITEMLISTSEPARATORDATE = 44;

    private static final int LAYOUT_ITEMNEWSFEEDHOME = 45;

    private static final int LAYOUT_ITEMOFFER = 46;

    private static final int LAYOUT_ITEMOFFERNOVELTY = 47;

    private static final int LAYOUT_ITEMORDER = 48;

    private static final int LAYOUT_ITEMORDERPROMO = 49;

    /**
     * Code 50 is the highest label in getDataBinder's first switch. The second switch is entered
     * only for codes above 50, so a case for any code of 50 or less placed there could never run.
     */
    private static final int LAYOUT_ITEMPROMOTION = 50;

    /**
     * 51 is the lowest code the second switch handles. Trace: item_shop_pre_order_delivery_price
     * maps to 51, matches none of the first switch's cases, passes the "greater than 50" test and
     * is built there.
     */
    private static final int LAYOUT_ITEMSHOPPREORDERDELIVERYPRICE = 51;

    private static final int LAYOUT_ITEMSHOPPREORDERWORKSCHEDULE = 52;

    private static final int LAYOUT_ITEMTIME = 53;

    private static final int LAYOUT_ITEMTRANSACTIONHISTORY = 54;

    private static final int LAYOUT_LAYOUTSTUBEMPTYBOOKINGS = 55;

    private static final int LAYOUT_LAYOUTSTUBEMPTYCART = 56;

    private static final int LAYOUT_LAYOUTSTUBEMPTYCOUPONS = 57;

    private static final int LAYOUT_LAYOUTSTUBEMPTYHOMEPAGE = 58;

    private static final int LAYOUT_LAYOUTSTUBEMPTYNOTIFICATIONSHISTORY = 59;

    private static final int LAYOUT_LAYOUTSTUBEMPTYOFFERS = 60;

    private static final int LAYOUT_LAYOUTSTUBEMPTYORDERS = 61;

    private static final int LAYOUT_LAYOUTSTUBEMPTYPAGE = 62;

    private static final int LAYOUT_LAYOUTSTUBEMPTYPREORDERS = 63;

    private static final int LAYOUT_LAYOUTSTUBEMPTYPROMOTIONS = 64;

    private static final int LAYOUT_LAYOUTSTUBEMPTYSEARCH = 65;

    private static final int LAYOUT_LAYOUTSTUBEMPTYSOCIALPROJECTS = 66;

    private static final int LAYOUT_LAYOUTSTUBEMPTYTRANSACTIONSHISTORY = 67;

    private static final int LAYOUT_LAYOUTSTUBERRORLIST = 68;

    private static final int LAYOUT_LAYOUTSTUBERRORPAGE = 69;

    private static final int LAYOUT_LAYOUTSTUBLOGINWITHOUTREGISTRATION = 70;

    private static final int LAYOUT_LAYOUTSTUBSEARCHOFFERS = 71;

    private static final int LAYOUT_MATERIALALERTDIALOG = 72;

    private static final int LAYOUT_MATERIALALERTDIALOGINPUTTEXT = 73;

    private static final int LAYOUT_MATERIALDIALOGPROGRESSLAYOUT = 74;

    private static final int LAYOUT_ORDERINGDATETIMEBOTTOMSHEETDIALOG = 75;

    private static final int LAYOUT_ORDERINGDELIVERYTYPEBOTTOMSHEETDIALOG = 76;

    private static final int LAYOUT_ORDERINGPAYMENTTYPEBOTTOMSHEETDIALOG = 77;

    private static final int LAYOUT_ORDERINGPERSONCOUNTBOTTOMSHEETDIALOG = 78;

    private static final int LAYOUT_PROFILEDATEPICKERBOTTOMSHEETDIALOG = 79;

    private static final int LAYOUT_PROFILEGENDERTYPEBOTTOMSHEETDIALOG = 80;

    private static final int LAYOUT_PROGRESSLAYOUT = 81;

    private static final int LAYOUT_RESERVATIONBOTTOMSHEETDIALOG = 82;

    private static final int LAYOUT_STUBLAYOUT = 83;

    private static final int LAYOUT_THANKYOUFORPARTICIPATINGSOCIALPROJECTBOTTOMSHEETDIALOG = 84;

    /**
     * Highest code in use. The cases for codes from 51 up to this one are kept in the second
     * switch of getDataBinder.
     */
    private static final int LAYOUT_VIEWRATING = 85;

    /**
     * Maps each layout resource id to its local code. The initial capacity equals the entries put
     * in the static block below. Each layout needs three things that agree: an
     * entry here, an entry in InnerLayoutIdLookup.layoutTags and a case in getDataBinder.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(49);

    static {
        // Keys are resource ids from the R class of ua.com.wl.delikat, while this mapper and the
        // bindings live under ua.com.wl.dlp; these pairs are what tie the two together. If the
        // same resource id were put twice, only the later code would be kept, because put replaces
        // an existing key.
        layoutCodes.put(ua.com.wl.delikat.R.layout.activity_auth, LAYOUT_ACTIVITYAUTH);
        layoutCodes.put(ua.com.wl.delikat.R.layout.activity_barcode_scanner, LAYOUT_ACTIVITYBARCODESCANNER);
        layoutCodes.put(ua.com.wl.delikat.R.layout.dialog_ordering_created, LAYOUT_DIALOGORDERINGCREATED);
        layoutCodes.put(ua.com.wl.delikat.R.layout.dialog_ordering_not_pay, LAYOUT_DIALOGORDERINGNOTPAY);
        layoutCodes.put(ua.com.wl.delikat.R.layout.dialog_show_qr_code, LAYOUT_DIALOGSHOWQRCODE);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_auth_city_selector, LAYOUT_FRAGMENTAUTHCITYSELECTOR);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_book, LAYOUT_FRAGMENTBOOK);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_booking, LAYOUT_FRAGMENTBOOKING);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_bookings, LAYOUT_FRAGMENTBOOKINGS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_cities_filter, LAYOUT_FRAGMENTCITIESFILTER);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_cart, LAYOUT_FRAGMENTCART);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_delete_account_first_step, LAYOUT_FRAGMENTDELETEACCOUNTFIRSTSTEP);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_delete_account_second_step, LAYOUT_FRAGMENTDELETEACCOUNTSECONDSTEP);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_loyalty_onboarding, LAYOUT_FRAGMENTLOYALTYONBOARDING);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_map_onboarding, LAYOUT_FRAGMENTMAPONBOARDING);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_menu_onboarding, LAYOUT_FRAGMENTMENUONBOARDING);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_novelty_offers, LAYOUT_FRAGMENTNOVELTYOFFERS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_onboarding_view_pager, LAYOUT_FRAGMENTONBOARDINGVIEWPAGER);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_promotions, LAYOUT_FRAGMENTPROMOTIONS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_promotions_overall, LAYOUT_FRAGMENTPROMOTIONSOVERALL);
        // item_promotion sits among the fragment entries, but order in this block has no effect
        // because the array is searched by key. What matters is that its code, 50, has a case in
        // the first switch.
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_promotion, LAYOUT_ITEMPROMOTION);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_promotions_filter, LAYOUT_FRAGMENTPROMOTIONSFILTER);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_promotions_filter_retail, LAYOUT_FRAGMENTPROMOTIONSFILTERRETAIL);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_promotions_onboarding, LAYOUT_FRAGMENTPROMOTIONSONBOARDING);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_purchases, LAYOUT_FRAGMENTPURCHASES);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_push_onboarding, LAYOUT_FRAGMENTPUSHONBOARDING);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_referral_system_onboarding, LAYOUT_FRAGMENTREFERRALSYSTEMONBOARDING);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_rubric_offers, LAYOUT_FRAGMENTRUBRICOFFERS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_rubrics, LAYOUT_FRAGMENTRUBRICS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_search_offers, LAYOUT_FRAGMENTSEARCHOFFERS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_sign_up_by_loyalty_card, LAYOUT_FRAGMENTSIGNUPBYLOYALTYCARD);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_to_participate_in_social_project, LAYOUT_FRAGMENTTOPARTICIPATEINSOCIALPROJECT);
        layoutCodes.put(ua.com.wl.delikat.R.layout.fragment_transactions_history, LAYOUT_FRAGMENTTRANSACTIONSHISTORY);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_append, LAYOUT_ITEMAPPEND);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_booking, LAYOUT_ITEMBOOKING);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_cart, LAYOUT_ITEMCART);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_guest, LAYOUT_ITEMGUEST);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_list_separator_date, LAYOUT_ITEMLISTSEPARATORDATE);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_news_feed_home, LAYOUT_ITEMNEWSFEEDHOME);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_offer, LAYOUT_ITEMOFFER);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_offer_novelty, LAYOUT_ITEMOFFERNOVELTY);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_order, LAYOUT_ITEMORDER);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_order_promo, LAYOUT_ITEMORDERPROMO);
        // From here to the end of the block every code is above 50, so these layouts reach their
        // bindings only through the second switch in getDataBinder.
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_shop_pre_order_delivery_price, LAYOUT_ITEMSHOPPREORDERDELIVERYPRICE);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_shop_pre_order_work_schedule, LAYOUT_ITEMSHOPPREORDERWORKSCHEDULE);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_time, LAYOUT_ITEMTIME);
        layoutCodes.put(ua.com.wl.delikat.R.layout.item_transaction_history, LAYOUT_ITEMTRANSACTIONHISTORY);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_bookings, LAYOUT_LAYOUTSTUBEMPTYBOOKINGS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_cart, LAYOUT_LAYOUTSTUBEMPTYCART);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_coupons, LAYOUT_LAYOUTSTUBEMPTYCOUPONS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_home_page, LAYOUT_LAYOUTSTUBEMPTYHOMEPAGE);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_notifications_history, LAYOUT_LAYOUTSTUBEMPTYNOTIFICATIONSHISTORY);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_offers, LAYOUT_LAYOUTSTUBEMPTYOFFERS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_orders, LAYOUT_LAYOUTSTUBEMPTYORDERS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_page, LAYOUT_LAYOUTSTUBEMPTYPAGE);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_pre_orders, LAYOUT_LAYOUTSTUBEMPTYPREORDERS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_promotions, LAYOUT_LAYOUTSTUBEMPTYPROMOTIONS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_search, LAYOUT_LAYOUTSTUBEMPTYSEARCH);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_social_projects, LAYOUT_LAYOUTSTUBEMPTYSOCIALPROJECTS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_empty_transactions_history, LAYOUT_LAYOUTSTUBEMPTYTRANSACTIONSHISTORY);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_error_list, LAYOUT_LAYOUTSTUBERRORLIST);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_error_page, LAYOUT_LAYOUTSTUBERRORPAGE);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_login_without_registration, LAYOUT_LAYOUTSTUBLOGINWITHOUTREGISTRATION);
        layoutCodes.put(ua.com.wl.delikat.R.layout.layout_stub_search_offers, LAYOUT_LAYOUTSTUBSEARCHOFFERS);
        layoutCodes.put(ua.com.wl.delikat.R.layout.material_alert_dialog, LAYOUT_MATERIALALERTDIALOG);
        layoutCodes.put(ua.com.wl.delikat.R.layout.material_alert_dialog_input_text, LAYOUT_MATERIALALERTDIALOGINPUTTEXT);
        layoutCodes.put(ua.com.wl.delikat.R.layout.material_dialog_progress_layout, LAYOUT_MATERIALDIALOGPROGRESSLAYOUT);
        layoutCodes.put(ua.com.wl.delikat.R.layout.ordering_date_time_bottom_sheet_dialog, LAYOUT_ORDERINGDATETIMEBOTTOMSHEETDIALOG);
        layoutCodes.put(ua.com.wl.delikat.R.layout.ordering_delivery_type_bottom_sheet_dialog, LAYOUT_ORDERINGDELIVERYTYPEBOTTOMSHEETDIALOG);
        layoutCodes.put(ua.com.wl.delikat.R.layout.ordering_payment_type_bottom_sheet_dialog, LAYOUT_ORDERINGPAYMENTTYPEBOTTOMSHEETDIALOG);
        layoutCodes.put(ua.com.wl.delikat.R.layout.ordering_person_count_bottom_sheet_dialog, LAYOUT_ORDERINGPERSONCOUNTBOTTOMSHEETDIALOG);
        layoutCodes.put(ua.com.wl.delikat.R.layout.profile_date_picker_bottom_sheet_dialog, LAYOUT_PROFILEDATEPICKERBOTTOMSHEETDIALOG);
        layoutCodes.put(ua.com.wl.delikat.R.layout.profile_gender_type_bottom_sheet_dialog, LAYOUT_PROFILEGENDERTYPEBOTTOMSHEETDIALOG);
        layoutCodes.put(ua.com.wl.delikat.R.layout.progress_layout, LAYOUT_PROGRESSLAYOUT);
        layoutCodes.put(ua.com.wl.delikat.R.layout.reservation_bottom_sheet_dialog, LAYOUT_RESERVATIONBOTTOMSHEETDIALOG);
        layoutCodes.put(ua.com.wl.delikat.R.layout.stub_layout, LAYOUT_STUBLAYOUT);
        layoutCodes.put(ua.com.wl.delikat.R.layout.thank_you_for_participating_social_project_bottom_sheet_dialog, LAYOUT_THANKYOUFORPARTICIPATINGSOCIALPROJECTBOTTOMSHEETDIALOG);
        // The capacity passed to the constructor is only a starting size. SparseIntArray grows as
        // pairs are put, so adding or removing entries needs no change to it.
        layoutCodes.put(ua.com.wl.delikat.R.layout.view_rating, LAYOUT_VIEWRATING);
    }

    /**
     * Lists the other mappers this one relies on. There is a single one: the base adapters mapper
     * generated for the data-binding library itself, which the data-binding runtime can consult in
     * addition to this one.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Sized for the one element added below. A fresh list is built on every call, so a caller
        // may change it without affecting later calls.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a layout with a single root view. layoutId is a resource id, not a
     * local code, and layoutCodes turns it into one first. For an unknown layout the method
     * returns null without reading the view. For a known layout the root's tag must be present and
     * equal that layout's exact tag string, or the call throws. Trace: the id of fragment_cart
     * gives code 14, the first switch selects LAYOUT_FRAGMENTCART, and a view tagged
     * "layout/fragment_cart_0" yields a new FragmentCartBindingImpl.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // get returns 0 when layoutId is not a key, and the positive test below then sends the
        // call straight to the final return null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only once the layout is known to this mapper, so views from other
            // layouts are never required to carry one.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root has no tag cannot be checked against its expected
                // string. The call therefore fails with a RuntimeException instead of building a
                // binding on an unchecked view.
                throw new RuntimeException("view must have a tag");
            }
            // First switch, for codes 1 to 50. Every case either returns a new binding or throws,
            // so a matched case never falls through to the second switch. The cases are not in
            // numeric order and need not be, since a switch dispatches by value.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYAUTH: {
                    // equals is called on the string literal, not on the tag. A tag that is not a
                    // String simply fails the comparison and reaches the throw below, so this test
                    // can raise neither a ClassCastException nor a NullPointerException.
                    if ("layout/activity_auth_0".equals(tag)) {
                        // A new binding object is constructed around the given component and view
                        // on each call. Nothing is cached in this method, so two calls for the
                        // same view produce two separate bindings.
                        return new ActivityAuthBindingImpl(component, view);
                    }
                    // Reached when the tag is non-null but different, for example when a view
                    // inflated from another layout is passed with this layout's id. String
                    // concatenation appends the tag through its toString, so the message shows
                    // exactly what was found.
                    throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBARCODESCANNER: {
                    if ("layout/activity_barcode_scanner_0".equals(tag)) {
                        return new ActivityBarcodeScannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_barcode_scanner is invalid. Received: " + tag);
                }
                // Codes jump from 2 to 5 here because layoutCodes maps no resource id to 3 or 4;
                // no lookup can select them, so this switch has no case for them. The same holds
                // for 7, 9 and 24.
                case  LAYOUT_DIALOGORDERINGCREATED: {
                    if ("layout/dialog_ordering_created_0".equals(tag)) {
                        return new DialogOrderingCreatedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_ordering_created is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGORDERINGNOTPAY: {
                    if ("layout/dialog_ordering_not_pay_0".equals(tag)) {
                        return new DialogOrderingNotPayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_ordering_not_pay is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSHOWQRCODE: {
                    if ("layout/dialog_show_qr_code_0".equals(tag)) {
                        return new DialogShowQrCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_qr_code is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTAUTHCITYSELECTOR: {
                    if ("layout/fragment_auth_city_selector_0".equals(tag)) {
                        return new FragmentAuthCitySelectorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_auth_city_selector is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOOK: {
                    if ("layout/fragment_book_0".equals(tag)) {
                        return new FragmentBookBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_book is invalid. Received: " + tag);
                }
                // Tags are matched in full, not by prefix. A root tagged "layout/fragment_book_0"
                // fails this case, and a root tagged "layout/fragment_booking_0" fails the
                // fragment_book case, even though the names start alike. The same applies to pairs
                // such as fragment_promotions_filter and fragment_promotions_filter_retail.
                case  LAYOUT_FRAGMENTBOOKING: {
                    if ("layout/fragment_booking_0".equals(tag)) {
                        return new FragmentBookingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_booking is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTBOOKINGS: {
                    if ("layout/fragment_bookings_0".equals(tag)) {
                        return new FragmentBookingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bookings is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCITIESFILTER: {
                    if ("layout/fragment_cities_filter_0".equals(tag)) {
                        return new FragmentCitiesFilterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cities_filter is invalid. Received: " + tag);
                }
                // fragment_cart has code 14, yet its case follows fragment_cities_filter, which
                // has code 15. Placement has no effect on which case runs.
                case  LAYOUT_FRAGMENTCART: {
                    if ("layout/fragment_cart_0".equals(tag)) {
                        return new FragmentCartBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cart is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDELETEACCOUNTFIRSTSTEP: {
                    if ("layout/fragment_delete_account_first_step_0".equals(tag)) {
                        return new FragmentDeleteAccountFirstStepBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delete_account_first_step is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDELETEACCOUNTSECONDSTEP: {
                    if ("layout/fragment_delete_account_second_step_0".equals(tag)) {
                        return new FragmentDeleteAccountSecondStepBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delete_account_second_step is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFEEDBACK: {
                    if ("layout/fragment_feedback_0".equals(tag)) {
                        return new FragmentFeedbackBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOYALTYONBOARDING: {
                    if ("layout/fragment_loyalty_onboarding_0".equals(tag)) {
                        return new FragmentLoyaltyOnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_loyalty_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAPONBOARDING: {
                    if ("layout/fragment_map_onboarding_0".equals(tag)) {
                        return new FragmentMapOnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_map_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMENUONBOARDING: {
                    if ("layout/fragment_menu_onboarding_0".equals(tag)) {
                        return new FragmentMenuOnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_menu_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOVELTYOFFERS: {
                    if ("layout/fragment_novelty_offers_0".equals(tag)) {
                        return new FragmentNoveltyOffersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_novelty_offers is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTONBOARDINGVIEWPAGER: {
                    if ("layout/fragment_onboarding_view_pager_0".equals(tag)) {
                        return new FragmentOnboardingViewPagerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_onboarding_view_pager is invalid. Received: " + tag);
                }
                // The case for code 26 comes before the case for code 25 further down; only the
                // label values decide dispatch.
                case  LAYOUT_FRAGMENTPROMOTIONSFILTER: {
                    if ("layout/fragment_promotions_filter_0".equals(tag)) {
                        return new FragmentPromotionsFilterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_promotions_filter is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROMOTIONSFILTERRETAIL: {
                    if ("layout/fragment_promotions_filter_retail_0".equals(tag)) {
                        return new FragmentPromotionsFilterRetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_promotions_filter_retail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROMOTIONSONBOARDING: {
                    if ("layout/fragment_promotions_onboarding_0".equals(tag)) {
                        return new FragmentPromotionsOnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_promotions_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROMOTIONS: {
                    if ("layout/fragment_promotions_0".equals(tag)) {
                        return new FragmentPromotionsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_promotions is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROMOTIONSOVERALL: {
                    if ("layout/fragment_promotions_overall_0".equals(tag)) {
                        return new FragmentPromotionsOverallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_promotions_overall is invalid. Received: " + tag);
                }
                // Code 50, the highest label in this switch. The range test below skips the second
                // switch for 50, so this case has to stay in the first one.
                case  LAYOUT_ITEMPROMOTION: {
                    if ("layout/item_promotion_0".equals(tag)) {
                        return new ItemPromotionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_promotion is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPURCHASES: {
                    if ("layout/fragment_purchases_0".equals(tag)) {
                        return new FragmentPurchasesBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_purchases is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPUSHONBOARDING: {
                    if ("layout/fragment_push_onboarding_0".equals(tag)) {
                        return new FragmentPushOnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_push_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREFERRALSYSTEMONBOARDING: {
                    if ("layout/fragment_referral_system_onboarding_0".equals(tag)) {
                        return new FragmentReferralSystemOnboardingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_referral_system_onboarding is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTRUBRICOFFERS: {
                    if ("layout/fragment_rubric_offers_0".equals(tag)) {
                        return new FragmentRubricOffersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rubric_offers is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTRUBRICS: {
                    if ("layout/fragment_rubrics_0".equals(tag)) {
                        return new FragmentRubricsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rubrics is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSEARCHOFFERS: {
                    if ("layout/fragment_search_offers_0".equals(tag)) {
                        return new FragmentSearchOffersBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search_offers is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSIGNUPBYLOYALTYCARD: {
                    if ("layout/fragment_sign_up_by_loyalty_card_0".equals(tag)) {
                        return new FragmentSignUpByLoyaltyCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sign_up_by_loyalty_card is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSPLASH: {
                    if ("layout/fragment_splash_0".equals(tag)) {
                        return new FragmentSplashBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTOPARTICIPATEINSOCIALPROJECT: {
                    if ("layout/fragment_to_participate_in_social_project_0".equals(tag)) {
                        return new FragmentToParticipateInSocialProjectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_to_participate_in_social_project is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTRANSACTIONSHISTORY: {
                    if ("layout/fragment_transactions_history_0".equals(tag)) {
                        return new FragmentTransactionsHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transactions_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMAPPEND: {
                    if ("layout/item_append_0".equals(tag)) {
                        return new ItemAppendBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_append is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMBOOKING: {
                    if ("layout/item_booking_0".equals(tag)) {
                        return new ItemBookingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_booking is invalid. Received: " + tag);
                }
                // item_cart and fragment_cart share a word but are separate resources, with
                // separate codes (42 and 14) and separate tags. A root from one, passed with the
                // other's id, throws with its own tag in the message.
                case  LAYOUT_ITEMCART: {
                    if ("layout/item_cart_0".equals(tag)) {
                        return new ItemCartBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cart is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMGUEST: {
                    if ("layout/item_guest_0".equals(tag)) {
                        return new ItemGuestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_guest is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLISTSEPARATORDATE: {
                    if ("layout/item_list_separator_date_0".equals(tag)) {
                        return new ItemListSeparatorDateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_list_separator_date is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNEWSFEEDHOME: {
                    if ("layout/item_news_feed_home_0".equals(tag)) {
                        return new ItemNewsFeedHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_news_feed_home is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMOFFER: {
                    if ("layout/item_offer_0".equals(tag)) {
                        return new ItemOfferBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_offer is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMOFFERNOVELTY: {
                    if ("layout/item_offer_novelty_0".equals(tag)) {
                        return new ItemOfferNoveltyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_offer_novelty is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMORDER: {
                    if ("layout/item_order_0".equals(tag)) {
                        return new ItemOrderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
                }
                // Last case of the first switch, code 49. A code that matches no case here leaves
                // the switch without returning and goes on to the range test below.
                case  LAYOUT_ITEMORDERPROMO: {
                    if ("layout/item_order_promo_0".equals(tag)) {
                        return new ItemOrderPromoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_order_promo is invalid. Received: " + tag);
                }
            }
            // Only codes 51 to 85 reach the second switch. A code of 50 or less that found no case
            // in the first switch is not looked at again and ends at return null, which is why
            // cases for codes up to 50 are kept above.
            if(localizedLayoutId > 50) {
                // Second switch, with one case for each code from 51 to 85. As in the first
                // switch, every case returns a binding or throws.
                switch(localizedLayoutId) {
                case  LAYOUT_ITEMSHOPPREORDERDELIVERYPRICE: {
                    if ("layout/item_shop_pre_order_delivery_price_0".equals(tag)) {
                        return new ItemShopPreOrderDeliveryPriceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_shop_pre_order_delivery_price is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSHOPPREORDERWORKSCHEDULE: {
                    if ("layout/item_shop_pre_order_work_schedule_0".equals(tag)) {
                        return new ItemShopPreOrderWorkScheduleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_shop_pre_order_work_schedule is invalid. Received: " + tag);
                }
                // Trace: item_time maps to 53, so a root tagged "layout/item_time_0" becomes an
                // ItemTimeBindingImpl. A root tagged "layout/item_cart_0" that is passed with
                // item_time's id throws here with that tag in the message, even though item_cart
                // is itself a known layout.
                case  LAYOUT_ITEMTIME: {
                        if ("layout/item_time_0".equals(tag)) {
                            return new ItemTimeBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_time is invalid. Received: " + tag);
                    }
                    case  LAYOUT_ITEMTRANSACTIONHISTORY: {
                        if ("layout/item_transaction_history_0".equals(tag)) {
                            return new ItemTransactionHistoryBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for item_transaction_history is invalid. Received: " + tag);
                    }
                    // Codes 55 to 71 are the layout_stub_ layouts. Each one still needs its own
                    // exact tag, so the shared prefix gives no shortcut.
                    case  LAYOUT_LAYOUTSTUBEMPTYBOOKINGS: {
                        if ("layout/layout_stub_empty_bookings_0".equals(tag)) {
                            return new LayoutStubEmptyBookingsBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_bookings is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYCART: {
                        if ("layout/layout_stub_empty_cart_0".equals(tag)) {
                            return new LayoutStubEmptyCartBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_cart is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYCOUPONS: {
                        if ("layout/layout_stub_empty_coupons_0".equals(tag)) {
                            return new LayoutStubEmptyCouponsBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_coupons is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYHOMEPAGE: {
                        if ("layout/layout_stub_empty_home_page_0".equals(tag)) {
                            return new LayoutStubEmptyHomePageBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_home_page is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYNOTIFICATIONSHISTORY: {
                        if ("layout/layout_stub_empty_notifications_history_0".equals(tag)) {
                            return new LayoutStubEmptyNotificationsHistoryBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_notifications_history is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYOFFERS: {
                        if ("layout/layout_stub_empty_offers_0".equals(tag)) {
                            return new LayoutStubEmptyOffersBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_offers is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYORDERS: {
                        if ("layout/layout_stub_empty_orders_0".equals(tag)) {
                            return new LayoutStubEmptyOrdersBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_orders is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYPAGE: {
                        if ("layout/layout_stub_empty_page_0".equals(tag)) {
                            return new LayoutStubEmptyPageBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_page is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYPREORDERS: {
                        if ("layout/layout_stub_empty_pre_orders_0".equals(tag)) {
                            return new LayoutStubEmptyPreOrdersBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_pre_orders is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYPROMOTIONS: {
                        if ("layout/layout_stub_empty_promotions_0".equals(tag)) {
                            return new LayoutStubEmptyPromotionsBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_promotions is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYSEARCH: {
                        if ("layout/layout_stub_empty_search_0".equals(tag)) {
                            return new LayoutStubEmptySearchBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_search is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYSOCIALPROJECTS: {
                        if ("layout/layout_stub_empty_social_projects_0".equals(tag)) {
                            return new LayoutStubEmptySocialProjectsBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_social_projects is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBEMPTYTRANSACTIONSHISTORY: {
                        if ("layout/layout_stub_empty_transactions_history_0".equals(tag)) {
                            return new LayoutStubEmptyTransactionsHistoryBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_empty_transactions_history is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBERRORLIST: {
                        if ("layout/layout_stub_error_list_0".equals(tag)) {
                            return new LayoutStubErrorListBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_error_list is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBERRORPAGE: {
                        if ("layout/layout_stub_error_page_0".equals(tag)) {
                            return new LayoutStubErrorPageBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_error_page is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBLOGINWITHOUTREGISTRATION: {
                        if ("layout/layout_stub_login_without_registration_0".equals(tag)) {
                            return new LayoutStubLoginWithoutRegistrationBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_login_without_registration is invalid. Received: " + tag);
                    }
                    case  LAYOUT_LAYOUTSTUBSEARCHOFFERS: {
                        if ("layout/layout_stub_search_offers_0".equals(tag)) {
                            return new LayoutStubSearchOffersBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_stub_search_offers is invalid. Received: " + tag);
                    }
                    case  LAYOUT_MATERIALALERTDIALOG: {
                        if ("layout/material_alert_dialog_0".equals(tag)) {
                            return new MaterialAlertDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for material_alert_dialog is invalid. Received: " + tag);
                    }
                    case  LAYOUT_MATERIALALERTDIALOGINPUTTEXT: {
                        if ("layout/material_alert_dialog_input_text_0".equals(tag)) {
                            return new MaterialAlertDialogInputTextBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for material_alert_dialog_input_text is invalid. Received: " + tag);
                    }
                    case  LAYOUT_MATERIALDIALOGPROGRESSLAYOUT: {
                        if ("layout/material_dialog_progress_layout_0".equals(tag)) {
                            return new MaterialDialogProgressLayoutBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for material_dialog_progress_layout is invalid. Received: " + tag);
                    }
                    case  LAYOUT_ORDERINGDATETIMEBOTTOMSHEETDIALOG: {
                        if ("layout/ordering_date_time_bottom_sheet_dialog_0".equals(tag)) {
                            return new OrderingDateTimeBottomSheetDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for ordering_date_time_bottom_sheet_dialog is invalid. Received: " + tag);
                    }
                    case  LAYOUT_ORDERINGDELIVERYTYPEBOTTOMSHEETDIALOG: {
                        if ("layout/ordering_delivery_type_bottom_sheet_dialog_0".equals(tag)) {
                            return new OrderingDeliveryTypeBottomSheetDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for ordering_delivery_type_bottom_sheet_dialog is invalid. Received: " + tag);
                    }
                    case  LAYOUT_ORDERINGPAYMENTTYPEBOTTOMSHEETDIALOG: {
                        if ("layout/ordering_payment_type_bottom_sheet_dialog_0".equals(tag)) {
                            return new OrderingPaymentTypeBottomSheetDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for ordering_payment_type_bottom_sheet_dialog is invalid. Received: " + tag);
                    }
                    case  LAYOUT_ORDERINGPERSONCOUNTBOTTOMSHEETDIALOG: {
                        if ("layout/ordering_person_count_bottom_sheet_dialog_0".equals(tag)) {
                            return new OrderingPersonCountBottomSheetDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for ordering_person_count_bottom_sheet_dialog is invalid. Received: " + tag);
                    }
                    case  LAYOUT_PROFILEDATEPICKERBOTTOMSHEETDIALOG: {
                        if ("layout/profile_date_picker_bottom_sheet_dialog_0".equals(tag)) {
                            return new ProfileDatePickerBottomSheetDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for profile_date_picker_bottom_sheet_dialog is invalid. Received: " + tag);
                    }
                    case  LAYOUT_PROFILEGENDERTYPEBOTTOMSHEETDIALOG: {
                        if ("layout/profile_gender_type_bottom_sheet_dialog_0".equals(tag)) {
                            return new ProfileGenderTypeBottomSheetDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for profile_gender_type_bottom_sheet_dialog is invalid. Received: " + tag);
                    }
                    case  LAYOUT_PROGRESSLAYOUT: {
                        if ("layout/progress_layout_0".equals(tag)) {
                            return new ProgressLayoutBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for progress_layout is invalid. Received: " + tag);
                    }
                    case  LAYOUT_RESERVATIONBOTTOMSHEETDIALOG: {
                        if ("layout/reservation_bottom_sheet_dialog_0".equals(tag)) {
                            return new ReservationBottomSheetDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for reservation_bottom_sheet_dialog is invalid. Received: " + tag);
                    }
                    // The tag "layout/stub_layout_0" differs from every "layout/layout_stub_..."
                    // tag above, so a root from one of those layouts cannot pass this case.
                    case  LAYOUT_STUBLAYOUT: {
                        if ("layout/stub_layout_0".equals(tag)) {
                            return new StubLayoutBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for stub_layout is invalid. Received: " + tag);
                    }
                    case  LAYOUT_THANKYOUFORPARTICIPATINGSOCIALPROJECTBOTTOMSHEETDIALOG: {
                        if ("layout/thank_you_for_participating_social_project_bottom_sheet_dialog_0".equals(tag)) {
                            return new ThankYouForParticipatingSocialProjectBottomSheetDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for thank_you_for_participating_social_project_bottom_sheet_dialog is invalid. Received: " + tag);
                    }
                    // Code 85, the final case. layoutCodes produces no code above 85, and a code
                    // without a case would pass through to return null.
                    case  LAYOUT_VIEWRATING: {
                        if ("layout/view_rating_0".equals(tag)) {
                            return new ViewRatingBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for view_rating is invalid. Received: " + tag);
                    }
                }
            }
        }
        // Reached for layouts that are not in layoutCodes and for any code that has no case in
        // either switch. A null result tells the caller that this mapper has no binding for the
        // layout; it is not an error.
        return null;
    }

    /**
     * Variant for a binding spread over several root views. Only the first view's tag is examined,
     * and for a layout in layoutCodes a null tag there throws. Every other path returns null,
     * because none of this mapper's layouts is built from several roots.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array has no first view, so the method returns null before views[0] is read,
        // which would otherwise throw ArrayIndexOutOfBoundsException.
        if(views.length == 0) {
            return null;
        }
        // Same id-to-code step as in the single-view method: an unknown layout gives 0 and skips
        // the tag check.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is read; the rest of the array is not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached even after a non-null tag on a known layout. With no multi-root cases, every
        // path that does not throw ends here.
        return null;
    }

    /**
     * Reverse of getDataBinder's lookup: maps a root tag such as "layout/fragment_splash_0" to the
     * resource id of fragment_splash. A null tag, or any tag not in layoutTags, gives 0. Android
     * resource ids are never 0, so this result cannot be mistaken for a real layout.
     */
    @Override
    public final int getLayoutId(String tag) {
        // A null tag cannot name any layout, so 0 is returned without touching the map.
        if (tag == null) {
            return 0;
        }
        // Held as Integer so that a missing key shows up as null before any unboxing.
        Integer tmpCode = InnerLayoutIdLookup.layoutTags.get(tag);
        // Unboxing happens only after the null test; unboxing a null Integer would throw a
        // NullPointerException.
        return tmpCode == null ? 0 : tmpCode;
    }

    /**
     * Turns a bindable-property id into its name. Trace: 16 gives "qrCode". An id with no entry,
     * such as 25 or a negative number, returns null through the default passed to SparseArray.get
     * instead of throwing.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId, null);
    }

    /**
     * Id-to-name table for bindable properties. Ids run from 0 to 24 without gaps and follow the
     * names' alphabetical order, with "_all" at 0. The capacity of 25 matches the 25 entries put
     * below.
     */
    public static class InnerBrLookup {
        /**
         * Package-private, so code outside this package reaches the names through
         * convertBrIdToString.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(25);

        static {
            // Id 0, "_all", is the id data binding uses when every property of an observable
            // object is reported as changed at once.
            sKeys.put(0, "_all");
            sKeys.put(1, "activity");
            sKeys.put(2, "barcodeFormat");
            sKeys.put(3, "dateTime");
            sKeys.put(4, "fragment");
            sKeys.put(5, "holder");
            sKeys.put(6, "is12HourFormat");
            sKeys.put(7, "isActive");
            sKeys.put(8, "isBookingAllowed");
            sKeys.put(9, "isCharityAllowed");
            sKeys.put(10, "item");
            sKeys.put(11, "message");
            sKeys.put(12, "onActionListener");
            sKeys.put(13, "onRetryListener");
            sKeys.put(14, "pagingUiState");
            sKeys.put(15, "preOrderNumber");
            sKeys.put(16, "qrCode");
            sKeys.put(17, "showInfoBlock");
            sKeys.put(18, "subTitle");
            sKeys.put(19, "title");
            sKeys.put(20, "uiState");
            sKeys.put(21, "useProhibitedLocale");
            sKeys.put(22, "useWhiteSpaceFilter");
            sKeys.put(23, "viewModel");
            sKeys.put(24, "visibility");
        }
    }

    /**
     * Holds the tag-to-resource-id table behind getLayoutId. Its keys are the same literals that
     * getDataBinder compares a root's tag against. A tag resolved here and passed on as layoutId,
     * together with a root bearing that tag, reaches the case that builds the binding.
     */
    public static class InnerLayoutIdLookup {
        /**
         * Keys are root tags and values are layout resource ids, one for each of the layouts in
         * layoutCodes.
         */
        public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(49);

        static {
            // Each key is "layout/", then the layout's name, then "_0". For any layout, the
            // literal here and the one in its getDataBinder case must stay identical. If they
            // drift apart, a tag resolved here would fail the case's check, or a tag the case
            // accepts would resolve to 0 here.
            layoutTags.put("layout/activity_auth_0", ua.com.wl.delikat.R.layout.activity_auth);
            layoutTags.put("layout/activity_barcode_scanner_0", ua.com.wl.delikat.R.layout.activity_barcode_scanner);
            layoutTags.put("layout/dialog_ordering_created_0", ua.com.wl.delikat.R.layout.dialog_ordering_created);
            layoutTags.put("layout/dialog_ordering_not_pay_0", ua.com.wl.delikat.R.layout.dialog_ordering_not_pay);
            layoutTags.put("layout/dialog_show_qr_code_0", ua.com.wl.delikat.R.layout.dialog_show_qr_code);
            layoutTags.put("layout/fragment_auth_city_selector_0", ua.com.wl.delikat.R.layout.fragment_auth_city_selector);
            layoutTags.put("layout/fragment_book_0", ua.com.wl.delikat.R.layout.fragment_book);
            layoutTags.put("layout/fragment_booking_0", ua.com.wl.delikat.R.layout.fragment_booking);
            layoutTags.put("layout/fragment_bookings_0", ua.com.wl.delikat.R.layout.fragment_bookings);
            layoutTags.put("layout/fragment_cities_filter_0", ua.com.wl.delikat.R.layout.fragment_cities_filter);
            layoutTags.put("layout/fragment_cart_0", ua.com.wl.delikat.R.layout.fragment_cart);
            layoutTags.put("layout/fragment_delete_account_first_step_0", ua.com.wl.delikat.R.layout.fragment_delete_account_first_step);
            layoutTags.put("layout/fragment_delete_account_second_step_0", ua.com.wl.delikat.R.layout.fragment_delete_account_second_step);
            layoutTags.put("layout/fragment_feedback_0", ua.com.wl.delikat.R.layout.fragment_feedback);
            layoutTags.put("layout/fragment_loyalty_onboarding_0", ua.com.wl.delikat.R.layout.fragment_loyalty_onboarding);
            layoutTags.put("layout/fragment_map_onboarding_0", ua.com.wl.delikat.R.layout.fragment_map_onboarding);
            layoutTags.put("layout/fragment_menu_onboarding_0", ua.com.wl.delikat.R.layout.fragment_menu_onboarding);
            layoutTags.put("layout/fragment_novelty_offers_0", ua.com.wl.delikat.R.layout.fragment_novelty_offers);
            layoutTags.put("layout/fragment_onboarding_view_pager_0", ua.com.wl.delikat.R.layout.fragment_onboarding_view_pager);
            layoutTags.put("layout/fragment_promotions_0", ua.com.wl.delikat.R.layout.fragment_promotions);
            layoutTags.put("layout/fragment_promotions_overall_0", ua.com.wl.delikat.R.layout.fragment_promotions_overall);
            // item_promotion is again placed among the fragment entries; a HashMap keeps no order,
            // so its position changes nothing.
            layoutTags.put("layout/item_promotion_0", ua.com.wl.delikat.R.layout.item_promotion);
            layoutTags.put("layout/fragment_promotions_filter_0", ua.com.wl.delikat.R.layout.fragment_promotions_filter);
            layoutTags.put("layout/fragment_promotions_filter_retail_0", ua.com.wl.delikat.R.layout.fragment_promotions_filter_retail);
            layoutTags.put("layout/fragment_promotions_onboarding_0", ua.com.wl.delikat.R.layout.fragment_promotions_onboarding);
            layoutTags.put("layout/fragment_purchases_0", ua.com.wl.delikat.R.layout.fragment_purchases);
            layoutTags.put("layout/fragment_push_onboarding_0", ua.com.wl.delikat.R.layout.fragment_push_onboarding);
            layoutTags.put("layout/fragment_referral_system_onboarding_0", ua.com.wl.delikat.R.layout.fragment_referral_system_onboarding);
            layoutTags.put("layout/fragment_rubric_offers_0", ua.com.wl.delikat.R.layout.fragment_rubric_offers);
            layoutTags.put("layout/fragment_rubrics_0", ua.com.wl.delikat.R.layout.fragment_rubrics);
            layoutTags.put("layout/fragment_search_offers_0", ua.com.wl.delikat.R.layout.fragment_search_offers);
            layoutTags.put("layout/fragment_sign_up_by_loyalty_card_0", ua.com.wl.delikat.R.layout.fragment_sign_up_by_loyalty_card);
            layoutTags.put("layout/fragment_splash_0", ua.com.wl.delikat.R.layout.fragment_splash);
            layoutTags.put("layout/fragment_to_participate_in_social_project_0", ua.com.wl.delikat.R.layout.fragment_to_participate_in_social_project);
            layoutTags.put("layout/fragment_transactions_history_0", ua.com.wl.delikat.R.layout.fragment_transactions_history);
            layoutTags.put("layout/item_append_0", ua.com.wl.delikat.R.layout.item_append);
            layoutTags.put("layout/item_booking_0", ua.com.wl.delikat.R.layout.item_booking);
            layoutTags.put("layout/item_cart_0", ua.com.wl.delikat.R.layout.item_cart);
            layoutTags.put("layout/item_guest_0", ua.com.wl.delikat.R.layout.item_guest);
            layoutTags.put("layout/item_list_separator_date_0", ua.com.wl.delikat.R.layout.item_list_separator_date);
            layoutTags.put("layout/item_news_feed_home_0", ua.com.wl.delikat.R.layout.item_news_feed_home);
            layoutTags.put("layout/item_offer_0", ua.com.wl.delikat.R.layout.item_offer);
            layoutTags.put("layout/item_offer_novelty_0", ua.com.wl.delikat.R.layout.item_offer_novelty);
            layoutTags.put("layout/item_order_0", ua.com.wl.delikat.R.layout.item_order);
            layoutTags.put("layout/item_order_promo_0", ua.com.wl.delikat.R.layout.item_order_promo);
            layoutTags.put("layout/item_shop_pre_order_delivery_price_0", ua.com.wl.delikat.R.layout.item_shop_pre_order_delivery_price);
            layoutTags.put("layout/item_shop_pre_order_work_schedule_0", ua.com.wl.delikat.R.layout.item_shop_pre_order_work_schedule);
            layoutTags.put("layout/item_time_0", ua.com.wl.delikat.R.layout.item_time);
            layoutTags.put("layout/item_transaction_history_0", ua.com.wl.delikat.R.layout.item_transaction_history);
            layoutTags.put("layout/layout_stub_empty_bookings_0", ua.com.wl.delikat.R.layout.layout_stub_empty_bookings);
            layoutTags.put("layout/layout_stub_empty_cart_0", ua.com.wl.delikat.R.layout.layout_stub_empty_cart);
            layoutTags.put("layout/layout_stub_empty_coupons_0", ua.com.wl.delikat.R.layout.layout_stub_empty_coupons);
            layoutTags.put("layout/layout_stub_empty_home_page_0", ua.com.wl.delikat.R.layout.layout_stub_empty_home_page);
            layoutTags.put("layout/layout_stub_empty_notifications_history_0", ua.com.wl.delikat.R.layout.layout_stub_empty_notifications_history);
            layoutTags.put("layout/layout_stub_empty_offers_0", ua.com.wl.delikat.R.layout.layout_stub_empty_offers);
            layoutTags.put("layout/layout_stub_empty_orders_0", ua.com.wl.delikat.R.layout.layout_stub_empty_orders);
            layoutTags.put("layout/layout_stub_empty_page_0", ua.com.wl.delikat.R.layout.layout_stub_empty_page);
            layoutTags.put("layout/layout_stub_empty_pre_orders_0", ua.com.wl.delikat.R.layout.layout_stub_empty_pre_orders);
            layoutTags.put("layout/layout_stub_empty_promotions_0", ua.com.wl.delikat.R.layout.layout_stub_empty_promotions);
            layoutTags.put("layout/layout_stub_empty_search_0", ua.com.wl.delikat.R.layout.layout_stub_empty_search);
            layoutTags.put("layout/layout_stub_empty_social_projects_0", ua.com.wl.delikat.R.layout.layout_stub_empty_social_projects);
            layoutTags.put("layout/layout_stub_empty_transactions_history_0", ua.com.wl.delikat.R.layout.layout_stub_empty_transactions_history);
            layoutTags.put("layout/layout_stub_error_list_0", ua.com.wl.delikat.R.layout.layout_stub_error_list);
            layoutTags.put("layout/layout_stub_error_page_0", ua.com.wl.delikat.R.layout.layout_stub_error_page);
            layoutTags.put("layout/layout_stub_login_without_registration_0", ua.com.wl.delikat.R.layout.layout_stub_login_without_registration);
            layoutTags.put("layout/layout_stub_search_offers_0", ua.com.wl.delikat.R.layout.layout_stub_search_offers);
            layoutTags.put("layout/material_alert_dialog_0", ua.com.wl.delikat.R.layout.material_alert_dialog);
            layoutTags.put("layout/material_alert_dialog_input_text_0", ua.com.wl.delikat.R.layout.material_alert_dialog_input_text);
            layoutTags.put("layout/material_dialog_progress_layout_0", ua.com.wl.delikat.R.layout.material_dialog_progress_layout);
            layoutTags.put("layout/ordering_date_time_bottom_sheet_dialog_0", ua.com.wl.delikat.R.layout.ordering_date_time_bottom_sheet_dialog);
            layoutTags.put("layout/ordering_delivery_type_bottom_sheet_dialog_0", ua.com.wl.delikat.R.layout.ordering_delivery_type_bottom_sheet_dialog);
            layoutTags.put("layout/ordering_payment_type_bottom_sheet_dialog_0", ua.com.wl.delikat.R.layout.ordering_payment_type_bottom_sheet_dialog);
            layoutTags.put("layout/ordering_person_count_bottom_sheet_dialog_0", ua.com.wl.delikat.R.layout.ordering_person_count_bottom_sheet_dialog);
            layoutTags.put("layout/profile_date_picker_bottom_sheet_dialog_0", ua.com.wl.delikat.R.layout.profile_date_picker_bottom_sheet_dialog);
            layoutTags.put("layout/profile_gender_type_bottom_sheet_dialog_0", ua.com.wl.delikat.R.layout.profile_gender_type_bottom_sheet_dialog);
            layoutTags.put("layout/progress_layout_0", ua.com.wl.delikat.R.layout.progress_layout);
            layoutTags.put("layout/reservation_bottom_sheet_dialog_0", ua.com.wl.delikat.R.layout.reservation_bottom_sheet_dialog);
            layoutTags.put("layout/stub_layout_0", ua.com.wl.delikat.R.layout.stub_layout);
            layoutTags.put("layout/thank_you_for_participating_social_project_bottom_sheet_dialog_0", ua.com.wl.delikat.R.layout.thank_you_for_participating_social_project_bottom_sheet_dialog);
            // As with layoutCodes, the capacity is only a starting size. HashMap resizes as
            // entries are put, so the table can hold more than 49 keys.
            layoutTags.put("layout/view_rating_0", ua.com.wl.delikat.R.layout.view_rating);
        }
    }
}
