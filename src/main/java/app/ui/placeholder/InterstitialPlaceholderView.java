package app.ui.placeholder;

import Q.N_2;

/**
 * View with no members of its own; all behaviour is inherited.
 */
public final class InterstitialPlaceholderView extends N_2 {
}
