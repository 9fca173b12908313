/*
 * Gson adapter that stores a Member as a JSON integer. Writing emits getValue(), or null. Reading
 * takes a null token or an int and resolves the int with Member.fromKey. read and write delegate
 * to readMember and writeMember.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MemberTypeAdapter extends TypeAdapter<Member>
{
	@Override
	public Member read(JsonReader reader) throws IOException
	{
		return this.readMember(reader);
	}

	@Override
	public void write(JsonWriter writer, Member value) throws IOException
	{
		this.writeMember(writer, value);
	}

	public void writeMember(JsonWriter out, Member member) throws IOException
	{
		if (member == null)
			out.nullValue();
		else
			out.value(member.getValue());
	}

	public Member readMember(JsonReader in) throws IOException
	{
		Member member = null;

		final JsonToken token = in.peek();
		// nextNull consumes the null token so the reader advances.
		if (token == JsonToken.NULL)
			in.nextNull();
		else
		{
			// A non-numeric token makes nextInt throw, and an unknown key yields whatever fromKey
			// returns.
			int key = in.nextInt();
			member = Member.fromKey(key);
		}

		return member;
	}
}
