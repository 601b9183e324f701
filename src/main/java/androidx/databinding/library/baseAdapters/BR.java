package androidx.databinding.library.baseAdapters;

/**
 * Binding variable ids, as the data binding compiler numbers them: _all is 0, the others follow in
 * alphabetical order.
 */
public class BR {
  public static final int _all = 0;
}
