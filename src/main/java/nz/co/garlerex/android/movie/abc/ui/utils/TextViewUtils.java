package nz.co.garlerex.android.movie.abc.ui.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.StringUtils;

public class TextViewUtils {

    public static void addEmailSuggestionsFromAccounts(Context context, AutoCompleteTextView addressTextView) {
        //store the user accounts to use for address suggestion
        final AccountManager accountManager = AccountManager.get(context);
        final Account[] accounts = accountManager.getAccounts();
        // A set removes duplicate names when several accounts share one email.
        final Set<String> emailSet = new HashSet<>();
        for (Account account : accounts) {
            // Only account names that look like email addresses are offered as suggestions.
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                emailSet.add(account.name);
            }
        }
        ArrayList<String> accountNames = new ArrayList<>(emailSet);
        addressTextView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, accountNames));
    }

    /**
     * Strips underlines from URLSpans used in the given text view
     */
    public static void stripUnderlines(TextView textView) {
        try {
            // Throws ClassCastException for text that is not Spannable, which is caught below and
            // leaves the view unchanged.
            Spannable s = (Spannable) textView.getText();
            URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
            for (URLSpan span : spans) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                s.removeSpan(span);
                // Replaces each URLSpan over the same range with an underline-free copy that keeps
                // the same URL.
                span = new URLSpanNoUnderline(span.getURL());
                s.setSpan(span, start, end, 0);
            }
            textView.setText(s);
        } catch (ClassCastException e2) {
            //if the TextView does not contain a spannable string, do nothing
        }
    }

    public static String wrapInAnchorTags(String str) {
        // The href value does not matter, since LinkHandlerMovementMethod only checks for a span
        // under the touch.
        return "<a href=\"#clickable\">" + str + "</a>";
    }

    /**
     * Without a handler the links are still styled without underlines but keep the default
     * movement method.
     */
    public static void linkify(TextView passwordText, String htmlText, LinkHandlerMovementMethod.LinkHandler linkHandler) {
        passwordText.setText(Html.fromHtml(htmlText));
        if (null != linkHandler) {
            passwordText.setMovementMethod(new LinkHandlerMovementMethod(linkHandler));
        }
        stripUnderlines(passwordText);
    }

    /**
     * @param textView  text view to set
     * @param text      the text to be set
     * @param isVisible if true. Set the text view to visible and set text.
     *                  if false. Set the text view to gone and leave the content unchanged
     */
    public static void setTextAndVisibility(TextView textView, String text, boolean isVisible) {

        if (isVisible) {

            textView.setVisibility(View.VISIBLE);
            textView.setText(text);

        } else {

            textView.setVisibility(View.GONE);
        }
    }

    /**
     * If string text is empty, set the text view to gone
     */
    public static void setTextAndVisibility(TextView textView, String text) {
        // Null or empty text hides the view and leaves its previous text unchanged.
        setTextAndVisibility(textView, text, !StringUtils.isEmpty(text));
    }

    /**
     * If count is zero or less, set the text view to gone, otherwise the text is the count
     */
    public static void setTextAndVisibility(TextView textView, int count) {
        // For example, count 0 hides the view and count 3 shows "3".
        setTextAndVisibility(textView, String.valueOf(count), count > 0);
    }

}
