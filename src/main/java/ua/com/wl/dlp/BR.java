/*
 * Fixed integer ids for data binding variables, used as the keys that setVariable and
 * notifyPropertyChanged compare against.
 */
package ua.com.wl.dlp;

/**
 * Binding variable ids, as the data binding compiler numbers them: _all is 0, the others follow in
 * alphabetical order.
 */
public class BR {
  /**
   * Passing _all, which is 0, to a change notification marks every property as changed at once.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int barcodeFormat = 2;

  public static final int dateTime = 3;

  public static final int fragment = 4;

  public static final int holder = 5;

  public static final int is12HourFormat = 6;

  public static final int isActive = 7;

  public static final int isBookingAllowed = 8;

  public static final int isCharityAllowed = 9;

  public static final int item = 10;

  public static final int message = 11;

  public static final int onActionListener = 12;

  public static final int onRetryListener = 13;

  public static final int pagingUiState = 14;

  public static final int preOrderNumber = 15;

  public static final int qrCode = 16;

  public static final int showInfoBlock = 17;

  public static final int subTitle = 18;

  public static final int title = 19;

  public static final int uiState = 20;

  public static final int useProhibitedLocale = 21;

  public static final int useWhiteSpaceFilter = 22;

  public static final int viewModel = 23;

  /**
   * The ids run from 0 to 24 without gaps, and a new variable shifts the ids of those that sort
   * after it; code should use these constants, never the numbers.
   */
  public static final int visibility = 24;
}
