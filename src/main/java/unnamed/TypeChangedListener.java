package unnamed;

/**
 * What ModeEqualizerView is given to reach its screen when a preset is chosen; the equalizer screen
 * hands it an EqualizerTouchListener, whose activity takes the preset's levels.
 */
public interface TypeChangedListener {
}
