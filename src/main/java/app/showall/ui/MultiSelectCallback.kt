package app.showall.ui

/** What the list's touch handling asks of the multi-select manager. */
interface MultiSelectCallback {
    fun startMultiSelect()
    fun toggleSelection(position: Int)
}
