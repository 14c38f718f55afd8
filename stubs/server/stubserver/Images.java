// Part of the stand-in for the app's outside servers (see StubServer): the image endpoints, plain
// java.awt work. Shadow removal divides each channel by a heavily blurred copy (the lighting) and scales back
// to the brightest lighting; count thresholds (Otsu) and labels connected objects; test paper keeps only dark,
// grey print; repair denoises (median), stretches contrast and nudges the colour balance toward grey; identify names the
// picture's dominant colour and size.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class Images {
    private static final Map<String, CompletableFuture<String>> SHADOW_JOBS = new ConcurrentHashMap<>();
    private static final String[] KINDS = {"advancedGeneral", "物体", "animalDetect", "动物", "plantDetect", "植物",
            "logoSearch", "标志", "ingredient", "食材", "dishDetect", "菜品", "redwine", "红酒", "currency", "货币", "landmark", "地标"};

    static JsonObject startShadow(BufferedImage image) {
        String id = UUID.randomUUID().toString();
        SHADOW_JOBS.put(id, CompletableFuture.supplyAsync(() -> encode(removeShadow(image), "jpg"), StubServer.WORKERS));
        JsonObject data = new JsonObject();
        data.addProperty("imgId", id);
        return data;
    }

    static JsonObject checkShadow(String id) throws Exception {
        CompletableFuture<String> job = id == null ? null : SHADOW_JOBS.get(id);
        if (job == null) {
            throw new StubServer.Failure(404, "unknown imgId");
        }
        JsonObject data = new JsonObject();
        data.addProperty("imgId", id);
        data.addProperty("status", job.isDone() ? 1 : 0);
        if (job.isDone()) {
            SHADOW_JOBS.remove(id);
            data.addProperty("image", job.get());
        }
        return data;
    }

    static JsonObject testPaper(BufferedImage image) {
        BufferedImage even = removeShadow(image);
        int[] rgb = pixels(even);
        for (int i = 0; i < rgb.length; i++) {
            int max = Math.max(r(rgb[i]), Math.max(g(rgb[i]), b(rgb[i])));
            if (max >= 110) {
                rgb[i] = 0xFFFFFF;
            }
        }
        return imageData(toImage(rgb, even.getWidth(), even.getHeight()), "png");
    }

    static JsonObject repair(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = median(pixels(image), w, h);
        int[][] hist = new int[3][256];
        long[] sum = new long[3];
        for (int p : rgb) {
            int[] c = {r(p), g(p), b(p)};
            for (int k = 0; k < 3; k++) {
                hist[k][c[k]]++;
                sum[k] += c[k];
            }
        }
        double gray = (sum[0] + sum[1] + sum[2]) / 3.0;
        int low = 255;
        int high = 0;
        for (int k = 0; k < 3; k++) {
            low = Math.min(low, percentile(hist[k], rgb.length / 100));
            high = Math.max(high, percentile(hist[k], rgb.length - rgb.length / 100));
        }
        high = Math.max(low + 1, high);
        int[][] map = new int[3][256];
        for (int k = 0; k < 3; k++) {
            double gain = (3 + gray / Math.max(1, sum[k])) / 4;
            for (int v = 0; v < 256; v++) {
                map[k][v] = clamp((v - low) * 255.0 / (high - low) * gain);
            }
        }
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = rgb(map[0][r(rgb[i])], map[1][g(rgb[i])], map[2][b(rgb[i])]);
        }
        return imageData(toImage(rgb, w, h), "jpg");
    }

    static JsonObject count(BufferedImage image) {
        double scale = Math.min(1, 800.0 / Math.max(image.getWidth(), image.getHeight()));
        BufferedImage small = scale(image, (int) Math.max(1, image.getWidth() * scale), (int) Math.max(1, image.getHeight() * scale));
        int w = small.getWidth();
        int h = small.getHeight();
        int[] rgb = pixels(small);
        int[] gray = new int[rgb.length];
        int[] hist = new int[256];
        for (int i = 0; i < rgb.length; i++) {
            gray[i] = (r(rgb[i]) * 299 + g(rgb[i]) * 587 + b(rgb[i]) * 114) / 1000;
            hist[gray[i]]++;
        }
        int threshold = otsu(hist, rgb.length);
        int dark = 0;
        for (int v = 0; v <= threshold; v++) {
            dark += hist[v];
        }
        boolean darkObjects = dark * 2 < rgb.length;
        int[] label = new int[rgb.length];
        int[] stack = new int[rgb.length];
        JsonArray points = new JsonArray();
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
        int minArea = Math.max(12, rgb.length / 20000);
        for (int start = 0; start < rgb.length; start++) {
            if (label[start] != 0 || (gray[start] <= threshold) != darkObjects) {
                continue;
            }
            int size = 0, area = 0;
            long sx = 0, sy = 0;
            int x0 = w, y0 = h, x1 = 0, y1 = 0;
            stack[size++] = start;
            label[start] = 1;
            while (size > 0) {
                int p = stack[--size];
                int x = p % w, y = p / w;
                area++;
                sx += x;
                sy += y;
                x0 = Math.min(x0, x);
                y0 = Math.min(y0, y);
                x1 = Math.max(x1, x);
                y1 = Math.max(y1, y);
                int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1};
                for (int q : next) {
                    if (q >= 0 && label[q] == 0 && (gray[q] <= threshold) == darkObjects) {
                        label[q] = 1;
                        stack[size++] = q;
                    }
                }
            }
            if (area < minArea || area > rgb.length / 10) {
                continue;
            }
            JsonObject point = new JsonObject();
            point.addProperty("x", (float) (sx / (double) area / scale));
            point.addProperty("y", (float) (sy / (double) area / scale));
            point.addProperty("r", (float) ((x1 - x0 + y1 - y0 + 2) / 4.0 / scale));
            points.add(point);
            left = Math.min(left, x0);
            top = Math.min(top, y0);
            right = Math.max(right, x1 + 1);
            bottom = Math.max(bottom, y1 + 1);
        }
        JsonArray rect = new JsonArray();
        for (int v : points.size() == 0 ? new int[4] : new int[]{left, top, right, bottom}) {
            rect.add((int) Math.round(v / scale));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", points.size());
        data.add("points", points);
        data.add("rect", rect);
        return data;
    }

    static JsonObject identify(BufferedImage image, String type) {
        BufferedImage small = scale(image, 100, 100);
        String[] names = {"黑", "白", "灰", "红", "橙", "黄", "绿", "青", "蓝", "紫"};
        int[] counts = new int[names.length];
        for (int p : pixels(small)) {
            float[] hsb = java.awt.Color.RGBtoHSB(r(p), g(p), b(p), null);
            float hue = hsb[0] * 360;
            int index;
            if (hsb[2] < 0.2f) {
                index = 0;
            } else if (hsb[1] < 0.15f) {
                index = hsb[2] > 0.85f ? 1 : 2;
            } else if (hue < 15 || hue >= 345) {
                index = 3;
            } else if (hue < 45) {
                index = 4;
            } else if (hue < 70) {
                index = 5;
            } else if (hue < 160) {
                index = 6;
            } else if (hue < 200) {
                index = 7;
            } else if (hue < 260) {
                index = 8;
            } else {
                index = 9;
            }
            counts[index]++;
        }
        int top = 0;
        for (int i = 1; i < counts.length; i++) {
            if (counts[i] > counts[top]) {
                top = i;
            }
        }
        String kind = "物体";
        for (int i = 0; i < KINDS.length; i += 2) {
            if (KINDS[i].equals(type)) {
                kind = KINDS[i + 1];
            }
        }
        int percent = counts[top] * 100 / (small.getWidth() * small.getHeight());
        JsonObject data = new JsonObject();
        data.addProperty("name", names[top] + "色" + kind);
        data.addProperty("score", percent / 100.0);
        data.addProperty("description", String.format("图片%d×%d像素，主要颜色为%s色，约占%d%%。", image.getWidth(), image.getHeight(), names[top], percent));
        return data;
    }

    /** Divides each channel by the lighting (block means, max-filtered to drop the print, box-blurred). */
    static BufferedImage removeShadow(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = pixels(image);
        int cell = Math.max(1, (Math.max(w, h) + 79) / 80);
        int sw = (w + cell - 1) / cell;
        int sh = (h + cell - 1) / cell;
        float[][] light = new float[3][sw * sh];
        int[] n = new int[sw * sh];
        for (int i = 0; i < rgb.length; i++) {
            int s = (i / w / cell) * sw + (i % w) / cell;
            light[0][s] += r(rgb[i]);
            light[1][s] += g(rgb[i]);
            light[2][s] += b(rgb[i]);
            n[s]++;
        }
        float[] max = new float[3];
        for (int k = 0; k < 3; k++) {
            for (int s = 0; s < n.length; s++) {
                light[k][s] /= n[s];
            }
            light[k] = blur(blur(maxFilter(light[k], sw, sh), sw, sh), sw, sh);
            for (float v : light[k]) {
                max[k] = Math.max(max[k], v);
            }
        }
        for (int y = 0; y < h; y++) {
            float fy = Math.min(sh - 1, Math.max(0, (y + 0.5f) / cell - 0.5f));
            for (int x = 0; x < w; x++) {
                float fx = Math.min(sw - 1, Math.max(0, (x + 0.5f) / cell - 0.5f));
                int p = rgb[y * w + x];
                int[] c = {r(p), g(p), b(p)};
                for (int k = 0; k < 3; k++) {
                    c[k] = clamp(c[k] * max[k] / Math.max(1f, bilinear(light[k], sw, sh, fx, fy)));
                }
                rgb[y * w + x] = rgb(c[0], c[1], c[2]);
            }
        }
        return toImage(rgb, w, h);
    }

    private static float bilinear(float[] grid, int w, int h, float x, float y) {
        int x0 = (int) x, y0 = (int) y;
        int x1 = Math.min(w - 1, x0 + 1), y1 = Math.min(h - 1, y0 + 1);
        float ax = x - x0, ay = y - y0;
        float top = grid[y0 * w + x0] * (1 - ax) + grid[y0 * w + x1] * ax;
        float bottom = grid[y1 * w + x0] * (1 - ax) + grid[y1 * w + x1] * ax;
        return top * (1 - ay) + bottom * ay;
    }

    private static float[] maxFilter(float[] grid, int w, int h) {
        float[] out = new float[grid.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float m = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx)), yy = Math.min(h - 1, Math.max(0, y + dy));
                        m = Math.max(m, grid[yy * w + xx]);
                    }
                }
                out[y * w + x] = m;
            }
        }
        return out;
    }

    /** A 5x5 box blur, edges clamped. */
    private static float[] blur(float[] grid, int w, int h) {
        float[] out = new float[grid.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0;
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx)), yy = Math.min(h - 1, Math.max(0, y + dy));
                        sum += grid[yy * w + xx];
                    }
                }
                out[y * w + x] = sum / 25;
            }
        }
        return out;
    }

    /** A 3x3 median per channel, edges clamped. */
    private static int[] median(int[] rgb, int w, int h) {
        int[] out = new int[rgb.length];
        int[][] window = new int[3][9];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int p = rgb[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                        window[0][i] = r(p);
                        window[1][i] = g(p);
                        window[2][i++] = b(p);
                    }
                }
                for (int[] channel : window) {
                    Arrays.sort(channel);
                }
                out[y * w + x] = rgb(window[0][4], window[1][4], window[2][4]);
            }
        }
        return out;
    }

    private static int percentile(int[] hist, int rank) {
        int seen = 0;
        for (int v = 0; v < 256; v++) {
            seen += hist[v];
            if (seen > rank) {
                return v;
            }
        }
        return 255;
    }

    private static int otsu(int[] hist, int total) {
        long sumAll = 0;
        for (int v = 0; v < 256; v++) {
            sumAll += (long) v * hist[v];
        }
        long sumBack = 0;
        int back = 0, best = 127;
        double bestVar = -1;
        for (int t = 0; t < 256; t++) {
            back += hist[t];
            sumBack += (long) t * hist[t];
            int fore = total - back;
            if (back == 0 || fore == 0) {
                continue;
            }
            double diff = (double) sumBack / back - (double) (sumAll - sumBack) / fore;
            double var = (double) back * fore * diff * diff;
            if (var > bestVar) {
                bestVar = var;
                best = t;
            }
        }
        return best;
    }

    private static BufferedImage scale(BufferedImage image, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    private static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    private static BufferedImage toImage(int[] rgb, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, rgb, 0, w);
        return out;
    }

    private static JsonObject imageData(BufferedImage image, String format) {
        JsonObject data = new JsonObject();
        data.addProperty("image", encode(image, format));
        return data;
    }

    private static String encode(BufferedImage image, String format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static int r(int p) {
        return (p >> 16) & 0xFF;
    }

    private static int g(int p) {
        return (p >> 8) & 0xFF;
    }

    private static int b(int p) {
        return p & 0xFF;
    }

    private static int rgb(int r, int g, int b) {
        return (r << 16) | (g << 8) | b;
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
