package prefs;

/**
 * Preference helper the splash holds; nothing calls a member of it.
 */
public final class PreferenceHelper {
}
