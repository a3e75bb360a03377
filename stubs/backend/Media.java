// Stand-in for the app's backend (not available here): the small generated files it serves
// (PNG pictures with digits drawn from a 5x7 pixel font, captcha images, one-page PDFs, the app
// package as a zip). Plain JDK code, no AWT, so it also runs headless and inside Robolectric.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {

    private Media() {
    }

    /** 5x7 glyphs of 0-9 and '-', one row per 5-bit number. */
    private static final int[][] GLYPHS = {
            {14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31},
            {31, 2, 4, 2, 1, 17, 14}, {2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14},
            {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8}, {14, 17, 17, 14, 17, 17, 14},
            {14, 17, 17, 15, 1, 2, 12}, {0, 0, 0, 31, 0, 0, 0},
    };

    /** An RGB raster. */
    static final class Image {
        final int w, h;
        final int[] px;

        Image(int w, int h, int rgb) {
            this.w = w;
            this.h = h;
            px = new int[w * h];
            java.util.Arrays.fill(px, rgb);
        }

        void set(int x, int y, int rgb) {
            if (x >= 0 && y >= 0 && x < w && y < h) px[y * w + x] = rgb;
        }

        void rect(int x, int y, int rw, int rh, int rgb) {
            for (int j = y; j < y + rh; j++) for (int i = x; i < x + rw; i++) set(i, j, rgb);
        }

        void line(int x0, int y0, int x1, int y1, int rgb) {
            int n = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
            for (int i = 0; i <= n; i++) set(x0 + (x1 - x0) * i / Math.max(n, 1), y0 + (y1 - y0) * i / Math.max(n, 1), rgb);
        }

        /** Draws digits and '-' at a pixel scale; other characters leave a gap. */
        void text(String s, int x, int y, int scale, int rgb) {
            for (char ch : s.toCharArray()) {
                int g = ch >= '0' && ch <= '9' ? ch - '0' : ch == '-' ? 10 : -1;
                if (g >= 0) {
                    for (int row = 0; row < 7; row++) {
                        for (int col = 0; col < 5; col++) {
                            if ((GLYPHS[g][row] >> (4 - col) & 1) != 0) rect(x + col * scale, y + row * scale, scale, scale, rgb);
                        }
                    }
                }
                x += 6 * scale;
            }
        }

        byte[] png() {
            try {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                for (int y = 0; y < h; y++) {
                    raw.write(0);
                    for (int x = 0; x < w; x++) {
                        int p = px[y * w + x];
                        raw.write(p >> 16 & 255);
                        raw.write(p >> 8 & 255);
                        raw.write(p & 255);
                    }
                }
                Deflater d = new Deflater();
                d.setInput(raw.toByteArray());
                d.finish();
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                while (!d.finished()) z.write(buf, 0, d.deflate(buf));
                d.end();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
                ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
                int32(ihdr, w);
                int32(ihdr, h);
                ihdr.write(new byte[]{8, 2, 0, 0, 0});
                chunk(out, "IHDR", ihdr.toByteArray());
                chunk(out, "IDAT", z.toByteArray());
                chunk(out, "IEND", new byte[0]);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void int32(ByteArrayOutputStream o, int v) {
            o.write(v >>> 24);
            o.write(v >>> 16 & 255);
            o.write(v >>> 8 & 255);
            o.write(v & 255);
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
            int32(out, data.length);
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            out.write(t);
            out.write(data);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            int32(out, (int) crc.getValue());
        }
    }

    /** The captcha: the code's digits, slightly shifted, over noise lines. */
    static byte[] captchaPng(String code, Random r) {
        Image img = new Image(100, 40, 0xF2F4F7);
        for (int i = 0; i < 6; i++) {
            img.line(r.nextInt(100), r.nextInt(40), r.nextInt(100), r.nextInt(40), 0xB0B8C4 + r.nextInt(0x20));
        }
        int x = 10;
        for (char ch : code.toCharArray()) {
            img.text(String.valueOf(ch), x, 6 + r.nextInt(8), 3, 0x203060 + r.nextInt(0x40) * 0x10000);
            x += 22;
        }
        for (int i = 0; i < 60; i++) img.set(r.nextInt(100), r.nextInt(40), 0x8090A0);
        return img.png();
    }

    /** A picture for a name (banner, icon, QR code): a colour from the name, a frame and stripes. */
    static byte[] picturePng(String name, int w, int h) {
        int hash = name.hashCode();
        int color = 0x404040 | (hash & 0xBFBFBF);
        Image img = new Image(w, h, color);
        img.rect(0, 0, w, 4, 0xFFFFFF);
        img.rect(0, h - 4, w, 4, 0xFFFFFF);
        for (int i = 0; i < 5; i++) img.rect(10 + i * (w / 6), h / 3, w / 12, h / 3, color ^ 0x303030);
        img.text(String.valueOf(Math.abs(hash % 1000)), 8, 8, 2, 0xFFFFFF);
        return img.png();
    }

    /** A loading-page picture: the date drawn large, the background by kind. */
    static byte[] datePng(String kind, String date) {
        int bg = "birthday".equals(kind) ? 0xF7C6D0 : "anniversary".equals(kind) ? 0xF9E3A3 : 0xBFD9F2;
        Image img = new Image(360, 640, bg);
        img.rect(20, 260, 320, 4, 0xFFFFFF);
        img.text(date, 30, 290, 4, 0x334455);
        return img.png();
    }

    /** A one-page PDF with these lines of ASCII text (Helvetica). */
    static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 60 780 Td 18 TL\n");
        for (String line : lines) {
            String safe = line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            content.append('(').append(safe).append(") Tj T*\n");
        }
        content.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The app package of a version: a zip (as an APK is) with a manifest naming it. */
    static byte[] apk(String appName, String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                // Unlike an Android APK, which needs a compiled AndroidManifest.xml, dex code and
                // a signature to install, this zip holds only a JAR-style META-INF/MANIFEST.MF and
                // a text entry with the app name and version. It opens as a zip, but Android's
                // package installer would not accept it as an app.
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write(("Manifest-Version: 1.0\nCreated-By: backend stand-in\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write((appName + " " + version + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
