/*
 * Holds the site-relative paths of the legal pages for the sole DEFAULT constant. Each URL getter
 * builds its URL by passing a path to PreferenceAccess.getKayakUrl. The impressum and disclaimer
 * getters also return the raw path.
 */
package com.pelratra.android.preferences;

public enum LegalLinks {
    DEFAULT(
            "/info/nutzungsbedingungen?basic=y",
            "/info/datenschutz?basic=y",
            "/legal-notices-mobile",
            "/info/impressum?basic=y",
            "/company"
    );

    private final String termsOfUsePath;
    private final String privacyPolicyPath;
    private final String legalNoticesPath;
    private final String impressumPath;
    private final String companyPath;

    /**
     * Arguments are stored in order as the terms, privacy, legal notices, impressum and company
     * paths, despite their Extension names.
     */
    LegalLinks(String termsOfUseExtension, String privacyPolicyExtension, String legalNoticesExtension, String impressumExtension, String companyExtension) {
        this.termsOfUsePath = termsOfUseExtension;
        this.privacyPolicyPath = privacyPolicyExtension;
        this.legalNoticesPath = legalNoticesExtension;
        this.impressumPath = impressumExtension;
        this.companyPath = companyExtension;
    }

    public String getTermsOfUseUrl() {
        return PreferenceAccess.getKayakUrl(termsOfUsePath);
    }

    public String getPrivacyPolicyUrl() {
        return PreferenceAccess.getKayakUrl(privacyPolicyPath);
    }

    public String getLegalNoticesUrl() {
        return PreferenceAccess.getKayakUrl(legalNoticesPath);
    }

    /**
     * Of the five stored paths, only the impressum one is exposed raw; the rest are reachable only
     * as URLs.
     */
    public String getImpressumPath() {
        return impressumPath;
    }

    public String getImpressumUrl() {
        return PreferenceAccess.getKayakUrl(impressumPath);
    }

    /**
     * The disclaimer has no stored path, so both getHowDisclaimerUrl and getContactSupportUrl pass
     * an empty path to getKayakUrl.
     */
    public String getHowDisclaimerPath() {
        return "";
    }

    public String getHowDisclaimerUrl() {
        return PreferenceAccess.getKayakUrl("");
    }

    public String getContactSupportUrl() {
        return PreferenceAccess.getKayakUrl("");
    }

    public String getCompanyUrl() {
        return PreferenceAccess.getKayakUrl(companyPath);
    }
}
