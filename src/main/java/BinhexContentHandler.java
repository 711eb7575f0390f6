import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BinhexContentHandler extends ContentHandler
{
	private static final String ALPHABET = "!\"#$%&'()*+,-012345689@ABCDEFGHIJKLMNPQRSTUVXYZ[`abcdefhijklmpqr";

	public Object getContent(URLConnection urlConn) throws IOException
	{
		InputStream is = urlConn.getInputStream();
		String content = new String(is.readAllBytes(), "ISO-8859-1");
		is.close();

		// the encoded text runs from the first ':' that begins a line to the next ':'
		Matcher m = Pattern.compile("^:([^:]*):", Pattern.MULTILINE).matcher(content);
		if (!m.find())
			throw new IOException("No BinHex text");

		// 6 bits a character, line breaks skipped; 0x90 n repeats the byte before it
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int bits = 0, count = 0, last = 0;
		boolean repeat = false;
		for (char c : m.group(1).replaceAll("[\r\n]", "").toCharArray()) {
			// Four characters give 24 bits, three bytes; after each byte count is left at 4, 2 or
			// 0 bits.
			bits = (bits << 6) | ALPHABET.indexOf(c);
			count += 6;
			if (count < 8)
				continue;
			count -= 8;
			// High bits shifted out of the int don't matter, since only the 8 bits above count are
			// kept.
			int b = (bits >> count) & 0xff;
			if (repeat) {
				// 0x90 followed by 0 stands for one literal 0x90 byte.
				if (b == 0)
					bytes.write(last = 0x90);
				// b counts the byte already written, so b - 1 more copies follow.
				for (int i = 1; i < b; i++)
					bytes.write(last);
				repeat = false;
			}
			else if (b == 0x90)
				repeat = true;
			else
				bytes.write(last = b);
		}

		// header: name length, name, version, type, creator, flags, data fork length, resource fork length, CRC
		byte[] data = bytes.toByteArray();
		// Offset of the data fork length; a 15-character name gives 1 + 15 + 1 + 4 + 4 + 2 = 27.
		int offset = 1 + (data[0] & 0xff) + 1 + 4 + 4 + 2;
		// ByteBuffer reads big-endian; data starts 10 bytes after the data fork length, at 37 in
		// that example.
		return new String(data, offset + 4 + 4 + 2, ByteBuffer.wrap(data).getInt(offset), "ISO-8859-1");
	}
}
