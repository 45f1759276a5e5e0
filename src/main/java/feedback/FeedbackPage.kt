package feedback

/**
 * The feedback web pages the activity can open (its "feedback_page" extra). HISTORY and DETAIL
 * take an "id" as a path segment; the others take their parameters as a query.
 */
enum class FeedbackPage(val path: String) {
    NEW("/new"),
    FAQ("/faq"),
    MAIN("/main"),
    HISTORY("/history"),
    DETAIL("/detail"),
}
