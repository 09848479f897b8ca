package app.vision.text;

import b.a.b.a.e.c.RecognizedLine;

public class NativeTextBlock implements Text {
    private RecognizedLine block;

    NativeTextBlock(RecognizedLine block) {
        this.block = block;
    }

    /**
     * Reads the wrapped block's text field on every call; nothing is cached.
     */
    @Override
    public String getValue() {
        return this.block.text;
    }
}
