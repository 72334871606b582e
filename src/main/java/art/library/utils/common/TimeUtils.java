/*
 * Computes timestamps and time slots in the JVM's default time zone and formats durations as text.
 * The slot methods divide each day into fixed-length periods counted from local midnight:
 * thisperiod floors a time to the start of its slot, and the inperiod checks compare that start
 * with the clock or a given timestamp. Other helpers give midnight of today, of tomorrow or of
 * days around today, build a timestamp from date fields, split a date into an int array, and turn
 * millisecond spans into text using the shared two- and three-digit formats. getDayOfWeek
 * renumbers Calendar's weekdays so that Monday is 1 and Sunday is 7.
 */
package art.library.utils.common;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Clase que crea una serie de utilidades para el manejo de fechas y tiempo
 * 
 */

public class TimeUtils {

    /**
     * The pattern gives a fixed 12-character string of two digits each for day, month, two-digit
     * year, hour, minute and second.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyHHmmss");
    /**
     * Pads to at least two digits, so 5 becomes "05"; values above 99 are printed in full.
     */
    private static DecimalFormat formato2 = new DecimalFormat("00");
    /**
     * Pads milliseconds to three digits, so 4 becomes "004".
     */
    private static DecimalFormat formato3 = new DecimalFormat("000");

    /**
     * Metodo que devuelve TRUE en caso de estar en un periodo de tiempo establecido
     * @param seconds
     * @param difference
     */
    public static boolean inperiod(int seconds, int difference)
    {
        // difference is in milliseconds, because it is compared with System.currentTimeMillis
        // values.
        long tperiodo = thisperiod(seconds);
        long actual = System.currentTimeMillis();

        // True when the current slot started within difference ms of now. The slot start is never
        // after now, so the upper bound holds for any non-negative difference. Example: seconds 60
        // and difference 2000 give true during the first two seconds of each minute.
        if(actual-difference <= tperiodo && tperiodo <= actual+difference)
            return true;
        else
            return false;
    }

    /**
     * Metodo que devuelve TRUE si la fecha coincide con el inicio de su periodo
     * @param seconds
     * @param timestamp
     */
    public static boolean inperiod(int seconds, long timestamp)
    {
        // The same slot computation, but counted from the given timestamp's own midnight.
        long tperiodo = thisperiod(seconds,timestamp);

        // True only when the timestamp lies exactly on a slot boundary, to the millisecond.
        // Example: with seconds 300, 10:05:00.000 gives true and 10:05:00.001 gives false.
        if(timestamp == tperiodo)
            return true;
        else
            return false;
    }

    /**
     * Metodo que devuelve TRUE si el inicio del periodo actual no es posterior a la hora actual mas la diferencia
     * @param seconds
     * @param difference
     */
    public static boolean inperiodafter(int seconds, int difference)
    {
        long tperiodo = thisperiod(seconds);
        long actual = System.currentTimeMillis();

        // Only the upper bound is checked, so any non-negative difference gives true. A negative
        // difference gives true only once at least that many milliseconds of the slot have passed.
        if(tperiodo <= actual+difference)
            return true;
        else
            return false;
    }

    /**
     * Metodo que devuelve el timestamp del inicio del periodo actual
     * @param seconds
     */
    public static long thisperiod(int seconds)
    {
        // Local midnight today is the origin for counting slots.
        long hoy = today();
        long actual = System.currentTimeMillis();
        // Integer division floors the elapsed time to whole slots, and 1000L widens seconds to
        // long so that long periods do not overflow int. A seconds of zero throws
        // ArithmeticException. Example: seconds 300 at 10:07:30 gives 36450000 / 300000 = 121
        // slots.
        long periodo = (actual-hoy) / (seconds*1000L);
        // 121 slots of 300 s is 36300 s after midnight, which is 10:05:00.
        return ( hoy + (periodo*seconds*1000L));
    }

    /**
     * Metodo que devuelve el timestamp del inicio del periodo de una fecha específica
     * @param seconds
     * @param timestamp
     */
    public static long thisperiod(int seconds, long timestamp)
    {
        // The timestamp's own day start is used rather than today, so a date other than today
        // works.
        long dia = thisday(timestamp);
        // Slots restart at every midnight, so a period that does not divide 86400 seconds leaves a
        // shorter last slot before midnight.
        long periodo = (timestamp-dia) / (seconds*1000L);
        return ( dia + (periodo*seconds*1000L) );
    }

    /**
     * Metodo que devuelve el timestamp del inicio del dia del timestamp especificado
     * @param timestamp
     */
    public static long thisday(long timestamp)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Zeroing hour, minute, second and millisecond keeps the date and gives local midnight of
        // that day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Metodo que devuelve el timestamp del inicio del dia
     */
    public static long today()
    {
        // getInstance starts from the current time in the default zone and locale, and the lines
        // below cut it back to midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTimeInMillis();
    }
    
    /**
     * Metodo que devuelve el timestamp del inicio del dia siguiente
     */
    public static long tomorrow()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Adding one DAY_OF_MONTH goes through the calendar, so month and year roll over, as from
        // the last day of a month to the first of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
    
    /**
     * Metodo que devuelve el timestamp del inicio del dia hace la cantidad de dias especificados
     * @param numberOfDays
     */
    public static long daysbefore(int numberOfDays)
    {
        // Moves back in fixed blocks of 86,400,000 ms rather than calendar days. The long literals
        // keep the product in long arithmetic, so large day counts do not overflow int. Example: 2
        // days gives today() minus 172,800,000.
        return today()-(numberOfDays*24L*60L*60L*1000L);
    }
    
    /**
     * Metodo que devuelve el timestamp del inicio del dia dentro de la cantidad de dias especificados
     * @param numberOfDays
     */
    public static long daysafter(int numberOfDays)
    {
        // The same fixed-block arithmetic moving forward; a negative count moves backwards.
        return today()+(numberOfDays*24L*60L*60L*1000L);
    }
    
    /**
     * Metodo que devuelve un timestamp de las fecha y hora especificadas
     * @param dayOfMonth
     * @param month
     * @param year
     * @param hour
     * @param minute
     * @param second
     * @return
     */
    public static long toTimestamp(int dayOfMonth, int month, int year, int hour, int minute, int second)
    {
        // Starts from now, but every field that makes up the date and the time of day is
        // overwritten below.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // month is taken as 1 to 12 and shifted to Calendar's zero-based months, so 3 becomes 2
        // for March.
        calendar.set(Calendar.MONTH, (month-1));
        calendar.set(Calendar.YEAR, year);

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // Zeroing milliseconds gives a whole second; otherwise the current millisecond from
        // getInstance would carry into the result.
        calendar.set(Calendar.MILLISECOND, 0);
        
        // Calendar is lenient by default, so out-of-range values roll over; day 32 of month 1
        // yields February 1.
        return calendar.getTimeInMillis();
    }
    
    /**
     * Metodo que devuelve la diferencia en milisegundos entre dos timestamps
     * @param t1
     * @param t2
     * @return
     */
    public static long difference(long t1, long t2)
    {
        long dif = (t2-t1);
        // The result is the absolute distance, so the order of the arguments does not matter.
        if(dif < 0)
            dif = -dif;
        return dif;
    }

    /**
     * Metodo que devuelve un array de enteros con la informacion de la fecha.
     *
     * Se puede especificar si quieres los minutos y segundos, si no se especi-
     * fica no los tiene en cuenta
     *
     * Se devuelve un array como el siguiente
     * int[5], 6 o 7 || Indice: 0->dia, 1->mes, 2->byteBajoAño, 3->byteAltoAño,
     * 4->hora, 5->minuto, 6->segundo
     *
     * @param timestamp
     * @param minutos
     * @param segundos
     */
    public static int[] toIntArray(long timestamp, boolean minutos, boolean segundos)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        //Tamaño de la trama del array
        int longitud = 5;
        // The length is 5, 6 or 7: day, month, two year slots and hour are always present, plus
        // one slot each for minutes and seconds.
        if(minutos)
            longitud++;
        // When seconds are requested without minutes, the seconds go at index 5, not 6, because
        // the pointer advances only for slots that are written.
        if(segundos)
            longitud++;
        
        //Creamos el array de salida
        int[] trama = new int[longitud];
        //Creamos el apuntador para el indice
        int apuntador = 0;

        //Dia
        trama[apuntador++] = calendar.get(Calendar.DAY_OF_MONTH);
        //Mes
        trama[apuntador++] = calendar.get(Calendar.MONTH) + 1;
        //Año
        trama[apuntador++] = NumberUtils.lowByte(calendar.get(Calendar.YEAR));
        // The year fills two slots from NumberUtils, the lowByte result first and the highByte
        // result second.
        trama[apuntador++] = NumberUtils.highByte(calendar.get(Calendar.YEAR));
        //Hora
        trama[apuntador++] = calendar.get(Calendar.HOUR_OF_DAY);
        //Minutos
        if(minutos)
            trama[apuntador++] = calendar.get(Calendar.MINUTE);
        //Segundos
        if(segundos)
            trama[apuntador++] = calendar.get(Calendar.SECOND);
        
        //Devolvemos el array de salida
        return trama;
    }
    
    public static synchronized int[] toIntArray(long timestamp){
        // Formats with the shared ddMMyyHHmmss pattern into 12 digit characters.
        String s = sdf.format(new Date(timestamp));
        // The digit characters' byte values in the default charset are passed to
        // ArrayUtils.toIntArray.
        return ArrayUtils.toIntArray(s.getBytes());
    }

    /**
     * Metodo que devuelve la diferencia de tiempo desde un timestamp hasta la fecha actual
     * @param timestamp
     * @return
     */
    public static String getTimeDifference(long timestamp)
    {
        // Uses the current clock as the end. The text carries no sign, so past and future
        // timestamps of equal distance give the same result.
        return getTimeDifference(timestamp, System.currentTimeMillis());
    }

    /**
     * Metodo que devuelve la diferencia de tiempo desde un timestamp hasta la fecha actual, con signo de -
     * @param timestamp
     * @return
     */
    public static String getTimeDifferenceSign(long timestamp)
    {
        // Passes now as the end, so a timestamp in the future gets a leading minus.
        return getTimeDifferenceSign(timestamp, System.currentTimeMillis());
    }

    /**
     * Metodo que devuelve la diferencia de tiempo desde un timestamp hasta otro, con signo
     * @param starttime
     * @param endtime
     * @return
     */
    public static String getTimeDifferenceSign(long starttime, long endtime)
    {
        long difference = endtime - starttime;

        String result = getTimeDifference(starttime, endtime);

        // The unsigned text is built first, and "-" is prefixed only when the end is before the
        // start; equal times get no sign.
        if(difference < 0)
            result = "-" + result;
        
        return result;
    }
    
    /**
     * Metodo que devuelve la diferencia de tiempo desde un timestamp hasta la fecha actual, incluyendo milisegundos
     * @param timestamp
     * @return
     */
    public static String getTimeDifferenceMillis(long timestamp)
    {
        return getTimeDifferenceMillis(timestamp, System.currentTimeMillis());
    }

    /**
     * Metodo que devuelve la diferencia de tiempo desde un timestamp hasta la fecha actual, con signo de -
     * y incluyendo milisegundos
     * @param timestamp
     * @return
     */
    public static String getTimeDifferenceMillisSign(long timestamp)
    {
        return getTimeDifferenceMillisSign(timestamp, System.currentTimeMillis());
    }

    /**
     * Metodo que devuelve la diferencia de tiempo desde un timestamp hasta otro, con signo, incluyendo milisegundos
     * @param starttime
     * @param endtime
     * @return
     */
    public static String getTimeDifferenceMillisSign(long starttime, long endtime)
    {
        long difference = endtime - starttime;

        String result = getTimeDifferenceMillis(starttime, endtime);

        // As in the seconds-only variant, the minus appears only when the end precedes the start.
        if(difference < 0)
            result = "-" + result;
        
        return result;
    }

    /**
     * Metodo que devuelve la diferencia de tiempo desde un timestamp hasta otro
     * @param starttime
     * @param endtime
     * @return
     */
    public static synchronized String getTimeDifference(long starttime, long endtime)
    {
        String result = "";
        
        long difference = endtime - starttime;

        // The sign is dropped here, and the Sign variants add it back.
        difference = Math.abs(difference);

        //Obtenemos los dias
        int dias = (int)(difference / (24*60*60*1000l));
        //Obtenemos las horas
        int horas = (int)((difference - (dias*24L*60*60*1000l))/(60*60*1000l));
        //Obtenemos los minutos
        int minutos = (int)((difference - (dias*24L*60*60*1000l)-(horas*60*60*1000l))/(60*1000l));
        //Obtenemos los segundos
        int segundos = (int)((difference - (dias*24L*60*60*1000l)-(horas*60*60*1000l)-(minutos*60*1000l))/1000l);

        //Creamos el resultado
        if(dias > 0)
            result += dias + " d ";
        // Each unit is what remains after the larger units are removed, divided down and
        // truncated, so leftover milliseconds are lost. Example: 90,061,500 ms gives 1 day, 1
        // hour, 1 minute, 1 second and the text "1 d 01:01:01".
        result += formato2.format(horas) + ":";
        // Days appear only after at least one full day; hours, minutes and seconds are always
        // shown, so 5,000 ms gives "00:00:05".
        result += formato2.format(minutos) + ":";
        result += formato2.format(segundos);
        //Regresamos el resultado de salida
        return result.trim();
    }

    /**
     * Metodo que devuelve la diferencia de tiempo desde un timestamp hasta otro, incluyendo milisegundos
     * @param starttime
     * @param endtime
     * @return
     */
    public static synchronized String getTimeDifferenceMillis(long starttime, long endtime)
    {
        String result = "";
        
        long difference = endtime - starttime;

        difference = Math.abs(difference);

        //Obtenemos los dias
        int dias = (int)(difference / (24*60*60*1000l));
        //Obtenemos las horas
        int horas = (int)((difference - (dias*24L*60*60*1000l))/(60*60*1000l));
        //Obtenemos los minutos
        int minutos = (int)((difference - (dias*24L*60*60*1000l)-(horas*60*60*1000l))/(60*1000l));
        //Obtenemos los segundos
        int segundos = (int)((difference - (dias*24L*60*60*1000l)-(horas*60*60*1000l)-(minutos*60*1000l))/1000l);
        //Obtenemos los milisegundos
        int milisegundos = (int)(difference - (dias*24L*60*60*1000l)-(horas*60*60*1000l)-(minutos*60*1000l)-(segundos*1000l));

        //Creamos el resultado
        if(dias > 0)
            result += dias + " d ";
        result += formato2.format(horas) + ":";
        result += formato2.format(minutos) + ":";
        result += formato2.format(segundos) + ".";
        // Milliseconds are what remains after whole seconds, padded to three digits. Example:
        // 3,723,004 ms gives "01:02:03.004".
        result += formato3.format(milisegundos);
        //Regresamos el resultado de salida
        return result.trim();
    }

    /**
     * Recibe una duracion en milisegundos y la devuelve en dd hh:mm:ss
     * @param timestamp
     * @return
     */
    public static synchronized String getTimeddHHMMSS(long timestamp)
    {
        String result;

        // The input is used as a duration as it stands, with no absolute value taken.
        long difference = timestamp;

        //Obtenemos los dias
        int dias = (int)(difference / (24*60*60*1000l));
        //Obtenemos las horas
        int horas = (int)((difference - (dias*24L*60*60*1000l))/(60*60*1000l));
        //Obtenemos los minutos
        int minutos = (int)((difference - (dias*24L*60*60*1000l)-(horas*60*60*1000l))/(60*1000l));
        //Obtenemos los segundos
        int segundos = (int)((difference - (dias*24L*60*60*1000l)-(horas*60*60*1000l)-(minutos*60*1000l))/1000l);

        //Creamos el resultado
        result = "";
        if(dias > 0)
            result += dias + " d ";
        // Hours are printed only when non-zero, even when days are present. Example: 86,405,000 ms
        // gives "1 d 00:05", where 00:05 is minutes and seconds, and 65,000 ms gives "01:05".
        if(horas > 0)
            result += formato2.format(horas) + ":";
        // Minutes and seconds are always printed.
        result += formato2.format(minutos) + ":";
        result += formato2.format(segundos);
        //Regresamos el resultado de salida
        return result.trim();
    }

    /**
     * Recibe una duracion en milisegundos y devuelve los dias, horas, minutos y segundos distintos de cero
     *
     * @param period
     * @return
     */
    public static synchronized String getTimeddHHMMSSPeriod(long period)
    {
        String result;

        long difference = period;

        //Obtenemos los dias
        int dias = (int)(difference / (24*60*60*1000l));
        //Obtenemos las horas
        int horas = (int)((difference - (dias*24L*60*60*1000l))/(60*60*1000l));
        //Obtenemos los minutos
        int minutos = (int)((difference - (dias*24L*60*60*1000l)-(horas*60*60*1000l))/(60*1000l));
        //Obtenemos los segundos
        int segundos = (int)((difference - (dias*24L*60*60*1000l)-(horas*60*60*1000l)-(minutos*60*1000l))/1000l);

        //Creamos el resultado
        result = "";
        // Each unit appears only when non-zero, padded to two digits with a letter after it.
        // Example: 3,661,000 ms gives "01h01m01s", 86,400,000 gives "01d", and a span under one
        // second gives an empty string.
        if(dias > 0)
            result += formato2.format(dias) + "d";
        if(horas > 0)
            result += formato2.format(horas) + "h";
        if(minutos > 0)
            result += formato2.format(minutos) + "m";
        if(segundos > 0)
            result += formato2.format(segundos) + "s";
        //Regresamos el resultado de salida
        return result.trim();
    }
    
    /**
     * Metodo para obtener el dia de la semana
     * @param calendar
     * @return int - Devuelve el numero segun el dia de la semana.
     */
    public static int getDayOfWeek(Calendar calendar){
        //Obtenemos el dia de la semana
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)-1;
        //Validamos si dayOfWeek es igual al domingo lo cambiamos a 7 porque es su equivalente
        if(dayOfWeek == 0)
            dayOfWeek = 7;
        //Regresamos la informacion del dia de la semana.
        return dayOfWeek;
    }
}
