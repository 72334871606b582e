/*
 * Replaces only the last occurrence of a substring and leaves earlier ones untouched.
 */
package art.library.utils;

public class ArticStrings {

    public static String replaceLast(String text, String find, String replace) {
        int lastIndex = text.lastIndexOf(find);
        if (lastIndex == -1) {
            return text; // Return the original string if the target string is not found
        }

        // Example: replaceLast("a.b.c", ".", "_") finds lastIndex 3 and gives "a.b" + "_" + "c".
        String beginString = text.substring(0, lastIndex);
        String endString = text.substring(lastIndex + find.length());

        return beginString + replace + endString;
    }
}
