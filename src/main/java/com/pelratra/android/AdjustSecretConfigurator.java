/*
 * Passes a fixed secret id and four fixed info values to the given Adjust configuration in one
 * static call, and the private constructor stops the class from being instantiated.
 */
package com.pelratra.android;

import com.adjust.sdk.AdjustConfig;

class AdjustSecretConfigurator {

    private AdjustSecretConfigurator() {
        throw new AssertionError("static methods only");
    }

    static void setAdjustAppSecret(AdjustConfig adjustConfig) {
        long secretId = 1L;
        long info0 = 0L;
        long info1 = 0L;
        long info2 = 0L;
        long info3 = 0L;
        adjustConfig.setAppSecret(secretId, info0, info1, info2, info3);
    }
}
