package app.recycler.ui

/**
 * 简单文本列表项
 */
data class TextItem @JvmOverloads constructor(val title: String, val desc: String = "")
