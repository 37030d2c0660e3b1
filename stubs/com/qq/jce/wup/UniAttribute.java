// Stand-in for Tencent JCE/WUP: named string values with encode/decode (a plain count + name/value
// list in the set encoding, not the JCE wire format).
package com.qq.jce.wup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class UniAttribute {
    private final Map<String, String> values = new LinkedHashMap<>();
    private String encodeName = "GBK";

    public void setEncodeName(String name) {
        encodeName = name;
    }

    /**
     * Takes only strings here; the real UniAttribute's put is generic over JCE-serializable
     * values.
     */
    public void put(String name, String value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public byte[] encode() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(values.size());
            for (Map.Entry<String, String> e : values.entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new ObjectCreateException("encode", e);
        }
    }

    public void decode(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                values.put(read(in), read(in));
            }
        } catch (Exception e) {
            throw new ObjectCreateException("decode", e);
        }
    }

    private void write(DataOutputStream out, String s) throws java.io.IOException {
        byte[] b = s.getBytes(encodeName);
        out.writeInt(b.length);
        out.write(b);
    }

    private String read(DataInputStream in) throws java.io.IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, encodeName);
    }
}
