package autosize

/**
 * Whether the suggested font sizes given to AutoSizeTextLambda can be searched: VALID lists are
 * non-empty and hold only sp sizes (INVALID otherwise, EMPTY when none were given); for any status
 * but VALID the text size is searched over a pixel range instead.
 */
enum class SuggestedFontSizesStatus {
    VALID,
    INVALID,
    EMPTY,
}
