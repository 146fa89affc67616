package com.pelratra.android.gender;

/**
 * Gender values together with the codes used for them in API requests and responses.
 */
public enum Gender {
    MALE("Male"),
    FEMALE("Female");

    private final String apiCode;

    Gender(String apiCode) {
        this.apiCode = apiCode;
    }

    /**
     * Exact, case-sensitive match on the API code. Returns null for a null or unknown code and
     * never throws.
     */
    public static Gender fromApiCode(String apiCode) {
        for (Gender gender : values()) {
            if (gender.apiCode.equals(apiCode)) {
                return gender;
            }
        }
        return null;
    }

    public String getApiCode() {
        return apiCode;
    }
}
