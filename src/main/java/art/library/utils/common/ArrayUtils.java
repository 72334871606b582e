package art.library.utils.common;

/**
 * Clase con utilidades para convertir arrays
 */
public class ArrayUtils {

    /**
     * Metodo que devuelve un array de enteros con el valor (0-255) de cada byte
     * @param data
     */
    public static int[] toIntArray(byte[] data)
    {
        int[] result = new int[data.length];
        for(int i=0; i<data.length; i++)
            result[i] = data[i] & 0xFF;
        return result;
    }
}
