/*
 * Holds a delivery window value with its description and a comment.
 */
package unnamed;

public class DeliveryWindow {
    public String DeliveryWindowValue;
    public String DeliveryWindowDescription;
    public String Comment;
}
