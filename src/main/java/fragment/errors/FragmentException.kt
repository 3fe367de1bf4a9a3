package fragment.errors

import androidx.fragment.app.Fragment

/**
 * A base type for errors related to fragment usage
 */
abstract class FragmentException(val fragment: Fragment, msg: String) : RuntimeException(msg)
