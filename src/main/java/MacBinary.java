/*
 * Reads a MacBinary stream and keeps only its data fork as text, decoded byte for byte as
 * ISO-8859-1.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MacBinary {
        private String dataFork;

        MacBinary(InputStream in) throws IOException {
                // 128-byte header, data fork length at offset 83, then the data fork
                DataInputStream dis = new DataInputStream(in);
                dis.skipNBytes(83);
                byte[] data = new byte[dis.readInt()];
                // The length int ends at offset 87, so 41 more bytes reach the end of the 128-byte
                // header.
                dis.skipNBytes(128 - 87);
                dis.readFully(data);
                dis.close();
                dataFork = new String(data, "ISO-8859-1");
        }

        public String toString() {
                return dataFork;
        }
}
