/*
 * Gson adapter that maps SearchCategory values, despite the Concession naming, to and from a JSON
 * integer. Writing emits getValue(), or null for a null value. Reading accepts null or an int and
 * resolves the int with SearchCategory.fromKey. read and write delegate to readConcession and
 * writeConcession.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ConcessionTypeAdapter extends TypeAdapter<SearchCategory>
{
	@Override
	public SearchCategory read(JsonReader reader) throws IOException
	{
		return this.readConcession(reader);
	}

	@Override
	public void write(JsonWriter writer, SearchCategory value) throws IOException
	{
		this.writeConcession(writer, value);
	}

	public void writeConcession(JsonWriter out, SearchCategory concession) throws IOException
	{
		if (concession == null)
			out.nullValue();
		else
			out.value(concession.getValue());
	}

	public SearchCategory readConcession(JsonReader in) throws IOException
	{
		SearchCategory concession = null;

		final JsonToken token = in.peek();
		// The null token has to be consumed with nextNull so the reader advances, and the result
		// stays null.
		if (token == JsonToken.NULL)
			in.nextNull();
		else
		{
			// Non-null input must be an int or a numeric string, or nextInt throws.
			int key = in.nextInt();
			// An unknown key gives whatever fromKey returns.
			concession = SearchCategory.fromKey(key);
		}

		return concession;
	}
}
