// Replacement for the OCR engine (outside code that can't be had): it hands the image on to
// Debian's tesseract and reads its TSV output back as lines.
package b.a.b.a.e.c;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TextDetector {
    private static final File NULL_FILE = new File("/dev/null");

    public TextDetector(Context context, TextDetectorOptions options) {
    }

    /** Whether the engine can run: tesseract is installed. */
    public boolean isOperational() {
        try {
            return tesseract("--version").waitFor() == 0;
        } catch (IOException | InterruptedException error) {
            return false;
        }
    }

    /**
     * One line per tesseract (block, paragraph, line), in reading order: its words joined by
     * spaces, its block number and its index among the lines of that block. The region is the
     * whole image.
     */
    public RecognizedLine[] detect(Bitmap bitmap, FrameMetadata metadata, Region region) {
        File image = null;
        try {
            image = File.createTempFile("ocr", ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = tesseract(image.getPath(), "stdout", "tsv");
            Map<String, RecognizedLine> lines = new LinkedHashMap<>();
            Map<Integer, Integer> lineCounts = new LinkedHashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                reader.readLine(); // column names
                String row;
                while ((row = reader.readLine()) != null) {
                    // level page block paragraph line word left top width height confidence text
                    String[] columns = row.split("\t");
                    if (columns.length < 12 || !columns[0].equals("5") || columns[11].trim().isEmpty()) {
                        continue;
                    }
                    int block = Integer.parseInt(columns[2]);
                    String key = block + " " + columns[3] + " " + columns[4];
                    RecognizedLine line = lines.get(key);
                    if (line == null) {
                        line = new RecognizedLine();
                        line.text = columns[11];
                        line.blockNumber = block;
                        Integer count = lineCounts.get(block);
                        line.lineIndex = count == null ? 0 : count;
                        lineCounts.put(block, line.lineIndex + 1);
                        lines.put(key, line);
                    } else {
                        line.text = line.text + " " + columns[11];
                    }
                }
            }
            process.waitFor();
            return lines.values().toArray(new RecognizedLine[0]);
        } catch (IOException | InterruptedException error) {
            return new RecognizedLine[0];
        } finally {
            if (image != null) {
                image.delete();
            }
        }
    }

    private static Process tesseract(String... arguments) throws IOException {
        List<String> command = new ArrayList<>();
        command.add("tesseract");
        for (String argument : arguments) {
            command.add(argument);
        }
        return new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.appendTo(NULL_FILE)).start();
    }
}
