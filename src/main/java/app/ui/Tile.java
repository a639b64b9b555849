package app.ui;

public final class Tile {
    // -1 marks an empty tile, otherwise a drawable resource id
    public int value;

    /**
     * Every tile starts empty until an icon is placed or spawned.
     */
    public Tile() {
        value = -1;
    }
}
