// Shared recorder for the device stand-ins in stubs/ (printers, cash drawers, customer displays):
// not vendor code. Each stand-in records under its own device name what the app sent it, as
// operations ("connect <address>", "align 1", "bold 1", "size 17", "feed 3", "cut partial",
// "bitmap 384x120", "drawer 0", "text <line>", ...) and as printed text, so a test or run can read
// it back with operations(device) and printed(device), and reset everything with clear().
// ESC/POS byte streams are decoded into the same operations by escpos(device, bytes).
// Printer SDK stand-ins record as: wintec, rt-bluetooth, rt-wifi, caysn, cydalin, minipos-printer,
// minipos-display, minipos-drawer, imin, imin-printer, imin-lcd, imin-drawer, psdk, szsicod,
// zj-bluetooth, zj-usb, posprinter, hprt, sunmi, sunmi-display, star.
package devicestub;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeviceRecorder {
    private static final Map<String, List<String>> OPERATIONS = new LinkedHashMap<>();
    private static final Map<String, StringBuilder> PRINTED = new LinkedHashMap<>();
    // Bytes of an ESC/POS command cut off at the end of one write, kept for the next write.
    private static final Map<String, byte[]> PENDING = new HashMap<>();
    private static final Charset TEXT_CHARSET = Charset.forName("GBK");

    private DeviceRecorder() {
    }

    public static synchronized void record(String device, String operation) {
        OPERATIONS.computeIfAbsent(device, d -> new ArrayList<>()).add(operation);
    }

    /** Records printed text: one "text" operation per line, and the text itself. */
    public static synchronized void text(String device, String text) {
        if (text == null) {
            return;
        }
        PRINTED.computeIfAbsent(device, d -> new StringBuilder()).append(text);
        for (String line : text.split("\r?\n")) {
            if (!line.isEmpty()) {
                record(device, "text " + line);
            }
        }
    }

    public static synchronized void bitmap(String device, Bitmap bitmap) {
        record(device, bitmap == null ? "bitmap none" : "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public static synchronized List<String> operations(String device) {
        List<String> list = OPERATIONS.get(device);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static synchronized String printed(String device) {
        StringBuilder sb = PRINTED.get(device);
        return sb == null ? "" : sb.toString();
    }

    public static synchronized Set<String> devices() {
        return new java.util.LinkedHashSet<>(OPERATIONS.keySet());
    }

    public static synchronized void clear() {
        OPERATIONS.clear();
        PRINTED.clear();
        PENDING.clear();
    }

    /** Decodes ESC/POS bytes sent to a device into operations and printed text. */
    public static synchronized void escpos(String device, byte[] data) {
        if (data == null) {
            return;
        }
        byte[] pending = PENDING.remove(device);
        byte[] b = data;
        if (pending != null) {
            b = new byte[pending.length + data.length];
            System.arraycopy(pending, 0, b, 0, pending.length);
            System.arraycopy(data, 0, b, pending.length, data.length);
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            int c = b[i] & 0xFF;
            if (c >= 0x20 || c == 0x09) {
                text.write(c);
                i++;
                continue;
            }
            if (c != 0x10 && c != 0x1B && c != 0x1C && c != 0x1D) {
                if (c == 0x0A) {
                    flushText(device, text);
                    text(device, "\n");
                }
                i++;
                continue;
            }
            int n = commandLength(b, i);
            if (n < 0) {
                PENDING.put(device, java.util.Arrays.copyOfRange(b, i, b.length));
                break;
            }
            flushText(device, text);
            String operation = describe(b, i);
            if (operation != null) {
                record(device, operation);
            }
            if (operation != null && operation.startsWith("feed ")) {
                for (int k = Integer.parseInt(operation.substring(5)); k > 0; k--) {
                    text(device, "\n");
                }
            }
            i += n;
        }
        flushText(device, text);
    }

    private static void flushText(String device, ByteArrayOutputStream text) {
        if (text.size() > 0) {
            text(device, new String(text.toByteArray(), TEXT_CHARSET));
            text.reset();
        }
    }

    private static int at(byte[] b, int i) {
        return i < b.length ? b[i] & 0xFF : -1;
    }

    // Length of the command at i, or -1 when its bytes have not all arrived yet.
    private static int commandLength(byte[] b, int i) {
        int c = at(b, i), f = at(b, i + 1);
        if (f < 0) {
            return -1;
        }
        int n;
        if (c == 0x1B) {
            switch (f) {
                case '@': case '2': case '<': n = 2; break;
                case 'p': n = 5; break;
                case '*': {
                    int m = at(b, i + 2), lo = at(b, i + 3), hi = at(b, i + 4);
                    if (hi < 0) return -1;
                    n = 5 + (m >= 32 ? 3 : 1) * (lo + hi * 256);
                    break;
                }
                default: n = 3;
            }
        } else if (c == 0x1D) {
            switch (f) {
                case 'V': {
                    int m = at(b, i + 2);
                    if (m < 0) return -1;
                    n = m >= 65 ? 4 : 3;
                    break;
                }
                case 'v': {
                    int xl = at(b, i + 4), xh = at(b, i + 5), yl = at(b, i + 6), yh = at(b, i + 7);
                    if (yh < 0) return -1;
                    n = 8 + (xl + xh * 256) * (yl + yh * 256);
                    break;
                }
                case '(': {
                    int pl = at(b, i + 3), ph = at(b, i + 4);
                    if (ph < 0) return -1;
                    n = 5 + pl + ph * 256;
                    break;
                }
                case 'k': {
                    int m = at(b, i + 2);
                    if (m < 0) return -1;
                    if (m >= 65) {
                        int len = at(b, i + 3);
                        if (len < 0) return -1;
                        n = 4 + len;
                    } else {
                        int end = i + 3;
                        while (end < b.length && b[end] != 0) end++;
                        if (end >= b.length) return -1;
                        n = end - i + 1;
                    }
                    break;
                }
                case 'L': case 'W': case 'P': n = 4; break;
                default: n = 3;
            }
        } else if (c == 0x10) {
            n = f == 0x14 ? 5 : 3;
        } else {
            n = (f == '&' || f == '.') ? 2 : f == 'p' ? 4 : 3;
        }
        return i + n <= b.length ? n : -1;
    }

    private static String describe(byte[] b, int i) {
        int c = at(b, i), f = at(b, i + 1), p = at(b, i + 2);
        if (c == 0x1B) {
            switch (f) {
                case '@': return "init";
                case 'a': return "align " + (p >= 48 ? p - 48 : p);
                case 'E': case 'G': return "bold " + (p & 1);
                case '-': return "underline " + (p >= 48 ? p - 48 : p);
                case '!': return "mode " + p;
                case 'M': return "font " + (p >= 48 ? p - 48 : p);
                case 't': return "codepage " + p;
                case 'd': return "feed " + p;
                case 'J': return "feed-dots " + p;
                case 'p': return "drawer " + (p >= 48 ? p - 48 : p);
                case '*': return "bitmap " + (at(b, i + 3) + at(b, i + 4) * 256) + "x" + (p >= 32 ? 24 : 8);
                default: return String.format("esc 0x%02X", f);
            }
        }
        if (c == 0x1D) {
            switch (f) {
                case '!': return "size " + p;
                case 'V': return (p == 1 || p == 49 || p == 66) ? "cut partial" : "cut full";
                case 'v': return "bitmap " + (at(b, i + 4) + at(b, i + 5) * 256) * 8 + "x" + (at(b, i + 6) + at(b, i + 7) * 256);
                case 'B': return "reverse " + (p & 1);
                case 'a': return "status-back " + p;
                case 'k': return "barcode " + p;
                case '(': return p == 'k' ? "qrcode" : String.format("gs ( 0x%02X", p);
                default: return String.format("gs 0x%02X", f);
            }
        }
        if (c == 0x10 && f == 0x14 && p == 1) {
            return "drawer " + at(b, i + 3);
        }
        if (c == 0x1C) {
            return f == '&' ? "chinese on" : f == '.' ? "chinese off" : String.format("fs 0x%02X", f);
        }
        return String.format("dle 0x%02X", f);
    }
}
