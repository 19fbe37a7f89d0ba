package com.pelnotra.freemp3.freemusic.mp3player.databases.main;

import a.o.a.b;

final class Migration1To2 extends a.n.a.a_2 {
    Migration1To2(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Runs no SQL, so moving from version 1 to 2 leaves tables unchanged.
     */
    @Override
    public void a(b database) {
    }
}
