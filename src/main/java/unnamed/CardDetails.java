/*
 * Public-field holder for partial card digits, a card hash and a token.
 */
package unnamed;

public class CardDetails
{
  public String CardFirst6Digits;
  public String CardHash;
  public String CardLast4Digits;
  public String CardToken;
}
