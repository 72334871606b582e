package art.library.utils.common;

/**
 * Clase con utilidades para separar enteros en bytes
 */
public class NumberUtils {

    /**
     * Metodo que devuelve el byte bajo (0-255) de un entero, 2026 da 234
     * @param value
     */
    public static int lowByte(int value)
    {
        return value & 0xFF;
    }

    /**
     * Metodo que devuelve el byte alto (0-255) de un entero de dos bytes, 2026 da 7
     * @param value
     */
    public static int highByte(int value)
    {
        return (value >> 8) & 0xFF;
    }
}
