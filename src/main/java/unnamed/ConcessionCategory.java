/*
 * Groups sale items under a category with a numeric id and a name.
 */
package unnamed;

public class ConcessionCategory {
    public Integer Id;
    public String Name;
    public SaleItem[] ConcessionItems;
}
