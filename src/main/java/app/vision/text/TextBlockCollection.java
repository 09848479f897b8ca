/*
 * Groups the recognized lines of one block. The constructor copies them into an array in the
 * SparseArray's ascending key order; getTextBlocks wraps each in a NativeTextBlock, and getValue
 * joins their texts.
 */
package app.vision.text;

import android.util.SparseArray;

import b.a.b.a.e.c.RecognizedLine;

import java.util.ArrayList;
import java.util.List;

public class TextBlockCollection implements Text {

    private RecognizedLine[] blocks;
    private List<NativeTextBlock> textBlocks;

    TextBlockCollection(SparseArray<RecognizedLine> blocks) {
        this.blocks = new RecognizedLine[blocks.size()];

        for (int i = 0; i < this.blocks.length; ++i) {
            this.blocks[i] = blocks.valueAt(i);
        }
    }

    public List<? extends Text> getTextBlocks() {
        if (this.blocks.length == 0) {
            // Empty input yields a new empty list on each call; nothing is cached.
            return new ArrayList<>(0);
        }
        // Built once and cached; later calls return that same mutable list.
        if (textBlocks == null) {
            textBlocks = new ArrayList<>(blocks.length);
            for (RecognizedLine block : blocks) {
                textBlocks.add(new NativeTextBlock(block));
            }
        }
        return textBlocks;
    }


    @Override
    public String getValue() {
        if (this.blocks.length == 0) {
            return "";
        } else {
            // Texts are joined by newlines with none trailing: 'ab' and 'cd' give 'ab', a newline,
            // then 'cd'.
            StringBuilder value = new StringBuilder(this.blocks[0].text);

            for (int i = 1; i < this.blocks.length; ++i) {
                value.append("\n");
                value.append(this.blocks[i].text);
            }

            return value.toString();
        }
    }
}
