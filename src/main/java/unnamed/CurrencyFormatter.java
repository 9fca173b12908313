/*
 * Formats a cent amount as a locale currency string. The symbol is the override if one is set,
 * else the given currency code's symbol in that locale, else the fallback. The shorter overloads
 * pass a null code and the default locale to the three-argument form.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyFormatter
{
  private final String fallbackSymbol;
  private final String symbolOverride;

  public CurrencyFormatter(String fallbackSymbol)
  {
    this(null, fallbackSymbol);
  }

  public CurrencyFormatter(String symbolOverride, String fallbackSymbol)
  {
    this.symbolOverride = symbolOverride;
    this.fallbackSymbol = fallbackSymbol;
  }

  public String formatCurrency(long amountInCents)
  {
    return formatCurrency(amountInCents, null);
  }

  public String formatCurrency(long amountInCents, String currencyCode)
  {
    return formatCurrency(amountInCents, currencyCode, Locale.getDefault());
  }

  public String formatCurrency(long amountInCents, String currencyCode, Locale locale)
  {
    NumberFormat numberFormat = NumberFormat.getCurrencyInstance(locale);
    String currencySymbol = null;
    String symbol;
    if (symbolOverride != null)
    {
      symbol = symbolOverride;
    }
    else
    {
      if (!StringUtils2.isNullOrEmpty(currencyCode))
      {
        Currency currency = Currency.getInstance(currencyCode);
        if (currency != null)
          currencySymbol = currency.getSymbol(locale);
      }
      symbol = currencySymbol == null ? fallbackSymbol : currencySymbol;
    }
    // The cast assumes the currency instance is a DecimalFormat. The symbols must be written back
    // because the getter returns a copy.
    DecimalFormatSymbols formatSymbols = ((DecimalFormat)numberFormat).getDecimalFormatSymbols();
    formatSymbols.setCurrencySymbol(symbol);
    ((DecimalFormat)numberFormat).setDecimalFormatSymbols(formatSymbols);
    // Cents become units by dividing by 100.0, so 1999 prints as 19.99 with the chosen symbol.
    return numberFormat.format(amountInCents / 100.0D);
  }
}
