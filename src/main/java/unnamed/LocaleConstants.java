package unnamed;

/**
 * Holds the locale codes the app offers, each written as uppercase language and region joined by a
 * hyphen.
 */
public final class LocaleConstants {
    /**
     * A maximum game cache size in megabytes that overrides the configured one; null keeps the
     * configured maximum.
     */
    public static final Integer MAX_CACHE_SIZE_MB = null;

    /**
     * Supported locales.
     */
    public static final String[] SUPPORTED_LOCALES = new String[] {
            "EN-US",// English
            "DE-DE",// German
            "ES-ES",// Spanish
            "FR-FR",// French
            "IT-IT",// Italian
            "JA-JP",// Japanese
            "KO-KR",// Korean
            "PL-PL",// Polish
            "PT-PT",// Portuguese
            "RU-RU",// Russian
            "SV-SE",// Swedish
            "TH-TH",// Thai
            "TR-TR",// Turkish
            "VI-VN",// Vietnam
            "ZH-CN" // Chinese
    };
}
