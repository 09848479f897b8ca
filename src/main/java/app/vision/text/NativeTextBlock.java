package app.vision.text;

import b.a.b.a.e.c.u;

public class NativeTextBlock implements Text {
    private u block;

    NativeTextBlock(u block) {
        this.block = block;
    }

    /**
     * Reads the wrapped block's e field on every call; nothing is cached.
     */
    @Override
    public String getValue() {
        return this.block.e;
    }
}
