package shared.text.core.builder;

/**
 * Starts a log line.
 */
public class TextBuilder {

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
