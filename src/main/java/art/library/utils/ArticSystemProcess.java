/*
 * Declares an empty class with no fields or methods.
 */
package art.library.utils;

public class ArticSystemProcess {
}
