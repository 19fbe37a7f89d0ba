package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The letters of the fast-scroll index, "A" to "Z", each as a one-letter title.
 */
public class SongLetters {

    public static List<String> getIndexLetters() {
        List<String> letters = new ArrayList<>();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            letters.add(String.valueOf(letter));
        }
        return letters;
    }
}
