/*
 * Wires card-payment form widgets to helpers: a text watcher that detects the card brand, shows
 * its icon and rejects brands disabled in app settings; popup pickers for expiry month, expiry
 * year and any caller-given key/value map; a card.io scan intent handed back to the caller; and a
 * tap-to-expand/collapse text view. Each picker lists the keys of a LinkedHashMap in insertion
 * order and reports the mapped value through a callback interface. The month and year maps are
 * filled once in the constructor and also back the key/value lookup methods, so a picker's shown
 * text and its reported value can be converted in both directions.
 */
package com.seltelor.smartapps.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.seltelor.smartapps.R;
import com.seltelor.smartapps.pojo.AppSettingsPOJO;

import io.card.payment.CardIOActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentUiUtils {
    private PaymentUiUtilsCCListener paymentUiUtilsCCListener;
    private PaymentUiUtilsExpMonthListener paymentUiUtilsExpMonthListener;
    private PaymentUiUtilsExpYearListener paymentUiUtilsExpYearListener;
    private PaymentUiUtilsScanCardListener paymentUiUtilsScanCardListener;
    private PaymentUiUtilsSpinnerListener paymentUiUtilsSpinnerListener;

    /**
     * Request code handed out with the scan intent, so the caller can recognise the scan result
     * when it comes back.
     */
    public static final int REQUEST_SCAN = 100;

    /**
     * Display key (month number and name, or blank) to month number as text; insertion order is
     * the popup order, and the leading blank entry lets the user clear the choice.
     */
    final LinkedHashMap<String, String> monthHash = new LinkedHashMap<String, String>();
    /**
     * Four-digit year to its last two digits, filled in the constructor starting from the current
     * year.
     */
    final LinkedHashMap<String, String> yearHash = new LinkedHashMap<String, String>();
    /**
     * Replaced by each prepareSpinner call with the caller's map.
     */
    private LinkedHashMap<String, String> spinnerHash = new LinkedHashMap<String, String>();
    /**
     * Null until maskCCNumber creates it from the caller's context.
     */
    protected android.app.AlertDialog.Builder alertbox = null;

    /**
     * Last detected brand code: 1 Visa, 2 Mastercard, 3 Discover, 4 Amex; it is a field, so it
     * keeps its value between keystrokes.
     */
    private String cardTypeStr = "";

    public PaymentUiUtils() {
        monthHash.put("", "");
        monthHash.put("01-January", "1");
        monthHash.put("02-February", "2");
        monthHash.put("03-March", "3");
        monthHash.put("04-April", "4");
        monthHash.put("05-May", "5");
        monthHash.put("06-June", "6");
        monthHash.put("07-July", "7");
        monthHash.put("08-August", "8");
        monthHash.put("09-September", "9");
        monthHash.put("10-October", "10");
        monthHash.put("11-November", "11");
        monthHash.put("12-December", "12");

        try {
            Calendar cal = new GregorianCalendar();
            int iMonth = cal.get(Calendar.MONTH);
            int iYear = cal.get(Calendar.YEAR);
            int iDay = cal.get(Calendar.DAY_OF_MONTH);

            // Builds 12 entries: i 0 is the blank choice, i 1 the current year, and each i from 2
            // to 11 adds one more year, giving the current year through ten years ahead; each
            // value is substring(2,4), the last two digits.
            for (int i = 0; i < 12; i++) {
                if (i == 0) {
                    yearHash.put("", "");
                } else if (i == 1) {
                    yearHash.put(Integer.toString(iYear), Integer.toString(iYear).substring(2, 4));
                } else {
                    iYear = iYear + 1;
                    yearHash.put(Integer.toString(iYear), Integer.toString(iYear).substring(2, 4));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void chargealert(String msg) {
        alertbox.setMessage(msg);
        alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alertbox.show();
    }

    /**
     * Shows a non-cancelable dialog titled with the app name; pressing OK empties the field, which
     * fires the card watcher again with empty text and so resets the icon to the generic card.
     */
    private void alertMessage(Context context, final EditText editText, String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle(Utils.getApplicationName(context));
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        editText.setText("");
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * On each change of unmasked text longer than two characters, the watcher strips spaces, asks
     * CardType for the brand and its icon, sets the brand code, reports it to the listener passed
     * here, and then either shows the brand icon or, if that brand is disabled in appSettings, an
     * alert that clears the field.
     */
    public void maskCCNumber(final Context context, final EditText editText, final PaymentUiUtilsCCListener paymentUiUtilsCCListener, final AppSettingsPOJO appSettings) {
        this.paymentUiUtilsCCListener = paymentUiUtilsCCListener;
        alertbox = new AlertDialog.Builder(context);
        editText.addTextChangedListener(new CreditCardFormatTextWatcher(editText) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // Masked numbers ("*") are left untouched
                if (s.length() > 2 && !s.toString().contains("*")) {
                    String cardNumberString = s.toString().replace(" ", "");
                    CardType cardType = CardType.fromCardNumber(cardNumberString);
                    int imageResourceid = cardType.imageId(context);

                    // An imageId of -1 means no brand icon was found, so the generic card icon is
                    // shown and no code is reported.
                    if (imageResourceid != -1) {
                        if (cardType == CardType.VISA) { //1
                            cardTypeStr = "1";
                        } else if (cardType == CardType.MASTERCARD) { //2
                            cardTypeStr = "2";
                        } else if (cardType == CardType.DISCOVER) { //3
                            cardTypeStr = "3";
                        } else if (cardType == CardType.AMEX) { //4
                            cardTypeStr = "4";
                            // Amex numbers are capped at 15 characters.
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        }
                        // Any other recognized brand drops all input filters, which undoes the
                        // Amex cap when the number changes brand but also removes any filter set
                        // on this field elsewhere.
                        if (cardType != CardType.AMEX) {
                            editText.setFilters(new InputFilter[0]);
                        }

                        // The code is reported before the allowed check, so the listener also
                        // hears of brands that are then rejected.
                        paymentUiUtilsCCListener.onTextChanged(cardTypeStr);

                        // A coopParam value of 0 disables the matching brand; the brand icon is
                        // set only when the brand is allowed.
                        if (cardTypeStr.equals("1") && appSettings.getInt_coopParam_1() == 0) {
                            alertMessage(context, editText, "VISA Card not allowed for payment");
                        } else if (cardTypeStr.equals("2") && appSettings.getInt_coopParam_2() == 0) {
                            alertMessage(context, editText, "Master Card not allowed for payment");
                        } else if (cardTypeStr.equals("3") && appSettings.getInt_coopParam_3() == 0) {
                            alertMessage(context, editText, "Discover Card not allowed for payment");
                        } else if (cardTypeStr.equals("4") && appSettings.getInt_coopParam_4() == 0) {
                            alertMessage(context, editText, "Amex Card not allowed for payment");
                        } else {
                            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageResourceid, 0);
                        }
                    } else {
                        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card, 0);
                    }
                } else if (!s.toString().contains("*")) {
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card, 0);
                }
            }
        });
    }

    /**
     * On tap, opens a popup of every month key; picking one writes the key into the field and
     * passes the month number to the listener captured here, e.g. '03-March' gives '3', and the
     * blank entry gives ''.
     */
    public void maskExpMonth(final Context context, final EditText expmonth, final PaymentUiUtilsExpMonthListener paymentUiUtilsExpMonthListener) {
        this.paymentUiUtilsExpMonthListener = paymentUiUtilsExpMonthListener;
        expmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, v);
                for (Map.Entry<String, String> entry : monthHash.entrySet()) {
                    popupMenu.getMenu().add(entry.getKey().toString());
                }

                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String thisMonthKeyStr = item.getTitle().toString();
                        String thisMonthValStr = monthHash.get(thisMonthKeyStr);
                        expmonth.setText(thisMonthKeyStr);
                        if (thisMonthKeyStr.length() > 0)
                            paymentUiUtilsExpMonthListener.onSelected(thisMonthValStr);
                        else
                            paymentUiUtilsExpMonthListener.onSelected("");
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Reverse lookup from month number to display key by scanning every entry, keeping the last
     * match; an unknown value or the blank value gives '', and e.g. '3' gives '03-March'.
     */
    public String getMonthKeyFromVal(String monthValStr) {
        String result = "";
        if (monthHash.containsValue(monthValStr)) {
            String searchTextMonthHash = null;// searchTextMonthHash is the key for get which we searching
            for (Map.Entry<String, String> trip : monthHash.entrySet()) {

                if (trip.getValue().equals(monthValStr)) {
                    searchTextMonthHash = trip.getKey();
                }
            }

            if (searchTextMonthHash != null && searchTextMonthHash.length() > 0)
                result = searchTextMonthHash;
        }
        return result;
    }

    /**
     * Forward lookup that returns '' rather than null for an unknown key; the blank key also gives
     * ''.
     */
    public String getMonthValFromKey(String monthKeyStr) {
        String result = "";

        if (monthHash.containsKey(monthKeyStr)) {
            result = monthHash.get(monthKeyStr);
        }

        return result;
    }

    /**
     * Same popup flow as maskExpMonth over yearHash; the listener receives the picked year's
     * two-digit value, or '' for the blank entry.
     */
    public void maskExpYear(final Context context, final EditText expyear, final PaymentUiUtilsExpYearListener paymentUiUtilsExpYearListener) {
        this.paymentUiUtilsExpYearListener = paymentUiUtilsExpYearListener;
        expyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, v);
                for (Map.Entry<String, String> entry : yearHash.entrySet()) {
                    popupMenu.getMenu().add(entry.getKey().toString());
                }
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String thisYearKeyStr = item.getTitle().toString();
                        String thisYearValStr = yearHash.get(thisYearKeyStr);
                        expyear.setText(thisYearKeyStr);
                        if (thisYearKeyStr.length() > 0)
                            paymentUiUtilsExpYearListener.onSelected(thisYearValStr);
                        else
                            paymentUiUtilsExpYearListener.onSelected(thisYearValStr);
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Eleven consecutive years have distinct last two digits, so at most one entry matches a
     * non-blank value; '' or an unknown value gives ''.
     */
    public String getYearKeyFromVal(String yearValStr) {
        String result = "";
        if (yearHash.containsValue(yearValStr)) {
            String searchTextYearHash = null;// searchTextYearHash is the key for get which we searching
            for (Map.Entry<String, String> trip : yearHash.entrySet()) {

                if (trip.getValue().equals(yearValStr)) {
                    searchTextYearHash = trip.getKey();
                }
            }

            if (searchTextYearHash != null && searchTextYearHash.length() > 0)
                result = searchTextYearHash;
        }
        return result;
    }

    /**
     * Four-digit year to its two-digit value, or '' when the year is outside the picker range.
     */
    public String getYearValFromKey(String yearKeyStr) {
        String result = "";

        if (yearHash.containsKey(yearKeyStr)) {
            result = yearHash.get(yearKeyStr);
        }

        return result;
    }

    /**
     * On tap, builds a card.io scan intent that asks only for the card number, hides the card.io
     * logo and skips its confirmation and manual-entry screens, then hands the intent and
     * REQUEST_SCAN to the listener; nothing is started here, so the caller must launch it for a
     * result.
     */
    public void prepareScandCard(final Context context, ImageView prepareScandCard, final PaymentUiUtilsScanCardListener paymentUiUtilsScanCardListener) {
        this.paymentUiUtilsScanCardListener = paymentUiUtilsScanCardListener;
        prepareScandCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scanntent = new Intent(context, CardIOActivity.class);
                scanntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
                scanntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                scanntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
                scanntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
                scanntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
                scanntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
                paymentUiUtilsScanCardListener.onClicked(scanntent, REQUEST_SCAN);
            }
        });
    }

    /**
     * Generic picker over a caller-supplied key/value map, shown in the map's order. The popup
     * reads the map passed to this call, but the callback goes through the field, so a later
     * prepareSpinner call on the same instance sends earlier pickers' selections to the newest
     * listener.
     */
    public void prepareSpinner(final Context context, final EditText spinner, final LinkedHashMap<String, String> spinnerHash, final PaymentUiUtilsSpinnerListener paymentUiUtilsSpinnerListener) {
        this.paymentUiUtilsSpinnerListener = paymentUiUtilsSpinnerListener;
        this.spinnerHash = spinnerHash;
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, v);
                for (Map.Entry<String, String> entry : spinnerHash.entrySet()) {
                    popupMenu.getMenu().add(entry.getKey().toString());
                }

                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String keyStr = item.getTitle().toString();
                        String valStr = spinnerHash.get(keyStr);
                        spinner.setText(keyStr);
                        // Items are added by title only, so getItemId returns the menu's default
                        // id (Menu.NONE, 0); a blank key reports '' and 0.
                        if (keyStr.length() > 0)
                            PaymentUiUtils.this.paymentUiUtilsSpinnerListener.onSelected(valStr, item.getItemId());
                        else
                            PaymentUiUtils.this.paymentUiUtilsSpinnerListener.onSelected("", 0);
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Cuts a TextView down and appends a clickable expandText once layout is known. The tag stores
     * the full original text only on the first call, so later collapse and expand steps restore
     * from it. maxLine 0 cuts after the first line; a positive maxLine cuts after that line when
     * the text has at least that many lines; otherwise the whole text is kept with expandText
     * appended.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // getLayout is null before layout, so the work waits for a global layout pass, and the
        // listener removes itself so it runs only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                String text;
                int lineEndIndex;
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    // The cut leaves room for the suffix: with lineEndIndex 80 and expandText '
                    // ... ' (5 characters), the first 76 characters are kept, followed by a space
                    // and the suffix.
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else {
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }

                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                // The text is reparsed as HTML before the span is added, so markup-like characters
                // in it are interpreted rather than shown.
                tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                viewMore), TextView.BufferType.SPANNABLE);

            }
        });

    }

    /**
     * Wraps the first occurrence of spanableText in a clickable span whose tap restores the tagged
     * full text and reruns makeTextViewResizable: with viewMore true it expands (maxLine -1, empty
     * suffix, viewMore false), otherwise it collapses to two lines with ' ... ' and viewMore true.
     * Text without spanableText is returned unchanged.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {

            ssb.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 2, " ... ", true);
                    }
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    /**
     * Click span drawn bold at a fixed paint size of 50 pixels with set text and background
     * colors, underlined only when asked; its own onClick does nothing, so users override it.
     */
    public class MySpannable extends ClickableSpan {
        private boolean isUnderline = false;

        public MySpannable(boolean isUnderline) {
            this.isUnderline = isUnderline;
        }

        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setUnderlineText(isUnderline);
            ds.setColor(Color.parseColor("#000000"));
            ds.bgColor = Color.parseColor("#C62828");
            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            ds.setTextSize(50);
        }

        @Override
        public void onClick(View widget) {

        }
    }

    /**
     * Receives the month number as text, or '' for the blank entry.
     */
    public interface PaymentUiUtilsExpMonthListener {
        void onSelected(String text);
    }

    /**
     * Receives the two-digit year, or '' for the blank entry.
     */
    public interface PaymentUiUtilsExpYearListener {
        void onSelected(String text);
    }

    /**
     * Receives the scan intent and the request code to launch it with.
     */
    public interface PaymentUiUtilsScanCardListener {
        void onClicked(Intent intent, int request_scan);
    }

    /**
     * Receives the mapped value and the menu item id, or '' and 0 for the blank entry.
     */
    public interface PaymentUiUtilsSpinnerListener {
        void onSelected(String text, int id);
    }

    /**
     * Receives the current brand code on each recognized change of the card number.
     */
    public interface PaymentUiUtilsCCListener {
        void onTextChanged(String text);
    }
}
