/*
 * Fixed catalogue of supported currencies. Each entry has an ISO code, a localized name resource,
 * a symbol shown with amounts, a symbol shown alone, and flags for featured ("top") entries,
 * placing the symbol after amounts, and use of an alternate symbol. The shorter constructors fill
 * in defaults and all end in the seven-argument one. The form taking a boolean and an alternate
 * symbol chooses between the two strings once, when the enum class is initialised, from the locale
 * or from whether a character is defined on the device.
 */
package com.pelratra.android.preferences.currency;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import androidx.annotation.StringRes;

import com.pelratra.android.appbase.AppResources;

import java.util.Locale;

public enum KnownCurrency implements CurrencyInfo {

    /**
     * Four-argument form: the same string serves as symbol and symbolAlone, and the last argument
     * is stored as isTop.
     */
    UNITED_STATES_DOLLARS("USD", AppResources.string.CURRENCY_USD, "$", TRUE),
    EURO("EUR", AppResources.string.CURRENCY_EUR, "\u20ac", TRUE),
    /**
     * The locale is read once at class initialisation. With French as the default language, both
     * symbols become "$C" and useAlternate is true. A later locale change is not seen until the
     * process restarts.
     */
    @SuppressLint("ConstantLocale")
    CANADIAN_DOLLARS("CAD", AppResources.string.CURRENCY_CAD, "C$", Locale.getDefault().getLanguage().equals("fr"), "$C", TRUE),
    UK_POUNDS("GBP", AppResources.string.CURRENCY_GBP, "\u00A3", TRUE),
    AUSTRALIAN_DOLLARS("AUD", AppResources.string.CURRENCY_AUD, "$", TRUE),
    /**
     * Three-argument form: isTop, forceSymbolInSuffix and useAlternate are all false.
     */
    ARGENTINIAN_PESOS("ARS", AppResources.string.CURRENCY_ARS, "$"),
    BAHRAINI_DINAR("BHD", AppResources.string.CURRENCY_BHD, "BD"),
    BANGLADESH_TAKA("BDT", AppResources.string.CURRENCY_BDT, "Tk"),
    BELARUSIAN_RUBLE("BYN", AppResources.string.CURRENCY_BYN, "\u0440."),
    BRAZILIAN_REAIS("BRL", AppResources.string.CURRENCY_BRL, "R$"),
    CHILEAN_PESOS("CLP", AppResources.string.CURRENCY_CLP, "$"),
    CHINESE_YUAN_RENMINBI("CNY", AppResources.string.CURRENCY_CNY, "\u00A5"),
    COLOMBIAN_PESOS("COP", AppResources.string.CURRENCY_COP, "$"),
    CZECH_KORUNA("CZK", AppResources.string.CURRENCY_CZK, "K\u010d"),
    DANISH_KRONER("DKK", AppResources.string.CURRENCY_DKK, "kr"),
    EGYPTIAN_POUNDS("EGP", AppResources.string.CURRENCY_EGP, "\u00A3"),
    FIJIAN_DOLLARS("FJD", AppResources.string.CURRENCY_FJD, "$"),
    HONG_KONG_DOLLARS("HKD", AppResources.string.CURRENCY_HKD, "HK$"),
    HUNGARIAN_FORINT("HUF", AppResources.string.CURRENCY_HUF, "Ft"),
    ICELANDIC_KRONA("ISK", AppResources.string.CURRENCY_ISK, "kr"),
    INDIA_RUPEES("INR", AppResources.string.CURRENCY_INR, "\u20B9"),
    INDONESIAN_RUPIAH("IDR", AppResources.string.CURRENCY_IDR, "Rp"),
    ISRAELI_NEW_SHEKELS("ILS", AppResources.string.CURRENCY_ILS, "\u20AA"),
    JAMAICAN_DOLLARS("JMD", AppResources.string.CURRENCY_JMD, "$"),
    JAPANESE_YEN("JPY", AppResources.string.CURRENCY_JPY, "\u00A5"),
    KAZAKHSTAN_TENGE("KZT", AppResources.string.CURRENCY_KZT, "\u20B8"),
    KUWAITI_DINAR("KWD", AppResources.string.CURRENCY_KWD, "\u200E\u062F.\u0643"),
    MALAYSIAN_RINGGIT("MYR", AppResources.string.CURRENCY_MYR, "RM"),
    MEXICAN_PESOS("MXN", AppResources.string.CURRENCY_MXN, "$"),
    NEW_TAIWAN_DOLLARS("TWD", AppResources.string.CURRENCY_TWD, "NT$"),
    NEW_ZEALAND_DOLLARS("NZD", AppResources.string.CURRENCY_NZD, "$"),
    NIGERIA_NAIRA("NGN", AppResources.string.CURRENCY_NGN, "\u20A6"),
    NORWEGIAN_KRONER("NOK", AppResources.string.CURRENCY_NOK, "kr"),
    OMANI_RIALS("OMR", AppResources.string.CURRENCY_OMR, "\u200E\uFDFC"),
    PAKISTANI_RUPEES("PKR", AppResources.string.CURRENCY_PKR, "\u20A8"),
    PERUVIAN_SOL("PEN", AppResources.string.CURRENCY_PEN, "S/"),
    PHILIPPINES_PESOS("PHP", AppResources.string.CURRENCY_PHP, "\u20B1"),
    POLISH_ZLOTY("PLN", AppResources.string.CURRENCY_PLN, "z\u0142"),
    QATARI_RIYALS("QAR", AppResources.string.CURRENCY_QAR, "\u200E\uFDFC"),
    ROMANIAN_NEW_LEU("RON", AppResources.string.CURRENCY_RON, "lei"),
    /**
     * The alternate string is used for both symbols when isRubleCharDefined returns false.
     */
    RUSSIAN_RUBLES("RUB", AppResources.string.CURRENCY_RUB, "\u20BD", !isRubleCharDefined(), "\u0440.", FALSE),
    SAUDI_ARABIAN_RIYALS("SAR", AppResources.string.CURRENCY_SAR, "\u200E\uFDFC"),
    SINGAPORE_DOLLAR("SGD", AppResources.string.CURRENCY_SGD, "S$"),
    SOUTH_AFRICAN_RAND("ZAR", AppResources.string.CURRENCY_ZAR, "R"),
    /**
     * Five-argument form with two strings: the first becomes symbolAlone and the second becomes
     * symbol. The Boolean ends up in forceSymbolInSuffix while isTop stays FALSE, so this entry
     * puts its symbol after amounts but is not marked top.
     */
    SOUTH_KOREAN_WON("KRW", AppResources.string.CURRENCY_KRW, "\u20A9", "\uC6D0", TRUE),
    SWEDISH_KRONOR("SEK", AppResources.string.CURRENCY_SEK, "kr"),
    SWISS_FRANC("CHF", AppResources.string.CURRENCY_CHF, "SFr."),
    TANZANIAN_SHILLING("TZS", AppResources.string.CURRENCY_TZS, "TSh"),
    THAI_BAHT("THB", AppResources.string.CURRENCY_THB, "\u0E3F"),
    TURKISH_LIRA("TRY", AppResources.string.CURRENCY_TRY, "\u20BA", !isLiraCharDefined(), "TL", FALSE),
    /**
     * Same five-argument form, so getSymbol returns "AED" while getSymbolAlone returns the first
     * string.
     */
    UAE_DIRHAMS("AED", AppResources.string.CURRENCY_AED, "\u200E\u062F.\u0625", "AED", FALSE),
    UKRAINIAN_HRYVNIA("UAH", AppResources.string.CURRENCY_UAH, "\u0433\u0440\u043D."),
    VIETNAMESE_DONG("VND", AppResources.string.CURRENCY_VND, "\u20AB");

    private final String code;
    private final Boolean isTop;
    private final int nameId;
    private final String symbolAlone;
    private final String symbol;
    private final Boolean forceSymbolInSuffix;
    /**
     * True only when a two-symbol entry switched to its alternate: CAD under a French locale, and
     * RUB or TRY when their character check fails.
     */
    private final boolean useAlternate;

    KnownCurrency(String code, int nameId, String symbol, Boolean top) {
        this(code, nameId, symbol, top, false);
    }

    public static KnownCurrency getDefault() {
        return UNITED_STATES_DOLLARS;
    }

    private static boolean isLiraCharDefined() {
        // Returns false on KitKat whatever Character.isDefined reports, so TURKISH_LIRA uses "TL"
        // there.
        return android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT && Character.isDefined(8378);
    }

    private static boolean isRubleCharDefined() {
        return Character.isDefined(8381);
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public boolean getForceSymbolInSuffix() {
        return forceSymbolInSuffix;
    }

    @StringRes
    @Override
    public int getNameId() {
        return nameId;
    }

    @Override
    public String getSubtitle(Context context) {
        // Formats CURRENCY_DISPLAY with symbolAlone first and the code second. For KRW and AED
        // this uses the first of their two strings.
        return context.getString(AppResources.string.CURRENCY_DISPLAY, symbolAlone, code);
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public String getSymbolAlone() {
        return symbolAlone;
    }

    @Override
    public boolean isTop() {
        return isTop;
    }

    public boolean isUseAlternate() {
        return useAlternate;
    }

    KnownCurrency(String code, int nameId, String symbol, Boolean top, boolean useAlternate) {
        this(code, nameId, symbol, symbol, top, FALSE, useAlternate);
    }

    KnownCurrency(String code, int nameId, String symbol) {
        this(code, nameId, symbol, symbol, FALSE, FALSE, false);
    }

    KnownCurrency(String code, int nameId, String symbol, boolean useAlternate, String symbolAlternate, Boolean top) {
        // The chosen string fills both symbol and symbolAlone, and forceSymbolInSuffix stays
        // FALSE.
        this(code, nameId, useAlternate ? symbolAlternate : symbol, top, useAlternate);
    }

    KnownCurrency(String code, int nameId, String symbolAlone, String symbol, Boolean top) {
        // Argument order differs from the full constructor: FALSE goes to isTop and the parameter
        // named top goes to forceSymbolInSuffix.
        this(code, nameId, symbolAlone, symbol, FALSE, top, false);
    }

    KnownCurrency(String code, int nameId, String symbolAlone, String symbol, Boolean top, Boolean forceSymbolInSuffix, boolean useAlternate) {
        this.code = code;
        this.isTop = top;
        this.nameId = nameId;
        this.symbolAlone = symbolAlone;
        this.symbol = symbol;
        this.forceSymbolInSuffix = forceSymbolInSuffix;
        this.useAlternate = useAlternate;
    }

}
