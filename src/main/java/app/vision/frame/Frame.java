/*
 * Carries one image, as a Bitmap or a ByteBuffer, plus capture metadata. Frames are made only
 * through FrameBuilder, whose setBitmap stores the bitmap and copies its size into the metadata;
 * build refuses a frame with neither image form. Readers get the bitmap, or a one-byte-per-pixel
 * grayscale buffer computed from it.
 */
package app.vision.frame;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;

/**
 * ビットマップ、メタデータ及びフレームのプロパティのクラス
 */
public class Frame {

    private Metadata metadata;
    private ByteBuffer imageData;
    private Bitmap bitmap;

    /**
     * Private, so only FrameBuilder creates frames; metadata starts with id -1 and zero sizes.
     */
    private Frame() {
        this.metadata = new Metadata();
        this.imageData = null;
        this.bitmap = null;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * グレースケール画像をByteBufferで返します。
     */
    public ByteBuffer getGrayscaleImageData() {
        if (this.bitmap != null) {
            int width = this.bitmap.getWidth();
            int height = this.bitmap.getHeight();
            // One packed ARGB int per pixel and one output byte per pixel; a 640x480 bitmap gives
            // 307200 of each.
            int size = width * height;
            int[] pixels = new int[size];
            this.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] data = new byte[size];

            for (int i = 0; i < pixels.length; ++i) {
                // Luma with weights 0.299, 0.587 and 0.114; a pure red pixel gives 76. Values
                // above 127 keep their low 8 bits and read back negative as Java bytes.
                data[i] = (byte) (Color.red(pixels[i]) * 0.299f + Color.green(pixels[i]) * 0.587f + Color.blue(pixels[i]) * 0.114f);
            }

            // A fresh array is built on every call; wrap shares it, with position 0 and limit
            // equal to the pixel count.
            return ByteBuffer.wrap(data);
        } else {
            return this.imageData;
        }
    }

    public Metadata getMetadata() {
        return metadata;
    }
    
    public static class Metadata {
        /** 画像のサイズ */
        private int width;
        private int height;
        /** 画像のID(初期値は-1) */
        private int id;
        /** 画像のフォーマット */
        private int format;
        /** この画像がキャプチャされた回転 */
        private int rotation;
        /** 画像がキャプチャされたミリ秒単位の時間 */
        private long timestampMillis;

        public Metadata() {
            this.id = -1;
        }

        public int getId() {
            return this.id;
        }

        public int getHeight() {
            return this.height;
        }

        public int getFormat() {
            return this.format;
        }

        public int getRotation() {
            return this.rotation;
        }

        public long getTimestampMillis() {
            return this.timestampMillis;
        }

        public int getWidth() {
            return this.width;
        }
    }

    public static class FrameBuilder {

        private Frame frame;

        public FrameBuilder() {
            this.frame = new Frame();
        }

        /**
         * ビットマップデータを使用して画像を設定します。
         *
         * @param bitmap ソースの<code>Bitmap</code>
         */
        public FrameBuilder setBitmap(Bitmap bitmap) {
            // A null bitmap throws NullPointerException here, before anything is stored.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            this.frame.bitmap = bitmap;
            Frame.Metadata metadata = this.frame.getMetadata();
            metadata.width = width;
            metadata.height = height;
            return this;
        }

        /**
         * Returns the builder's single Frame instance itself, so later setBitmap calls on the
         * builder also change frames already built.
         */
        public Frame build() {
            // フレームバッファまたはビットマップが設定されていない場合は例外
            if (this.frame.imageData == null && this.frame.bitmap == null) {
                throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
            }

            return this.frame;
        }
    }
}
