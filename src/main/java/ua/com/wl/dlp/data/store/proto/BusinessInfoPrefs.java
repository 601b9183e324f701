/*
 * Holds the business settings as one immutable value that BusinessDataStore turns into JSON with
 * Gson on update and reads back from JSON on each flow emission. The private field names therefore
 * serve as the stored JSON keys. A string may be null, either passed that way by update or missing
 * from the stored JSON, and each string getter turns null into "" through orEmpty, so callers
 * never see null. getDefaultInstance gives the all-empty value that business() returns before any
 * settings were stored.
 */
package ua.com.wl.dlp.data.store.proto;

/**
 * The business settings the server sends (privacy policy, referral program, enabled features),
 * as the business store keeps them. Every getter gives "" or false for a value never received.
 */
public final class BusinessInfoPrefs {
  /**
   * Gson stores this value under the field's name, so renaming a field makes an already stored
   * value read back as null, which the getter then shows as "".
   */
  private final String name;
  private final String privacyPolicyVersion;
  private final String privacyPolicyLink;
  /**
   * This is a primitive, so a key missing from the stored JSON reads back as false rather than
   * null.
   */
  private final boolean referralEnabled;
  private final String referralReferrerReward;
  private final String referralNewUserReward;
  private final boolean preOrderEnabled;
  private final boolean bookingEnabled;
  private final String supportPhone;
  private final String supportEmail;

  /**
   * Takes every value as given, nulls included; the argument order is the one update in
   * BusinessDataStore relies on.
   */
  public BusinessInfoPrefs(String name, String privacyPolicyVersion, String privacyPolicyLink,
      boolean referralEnabled, String referralReferrerReward, String referralNewUserReward,
      boolean preOrderEnabled, boolean bookingEnabled, String supportPhone, String supportEmail) {
    this.name = name;
    this.privacyPolicyVersion = privacyPolicyVersion;
    this.privacyPolicyLink = privacyPolicyLink;
    this.referralEnabled = referralEnabled;
    this.referralReferrerReward = referralReferrerReward;
    this.referralNewUserReward = referralNewUserReward;
    this.preOrderEnabled = preOrderEnabled;
    this.bookingEnabled = bookingEnabled;
    this.supportPhone = supportPhone;
    this.supportEmail = supportEmail;
  }

  /**
   * Every string is empty and every flag false, which matches what the getters return for values
   * never received.
   */
  public static BusinessInfoPrefs getDefaultInstance() {
    return new BusinessInfoPrefs("", "", "", false, "", "", false, false, "", "");
  }

  /**
   * Only null is replaced; a blank string passes through unchanged, and hasSomeInviteDiscount
   * checks the rewards with isNotBlank.
   */
  private static String orEmpty(String value) {
    return value == null ? "" : value;
  }

  public String getName() {
    return orEmpty(name);
  }

  public String getPrivacyPolicyVersion() {
    return orEmpty(privacyPolicyVersion);
  }

  public String getPrivacyPolicyLink() {
    return orEmpty(privacyPolicyLink);
  }

  public boolean getReferralEnabled() {
    return referralEnabled;
  }

  public String getReferralReferrerReward() {
    return orEmpty(referralReferrerReward);
  }

  public String getReferralNewUserReward() {
    return orEmpty(referralNewUserReward);
  }

  /**
   * businessDataFlow and warnAboutWorkSchedule both read this flag.
   */
  public boolean getPreOrderEnabled() {
    return preOrderEnabled;
  }

  public boolean getBookingEnabled() {
    return bookingEnabled;
  }

  public String getSupportPhone() {
    return orEmpty(supportPhone);
  }

  public String getSupportEmail() {
    return orEmpty(supportEmail);
  }
}
