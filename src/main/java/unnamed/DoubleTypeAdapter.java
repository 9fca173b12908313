/*
 * Gson adapter for nullable Doubles that accepts a JSON null, number or string on input and always
 * writes a quoted string. Input that is blank or cannot be parsed reads as null rather than
 * failing.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter<Double>
{
	@Override
	public Double read(JsonReader reader) throws IOException
	{
		return this.readDouble(reader);
	}

	@Override
	public void write(JsonWriter writer, Double value) throws IOException
	{
		this.writeDouble(writer, value);
	}

	/**
	 * Output goes through out.value(String), so 1.5 is written as the quoted string "1.5", not as
	 * a JSON number.
	 */
	public void writeDouble(JsonWriter out, Double number) throws IOException
	{
		if (number == null)
			out.nullValue();
		else
			out.value(number.toString());
	}

	public Double readDouble(JsonReader in) throws IOException
	{
		Double d = null;

		final JsonToken token = in.peek();
		if (token == JsonToken.NULL)
			in.nextNull();
		else if (token == JsonToken.STRING)
		{
			String str = in.nextString();
			// Examples: "" stays null, "abc" is caught below and stays null, and "2.5" becomes
			// 2.5.
			if (str.length() != 0)
			{
				try
				{
					d = Double.parseDouble(str);
				}
				catch (NumberFormatException ignored)
				{
					// an unparsable string is read as null
				}
			}
		}
		else
		{
			// Any other token goes to nextDouble, which throws for something like an object or an
			// array.
			d = in.nextDouble();
		}
		return d;
	}
}
