package app.ui.placeholder;

/**
 * Ad placeholder with no members of its own.
 */
public final class InterstitialPlaceholderView {
}
