package fragment.errors

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Exception describing a fragment added to an unsuitable container
 * or through the <fragment> tag.
 */
class ContainerException(
        fragment: Fragment, val container: ViewGroup,
        typeError: Int
) : FragmentException(fragment, when(typeError) {
    /**
     * typeError 1 means the container is not a FragmentContainerView; any other value means the
     * <fragment> tag was used.
     */
    1 ->   "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView"
    else ->   "Attempting to use <fragment> tag to add fragment $fragment to container $container"
})
