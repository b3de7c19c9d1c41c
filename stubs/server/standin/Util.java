// STAND-IN for the utility's back end (not the real service): small helpers for the stand-in
// (XML building and reading, a tiny flat-JSON reader/writer, the app's CryptingUtil scheme, tiny PDFs).
package standin;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;
import org.xml.sax.InputSource;

final class Util {
    private Util() {}

    // ---- XML ----
    static String esc(String s) {
        if (s == null) return "";
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '&': b.append("&amp;"); break;
                case '"': b.append("&quot;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    /** Compact element: tag, escaped value. */
    static String el(String tag, Object v) { return "<" + tag + ">" + esc(v == null ? "" : String.valueOf(v)) + "</" + tag + ">"; }

    /** Several elements from alternating tag/value pairs. */
    static String els(Object... kv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) b.append(el(String.valueOf(kv[i]), kv[i + 1]));
        return b.toString();
    }

    static String data(String inner) { return "<data>" + inner + "</data>"; }
    static String edit(String msg) { return data(el("edit", msg)); }
    static String result(String msg) { return data(el("result", msg)); }

    static Document parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        try { f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); } catch (Exception ignored) { }
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    static String local(Node n) {
        String name = n.getNodeName();
        int i = name.indexOf(':');
        return i >= 0 ? name.substring(i + 1) : name;
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    /** All descendants (document order) with the given local name, case-insensitive. */
    static List<Element> all(Element root, String name) {
        List<Element> out = new ArrayList<>();
        NodeList nl = root.getElementsByTagName("*");
        for (int i = 0; i < nl.getLength(); i++) if (local(nl.item(i)).equalsIgnoreCase(name)) out.add((Element) nl.item(i));
        return out;
    }

    /** Text of the last matching descendant (prefers a numeric value when several exist), or "" . */
    static String val(Element root, String name) {
        String best = null;
        for (Element e : all(root, name)) {
            if (!children(e).isEmpty()) continue;
            String t = stripCdata(e.getTextContent().trim());
            if (best == null || isNum(t) || !isNum(best)) best = t;
        }
        return best == null ? "" : best;
    }

    static String stripCdata(String s) {
        if (s.startsWith("<![CDATA[") && s.endsWith("]]>")) return s.substring(9, s.length() - 3);
        return s;
    }

    static boolean isNum(String s) { return s != null && s.matches("-?[0-9]+(\\.[0-9]+)?"); }

    // ---- numbers and dates ----
    static String money(double d) { return String.format(Locale.US, "%.2f", Math.round(d * 100) / 100.0); }
    static double num(String s) {
        try { return Double.parseDouble(s.replace(",", "").replace("$", "").trim()); } catch (Exception e) { return 0; }
    }
    static int toInt(String s, int def) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; } }

    // ---- CryptingUtil scheme: AES/ECB/PKCS5Padding, key = MD5("apps@sedata"), Base64 ----
    private static SecretKeySpec key() throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest("apps@sedata".getBytes(StandardCharsets.UTF_8)), "AES");
    }
    static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key());
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    /** Decrypts; text that is not cipher text (e.g. plain XML) is returned unchanged. */
    static String decrypt(String s) {
        if (s == null) return "";
        String t = s.trim();
        if (t.startsWith("<")) return t;
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(t)), StandardCharsets.UTF_8);
        } catch (Exception e) { return t; }
    }

    // ---- flat JSON (objects with string/number/bool/null values, one level of nested arrays of objects) ----
    static Object json(String s) { return new JsonReader(s).value(); }

    private static final class JsonReader {
        final String s; int i;
        JsonReader(String s) { this.s = s == null ? "" : s; }
        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        Object value() {
            ws();
            if (i >= s.length()) return null;
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>(); i++; ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws(); String k = (String) value(); ws(); i++; // ':'
                    m.put(k, value()); ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>(); i++; ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) { l.add(value()); ws(); if (s.charAt(i++) == ']') return l; }
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder(); i++;
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        char e = s.charAt(i++);
                        if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                        else b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                    } else b.append(ch);
                }
                i++;
                return b.toString();
            }
            int st = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(st, i);
            if (w.equals("null")) return null;
            if (w.equals("true") || w.equals("false")) return Boolean.valueOf(w);
            return w; // numbers kept as text
        }
    }

    /** Case-insensitive key lookup in a JSON object; "" when absent or null. */
    static String js(Map<String, Object> m, String key) {
        for (Map.Entry<String, Object> e : m.entrySet())
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue() == null ? "" : String.valueOf(e.getValue());
        return "";
    }
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> jlist(Map<String, Object> m, String key) {
        for (Map.Entry<String, Object> e : m.entrySet())
            if (e.getKey().equalsIgnoreCase(key) && e.getValue() instanceof List) return (List<Map<String, Object>>) e.getValue();
        return new ArrayList<>();
    }

    /** JSON object from alternating key/value pairs (String, Number, Boolean or null). */
    static String jobj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (i > 0) b.append(',');
            b.append(jstr(String.valueOf(kv[i]))).append(':');
            Object v = kv[i + 1];
            b.append(v == null ? "null" : (v instanceof Number || v instanceof Boolean) ? String.valueOf(v) : jstr(String.valueOf(v)));
        }
        return b.append('}').toString();
    }
    static String jstr(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
    static String jerr(String msg) { return "[" + jobj("ErrorMessage", msg) + "]"; }

    // ---- a tiny valid one-page PDF with the given text lines ----
    static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) content.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        content.append("ET");
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int k = 0; k < objs.length; k++) {
            off[k] = b.length();
            b.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
