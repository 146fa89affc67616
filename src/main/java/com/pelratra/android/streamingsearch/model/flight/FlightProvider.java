/*
 * Describes one booking site offered for a flight result. On top of StreamingProvider it adds the
 * bag counts, fare family, faring info, badges, receipts and cancellation policy that Gson reads
 * from the response. The nested classes model receipt lines, the airline bag allowances behind a
 * line, and the cancellation text, and each is Parcelable with its own CREATOR. A split result
 * holds its part providers as further FlightProvider objects, read and written recursively through
 * the same CREATOR. Every Parcel constructor reads fields in exactly the order its writeToParcel
 * writes them, and the outer class handles its superclass part first.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.StreamingProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A site selling a flight result: on top of the common provider data, its bags, fare family,
 * receipt of fees, badges, and for a Hacker Fare the providers of its parts.
 */
public class FlightProvider extends StreamingProvider {

    /**
     * One line of a provider's receipt: a fee or the total, as displayed, with the bag allowances
     * behind a bag fee.
     */
    public static class ReceiptLine implements Parcelable {

        /**
         * The kind of each receipt line. Gson maps the JSON text to the constant of the same name,
         * and a name not listed gives null.
         */
        public enum FeeType {
            @SerializedName("TICKET_PRICE") TICKET_PRICE,
            @SerializedName("PAYMENT_FEE") PAYMENT_FEE,
            @SerializedName("CARRY_ON_BAG_FEE") CARRY_ON_BAG_FEE,
            @SerializedName("CHECKED_BAGS_FEE") CHECKED_BAGS_FEE,
            @SerializedName("PERSONAL_ITEM_FEE") PERSONAL_ITEM_FEE,
            @SerializedName("TOTAL") TOTAL
        }

        @SerializedName("feeType")
        private final FeeType feeType;
        @SerializedName("name")
        private final String name;
        @SerializedName("display")
        private final String display;
        @SerializedName("meta")
        private final String meta;
        /**
         * Reads as false when the key is missing, as every primitive boolean in this file does.
         */
        @SerializedName("prohibited")
        private final boolean prohibited;
        /**
         * Null when absent. getAllowances returns it unchanged, so callers must handle null.
         */
        @SerializedName("allowances")
        private final List<ReceiptLineAllowance> allowances;

        /**
         * Used by Gson, which then sets the final fields by reflection. These nulls and false are
         * what missing keys leave.
         */
        private ReceiptLine() {
            feeType = null;
            name = null;
            display = null;
            meta = null;
            prohibited = false;
            allowances = null;
        }

        /**
         * Same order as writeToParcel: type, then three strings, then the flag, then the
         * allowances.
         */
        private ReceiptLine(Parcel in) {
            feeType = ParcelUtils.readEnum(in, FeeType.class);
            name = in.readString();
            display = in.readString();
            meta = in.readString();
            prohibited = ParcelUtils.readBoolean(in);
            allowances = in.createTypedArrayList(ReceiptLineAllowance.CREATOR);
        }

        public FeeType getFeeType() {
            return feeType;
        }

        public String getName() {
            return name;
        }

        public String getDisplay() {
            return display;
        }

        public String getMeta() {
            return meta;
        }

        public boolean isProhibited() {
            return prohibited;
        }

        /**
         * Unlike getSplitProviders, this can return null.
         */
        public List<ReceiptLineAllowance> getAllowances() {
            return allowances;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Moving any write here means moving the matching read in the Parcel constructor.
            // writeEnum and writeBoolean pair with the ParcelUtils readers there.
            ParcelUtils.writeEnum(dest, feeType);
            dest.writeString(name);
            dest.writeString(display);
            dest.writeString(meta);
            ParcelUtils.writeBoolean(dest, prohibited);
            dest.writeTypedList(allowances);
        }

        public static final Creator<ReceiptLine> CREATOR = new Creator<ReceiptLine>() {
            @Override
            public ReceiptLine createFromParcel(Parcel in) {
                return new ReceiptLine(in);
            }

            @Override
            public ReceiptLine[] newArray(int size) {
                return new ReceiptLine[size];
            }
        };
    }

    /**
     * The bag allowance of one airline behind a bag fee, with a link to the airline's rules.
     */
    public static class ReceiptLineAllowance implements Parcelable {

        @SerializedName("airline")
        private final String airline;
        @SerializedName("airlineUrl")
        private final String airlineUrl;
        @SerializedName("allowance")
        private final String allowance;
        @SerializedName("missingData")
        private final String missingData;

        /**
         * For Gson. Every field starts null and stays null when its key is missing.
         */
        private ReceiptLineAllowance() {
            airline = null;
            airlineUrl = null;
            allowance = null;
            missingData = null;
        }

        /**
         * Reads the four strings in the order writeToParcel writes them. Any of them may be null.
         */
        private ReceiptLineAllowance(Parcel in) {
            airline = in.readString();
            airlineUrl = in.readString();
            allowance = in.readString();
            missingData = in.readString();
        }

        public String getAirline() {
            return airline;
        }

        public String getAirlineUrl() {
            return airlineUrl;
        }

        public String getAllowance() {
            return allowance;
        }

        public String getMissingData() {
            return missingData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(airline);
            dest.writeString(airlineUrl);
            dest.writeString(allowance);
            dest.writeString(missingData);
        }

        public static final Creator<ReceiptLineAllowance> CREATOR = new Creator<ReceiptLineAllowance>() {
            @Override
            public ReceiptLineAllowance createFromParcel(Parcel in) {
                return new ReceiptLineAllowance(in);
            }

            @Override
            public ReceiptLineAllowance[] newArray(int size) {
                return new ReceiptLineAllowance[size];
            }
        };
    }

    /**
     * The provider's cancellation terms.
     */
    public static class CancellationPolicy implements Parcelable {

        @SerializedName("title")
        private final String title;
        @SerializedName("body")
        private final String body;

        /**
         * For Gson, like the other nested classes. A missing title or body stays null.
         */
        private CancellationPolicy() {
            title = null;
            body = null;
        }

        /**
         * Title first, then body, matching writeToParcel.
         */
        private CancellationPolicy(Parcel in) {
            title = in.readString();
            body = in.readString();
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(body);
        }

        public static final Creator<CancellationPolicy> CREATOR = new Creator<CancellationPolicy>() {
            @Override
            public CancellationPolicy createFromParcel(Parcel in) {
                return new CancellationPolicy(in);
            }

            @Override
            public CancellationPolicy[] newArray(int size) {
                return new CancellationPolicy[size];
            }
        };
    }

    /**
     * Boxed, so null means the response gave no count, while 0 is a real count of zero bags.
     */
    @SerializedName("numCarryOnBags")
    private final Integer numCarryOnBags;
    @SerializedName("numCheckedBags")
    private final Integer numCheckedBags;
    @SerializedName("carryOnProhibited")
    private final boolean carryOnProhibited;
    @SerializedName("fareFamily")
    private final FareFamily fareFamily;
    @SerializedName("faringInfo")
    private final FlightFaringInfo faringInfo;
    @SerializedName("flexibilityLabel")
    private final String flexibilityLabel;
    @SerializedName("providerBadges")
    private final List<FlightProviderBadge> providerBadges;
    /**
     * The JSON key is "priceBadges", not the field name.
     */
    @SerializedName("priceBadges")
    private final List<FlightProviderPriceBadge> providerPriceBadges;
    /**
     * receipt and receiptEstimated hold the same line type but come from separate keys. Either one
     * may be null.
     */
    @SerializedName("receipt")
    private final List<ReceiptLine> receipt;
    @SerializedName("receiptEstimated")
    private final List<ReceiptLine> receiptEstimated;
    /**
     * Part providers of a split result. Each is a full FlightProvider and can hold parts of its
     * own.
     */
    @SerializedName("splitProviders")
    private final List<FlightProvider> splitProviders;
    @SerializedName("split")
    private final boolean split;
    @SerializedName("student")
    private final boolean student;
    @SerializedName("directProvider")
    private final boolean directProvider;
    @SerializedName("brandedProvider")
    private final boolean brandedProvider;
    @SerializedName("goodProvider")
    private final boolean goodProvider;
    @SerializedName("goodSite")
    private final boolean goodSite;
    @SerializedName("otaFast")
    private final boolean otaFast;
    /**
     * Read from the JSON key "promoted".
     */
    @SerializedName("promoted")
    private final boolean promotedResult;
    @SerializedName("bagFeeLinkText")
    private final String bagFeeLinkText;
    @SerializedName("bagFeeLinkUrl")
    private final String bagFeeLinkUrl;
    @SerializedName("cancellationPolicy")
    private final CancellationPolicy cancellationPolicy;
    @SerializedName("addFirstCarryOnPriceFormatted")
    private final String addFirstCarryOnPriceFormatted;
    @SerializedName("addFirstCheckedBagPriceFormatted")
    private final String addFirstCheckedBagPriceFormatted;

    /**
     * Gson's entry point. super() runs the StreamingProvider no-argument constructor before these
     * fields are set.
     */
    private FlightProvider() {
        super();
        numCarryOnBags = null;
        numCheckedBags = null;
        carryOnProhibited = false;
        fareFamily = null;
        faringInfo = null;
        flexibilityLabel = null;
        providerBadges = null;
        providerPriceBadges = null;
        receipt = null;
        receiptEstimated = null;
        splitProviders = null;
        split = false;
        student = false;
        directProvider = false;
        brandedProvider = false;
        goodProvider = false;
        goodSite = false;
        otaFast = false;
        promotedResult = false;
        bagFeeLinkText = null;
        bagFeeLinkUrl = null;
        cancellationPolicy = null;
        addFirstCarryOnPriceFormatted = null;
        addFirstCheckedBagPriceFormatted = null;
    }

    /**
     * super(in) must read the StreamingProvider part first, because writeToParcel writes it first.
     * Each field after it follows the write order below.
     */
    private FlightProvider(Parcel in) {
        super(in);
        numCarryOnBags = ParcelUtils.readInteger(in);
        numCheckedBags = ParcelUtils.readInteger(in);
        carryOnProhibited = ParcelUtils.readBoolean(in);
        // ParcelUtils.readParcelable takes the CREATOR and pairs with ParcelUtils.writeParcelable
        // in writeToParcel.
        fareFamily = ParcelUtils.readParcelable(in, FareFamily.CREATOR);
        faringInfo = ParcelUtils.readParcelable(in, FlightFaringInfo.CREATOR);
        flexibilityLabel = in.readString();
        providerBadges = in.createTypedArrayList(FlightProviderBadge.CREATOR);
        providerPriceBadges = in.createTypedArrayList(FlightProviderPriceBadge.CREATOR);
        receipt = in.createTypedArrayList(ReceiptLine.CREATOR);
        receiptEstimated = in.createTypedArrayList(ReceiptLine.CREATOR);
        // Recurses through this class's CREATOR for each part. A null list written by
        // writeTypedList comes back null.
        splitProviders = in.createTypedArrayList(FlightProvider.CREATOR);
        split = ParcelUtils.readBoolean(in);
        student = ParcelUtils.readBoolean(in);
        directProvider = ParcelUtils.readBoolean(in);
        brandedProvider = ParcelUtils.readBoolean(in);
        goodProvider = ParcelUtils.readBoolean(in);
        goodSite = ParcelUtils.readBoolean(in);
        otaFast = ParcelUtils.readBoolean(in);
        promotedResult = ParcelUtils.readBoolean(in);
        bagFeeLinkText = in.readString();
        bagFeeLinkUrl = in.readString();
        cancellationPolicy = ParcelUtils.readParcelable(in, CancellationPolicy.CREATOR);
        addFirstCarryOnPriceFormatted = in.readString();
        addFirstCheckedBagPriceFormatted = in.readString();
    }

    public Integer getNumCarryOnBags() {
        return numCarryOnBags;
    }

    public Integer getNumCheckedBags() {
        return numCheckedBags;
    }

    public boolean isCarryOnProhibited() {
        return carryOnProhibited;
    }

    public FareFamily getFareFamily() {
        return fareFamily;
    }

    public FlightFaringInfo getFaringInfo() {
        return faringInfo;
    }

    public String getFlexibilityLabel() {
        return flexibilityLabel;
    }

    public List<FlightProviderBadge> getProviderBadges() {
        return providerBadges;
    }

    public List<FlightProviderPriceBadge> getProviderPriceBadges() {
        return providerPriceBadges;
    }

    /**
     * May be null when the response had no receipt.
     */
    public List<ReceiptLine> getReceipt() {
        return receipt;
    }

    public List<ReceiptLine> getReceiptEstimated() {
        return receiptEstimated;
    }

    /**
     * A null parts list becomes a new empty list on each call, so adding to the result does not
     * change this provider.
     */
    public List<FlightProvider> getSplitProviders() {
        return splitProviders == null ? new ArrayList<>() : splitProviders;
    }

    public boolean isSplit() {
        return split;
    }

    public boolean isStudent() {
        return student;
    }

    public boolean isDirectProvider() {
        return directProvider;
    }

    /**
     * A booking made on the app's own brand sites.
     */
    public boolean isKayakOrMomondoBrandedProvider() {
        return brandedProvider;
    }

    public boolean isGoodProvider() {
        return goodProvider;
    }

    public boolean isGoodSite() {
        return goodSite;
    }

    public boolean isOtaFast() {
        return otaFast;
    }

    public boolean isPromotedResult() {
        return promotedResult;
    }

    public String getBagFeeLinkText() {
        return bagFeeLinkText;
    }

    public String getBagFeeLinkUrl() {
        return bagFeeLinkUrl;
    }

    public CancellationPolicy getCancellationPolicy() {
        return cancellationPolicy;
    }

    /**
     * The fee of the first carry-on bag as the server formats it; null when unknown.
     */
    public String getAddFirstCarryOnPriceFormatted() {
        return addFirstCarryOnPriceFormatted;
    }

    /**
     * The fee of the first checked bag as the server formats it; null when unknown.
     */
    public String getAddFirstCheckedBagPriceFormatted() {
        return addFirstCheckedBagPriceFormatted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeInteger(dest, numCarryOnBags);
        ParcelUtils.writeInteger(dest, numCheckedBags);
        ParcelUtils.writeBoolean(dest, carryOnProhibited);
        // Each nested object goes through ParcelUtils.writeParcelable with the same flags,
        // matching the ParcelUtils.readParcelable calls on the reading side.
        ParcelUtils.writeParcelable(dest, fareFamily, flags);
        ParcelUtils.writeParcelable(dest, faringInfo, flags);
        dest.writeString(flexibilityLabel);
        dest.writeTypedList(providerBadges);
        dest.writeTypedList(providerPriceBadges);
        dest.writeTypedList(receipt);
        dest.writeTypedList(receiptEstimated);
        // writeTypedList writes each part with its own writeToParcel, so nested parts are written
        // depth first.
        dest.writeTypedList(splitProviders);
        // The booleans follow the read order: split, student, direct, branded, good provider, good
        // site, fast, promoted. Swapping two writes silently swaps their values on reading.
        ParcelUtils.writeBoolean(dest, split);
        ParcelUtils.writeBoolean(dest, student);
        ParcelUtils.writeBoolean(dest, directProvider);
        ParcelUtils.writeBoolean(dest, brandedProvider);
        ParcelUtils.writeBoolean(dest, goodProvider);
        ParcelUtils.writeBoolean(dest, goodSite);
        ParcelUtils.writeBoolean(dest, otaFast);
        ParcelUtils.writeBoolean(dest, promotedResult);
        dest.writeString(bagFeeLinkText);
        dest.writeString(bagFeeLinkUrl);
        ParcelUtils.writeParcelable(dest, cancellationPolicy, flags);
        dest.writeString(addFirstCarryOnPriceFormatted);
        dest.writeString(addFirstCheckedBagPriceFormatted);
    }

    public static final Creator<FlightProvider> CREATOR = new Creator<FlightProvider>() {
        @Override
        public FlightProvider createFromParcel(Parcel in) {
            return new FlightProvider(in);
        }

        @Override
        public FlightProvider[] newArray(int size) {
            return new FlightProvider[size];
        }
    };
}
