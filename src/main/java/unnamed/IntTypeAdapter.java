/*
 * Gson adapter for Numbers that reads integers from a JSON number or a string and writes them as
 * quoted strings. Unlike the double adapter, a blank or unparsable string reads as zero, while a
 * JSON null still reads as null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntTypeAdapter extends TypeAdapter<Number>
{
	@Override
	public Number read(JsonReader reader) throws IOException
	{
		return this.readNumber(reader);
	}

	@Override
	public void write(JsonWriter writer, Number value) throws IOException
	{
		this.writeNumber(writer, value);
	}

	/**
	 * Writing uses toString, so 42 is emitted as the string "42".
	 */
	public void writeNumber(JsonWriter out, Number number) throws IOException
	{
		if (number == null)
			out.nullValue();
		else
			out.value(number.toString());
	}

	public Number readNumber(JsonReader in) throws IOException
	{
		Number number = null;

		final JsonToken token = in.peek();
		if (token == JsonToken.NULL)
			in.nextNull();
		else if (token == JsonToken.STRING)
		{
			String str = in.nextString();
			// Examples: "" gives 0, "12" gives 12, and both "3.5" and "3000000000" give 0, because
			// parseInt rejects decimals and values outside the int range.
			if (str.length() == 0)
				number = 0;
			else
			{
				try
				{
					number = Integer.parseInt(str);
				}
				catch (NumberFormatException ignored)
				{
					// an unparsable string is read as zero
					number = 0;
				}
			}
		}
		else
		{
			// nextInt throws for a JSON number that is not an exact int, such as 3.5.
			number = in.nextInt();
		}
		return number;
	}
}
