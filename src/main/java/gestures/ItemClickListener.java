package gestures;

/** Told which page of a ClickableViewPager was tapped. */
public interface ItemClickListener {
    /**
     * position is the pager's current item at the moment of the tap.
     */
    void onItemClick(int position);
}
