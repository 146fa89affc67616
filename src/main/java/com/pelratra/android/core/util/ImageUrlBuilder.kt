/*
 * Builds and rewrites image URLs whose query parameters ask for resizing, cropping and blurring.
 * getImageResizeUrl first strips a legacy prefix. It then splits the path with URL_REGEX into a
 * path part and a query part, rebuilds the query through processUrlParameters and joins both with
 * recomposePath under the settings' image domain plus the rimg segment. When neither width nor
 * height is positive, the path is only prefixed with the plain image domain. The path* methods
 * change width, height and crop values inside an existing path and add the rimg prefix when a size
 * has to be appended.
 */
package com.pelratra.android.core.util

import com.pelratra.android.core.settings.ApplicationSettings
import java.util.regex.Pattern

class ImageUrlBuilder(private val applicationSettings: ApplicationSettings) : ImageResizer {

    companion object {
        /**
         * Group 2 holds the image path and group 3 the query text, selected by
         * URL_REGEX_GROUP_PATH and URL_REGEX_GROUP_PARAMETERS; in Kotlin an unmatched group gives
         * an empty string, not null.
         */
        private val URL_REGEX = Regex("(http(?:s)?\\x3A\\x2F\\x2F[^\\x2F\\x3F]+)?(?:[\\x2F]?rimg)?\\x2F?([^\\x3F]+)(?:\\x3F(.+))?")
        private val PARAMETERS_REGEX = Regex("([^\\x3D]+)\\x3D(.+)")

        private const val QUERY_PARAMETER_WIDTH = "width"
        private const val QUERY_PARAMETER_HEIGHT = "height"
        private const val QUERY_PARAMETER_CROP = "crop"
        private const val QUERY_PARAMETER_BLUR = "blur"

        private const val CHAR_PARAM_START = '?'
        private const val CHAR_DELIM = '&'
        private const val CHAR_EQUAL = '='

        private const val RIMG = "/rimg"

        private const val PARAMETERS_REGEX_GROUP_NAME = 1

        /**
         * These match the separator together with the parameter, so a removal also takes out the
         * preceding '?' or '&'.
         */
        private val WIDTH_WITH_PARAMETER_REGEX = Pattern.compile("(&|\\?)$QUERY_PARAMETER_WIDTH=\\d+")
        private val HEIGHT_WITH_PARAMETER_REGEX = Pattern.compile("(&|\\?)$QUERY_PARAMETER_HEIGHT=\\d+")
        /**
         * The lookbehind matches only the digits after the name, so a replace changes the number
         * and keeps the name.
         */
        private val WIDTH_REGEX = Pattern.compile("(?<=$QUERY_PARAMETER_WIDTH=)\\d+")
        private val HEIGHT_REGEX = Pattern.compile("(?<=$QUERY_PARAMETER_HEIGHT=)\\d+")
        private const val URL_REGEX_GROUP_PATH = 2
        private const val URL_REGEX_GROUP_PARAMETERS = 3
    }

    private fun addBlurParam(params: MutableList<String>, blurLevel: Int) {
        params.add("$QUERY_PARAMETER_BLUR=$blurLevel")
    }

    private fun addCropParam(params: MutableList<String>) {
        params.add("$QUERY_PARAMETER_CROP=true")
    }

    private fun addImageHeightParam(params: MutableList<String>, imageHeight: Int) {
        params.add("$QUERY_PARAMETER_HEIGHT=$imageHeight")
    }

    private fun addImageWidthParam(params: MutableList<String>, imageWidth: Int) {
        params.add("$QUERY_PARAMETER_WIDTH=$imageWidth")
    }

    private fun getImagesDomain(): String {
        return applicationSettings.serverImageUrl
    }

    private fun getImagesResizeDomain(): String {
        // Gives serverImageUrl followed by "/rimg/", the base used for every resized URL.
        return getImagesDomain() + RIMG + "/"
    }

    /**
     * Splits the query on '&'. When a size is given, it drops the old width entry if a width is
     * requested, the old height entry if a height is requested, and any crop entry. It then
     * appends width, height, crop and blur in that order. Example: "width=100&q=1" with width 200,
     * height 0, crop true and blur 0 gives ["q=1", "width=200", "crop=true"]; an existing height
     * entry would stay because height is 0.
     */
    private fun processUrlParameters(parametersPart: String?, imageWidth: Int, imageHeight: Int, isCropRequired: Boolean, blurLevel: Int): List<String> {
        // A null query yields no parameters. An empty query splits into one empty entry, which the
        // filter below drops.
        val initialParameters: MutableList<String> = parametersPart?.split(CHAR_DELIM)?.toMutableList() ?: return emptyList()
        return when {
            // Without a positive size the entries come back untouched and crop and blur are not
            // added. getImageResizeUrl never reaches this branch, because it checks the sizes
            // first.
            imageWidth <= 0 && imageHeight <= 0 -> initialParameters
            else -> initialParameters
                .mapNotNull { parameter ->
                    // drops blank entries and the size/crop parameters that are added again below
                    val parameterMatchResult = PARAMETERS_REGEX.find(parameter)
                    when {
                        // Entries that PARAMETERS_REGEX does not match are kept unless blank, so
                        // empty pieces from a trailing or doubled '&' disappear.
                        parameterMatchResult === null -> parameter.takeIf(String::isNotBlank)
                        (imageWidth > 0 && QUERY_PARAMETER_WIDTH == parameterMatchResult.groupValues[PARAMETERS_REGEX_GROUP_NAME]) ||
                                (imageHeight > 0 && QUERY_PARAMETER_HEIGHT == parameterMatchResult.groupValues[PARAMETERS_REGEX_GROUP_NAME]) ||
                                QUERY_PARAMETER_CROP == parameterMatchResult.groupValues[PARAMETERS_REGEX_GROUP_NAME] -> null
                        else -> parameter
                    }
                }
                .toMutableList()
                .apply {
                    if (imageWidth > 0) {
                        addImageWidthParam(this, imageWidth)
                    }
                    if (imageHeight > 0) {
                        addImageHeightParam(this, imageHeight)
                    }
                    if (isCropRequired) {
                        addCropParam(this)
                    }
                    // Blur is added only for a positive level. Level 0, passed by the
                    // four-argument overload, adds nothing.
                    if (blurLevel > 0) {
                        addBlurParam(this, blurLevel)
                    }
                }
        }
    }

    private fun recomposePath(pathPart: String, parameters: List<String>): String {
        return when {
            // With no parameters the path is returned without a trailing '?'.
            parameters.isEmpty() -> pathPart
            else -> parameters.joinToString(CHAR_DELIM.toString(), pathPart + CHAR_PARAM_START)
        }
    }

    /**
     * Removes every occurrence of the legacy prefix. A null path stays null, which makes each
     * public method below return null.
     */
    private fun removeLegacyPart(imagePath: String?): String? = imagePath?.replace("/h/run/api/image?url=", "")

    override fun getImageResizeUrl(imagePath: String?, width: Int, height: Int, isCropRequired: Boolean): String? {
        return getImageResizeUrl(imagePath, width, height, isCropRequired, 0)
    }

    override fun pathRemovingWidthAndHeight(path: String?): String? {
        return removeLegacyPart(path)
            ?.replace(Regex(WIDTH_WITH_PARAMETER_REGEX.pattern()), "")
            ?.replace(Regex(HEIGHT_WITH_PARAMETER_REGEX.pattern()), "")
    }

    override fun pathReplacingWidthAndCrop(path: String?, width: Int): String? {
        val pathWithoutLegacyPart = removeLegacyPart(path) ?: return null
        // If no width value exists, the path gets the RIMG prefix and the width is appended after
        // '&'.
        val pathWithWidth = if (WIDTH_REGEX.matcher(pathWithoutLegacyPart).find()) {
            pathWithoutLegacyPart.replace(Regex(WIDTH_REGEX.pattern()), width.toString())
        } else {
            "$RIMG$pathWithoutLegacyPart$CHAR_DELIM$QUERY_PARAMETER_WIDTH=$width"
        }
        // Drops height in either position: "?height=300&x=1" becomes "?x=1", and "&height=300" is
        // removed. crop=true is then appended in every case.
        return pathWithWidth
            .replace(Regex("(?<=\\?)$QUERY_PARAMETER_HEIGHT=\\d+&|&$QUERY_PARAMETER_HEIGHT=\\d+"), "")
            .plus("$CHAR_DELIM$QUERY_PARAMETER_CROP=true")
    }

    override fun pathReplacingWidthAndHeight(path: String?, width: Int, height: Int): String? {
        val pathWithoutLegacyPart = removeLegacyPart(path) ?: return null
        // Tracks whether RIMG was already prefixed, so it is added only once when both sizes are
        // missing. For example, "/a.jpg?x=1" with 200 and 100 becomes
        // "/rimg/a.jpg?x=1&width=200&height=100".
        var rimgAdded = false
        val pathWithWidth = if (WIDTH_REGEX.matcher(pathWithoutLegacyPart).find()) {
            pathWithoutLegacyPart.replace(Regex(WIDTH_REGEX.pattern()), width.toString())
        } else {
            rimgAdded = true
            "$RIMG$pathWithoutLegacyPart$CHAR_DELIM$QUERY_PARAMETER_WIDTH=$width"
        }
        return if (HEIGHT_REGEX.matcher(pathWithWidth).find()) {
            pathWithWidth.replace(Regex(HEIGHT_REGEX.pattern()), height.toString())
        } else {
            (if (rimgAdded) pathWithWidth else RIMG + pathWithWidth) + "$CHAR_DELIM$QUERY_PARAMETER_HEIGHT=$height"
        }
    }

    override fun getImageResizeUrl(imagePath: String?, width: Int, height: Int, isCropRequired: Boolean, blurLevel: Int): String? {
        val imagePathContentFilteredFromLegacyPart = removeLegacyPart(imagePath) ?: return null
        val paramsMatchResult = URL_REGEX.find(imagePathContentFilteredFromLegacyPart)
        val imageUrl = when {
            // Precedence is (both sizes non-positive) or no match. In either case the path is only
            // appended to the plain image domain, so crop and blur are ignored.
            width <= 0 && height <= 0 || paramsMatchResult == null -> getImagesDomain() + imagePathContentFilteredFromLegacyPart
            else -> {
                val imagePathPart = paramsMatchResult.groupValues[URL_REGEX_GROUP_PATH]
                val imageParameters = processUrlParameters(paramsMatchResult.groupValues[URL_REGEX_GROUP_PARAMETERS], width, height, isCropRequired, blurLevel)
                getImagesResizeDomain() + recomposePath(imagePathPart, imageParameters)
            }
        }
        return imageUrl
    }
}
