package app.packs;

import androidx.fragment.app.Fragment;

/** A pack list fragment that loads page by page; pageIndex is the next page to request. */
public abstract class PagedFragment extends Fragment {
    /**
     * Stays 0 until the first page is in; scroll paging waits for it to pass 0.
     */
    public int pageIndex;

    /** Loads the list from pageIndex (a reset sets it to 0 first). */
    public abstract void load();
}
