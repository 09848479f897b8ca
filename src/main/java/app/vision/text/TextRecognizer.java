/*
 * Runs OCR on a Frame through a wrapped TextDetector and returns the recognized text grouped by
 * block. detect gets a Bitmap from the frame, JPEG round-tripping the raw buffer when no bitmap is
 * set. It rotates the bitmap with BitmapRotation, clears the metadata rotation and passes both to
 * the detector. The returned lines are grouped by blockNumber, ordered by lineIndex, and each
 * group becomes a TextBlockCollection. Recognizers come from TextRecognizerBuilder, which supplies
 * the Context and options.
 */
package app.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.SparseArray;

import app.vision.frame.Detector;
import app.vision.frame.Frame;

import b.a.b.a.e.c.BitmapRotation;
import b.a.b.a.e.c.FrameMetadata;
import b.a.b.a.e.c.RecognizedLine;
import b.a.b.a.e.c.Region;
import b.a.b.a.e.c.TextDetector;
import b.a.b.a.e.c.TextDetectorOptions;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * テキストをOCR(文字認識)する
 */
public final class TextRecognizer extends Detector<TextBlockCollection> {

    private final TextDetector detector;

    /**
     * Private constructor, called from TextRecognizerBuilder.build with a freshly made detector.
     */
    private TextRecognizer(TextDetector detector) {
        this.detector = detector;
    }

    /**
     * Null throws. A frame with a bitmap is used as is. Otherwise its buffer is JPEG-encoded and
     * decoded into a bitmap. The result is keyed by block.blockNumber.
     */
    public final SparseArray<TextBlockCollection> detect(Frame frame) {
        // Region wraps an empty Rect, and this same object is later passed to detector.detect.
        Region region = new Region(new Rect());
        if (frame == null) {
            throw new IllegalArgumentException("No frame supplied.");
        } else {
            FrameMetadata metadata = FrameMetadata.from(frame);
            Bitmap bitmap = frame.getBitmap();
            if (bitmap == null) {
                Frame.Metadata frameMetadata = frame.getMetadata();
                // The frame has no bitmap on this path, so getGrayscaleImageData returns the
                // frame's stored buffer unconverted.
                ByteBuffer imageBuffer = frame.getGrayscaleImageData();
                int format = frameMetadata.getId();
                int width = metadata.width;
                int height = metadata.height;
                // 画像データをバイト配列で取得
                byte[] imageBytes;
                // The backing array is used directly only when it starts at offset 0; then the
                // whole array is taken, whatever the buffer's position or limit.
                if (imageBuffer.hasArray() && imageBuffer.arrayOffset() == 0) {
                    imageBytes = imageBuffer.array();
                } else {
                    // Copies capacity bytes from the current position and advances it; if fewer
                    // bytes remain, get throws BufferUnderflowException.
                    imageBytes = new byte[imageBuffer.capacity()];
                    imageBuffer.get(imageBytes);
                }
                // 圧縮
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Null strides let YuvImage derive the row strides from the width and format.
                YuvImage image = new YuvImage(imageBytes, format, width, height, null);
                // YuvImage offers no direct Bitmap conversion, so the full frame is compressed at
                // quality 100 for BitmapFactory to decode.
                image.compressToJpeg(new Rect(0, 0, width, height), 100, outputStream);
                byte[] imageByteArray = outputStream.toByteArray();
                // バイト配列からビットマップに変換
                bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
            }

            // BitmapRotation.rotate receives metadata before rotation is reset to 0 below.
            Bitmap rotateBitmap = BitmapRotation.rotate(bitmap, metadata);
            if (!region.rect.isEmpty()) {
                Rect before = region.rect;
                int w = frame.getMetadata().getWidth();
                int h = frame.getMetadata().getHeight();
                Rect after;
                switch(metadata.rotation) {
                    case 0:
                        after = before;
                        break;
                    case 1:
                        after = new Rect(h - before.bottom, before.left, h - before.top, before.right);
                        break;
                    case 2:
                        after = new Rect(w - before.right, h - before.bottom, w - before.left, h - before.top);
                        break;
                    case 3:
                        after = new Rect(before.top, w - before.right, before.bottom, w - before.left);
                        break;
                    default:
                        after = before;
                }
                region.rect.set(after);
            }
            // 更新
            metadata.rotation = 0;
            // The detector gets the bitmap returned by BitmapRotation.rotate, the metadata now
            // reporting rotation 0, and the region.
            RecognizedLine[] blocks = detector.detect(rotateBitmap, metadata, region);
            // ブロックを blockNumber ごとにまとめ、lineIndex をキーにする
            SparseArray<SparseArray<RecognizedLine>> groups = new SparseArray<>();
            for (RecognizedLine block : blocks) {
                SparseArray<RecognizedLine> group = groups.get(block.blockNumber);
                if (group == null) {
                    group = new SparseArray<>();
                    groups.append(block.blockNumber, group);
                }
                // SparseArray keeps keys sorted, so each group is ordered by lineIndex. A repeated lineIndex
                // replaces the earlier block.
                group.append(block.lineIndex, block);
            }
            // Keys come out ascending by blockNumber; when no lines are detected the result is an
            // empty SparseArray.
            SparseArray<TextBlockCollection> result = new SparseArray<>(groups.size());
            for (int i = 0; i < groups.size(); ++i) {
                result.append(groups.keyAt(i), new TextBlockCollection(groups.valueAt(i)));
            }
            return result;
        }
    }

    /**
     * オブジェクトが正常かどうかを知る
     */
    public final boolean isOperational() {
        // Reports the wrapped TextDetector's state, with no checks of its own.
        return detector.isOperational();
    }


    /**
     * Holds the Context and a default TextDetectorOptions for building recognizers.
     */
    public static class TextRecognizerBuilder {
        private Context context;
        private TextDetectorOptions options;

        public TextRecognizerBuilder(Context context) {
            this.context = context;
            this.options = new TextDetectorOptions();
        }

        public TextRecognizer build() {
            // Each build makes a new TextDetector, but every recognizer from this builder gets the
            // same TextDetectorOptions instance.
            TextDetector detector = new TextDetector(context, options);
            return new TextRecognizer(detector);
        }
    }
}
