package nz.co.garlerex.android.movie.abc.utils.showcaseview;

/**
 * Callback interface for taking some action at the appropriate time during the show/hide animations
 */
public interface OnShowcaseEventListener {

    /**
     * Called as soon as the hide method is called
     */
    void onShowcaseViewHide(ShowcaseView showcaseView);

    /**
     * Called as soon as the hide has been completely animated out and the view is gone
     */
    void onShowcaseViewDidHide(ShowcaseView showcaseView);

    /**
     * Called after the show has been animated in
     */
    void onShowcaseViewShow(ShowcaseView showcaseView);

    /**
     * No-op listener, used in place of null so that callbacks can be invoked without checks.
     */
    public static OnShowcaseEventListener NONE = new OnShowcaseEventListener(){

        public void onShowcaseViewHide(ShowcaseView showcaseView) {}

        public void onShowcaseViewDidHide(ShowcaseView showcaseView) {}

        public void onShowcaseViewShow(ShowcaseView showcaseView) {}

    };
}
