// Part of the stand-in for the app's outside servers (see StubServer): text recognition hands the image to
// Debian's tesseract (chi_sim+eng, TSV output with word boxes). api/ocr/b/accurate answers one entry per text
// line with its box; api/table groups the words into rows (by height) and cells (by wide x gaps). A ruled table's
// cell lines (dark runs across an eighth of the page) are whitened first and its page is read as one block.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class Ocr {
    private static final float MIN_CONFIDENCE = 30f;

    /** A word, or a line or cell of words, with its box in image pixels. */
    static class Box {
        String text = "";
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right;
        int bottom;

        void add(Box word) {
            text = join(text, word.text);
            left = Math.min(left, word.left);
            top = Math.min(top, word.top);
            right = Math.max(right, word.right);
            bottom = Math.max(bottom, word.bottom);
        }

        int centerY() {
            return (top + bottom) / 2;
        }
    }

    /** Joins two pieces of text with a space unless either side is CJK. */
    private static String join(String a, String b) {
        if (a.isEmpty()) {
            return b;
        }
        boolean cjk = a.charAt(a.length() - 1) >= 0x2E80 || b.charAt(0) >= 0x2E80;
        return cjk ? a + b : a + " " + b;
    }

    /**
     * The recognised words, keyed by their block/paragraph/line so that each map value is one text line;
     * psm is tesseract's page segmentation mode (3: find the blocks, 6: one block).
     */
    private static Map<String, List<Box>> lines(byte[] image, String psm) throws IOException, InterruptedException {
        File input = File.createTempFile("stubserver-ocr", ".img");
        try {
            Files.write(input.toPath(), image);
            ProcessBuilder builder = new ProcessBuilder("tesseract", input.getPath(), "stdout", "-l", "chi_sim+eng", "--psm", psm, "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            String tsv = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            process.waitFor();
            Map<String, List<Box>> lines = new LinkedHashMap<>();
            for (String row : tsv.split("\n")) {
                String[] cols = row.split("\t");
                if (cols.length < 12 || !cols[0].equals("5") || cols[11].trim().isEmpty() || Float.parseFloat(cols[10]) < MIN_CONFIDENCE) {
                    continue;
                }
                Box word = new Box();
                word.text = cols[11].trim();
                word.left = Integer.parseInt(cols[6]);
                word.top = Integer.parseInt(cols[7]);
                word.right = word.left + Integer.parseInt(cols[8]);
                word.bottom = word.top + Integer.parseInt(cols[9]);
                lines.computeIfAbsent(cols[2] + "/" + cols[3] + "/" + cols[4], k -> new ArrayList<>()).add(word);
            }
            return lines;
        } finally {
            input.delete();
        }
    }

    static JsonObject accurate(byte[] image) throws IOException, InterruptedException {
        JsonArray result = new JsonArray();
        for (List<Box> words : lines(image, "3").values()) {
            Box line = new Box();
            words.forEach(line::add);
            JsonObject location = new JsonObject();
            location.addProperty("left", line.left);
            location.addProperty("top", line.top);
            location.addProperty("width", line.right - line.left);
            location.addProperty("height", line.bottom - line.top);
            JsonObject entry = new JsonObject();
            entry.addProperty("words", line.text);
            entry.add("location", location);
            result.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("words_result_num", result.size());
        data.add("words_result", result);
        return data;
    }

    /** The page with its ruling whitened, or null when it has none. */
    private static byte[] unruled(byte[] image) throws IOException {
        BufferedImage page = ImageIO.read(new ByteArrayInputStream(image));
        if (page == null) {
            return null;
        }
        int w = page.getWidth(), h = page.getHeight();
        int[] rgb = page.getRGB(0, 0, w, h, null, 0, w);
        int[] out = rgb.clone();
        boolean ruled = false;
        for (int vertical = 0; vertical < 2; vertical++) {
            int across = vertical == 0 ? h : w, along = vertical == 0 ? w : h;
            for (int a = 0; a < across; a++) {
                int start = 0;
                for (int b = 0; b <= along; b++) {
                    if (b < along && dark(rgb[vertical == 0 ? a * w + b : b * w + a])) {
                        continue;
                    }
                    // A run this long is a rule: it and its blurred edge, a pixel on each side, turn white.
                    if (b - start >= along / 8) {
                        ruled = true;
                        for (int c = start; c < b; c++) {
                            for (int d = Math.max(0, a - 1); d <= Math.min(across - 1, a + 1); d++) {
                                out[vertical == 0 ? d * w + c : c * w + d] = 0xFFFFFF;
                            }
                        }
                    }
                    start = b + 1;
                }
            }
        }
        if (!ruled) {
            return null;
        }
        page = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        page.setRGB(0, 0, w, h, out, 0, w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(page, "png", png);
        return png.toByteArray();
    }

    private static boolean dark(int pixel) {
        return ((pixel >> 16 & 0xFF) * 299 + (pixel >> 8 & 0xFF) * 587 + (pixel & 0xFF) * 114) / 1000 < 160;
    }

    static JsonObject table(byte[] image) throws IOException, InterruptedException {
        byte[] unruled = unruled(image);
        List<Box> words = new ArrayList<>();
        lines(unruled == null ? image : unruled, unruled == null ? "3" : "6").values().forEach(words::addAll);
        words.sort((a, b) -> a.centerY() - b.centerY());
        List<List<Box>> rows = new ArrayList<>();
        Box rowBox = null;
        for (Box word : words) {
            if (rowBox == null || word.centerY() > rowBox.bottom) {
                rowBox = new Box();
                rows.add(new ArrayList<>());
            }
            rowBox.add(word);
            rows.get(rows.size() - 1).add(word);
        }
        JsonArray table = new JsonArray();
        for (List<Box> row : rows) {
            row.sort((a, b) -> a.left - b.left);
            JsonArray cells = new JsonArray();
            Box cell = null;
            for (Box word : row) {
                if (cell != null && word.left - cell.right > word.bottom - word.top) {
                    cells.add(cell.text);
                    cell = null;
                }
                if (cell == null) {
                    cell = new Box();
                }
                cell.add(word);
            }
            cells.add(cell.text);
            table.add(cells);
        }
        JsonObject data = new JsonObject();
        data.add("rows", table);
        return data;
    }
}
