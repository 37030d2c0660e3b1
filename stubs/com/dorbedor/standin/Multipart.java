// Stand-in back end (not the real server): Multipart of the in-process server that tests and the start run.
package com.dorbedor.standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Reads a multipart/form-data body into its parts. */
public class Multipart {

    public static class Part {
        public String filename;
        public byte[] data;
    }

    static Map<String, Part> parse(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(body, b, 0);
        while (pos >= 0) {
            int start = pos + b.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, b, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            String name = between(head, "name=\"");
            p.filename = between(head, "filename=\"");
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            p.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, p.data, 0, p.data.length);
            if (name != null) {
                parts.put(name, p);
            }
            pos = next;
        }
        return parts;
    }

    private static String between(String s, String open) {
        int i = s.indexOf(open);
        if (i < 0) {
            return null;
        }
        return s.substring(i + open.length(), s.indexOf('"', i + open.length()));
    }

    private static int indexOf(byte[] a, byte[] f, int from) {
        outer:
        for (int i = from; i <= a.length - f.length; i++) {
            for (int j = 0; j < f.length; j++) {
                if (a[i + j] != f[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
