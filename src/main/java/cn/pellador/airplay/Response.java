/*
 * Parses a reply built by DeviceConnection into a status code, a header map and a body, plus a
 * parameter map for text/parameters bodies. For the request type "playback-info" with a body, the
 * status line and headers are skipped. The body is instead read as an XML plist to fill duration
 * and position in milliseconds. All parsing happens once in the constructor, and the getters only
 * return what it stored.
 */
package cn.pellador.airplay;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class Response {
    private long duration;
    private long position;
    /**
     * Filled only on the non-playback-info path; otherwise it stays empty, and code stays 0.
     */
    private Map<String, String> headers = new HashMap<>();
    private int code;
    /**
     * Filled only from bodies whose Content-Type is text/parameters.
     */
    private Map<String, String> params = new HashMap<>();
    private String body;

    public Response(String headerText, String content, String requestType) {
        if (headerText != null) {
            // Splitting on "\n" leaves a trailing "\r" on each line. String.split drops the
            // trailing empty element, so the final "\r\n" of the header block adds no line.
            String[] lines = headerText.split("\n");
            String statusLine = lines[0];
            if (("playback-info".equals(requestType)) && (content != null)) {
                body = content;
                LogUtil.log("DeviceResponse", "content" + content);
                parsePlaybackInfo(content);
            } else {
                String[] statusParts = statusLine.split(" ");
                // A status line with no space is skipped entirely, leaving code 0 and headers
                // empty. For "HTTP/1.1 200 OK" the code is 200. statusText keeps only the third
                // space-separated token, and a line with just two tokens throws at statusParts[2].
                if (statusParts.length != 1) {
                    code = Integer.parseInt(statusParts[1]);
                    LogUtil.log("DeviceResponse", "responseCode" + code);
                    statusText = statusParts[2];
                    for (int i = 1; i < lines.length; i++) {
                        String[] headerParts = lines[i].split(":", 2);
                        // Each line must contain ':' or this throws. Everything after the
                        // first ':' is kept as the value.
                        headers.put(headerParts[0], headerParts[1].trim());
                    }
                    if (content != null) {
                        body = content;
                        // The lookup is case-sensitive, so only a header named exactly
                        // "Content-Type" turns on parameter parsing.
                        String contentType = headers.get("Content-Type");
                        if ("text/parameters".equalsIgnoreCase(contentType)) {
                            String[] paramLines = content.split("\n");
                            String[] lineArray = paramLines;
                            int count = lineArray.length;
                            for (int index = 0; index < count; index++) {
                                String paramLine = lineArray[index];
                                // Unlike the header split, this has no limit. For "position: 1:30"
                                // the stored value is "1", and a line with no ':' throws.
                                String[] paramParts = paramLine.split(":");
                                this.params.put(paramParts[0], paramParts[1].trim());
                            }
                        }
                    }
                }
            }
        }
    }

    private String statusText;

    // Reads duration and position (seconds, stored as milliseconds) from a playback-info plist
    private void parsePlaybackInfo(String xml) {
        // Only the first duration is kept and later duration values are ignored, while each later
        // position value overwrites the last.
        boolean durationRead = false;
        ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();
            String key = null;
            // 1 and 2 are XmlPullParser.END_DOCUMENT and START_TAG.
            while (eventType != 1) {
                switch (eventType) {
                    case 2:
                        String name = parser.getName();
                        if ("key".equals(name)) {
                            // nextText consumes the key's text, so the next <real> element is
                            // paired with this key.
                            key = parser.nextText();
                        } else if ("real".equals(name))
                            if ((!"duration".equals(key)) || (durationRead)) {
                                if ("position".equals(key)) {
                                    try {
                                        // Seconds become milliseconds, truncated: 12.3456 becomes
                                        // 12345. Unparsable text becomes 0.
                                        position = ((long) (Double.parseDouble(parser.nextText()) * 1000.0D));
                                    } catch (NumberFormatException positionError) {
                                        position = 0L;
                                    }
                                    LogUtil.log("DeviceResponse", "postion_l" + position);
                                }
                            } else {
                                try {
                                    duration = ((long) (Double.parseDouble(parser.nextText()) * 1000.0D));
                                } catch (NumberFormatException durationError) {
                                    duration = 0L;
                                }
                                durationRead = true;
                                LogUtil.log("DeviceResponse", "duration_l" + duration);
                            }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException parserError) {
            parserError.printStackTrace();
        } catch (IOException ioError) {
            ioError.printStackTrace();
        }
    }

    public final int getCode() {
        return code;
    }

    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final String getBody() {
        return body;
    }

    public final long getDuration() {
        return duration;
    }

    public final long getPosition() {
        return position;
    }
}
