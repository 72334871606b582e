/*
 * Parses brace-delimited key=value pairs into Properties, trimming each key and value.
 */
package art.library.utils.properties;

import java.util.Properties;

public class PropertiesUtils {
    /*
     *
     * @param text in this format: {a=b}{c=d}
     * @return Class Properties
     */

    public static Properties stringToProperties(String text) {
        Properties properties = new Properties();
        int i1 = 0;
        int i2 = 0;
        int i3 = 0;
        try {
            while (true) {
                // For {a=b}{c=d} the first pass finds indexes 0, 2, 4, the second 5, 7, 9, and the
                // third no brace, so it stops.
                i1 = text.indexOf("{", i3);
                i2 = text.indexOf("=", i1);
                i3 = text.indexOf("}", i2);
                if ((i1 < 0) || (i2 < 0) || (i3 < 0)) {
                    break;
                }
                String field = text.substring(i1 + 1, i2).trim();
                String values = text.substring(i2 + 1, i3).trim();
                properties.setProperty(field, values);
            }
        } catch (Exception exception) {
        }
        // Null text yields empty Properties; a repeated key keeps its last value.
        return properties;
    }

}
