/*
 * Public-field holder pairing a comment string with a list of seats.
 */
package unnamed;

import java.util.List;

public class DeliveryInfo
{
  public String Comment;
  public List<Seat2> Seats;
}
