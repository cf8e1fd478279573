/*
 * Formats dates as fixed yyyy-MM-dd text and formats currency amounts with a DecimalFormat built
 * from a LocaleInfo. setLocaleInfo must succeed before formatCurrency is called; until then
 * formatCurrency throws. FormatConfigurer checks the separators, builds a number pattern from the
 * grouping size and fraction length, and adds the currency symbol on the side LocaleInfo asks for.
 * Only then does it store the result in the shared static format.
 */
package unnamed;

import com.zaltanor.androidnative.model.api.connection.LocaleInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    private static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    /**
     * Pinned to Locale.US so the date text does not follow the device locale.
     */
    private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Null until a configure call completes. It is assigned only as configure's last step, so a
     * configure that throws leaves any earlier format in place.
     */
    private static DecimalFormat currencyFormat;

    public static void setLocaleInfo(LocaleInfo localeInfo) {
        FormatConfigurer.configure(localeInfo);
    }

    public static String formatCurrency(double amount) {
        if(currencyFormat == null) {
            // Reached when setLocaleInfo has never completed successfully.
            throw new IllegalStateException("LocaleInfo not set");
        }
        return currencyFormat.format(amount);
    }

    public static String formatDate(Date date) {
        return isoDateFormat.format(date);
    }

    public static Date parseDate(String dateString) throws ParseException {
        // Throws ParseException when the start of the text is not a yyyy-MM-dd date.
        return isoDateFormat.parse(dateString);
    }

    static class FormatConfigurer {

        public static void configure(LocaleInfo localeInfo) {
            final String thousandsSeparator = getThousandsSeparator(localeInfo);
            // Each separator must be exactly one character, because DecimalFormatSymbols takes a
            // single char; a null or empty value fails here as well.
            if(thousandsSeparator == null || thousandsSeparator.length() != 1) {
                throw new IllegalStateException("Invalid Thousand separator");
            }
            final String decimalSeparator = getDecimalSeparator(localeInfo);
            if(decimalSeparator == null || decimalSeparator.length() != 1) {
                throw new IllegalStateException("Invalid Decimal separator");
            }
            StringBuilder patternBuilder = new StringBuilder();
            final int digitGroup = localeInfo.getDigitGrouping();
            // With a grouping of 3 this appends ",##", which the trailing '0' turns into ",##0"
            // (groups of three digits). A grouping of 1 gives ",0", and 0 or less gives no
            // grouping at all.
            if(digitGroup > 0) {
                char[] sharps = new char[digitGroup - 1];
                Arrays.fill(sharps, '#');
                patternBuilder.append(',').append(String.valueOf(sharps));
            }
            patternBuilder.append('0');
            final int digitPrecision = localeInfo.getFractionLength();
            // With a fraction length of 2 the pattern becomes ",##0.00", which always shows two
            // decimals. With 0 or less no fraction part is added.
            if(digitPrecision > 0) {
                char[] zeros = new char[digitPrecision];
                Arrays.fill(zeros, '0');
                patternBuilder.append('.').append(String.valueOf(zeros));
            }
            // The pattern keeps the standard ',' and '.' characters; these symbols map them to the
            // locale's own separators at format time.
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator(decimalSeparator.charAt(0));
            decimalFormatSymbols.setMonetaryDecimalSeparator(decimalSeparator.charAt(0));
            decimalFormatSymbols.setGroupingSeparator(thousandsSeparator.charAt(0));
            currencyFormat = new DecimalFormat(applyCurrencyPattern(localeInfo, patternBuilder.toString()), decimalFormatSymbols);
        }

        private static String getCurrencySymbol(LocaleInfo localeInfo) {
            return !StringUtils.isEmpty(localeInfo.getCurrencySymbol()) ?
                    localeInfo.getCurrencySymbol() :
                    null;
        }

        private static String getThousandsSeparator(LocaleInfo localeInfo) {
            return !StringUtils.isEmpty(localeInfo.getThousandsSeparator()) ?
                    localeInfo.getThousandsSeparator() :
                    null;
        }

        private static String getDecimalSeparator(LocaleInfo localeInfo) {
            return !StringUtils.isEmpty(localeInfo.getDecimalSeparator()) ?
                    localeInfo.getDecimalSeparator() :
                    null;
        }

        private static String getCurrencySymbolAfter(LocaleInfo localeInfo) {
            final String currencySign = getCurrencySymbol(localeInfo);
            if(currencySign == null) {
                return null;
            }
            return localeInfo.isCurrencySeparatedBySpaces() ?
                    currencySign + " " :
                    currencySign;
        }

        private static String getCurrencySymbolBefore(LocaleInfo localeInfo) {
            final String currencySign = getCurrencySymbol(localeInfo);
            if(currencySign == null) {
                return null;
            }
            return localeInfo.isCurrencySeparatedBySpaces() ?
                    " " + currencySign :
                    currencySign;
        }

        /**
         * Throws IllegalStateException when LocaleInfo has no currency symbol, before any pattern
         * is assembled.
         */
        private static String applyCurrencyPattern(LocaleInfo localeInfo, String pattern) {
            final String currencySymbol = localeInfo.isCurrencySymbolPrecedes() ?
                    getCurrencySymbolAfter(localeInfo) :
                    getCurrencySymbolBefore(localeInfo);
            if(currencySymbol == null) {
                throw new IllegalStateException("Currency Symbol is not set");
            }
            // For example, a preceding "$" with spaces gives "$ ,##0.00", and a following "€" with
            // spaces gives ",##0.00 €".
            final String finalPattern = localeInfo.isCurrencySymbolPrecedes() ?
                    getCurrencySymbolAfter(localeInfo) + pattern :
                    pattern + getCurrencySymbolBefore(localeInfo);
            return finalPattern;
        }
    }
}
