/*
 * Enumerates request result codes, each paired with a fixed integer: findByAbbr turns a received
 * integer back into its constant, and getValue gives the integer to send. The values run from 0
 * for OK to 98 with no gaps or repeats, in declaration order, so they match each constant's
 * ordinal, but lookups go by the stored value rather than the ordinal.
 */
package unnamed;

public enum ErrorCode {
    //general errors
    OK(0),
    UnexpectedError(1),
    DBError(2),
    MembershipError(3),
    InvalidRequestData(4),

    //remote service connection errors
    CinemaConnectError(5),
    LoyaltyConnectError(6),

    //order processing errors
    InsufficientPoints(7),
    SeatsUnavailable(8),
    FailedSeatDataRetrieve(9),
    FailedOrderValueProcess(10),
    PrepareOrderForCompleteError(11),

    //payment charge errors
    PaymentDeclined(12),
    PaymentSystemError(13),
    PostChargeCommitError(14),

    //validation based errors
    UnpaidBookingsDisallowed(15),
    VouchersDisallowed(16),

    //membership errors
    MemberNotFound(17),
    MemberPasswordIncorrect(18),
    LoyaltyTimeout(19),
    LoyaltyUserNameAlreadyExists(20),
    LoyaltyNotSupportedAtCinema(21),
    MemberEmailIncorrect(22),
    MemberLoginResetDisallowed(23),

    //post commit processing errors
    PaymentSuccessWithErrors(24),

    //error posting charges for cancelled transactions
    PaymentVoidSuccessPostCommit(25),
    PaymentVoidSuccessPreCommit(26),
    PaymentVoidSuccessPayTotalMismatch(27),

    FailedToAllocateCard(28),

    // voucher errors
    VoucherPinRequired(29),
    VoucherNotValid(30),
    CouldNotAllocateContiguousSeats(31),
    VoucherPinIncorrect(32),
    DuplicateVoucher(33),

    //for linking tickets..
    NoLoyaltyMember(34),
    InvalidTicketRecognitionPair(35),
    OrderInitFailed(36),
    CardWalletAccessTokenInvalid(37),
    InsecureCardWalletAccess(38),
    RefundBookingFailed(39),
    IncorrectBookingMode(40),
    AddressNotFound(41),
    InvalidAddressModuleConfiguration(42),
    OfflinePaymentsDisabled(43),
    BookingRefundsDisabled(44),
    ExternalPaymentsDisabled(45),
    EmailChangeAlreadyVerified(46),
    BookingDoesNotExist(47),
    BookingIsNotUnpaid(48),
    BookingAlreadyCancelled(49),
    SessionUnavailable(50),
    TicketsNotOnSale(51),
    LoyaltyMemberIsBannedFromMakingUnpaidBookings(52),
    UnableToRetrieveBookingPrintStream(53),
    IncompatibleOrderPurchaseType(54),
    ActiveTabUsingIdentifierAlreadyExists(55),
    PaymentsProcessed(56),
    PaymentErrorPreCommit(57),
    LoyaltyPaymentDetailsDontMatchLoggedInMember(58),
    ThirdPartyMemberTicketNotApproved(59),
    NumberOfVoucherRedemptionsExceeded(60),
    OrderCannotBeUniquelyIdentified(61),
    OrderDoesNotExist(62),
    OrderHasBeenRefunded(63),
    TicketPriceOverrideDisallowed(64),
    BookingFeeOverrideDisallowed(65),
    CompleteOrderWithoutPerformingPaymentDisallowed(66),
    SeatMapRequestedForSoldOutSession(67),
    TicketTypeNotFound(68),
    PaymentValueNotEqualOrderTotal(69),
    BookingFeeOverrideMustBeProvided(70),
    ConnectApiTokenNotSpecified(71),
    ConnectApiTokenInvalid(72),
    SiteNotFound(73),
    SiteApiRouterSettingsInvalid(74),
    SiteApiRouterSettingsNotFound(75),
    VenueFacilityNotFoundForSite(76),
    VenueFacilitiesNotRetrievedForSite(77),
    BookingNotFound(78),
    ConnectApiTokenForbidden(79),
    BookingPaymentDataMismatch(80),
    PaymentDoesNotExist(81),
    WebPaymentModuleConnectionFailed(82),
    OrderIsAlreadyBeingCompleted(83),
    TicketBookingFeeOverrideDisallowed(84),
    ProcessDefinitionNotFoundForId(85),
    CinemaPaymentVoidFailed(86),
    SelectedSeatsInvalidForTickets(87),
    DeviceTokenMissing(88),
    PhoneNumberMissing(89),
    PaymentNotStarted(90),
    FailedLoyaltyMembershipActivation(91),
    OrderLockedForAsynchronousCompletion(92),
    DealDoesNotExist(93),
    VssUpdateOrderFailed(94),
    DealCannotBeApplied(95),
    LoyaltyCardPinNumberRequired(96),
    LoyaltyCardNumberRequired(97),
    /**
     * A code added after this one needs the next free value, 99; reusing a value would make
     * findByAbbr always return the earlier constant for it.
     */
    ExternalCardWalletUnavailable(98);

    /**
     * The integer sent and received for this code, set once by the constructor.
     */
    private int value;

    ErrorCode(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose value equals abbr, so
     * its cost grows with the number of codes; an integer with no constant, such as -1 or 99,
     * yields null, and callers must check for that before using the result.
     */
    public static ErrorCode findByAbbr(int abbr){
        for(ErrorCode v : values()){
            if(v.value == abbr){
                return v;
            }
        }
        return null;
    }

    /**
     * Returns the same integer findByAbbr matches on, so findByAbbr(c.getValue()) gives back c for
     * every constant.
     */
    public int getValue() {
        return value;
    }
}
