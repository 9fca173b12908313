/*
 * Lists the navigation drawer options, each tied to a fixed integer from 0 to 17 that getValue
 * returns. The numbers are distinct and follow declaration order, so each one also equals the
 * constant's ordinal().
 */
package nz.co.garlerex.android.movie.abc;

/**
 * The options of the navigation drawer. Each has a unique value, used as the row's stable id; the
 * name is used as the fragment tag.
 */
public enum MenuOption {
    Undefined(0),
    Home(1),
    Films(2),
    Cinemas(3),
    FoodAndDrink(4),
    Purchases(5),
    CardWallet(6),
    LoyaltyRewards(7),
    LoyaltyMessages(8),
    LoyaltyMember(9),
    Login(10),
    Logout(11),
    About(12),
    Settings(13),
    Basket(14),
    EmptyRow(15),
    MemberDetails(16),
    ChangePassword(17);

    private final int value;

    MenuOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
