package unnamed;

/**
 * One entry of the equalizer's preset list: id 0 is the editable custom set, 1 to 15 the built-in
 * presets, 100 and up the presets the user saved (entry id-100 of the stored list).
 */
public final class EqualizerItem {
    public final int id;
    public final String name;

    public EqualizerItem(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
