/*
 * Stand-in for the app's web service: the picture store behind SavaPicNew and the /pic URLs.
 * Uploaded pictures are kept in memory under a generated file name. The upload reply gives the
 * path "/original/<yyyyMMdd>/<name>"; the app turns it into "/pics/<yyyyMMdd>/thumb_img/<name>"
 * (and the detail reply uses ".../big_img/<name>"). Every such variant is served by file name.
 * Also draws the solid seed pictures and the picture code of the login screens.
 */
package webservice;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Pictures {
    static final SecureRandom RANDOM = new SecureRandom();
    private final Map<String, byte[]> byName = new ConcurrentHashMap<>();
    private final Map<String, String> pathOf = new ConcurrentHashMap<>();
    private final AtomicLong counter = new AtomicLong();

    /** Decodes an uploaded Base64 picture, keeps it if it is a readable image, returns its original path or null. */
    String upload(String base64) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(base64.trim().replace(' ', '+'));
            if (data.length == 0 || ImageIO.read(new ByteArrayInputStream(data)) == null) return null;
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
        String name = "p" + counter.incrementAndGet() + Long.toHexString(RANDOM.nextLong() & 0xffffffL)
                + (contentType(data).equals("image/jpeg") ? ".jpg" : ".png");
        byName.put(name, data);
        pathOf.put(name, "/original/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + name);
        return pathOf.get(name);
    }

    /** Adds a generated solid-colour PNG under a fixed name; its path is "/original/seed/<name>". */
    String seed(String name, String color, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, w, h);
        g.dispose();
        byName.put(name, png(img));
        pathOf.put(name, "/original/seed/" + name);
        return pathOf.get(name);
    }

    /** The bytes of a stored picture, found by the last segment of any of its URL variants. */
    byte[] get(String urlOrPath) { return byName.get(nameOf(urlOrPath)); }

    /** The original path of a stored picture named by any of its URL variants, or null if none is stored. */
    String path(String urlOrPath) { return pathOf.get(nameOf(urlOrPath)); }

    static String nameOf(String url) {
        String s = url == null ? "" : url;
        int q = s.indexOf('?');
        if (q >= 0) s = s.substring(0, q);
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /** "/original/d/n.png" becomes "/pics/d/thumb_img/n.png", the same conversion the app makes. */
    static String thumb(String originalPath) {
        String name = nameOf(originalPath);
        return originalPath.substring(0, originalPath.length() - name.length()).replace("original", "pics") + "thumb_img/" + name;
    }

    static String big(String originalPath) { return thumb(originalPath).replace("thumb_img/", "big_img/"); }

    static String contentType(byte[] data) {
        return data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? "image/jpeg" : "image/png";
    }

    /** Draws the picture code: the characters over a light background with a few noise lines, as Base64 PNG. */
    static String codeImage(String code) {
        BufferedImage img = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 100, 36);
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(160) + 60, RANDOM.nextInt(160) + 60, RANDOM.nextInt(160) + 60));
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(36), RANDOM.nextInt(100), RANDOM.nextInt(36));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 26 + RANDOM.nextInt(6) - 3);
        }
        g.dispose();
        return Base64.getEncoder().encodeToString(png(img));
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
