/*
 * Maps Android layout resource ids and view tag strings to data binding objects for the app's
 * layouts. getLayoutId turns a tag of the form "layout/<name>_0" into the matching R.layout id, or
 * 0 when the tag is null or unknown. getBinding takes such a layout id with a root view and a
 * DataBindingComponent, and hands both to the static bind method of the binding class for that
 * layout. It returns null when the id has no case. The class keeps no mutable state, so one
 * instance can serve any number of calls in any order; the link between the two lookups is that
 * the id from getLayoutId is the kind of value getBinding switches on.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ActivityFeedbackBinding;
import nz.co.garlerex.android.movie.abc.databinding.ActivityPurchaseFlowBinding;
import nz.co.garlerex.android.movie.abc.databinding.AttributeItemBinding;
import nz.co.garlerex.android.movie.abc.databinding.AttrsSessionsViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.BookingDetailCinemaInformationBinding;
import nz.co.garlerex.android.movie.abc.databinding.BookingDetailSeatListItemBinding;
import nz.co.garlerex.android.movie.abc.databinding.BookingInfoCollapsingToolbarOverlayLayoutBinding;
import nz.co.garlerex.android.movie.abc.databinding.BookingInfoDeliveryDetailTitleBinding;
import nz.co.garlerex.android.movie.abc.databinding.BookingInfoLinkedCardViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.BookingInfoStartMyOrderBinding;
import nz.co.garlerex.android.movie.abc.databinding.BookingOverlayViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.CalendarDayItemBinding;
import nz.co.garlerex.android.movie.abc.databinding.CalendarViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.CinemaButtonsViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.CinemaRowViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.CollapsingToolbarLayoutBinding;
import nz.co.garlerex.android.movie.abc.databinding.ConcessionCheckboxRowBinding;
import nz.co.garlerex.android.movie.abc.databinding.ConcessionHeaderBinding;
import nz.co.garlerex.android.movie.abc.databinding.ConcessionItemRowSummaryBinding;
import nz.co.garlerex.android.movie.abc.databinding.ConcessionMultiSelectionRowBinding;
import nz.co.garlerex.android.movie.abc.databinding.ConcessionSearchResultHeaderViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.ConcessionSearchResultViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.EmptyContainerBinding;
import nz.co.garlerex.android.movie.abc.databinding.ExpandableDescriptionBinding;
import nz.co.garlerex.android.movie.abc.databinding.FeedbackPromptViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.FilmDetailsBinding;
import nz.co.garlerex.android.movie.abc.databinding.FilmDetailsRatingsBinding;
import nz.co.garlerex.android.movie.abc.databinding.FilmRowViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentCinemaPickerBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentConcessionAlternateItemsBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentConcessionDeliverySeatsBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentConcessionItemWithModifiersComponentBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentConcessionNormalBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentConcessionPackageBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentOrderSummaryBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentPurchasesBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentConcessionGridBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentConcessionListOptionsBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentConcessionPickupOrDeliverySelectionBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentFilmContentBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentFilmListBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentNowShowingFilmListBinding;
import nz.co.garlerex.android.movie.abc.databinding.FragmentWizardListFooterBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutBookingTimerBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutConcessionPopupTotalBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutFooterContinueBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutInAppMessageBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutNextBookingRadioButtonViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutOrderTotalBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutSelectionItemBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutSelectionListBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutSummaryTotalBinding;
import nz.co.garlerex.android.movie.abc.databinding.ListItemBookingBinding;
import nz.co.garlerex.android.movie.abc.databinding.ListItemBookingDeliveryOptionBinding;
import nz.co.garlerex.android.movie.abc.databinding.ListItemCinemaPickerBinding;
import nz.co.garlerex.android.movie.abc.databinding.ListItemFilmBinding;
import nz.co.garlerex.android.movie.abc.databinding.ListItemPickerHeaderBinding;
import nz.co.garlerex.android.movie.abc.databinding.ListSectionDividerBinding;
import nz.co.garlerex.android.movie.abc.databinding.ListTicketThirdPartyItemBinding;
import nz.co.garlerex.android.movie.abc.databinding.ListTicketVoucherItemBinding;
import nz.co.garlerex.android.movie.abc.databinding.ManualSeatInputBinding;
import nz.co.garlerex.android.movie.abc.databinding.RadioButtonViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.RatingViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.SessionLineBinding;
import nz.co.garlerex.android.movie.abc.databinding.SessionPickerBinding;
import nz.co.garlerex.android.movie.abc.databinding.SessionTimeBinding;
import nz.co.garlerex.android.movie.abc.databinding.ShareButtonBinding;
import nz.co.garlerex.android.movie.abc.databinding.ThirdPartyAddSavedCardBinding;
import nz.co.garlerex.android.movie.abc.databinding.ThirdPartySavedCardBinding;
import nz.co.garlerex.android.movie.abc.databinding.ThirdPartySavedCardsBinding;
import nz.co.garlerex.android.movie.abc.databinding.ThirdPartyTicketBinding;
import nz.co.garlerex.android.movie.abc.databinding.ViewConcessionItemCommentBinding;
import nz.co.garlerex.android.movie.abc.databinding.ViewConcessionsFlexibleSpaceHeaderBinding;
import nz.co.garlerex.android.movie.abc.databinding.ViewDeliveryInfoEditableBinding;
import nz.co.garlerex.android.movie.abc.databinding.ViewPaymentProviderBadgeAndroidPayBinding;
import nz.co.garlerex.android.movie.abc.databinding.ViewTicketVoucherEntryBinding;

/**
 * Holds nothing but a static constant, so every instance behaves the same and building one has no
 * side effects.
 */
public class LayoutBinderMapper {
  final static int BINDING_VERSION = 16;

  /**
   * Sets no fields; all behaviour lives in the three lookup methods below.
   */
  public LayoutBinderMapper() {
  }

  /**
   * Picks the binding class by an exact match on layoutId and leaves the wrapping of the view to
   * that class's static bind method, passing view and component through unchanged. The result is
   * whatever bind returns, or null when layoutId matches no case. That includes 0, which
   * getLayoutId returns for an unknown tag, since Android resource ids are never 0.
   */
  public ViewDataBinding getBinding(DataBindingComponent component, View view, int layoutId) {
    // Starting from null is what lets an unmatched id fall through the switch and come back as
    // null rather than as some default binding.
    ViewDataBinding result = null;
    // Switching on the R.layout fields needs them to be compile-time constants. Case labels are
    // tested for equality only, so there is no range or prefix logic, and the order of the cases
    // does not change which one runs.
    switch(layoutId) {
      // Trace: getBinding(c, v, R.layout.activity_feedback) enters this block, sets result to
      // ActivityFeedbackBinding.bind(v, c), breaks out and returns that object.
      case R.layout.activity_feedback: {
        result = ActivityFeedbackBinding.bind(view, component);
        // Each block ends in break; without it control would fall into the next case, whose bind
        // call would overwrite result with a binding for a different layout.
        break;
      }
      case R.layout.activity_purchase_flow: {
        // Like every case in this switch, this one forwards component unchanged; the mapper never
        // inspects or replaces it.
        result = ActivityPurchaseFlowBinding.bind(view, component);
        break;
      }
      case R.layout.attribute_item: {
        result = AttributeItemBinding.bind(view, component);
        break;
      }
      case R.layout.attrs_sessions_view: {
        result = AttrsSessionsViewBinding.bind(view, component);
        break;
      }
      case R.layout.booking_detail_cinema_information: {
        result = BookingDetailCinemaInformationBinding.bind(view, component);
        break;
      }
      case R.layout.booking_detail_seat_list_item: {
        result = BookingDetailSeatListItemBinding.bind(view, component);
        break;
      }
      case R.layout.booking_info_collapsing_toolbar_overlay_layout: {
        result = BookingInfoCollapsingToolbarOverlayLayoutBinding.bind(view, component);
        break;
      }
      case R.layout.booking_info_delivery_detail_title: {
        result = BookingInfoDeliveryDetailTitleBinding.bind(view, component);
        break;
      }
      case R.layout.booking_info_linked_card_view: {
        result = BookingInfoLinkedCardViewBinding.bind(view, component);
        break;
      }
      case R.layout.booking_info_start_my_order: {
        result = BookingInfoStartMyOrderBinding.bind(view, component);
        break;
      }
      case R.layout.booking_overlay_view: {
        result = BookingOverlayViewBinding.bind(view, component);
        break;
      }
      case R.layout.calendar_day_item: {
        result = CalendarDayItemBinding.bind(view, component);
        break;
      }
      case R.layout.calendar_view: {
        result = CalendarViewBinding.bind(view, component);
        break;
      }
      case R.layout.cinema_buttons_view: {
        result = CinemaButtonsViewBinding.bind(view, component);
        break;
      }
      case R.layout.cinema_row_view: {
        result = CinemaRowViewBinding.bind(view, component);
        break;
      }
      case R.layout.collapsing_toolbar_layout: {
        result = CollapsingToolbarLayoutBinding.bind(view, component);
        break;
      }
      case R.layout.concession_checkbox_row: {
        result = ConcessionCheckboxRowBinding.bind(view, component);
        break;
      }
      case R.layout.concession_header: {
        result = ConcessionHeaderBinding.bind(view, component);
        break;
      }
      // Two labels share one block, so a view from concession_order_summary_item and one from
      // concession_item_row_summary both get a ConcessionItemRowSummaryBinding, and changes to
      // that class affect both layouts. No tag in getLayoutId resolves to the first label, so only
      // a caller that already holds R.layout.concession_order_summary_item reaches it.
      case R.layout.concession_order_summary_item:
      case R.layout.concession_item_row_summary: {
        result = ConcessionItemRowSummaryBinding.bind(view, component);
        break;
      }
      case R.layout.concession_multi_selection_row: {
        result = ConcessionMultiSelectionRowBinding.bind(view, component);
        break;
      }
      case R.layout.concession_search_result_header_view: {
        result = ConcessionSearchResultHeaderViewBinding.bind(view, component);
        break;
      }
      case R.layout.concession_search_result_view: {
        result = ConcessionSearchResultViewBinding.bind(view, component);
        break;
      }
      case R.layout.empty_container: {
        result = EmptyContainerBinding.bind(view, component);
        break;
      }
      case R.layout.expandable_description: {
        result = ExpandableDescriptionBinding.bind(view, component);
        break;
      }
      case R.layout.feedback_prompt_view: {
        result = FeedbackPromptViewBinding.bind(view, component);
        break;
      }
      // film_details and film_details_ratings are separate ids with separate binding classes;
      // because matching is by exact value, neither picks up the other's binding.
      case R.layout.film_details: {
        result = FilmDetailsBinding.bind(view, component);
        break;
      }
      case R.layout.film_details_ratings: {
        result = FilmDetailsRatingsBinding.bind(view, component);
        break;
      }
      case R.layout.film_row_view: {
        result = FilmRowViewBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_cinema_picker: {
        result = FragmentCinemaPickerBinding.bind(view, component);
        break;
      }
      // Trace: R.layout.fragment_component_concession_alternate_items selects
      // FragmentComponentConcessionAlternateItemsBinding. The neighbouring
      // fragment_component_concession_* ids each select their own class, and there is no shared
      // fallback among them.
      case R.layout.fragment_component_concession_alternate_items: {
        result = FragmentComponentConcessionAlternateItemsBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_component_concession_delivery_seats: {
        result = FragmentComponentConcessionDeliverySeatsBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_component_concession_item_with_modifiers_component: {
        result = FragmentComponentConcessionItemWithModifiersComponentBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_component_concession_normal: {
        result = FragmentComponentConcessionNormalBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_component_concession_package: {
        result = FragmentComponentConcessionPackageBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_component_order_summary: {
        result = FragmentComponentOrderSummaryBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_component_purchases: {
        result = FragmentComponentPurchasesBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_concession_grid: {
        result = FragmentConcessionGridBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_concession_list_options: {
        result = FragmentConcessionListOptionsBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_concession_pickup_or_delivery_selection: {
        result = FragmentConcessionPickupOrDeliverySelectionBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_film_content: {
        result = FragmentFilmContentBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_film_list: {
        result = FragmentFilmListBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_now_showing_film_list: {
        result = FragmentNowShowingFilmListBinding.bind(view, component);
        break;
      }
      case R.layout.fragment_wizard_list_footer: {
        result = FragmentWizardListFooterBinding.bind(view, component);
        break;
      }
      case R.layout.layout_booking_timer: {
        result = LayoutBookingTimerBinding.bind(view, component);
        break;
      }
      case R.layout.layout_concession_popup_total: {
        result = LayoutConcessionPopupTotalBinding.bind(view, component);
        break;
      }
      case R.layout.layout_footer_continue: {
        result = LayoutFooterContinueBinding.bind(view, component);
        break;
      }
      case R.layout.layout_in_app_message: {
        result = LayoutInAppMessageBinding.bind(view, component);
        break;
      }
      case R.layout.layout_next_booking_radio_button_view: {
        result = LayoutNextBookingRadioButtonViewBinding.bind(view, component);
        break;
      }
      case R.layout.layout_order_total: {
        result = LayoutOrderTotalBinding.bind(view, component);
        break;
      }
      case R.layout.layout_selection_item: {
        result = LayoutSelectionItemBinding.bind(view, component);
        break;
      }
      case R.layout.layout_selection_list: {
        result = LayoutSelectionListBinding.bind(view, component);
        break;
      }
      case R.layout.layout_summary_total: {
        result = LayoutSummaryTotalBinding.bind(view, component);
        break;
      }
      case R.layout.list_item_booking: {
        result = ListItemBookingBinding.bind(view, component);
        break;
      }
      case R.layout.list_item_booking_delivery_option: {
        result = ListItemBookingDeliveryOptionBinding.bind(view, component);
        break;
      }
      case R.layout.list_item_cinema_picker: {
        result = ListItemCinemaPickerBinding.bind(view, component);
        break;
      }
      case R.layout.list_item_film: {
        result = ListItemFilmBinding.bind(view, component);
        break;
      }
      case R.layout.list_item_picker_header: {
        result = ListItemPickerHeaderBinding.bind(view, component);
        break;
      }
      case R.layout.list_section_divider: {
        result = ListSectionDividerBinding.bind(view, component);
        break;
      }
      case R.layout.list_ticket_third_party_item: {
        result = ListTicketThirdPartyItemBinding.bind(view, component);
        break;
      }
      case R.layout.list_ticket_voucher_item: {
        result = ListTicketVoucherItemBinding.bind(view, component);
        break;
      }
      // Trace: a view inflated from manual_seat_input and passed with R.layout.manual_seat_input
      // yields ManualSeatInputBinding.bind(view, component). The same view passed with an id that
      // has no case yields null, because only layoutId, never the view's content, chooses the
      // case.
      case R.layout.manual_seat_input: {
        result = ManualSeatInputBinding.bind(view, component);
        break;
      }
      case R.layout.radio_button_view: {
        result = RadioButtonViewBinding.bind(view, component);
        break;
      }
      case R.layout.rating_view: {
        result = RatingViewBinding.bind(view, component);
        break;
      }
      case R.layout.session_line: {
        result = SessionLineBinding.bind(view, component);
        break;
      }
      case R.layout.session_picker: {
        result = SessionPickerBinding.bind(view, component);
        break;
      }
      case R.layout.session_time: {
        result = SessionTimeBinding.bind(view, component);
        break;
      }
      case R.layout.share_button: {
        result = ShareButtonBinding.bind(view, component);
        break;
      }
      // third_party_add_saved_card, third_party_saved_card and third_party_saved_cards are three
      // distinct ids. Swapping two of these cases would hand a view a binding class built for
      // another layout's view hierarchy.
      case R.layout.third_party_add_saved_card: {
        result = ThirdPartyAddSavedCardBinding.bind(view, component);
        break;
      }
      case R.layout.third_party_saved_card: {
        result = ThirdPartySavedCardBinding.bind(view, component);
        break;
      }
      case R.layout.third_party_saved_cards: {
        result = ThirdPartySavedCardsBinding.bind(view, component);
        break;
      }
      case R.layout.third_party_ticket: {
        result = ThirdPartyTicketBinding.bind(view, component);
        break;
      }
      case R.layout.view_concession_item_comment: {
        result = ViewConcessionItemCommentBinding.bind(view, component);
        break;
      }
      case R.layout.view_concessions_flexible_space_header: {
        result = ViewConcessionsFlexibleSpaceHeaderBinding.bind(view, component);
        break;
      }
      case R.layout.view_delivery_info_editable: {
        result = ViewDeliveryInfoEditableBinding.bind(view, component);
        break;
      }
      case R.layout.view_payment_provider_badge_android_pay: {
        result = ViewPaymentProviderBadgeAndroidPayBinding.bind(view, component);
        break;
      }
      case R.layout.view_ticket_voucher_entry: {
        result = ViewTicketVoucherEntryBinding.bind(view, component);
        break;
      }
    }
    // A null here means layoutId had no case, so callers must check for it before using the
    // binding.
    return result;
  }

  /**
   * Ignores all three arguments and returns null for any layoutId, even ids that getBinding
   * accepts, so a caller holding several root views gets no binding from this method.
   */
  public ViewDataBinding getBindingForViews(DataBindingComponent component, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Resolves a view tag to a layout id by exact string match. Tags take the form "layout/" +
   * layout name + "_0". For example "layout/rating_view_0" returns R.layout.rating_view, while
   * "rating_view_0", "layout/rating_view_1" or "Layout/rating_view_0" return 0, because the match
   * is case-sensitive and covers the whole string.
   */
  public int getLayoutId(String tag) {
    // This check has to come first: a switch on a null String throws NullPointerException, so
    // without it a view with no tag would throw instead of yielding 0.
    if (tag == null) {
      return 0;
    }
    // A string switch compares by hashCode and then equals, so the order of cases here has no
    // effect and need not follow the order in getBinding.
    switch(tag) {
      // Trace: the tag "layout/third_party_add_saved_card_0" matches here and returns
      // R.layout.third_party_add_saved_card, which getBinding then maps to
      // ThirdPartyAddSavedCardBinding.
      case "layout/third_party_add_saved_card_0": {
        return R.layout.third_party_add_saved_card;
      }
      case "layout/fragment_component_concession_item_with_modifiers_component_0": {
        return R.layout.fragment_component_concession_item_with_modifiers_component;
      }
      case "layout/booking_overlay_view_0": {
        return R.layout.booking_overlay_view;
      }
      case "layout/rating_view_0": {
        return R.layout.rating_view;
      }
      // A duplicate string label would not compile, so each tag such as this one appears once and
      // maps to exactly one layout id.
      case "layout/session_time_0": {
        return R.layout.session_time;
      }
      case "layout/concession_multi_selection_row_0": {
        return R.layout.concession_multi_selection_row;
      }
      case "layout/fragment_component_concession_delivery_seats_0": {
        return R.layout.fragment_component_concession_delivery_seats;
      }
      case "layout/list_item_picker_header_0": {
        return R.layout.list_item_picker_header;
      }
      case "layout/cinema_row_view_0": {
        return R.layout.cinema_row_view;
      }
      case "layout/list_item_cinema_picker_0": {
        return R.layout.list_item_cinema_picker;
      }
      case "layout/attribute_item_0": {
        return R.layout.attribute_item;
      }
      case "layout/fragment_component_purchases_0": {
        return R.layout.fragment_component_purchases;
      }
      case "layout/view_delivery_info_editable_0": {
        return R.layout.view_delivery_info_editable;
      }
      case "layout/booking_detail_cinema_information_0": {
        return R.layout.booking_detail_cinema_information;
      }
      case "layout/list_section_divider_0": {
        return R.layout.list_section_divider;
      }
      case "layout/layout_order_total_0": {
        return R.layout.layout_order_total;
      }
      case "layout/booking_info_linked_card_view_0": {
        return R.layout.booking_info_linked_card_view;
      }
      // film_details_0 and film_details_ratings_0 share a prefix, but equals compares whole
      // strings, so "layout/film_details_ratings_0" never lands here.
      case "layout/film_details_0": {
        return R.layout.film_details;
      }
      case "layout/concession_checkbox_row_0": {
        return R.layout.concession_checkbox_row;
      }
      case "layout/list_item_film_0": {
        return R.layout.list_item_film;
      }
      case "layout/fragment_film_list_0": {
        return R.layout.fragment_film_list;
      }
      case "layout/booking_info_collapsing_toolbar_overlay_layout_0": {
        return R.layout.booking_info_collapsing_toolbar_overlay_layout;
      }
      case "layout/booking_info_delivery_detail_title_0": {
        return R.layout.booking_info_delivery_detail_title;
      }
      case "layout/empty_container_0": {
        return R.layout.empty_container;
      }
      case "layout/fragment_wizard_list_footer_0": {
        return R.layout.fragment_wizard_list_footer;
      }
      case "layout/collapsing_toolbar_layout_0": {
        return R.layout.collapsing_toolbar_layout;
      }
      case "layout/share_button_0": {
        return R.layout.share_button;
      }
      case "layout/calendar_day_item_0": {
        return R.layout.calendar_day_item;
      }
      case "layout/list_ticket_voucher_item_0": {
        return R.layout.list_ticket_voucher_item;
      }
      case "layout/fragment_concession_list_options_0": {
        return R.layout.fragment_concession_list_options;
      }
      case "layout/fragment_component_concession_normal_0": {
        return R.layout.fragment_component_concession_normal;
      }
      case "layout/layout_footer_continue_0": {
        return R.layout.layout_footer_continue;
      }
      case "layout/concession_search_result_header_view_0": {
        return R.layout.concession_search_result_header_view;
      }
      case "layout/expandable_description_0": {
        return R.layout.expandable_description;
      }
      case "layout/fragment_component_order_summary_0": {
        return R.layout.fragment_component_order_summary;
      }
      case "layout/booking_detail_seat_list_item_0": {
        return R.layout.booking_detail_seat_list_item;
      }
      case "layout/layout_booking_timer_0": {
        return R.layout.layout_booking_timer;
      }
      // The plural tag here and the singular third_party_saved_card_0 further down resolve to
      // different ids, so getBinding picks different binding classes for them.
      case "layout/third_party_saved_cards_0": {
        return R.layout.third_party_saved_cards;
      }
      case "layout/fragment_cinema_picker_0": {
        return R.layout.fragment_cinema_picker;
      }
      case "layout/concession_header_0": {
        return R.layout.concession_header;
      }
      case "layout/view_ticket_voucher_entry_0": {
        return R.layout.view_ticket_voucher_entry;
      }
      case "layout/activity_feedback_0": {
        return R.layout.activity_feedback;
      }
      case "layout/fragment_component_concession_alternate_items_0": {
        return R.layout.fragment_component_concession_alternate_items;
      }
      case "layout/layout_summary_total_0": {
        return R.layout.layout_summary_total;
      }
      case "layout/radio_button_view_0": {
        return R.layout.radio_button_view;
      }
      case "layout/concession_search_result_view_0": {
        return R.layout.concession_search_result_view;
      }
      case "layout/third_party_saved_card_0": {
        return R.layout.third_party_saved_card;
      }
      case "layout/fragment_concession_grid_0": {
        return R.layout.fragment_concession_grid;
      }
      case "layout/cinema_buttons_view_0": {
        return R.layout.cinema_buttons_view;
      }
      case "layout/view_concession_item_comment_0": {
        return R.layout.view_concession_item_comment;
      }
      case "layout/view_payment_provider_badge_android_pay_0": {
        return R.layout.view_payment_provider_badge_android_pay;
      }
      case "layout/booking_info_start_my_order_0": {
        return R.layout.booking_info_start_my_order;
      }
      // This is the only tag that leads to ConcessionItemRowSummaryBinding. No case exists for
      // concession_order_summary_item, so "layout/concession_order_summary_item_0" returns 0 even
      // though getBinding accepts that layout's id.
      case "layout/concession_item_row_summary_0": {
        return R.layout.concession_item_row_summary;
      }
      case "layout/feedback_prompt_view_0": {
        return R.layout.feedback_prompt_view;
      }
      case "layout/calendar_view_0": {
        return R.layout.calendar_view;
      }
      case "layout/layout_next_booking_radio_button_view_0": {
        return R.layout.layout_next_booking_radio_button_view;
      }
      case "layout/attrs_sessions_view_0": {
        return R.layout.attrs_sessions_view;
      }
      case "layout/film_details_ratings_0": {
        return R.layout.film_details_ratings;
      }
      case "layout/fragment_concession_pickup_or_delivery_selection_0": {
        return R.layout.fragment_concession_pickup_or_delivery_selection;
      }
      case "layout/list_item_booking_0": {
        return R.layout.list_item_booking;
      }
      case "layout/fragment_component_concession_package_0": {
        return R.layout.fragment_component_concession_package;
      }
      case "layout/list_ticket_third_party_item_0": {
        return R.layout.list_ticket_third_party_item;
      }
      // Each case returns at once instead of breaking, so no later case can replace the value once
      // a tag has matched.
      case "layout/third_party_ticket_0": {
        return R.layout.third_party_ticket;
      }
      case "layout/activity_purchase_flow_0": {
        return R.layout.activity_purchase_flow;
      }
      case "layout/layout_selection_item_0": {
        return R.layout.layout_selection_item;
      }
      case "layout/film_row_view_0": {
        return R.layout.film_row_view;
      }
      case "layout/view_concessions_flexible_space_header_0": {
        return R.layout.view_concessions_flexible_space_header;
      }
      case "layout/layout_selection_list_0": {
        return R.layout.layout_selection_list;
      }
      case "layout/fragment_film_content_0": {
        return R.layout.fragment_film_content;
      }
      case "layout/layout_in_app_message_0": {
        return R.layout.layout_in_app_message;
      }
      case "layout/layout_concession_popup_total_0": {
        return R.layout.layout_concession_popup_total;
      }
      case "layout/session_picker_0": {
        return R.layout.session_picker;
      }
      case "layout/manual_seat_input_0": {
        return R.layout.manual_seat_input;
      }
      case "layout/list_item_booking_delivery_option_0": {
        return R.layout.list_item_booking_delivery_option;
      }
      case "layout/fragment_now_showing_film_list_0": {
        return R.layout.fragment_now_showing_film_list;
      }
      // A new layout needs a tag case here as well as a case in getBinding; otherwise views
      // carrying its tag resolve to 0 and get no binding.
      case "layout/session_line_0": {
        return R.layout.session_line;
      }
    }
    // Reached for any non-null tag that matches no case. 0 is never a valid resource id, so
    // callers can test for it, and passing it on to getBinding yields null.
    return 0;
  }
}
