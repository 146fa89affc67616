/*
 * Holds one boarding pass read from the trips API together with its flight segments. The pass
 * fields are fixed at construction, while the segment list is attached afterwards through
 * setSegments. getSegments never returns null, and getArrivalCityName, equals and hashCode all
 * read the list through it, so a pass whose list is null behaves like one whose list is empty.
 * Equality covers every field, the segments included.
 */
package com.pelratra.android.trips.models.boardingpass;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A boarding pass as the trips API sends it: the traveler, the pass image (base64 data of the given
 * type) with its barcode format, and the flight segments it is valid for.
 */
public class BoardingPass {

    @SerializedName("encodedId")
    private final String encodedId;
    @SerializedName("creationDateTime")
    private final long creationDateTime;
    @SerializedName("imageData")
    private final String imageData;
    @SerializedName("mimeType")
    private final String mimeType;
    @SerializedName("originalImage")
    private final boolean originalImage;
    @SerializedName("originalBarcodeFormat")
    private final String originalBarcodeFormat;
    @SerializedName("actualBarcodeFormat")
    private final String actualBarcodeFormat;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    /**
     * The only field that is not final: setSegments replaces it with any list, null included, and
     * getSegments hands the held list itself to callers, who can change it in place.
     */
    @SerializedName("segments")
    private List<BoardingPassSegment> segments;

    public BoardingPass(String encodedId, long creationDateTime, String imageData, String mimeType, boolean originalImage,
                        String originalBarcodeFormat, String actualBarcodeFormat, String firstName, String lastName) {
        this.encodedId = encodedId;
        this.creationDateTime = creationDateTime;
        this.imageData = imageData;
        this.mimeType = mimeType;
        this.originalImage = originalImage;
        this.originalBarcodeFormat = originalBarcodeFormat;
        this.actualBarcodeFormat = actualBarcodeFormat;
        this.firstName = firstName;
        this.lastName = lastName;
        // Starts as an empty list, so a pass built here has no segments until setSegments is
        // called.
        this.segments = new ArrayList<>();
    }

    public String getEncodedId() {
        return encodedId;
    }

    public long getCreationDateTime() {
        return creationDateTime;
    }

    public String getImageData() {
        return imageData;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isOriginalImage() {
        return originalImage;
    }

    public String getOriginalBarcodeFormat() {
        return originalBarcodeFormat;
    }

    public String getActualBarcodeFormat() {
        return actualBarcodeFormat;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns the held list itself when one is set, so edits through it change this pass; when the
     * field is null it returns a new empty list on each call, and edits to that list are lost.
     */
    public List<BoardingPassSegment> getSegments() {
        return segments != null ? segments : new ArrayList<>();
    }

    public void setSegments(List<BoardingPassSegment> segments) {
        this.segments = segments;
    }

    /**
     * The city the pass takes the traveler to: the arrival city of its last segment.
     */
    public String getArrivalCityName() {
        List<BoardingPassSegment> passSegments = getSegments();
        // With no segments there is no arrival city and null comes back; with three segments,
        // index 2 is read.
        return passSegments.isEmpty() ? null : passSegments.get(passSegments.size() - 1).getArrivalCityName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoardingPass)) {
            return false;
        }
        BoardingPass that = (BoardingPass) o;
        // Segments are compared through getSegments, so a pass with a null list equals an
        // otherwise identical pass with an empty list; list equality also depends on segment
        // order.
        return creationDateTime == that.creationDateTime && originalImage == that.originalImage
                && Objects.equals(encodedId, that.encodedId) && Objects.equals(imageData, that.imageData)
                && Objects.equals(mimeType, that.mimeType) && Objects.equals(originalBarcodeFormat, that.originalBarcodeFormat)
                && Objects.equals(actualBarcodeFormat, that.actualBarcodeFormat) && Objects.equals(firstName, that.firstName)
                && Objects.equals(lastName, that.lastName) && Objects.equals(getSegments(), that.getSegments());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, the list again through getSegments, so equal passes hash
        // alike.
        return Objects.hash(encodedId, creationDateTime, imageData, mimeType, originalImage, originalBarcodeFormat, actualBarcodeFormat,
                firstName, lastName, getSegments());
    }
}
