/*
 * Declares navigation and display settings: first page, ticketing flow and its enforcement, theme
 * and accent colour, language, film sort order, food and drink mode, ad scrolling, URLs, cinema
 * loading limits and screen feature toggles.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public interface UiFlowSettings {

    boolean forceCinemaSelection();

    String getAboutUrl();

    int getAutoScrollAdsSeconds();

    String getDefaultAdvertisingUrl();

    FirstPage getFirstPage();

    FoodAndDrinkMode getFoodAndDrinkMode();

    FilmSortOrder getHomePageFilmSortOrder();

    Language getLanguage();

    int getMaxNumberOfCinemasToLoad();

    String getPaymentTermsAndConditionsURL();

    boolean getRotationEnabled();

    /**
     * Returns a boxed Integer that may be null, unlike the primitive getters, so check it before
     * unboxing.
     */
    Integer getSecondaryAccentColor();

    Theme getTheme();

    int getThemeId();

    TicketingFlow getTicketingFlow();

    boolean getUseAttributeDescriptionForFilterList();

    String getWheelchairAccessibleInfoUrl();

    boolean hideHomeButton();

    boolean isEnforceTicketingFlow();

    boolean isHomePageIncludingComingSoon();

    boolean isSocialSharingEnabled();

    boolean isTermsAndConditionsUsed();

    boolean prompt3DGlasses();

    boolean shouldHideFilmListOverlay();
}
