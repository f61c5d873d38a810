package stubserver;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A small multipart/form-data parser for {@link StandInServer}: part name to raw part bytes. */
final class Multipart {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]*)\"|[^;\\s]+)");
    // "name" that is not the end of "filename"; the app's part header reads
    // form-data; name="userIcon"; filename="image.jpg" "
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");

    private Multipart() {
    }

    static Map<String, byte[]> parse(byte[] body, String contentType) {
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) return parts;
        String boundary = b.group(2) != null ? b.group(2) : b.group(1);
        byte[] first = ("--" + boundary).getBytes(LATIN1);
        byte[] next = ("\r\n--" + boundary).getBytes(LATIN1);
        byte[] blank = "\r\n\r\n".getBytes(LATIN1);
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;                      // just after a delimiter
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, blank, start);
            if (headersEnd < 0) break;
            int end = indexOf(body, next, headersEnd + blank.length);
            if (end < 0) break;
            Matcher n = NAME.matcher(new String(body, start, headersEnd - start, StandInServer.UTF8));
            if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(body, headersEnd + blank.length, end));
            pos = end + 2;                                       // at the next "--boundary"
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
