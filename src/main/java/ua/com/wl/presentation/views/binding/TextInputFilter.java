/*
 * Input filter that rejects a whole inserted chunk when any character breaks the rule for its
 * mode: mode 0 forbids whitespace, and every other mode allows only letters, hyphens and
 * apostrophes.
 */
package ua.com.wl.presentation.views.binding;

import android.text.InputFilter;
import android.text.Spanned;

public final class TextInputFilter implements InputFilter {
    public final int mode;

    public TextInputFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning an empty string drops the inserted range, while null keeps it as typed; for
        // example, pasting "ab1" in mode 1 inserts nothing.
        switch (mode) {
            default:
                for (int i = start; i < end; i++) {
                    if (!Character.isLetter(source.charAt(i)) && source.charAt(i) != '-' && source.charAt(i) != '\'') {
                        return "";
                    }
                }
                break;
            case 0:
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
        }

        return null;
    }
}
