package app.transfer

/** The transfer list adapter's row holder: the header and task rows share this base. */
typealias ItemHolder = FolderViewHolder
