// Part of the stand-in for the app's backend, written for tests and runs.
package com.zenvira.stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Files the replies point at: /img/<name> is a small generated PNG of one colour (derived from
 * the name), /page/<name> a minimal HTML page, so image loaders and web views get real content.
 */
public final class StaticRoutes implements Routes.Area {
    private static final int SIZE = 16;
    private final Map<String, byte[]> pngCache = new HashMap<>();

    @Override
    public void register(Routes routes) {
        routes.addPath("/img/", this::image);
        routes.addPath("/page/", this::page);
    }

    private Object image(Call call) throws IOException {
        String name = call.path().substring("/img/".length());
        return Reply.raw(200, "image/png", png(name));
    }

    private Object page(Call call) {
        String name = call.path().substring("/page/".length());
        String title = escape(name.replaceAll("\\.html?$", ""));
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    synchronized byte[] png(String name) throws IOException {
        byte[] bytes = pngCache.get(name);
        if (bytes == null) {
            if (System.getProperty("java.awt.headless") == null) {
                System.setProperty("java.awt.headless", "true");
            }
            BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            pngCache.put(name, bytes);
        }
        return bytes;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
