package homeaction

import account.api.SettingsStore

/**
 * Drops the settings' cached values, so the next reads come from storage again (the profile tab
 * does this when it resumes, after another screen may have changed them).
 */
fun SettingsStore.refresh() = dismiss()
