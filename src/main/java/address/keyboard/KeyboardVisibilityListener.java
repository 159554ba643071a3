package address.keyboard;

/**
 * Told when the soft keyboard opens or closes, with the keyboard's height in pixels.
 */
public interface KeyboardVisibilityListener {
    void onKeyboardShown(int height);

    void onKeyboardHidden(int height);
}
