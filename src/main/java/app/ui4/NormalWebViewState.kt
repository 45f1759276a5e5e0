package app.ui4

class NormalWebViewState(params: Normal): WebViewState(params) {
    val params2 = params

    init {
        buildWebView()
    }

    override fun contentSource(): ContentSource {
        return params2
    }

}
