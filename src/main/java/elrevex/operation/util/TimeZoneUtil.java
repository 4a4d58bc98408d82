/*
 * Translates a time-zone offset, held as a signed count of seconds, into the numeric zone code of
 * a second scheme (the NETDEV codes). getTimeZoneValue is the only method and keeps no state. A
 * switch pairs each SYSTEM constant with the NETDEV constant of the same suffix. Any input outside
 * that set yields NETDEV_TIME_ZONE_INVALID. Each SYSTEM value follows its suffix, with W meaning
 * negative, so E0545 is 5 × 3600 + 45 × 60 = 20700.
 */
package elrevex.operation.util;

public class TimeZoneUtil {

    /**
     * There is one offset in seconds per supported zone, forty in all. The suffix gives hours and
     * minutes, W below zero and E above; for example, W0330 is -(3 × 3600 + 30 × 60) = -12600.
     * Only these exact values get a valid code from getTimeZoneValue.
     */
    public static final int SYSTEM_TIME_ZONE_W1200 = -43200;
    public static final int SYSTEM_TIME_ZONE_W1100 = -39600;
    public static final int SYSTEM_TIME_ZONE_W1000 = -36000;
    public static final int SYSTEM_TIME_ZONE_W0930 = -34200;
    public static final int SYSTEM_TIME_ZONE_W0900 = -32400;
    public static final int SYSTEM_TIME_ZONE_W0800 = -28800;
    public static final int SYSTEM_TIME_ZONE_W0700 = -25200;
    public static final int SYSTEM_TIME_ZONE_W0600 = -21600;
    public static final int SYSTEM_TIME_ZONE_W0500 = -18000;
    public static final int SYSTEM_TIME_ZONE_W0430 = -16200;
    public static final int SYSTEM_TIME_ZONE_W0400 = -14400;
    public static final int SYSTEM_TIME_ZONE_W0330 = -12600;
    public static final int SYSTEM_TIME_ZONE_W0300 = -10800;
    public static final int SYSTEM_TIME_ZONE_W0200 = -7200;
    public static final int SYSTEM_TIME_ZONE_W0100 = -3600;
    public static final int SYSTEM_TIME_ZONE_0000 = 0;
    public static final int SYSTEM_TIME_ZONE_E0100 = 3600;
    public static final int SYSTEM_TIME_ZONE_E0200 = 7200;
    public static final int SYSTEM_TIME_ZONE_E0300 = 10800;
    public static final int SYSTEM_TIME_ZONE_E0330 = 12600;
    public static final int SYSTEM_TIME_ZONE_E0400 = 14400;
    public static final int SYSTEM_TIME_ZONE_E0430 = 16200;
    public static final int SYSTEM_TIME_ZONE_E0500 = 18000;
    public static final int SYSTEM_TIME_ZONE_E0530 = 19800;
    /**
     * Quarter-hour zones such as this one, E0845 and E1245 add the 45-minute step, so 20700 = 5 ×
     * 3600 + 2700.
     */
    public static final int SYSTEM_TIME_ZONE_E0545 = 20700;
    public static final int SYSTEM_TIME_ZONE_E0600 = 21600;
    public static final int SYSTEM_TIME_ZONE_E0630 = 23400;
    public static final int SYSTEM_TIME_ZONE_E0700 = 25200;
    public static final int SYSTEM_TIME_ZONE_E0800 = 28800;
    /**
     * E0845 is declared ahead of E0830, but the order has no effect, since getTimeZoneValue
     * matches by value only.
     */
    public static final int SYSTEM_TIME_ZONE_E0845 = 31500;
    public static final int SYSTEM_TIME_ZONE_E0830 = 30600;
    public static final int SYSTEM_TIME_ZONE_E0900 = 32400;
    public static final int SYSTEM_TIME_ZONE_E0930 = 34200;
    public static final int SYSTEM_TIME_ZONE_E1000 = 36000;
    public static final int SYSTEM_TIME_ZONE_E1030= 37800;
    public static final int SYSTEM_TIME_ZONE_E1100 = 39600;
    public static final int SYSTEM_TIME_ZONE_E1200 = 43200;
    public static final int SYSTEM_TIME_ZONE_E1245 = 45900;
    public static final int SYSTEM_TIME_ZONE_E1300 = 46800;
    public static final int SYSTEM_TIME_ZONE_E1400 = 50400;


    /**
     * Codes 0 to 33 rise with the offset from W1200 to E1300. The six zones W0930, E0830, E0845,
     * E1030, E1245 and E1400 come after them as 34 to 39, so a larger code does not mean a larger
     * offset, and codes cannot be worked out arithmetically from offsets.
     */
    public static final int NETDEV_TIME_ZONE_W1200 = 0;
    public static final int NETDEV_TIME_ZONE_W1100 = 1;
    public static final int NETDEV_TIME_ZONE_W1000 = 2;
    public static final int NETDEV_TIME_ZONE_W0900 = 3;
    public static final int NETDEV_TIME_ZONE_W0800 = 4;
    public static final int NETDEV_TIME_ZONE_W0700 = 5;
    public static final int NETDEV_TIME_ZONE_W0600 = 6;
    public static final int NETDEV_TIME_ZONE_W0500 = 7;
    public static final int NETDEV_TIME_ZONE_W0430 = 8;
    public static final int NETDEV_TIME_ZONE_W0400 = 9;
    public static final int NETDEV_TIME_ZONE_W0330 = 10;
    public static final int NETDEV_TIME_ZONE_W0300 = 11;
    public static final int NETDEV_TIME_ZONE_W0200 = 12;
    public static final int NETDEV_TIME_ZONE_W0100 = 13;
    public static final int NETDEV_TIME_ZONE_0000 = 14;
    public static final int NETDEV_TIME_ZONE_E0100 = 15;
    public static final int NETDEV_TIME_ZONE_E0200 = 16;
    public static final int NETDEV_TIME_ZONE_E0300 = 17;
    public static final int NETDEV_TIME_ZONE_E0330 = 18;
    public static final int NETDEV_TIME_ZONE_E0400 = 19;
    public static final int NETDEV_TIME_ZONE_E0430 = 20;
    public static final int NETDEV_TIME_ZONE_E0500 = 21;
    public static final int NETDEV_TIME_ZONE_E0530 = 22;
    public static final int NETDEV_TIME_ZONE_E0545 = 23;
    public static final int NETDEV_TIME_ZONE_E0600 = 24;
    public static final int NETDEV_TIME_ZONE_E0630 = 25;
    public static final int NETDEV_TIME_ZONE_E0700 = 26;
    public static final int NETDEV_TIME_ZONE_E0800 = 27;
    public static final int NETDEV_TIME_ZONE_E0900 = 28;
    public static final int NETDEV_TIME_ZONE_E0930 = 29;
    public static final int NETDEV_TIME_ZONE_E1000 = 30;
    public static final int NETDEV_TIME_ZONE_E1100 = 31;
    public static final int NETDEV_TIME_ZONE_E1200 = 32;
    public static final int NETDEV_TIME_ZONE_E1300 = 33;
    /**
     * W0930 gets 34 rather than a slot between W1000 (2) and W0900 (3), so -34200 maps to 34.
     */
    public static final int NETDEV_TIME_ZONE_W0930 = 34;
    public static final int NETDEV_TIME_ZONE_E0830 = 35;
    public static final int NETDEV_TIME_ZONE_E0845 = 36;
    public static final int NETDEV_TIME_ZONE_E1030=37;
    public static final int NETDEV_TIME_ZONE_E1245 = 38;
    public static final int NETDEV_TIME_ZONE_E1400 = 39;
    /**
     * 0xff is 255, outside the 0 to 39 range of real codes; getTimeZoneValue returns it for any
     * offset it has no case for.
     */
    public static final int NETDEV_TIME_ZONE_INVALID = 0xff;

    /**
     * These are the seconds in 60, 45 and 30 minutes. Every SYSTEM value is a whole number of
     * hours of 3600 plus at most one of the smaller steps, e.g. E1030 = 10 × 3600 + 1800 = 37800.
     */
    public static final int MINUTE_60_TO_SECOND = 3600;
    public static final int MINUTE_45_TO_SECOND = 2700;
    public static final int MINUTE_30_TO_SECOND = 1800;

    /**
     * Matches the offset exactly, with no rounding to the nearest zone, so 3601 gives 255 while
     * 3600 gives 15. Zero maps to 14, not 0, because 0 is the code for W1200.
     */
    public static int getTimeZoneValue(int systemTimeValue) {
        int netDevValue;
        // Java needs distinct case constants, so a new SYSTEM constant equal in value to an
        // existing one could not be given its own case here.
        switch (systemTimeValue) {
            case SYSTEM_TIME_ZONE_W1200:
                netDevValue = NETDEV_TIME_ZONE_W1200;
                break;
            case SYSTEM_TIME_ZONE_W1100:
                netDevValue = NETDEV_TIME_ZONE_W1100;
                break;
            case SYSTEM_TIME_ZONE_W1000:
                netDevValue = NETDEV_TIME_ZONE_W1000;
                break;
            case SYSTEM_TIME_ZONE_W0930:
                netDevValue = NETDEV_TIME_ZONE_W0930;
                break;
            case SYSTEM_TIME_ZONE_W0900:
                netDevValue = NETDEV_TIME_ZONE_W0900;
                break;
            case SYSTEM_TIME_ZONE_W0800:
                netDevValue = NETDEV_TIME_ZONE_W0800;
                break;
            case SYSTEM_TIME_ZONE_W0700:
                netDevValue = NETDEV_TIME_ZONE_W0700;
                break;
            case SYSTEM_TIME_ZONE_W0600:
                netDevValue = NETDEV_TIME_ZONE_W0600;
                break;
            case SYSTEM_TIME_ZONE_W0500:
                netDevValue = NETDEV_TIME_ZONE_W0500;
                break;
            case SYSTEM_TIME_ZONE_W0430:
                netDevValue = NETDEV_TIME_ZONE_W0430;
                break;
            case SYSTEM_TIME_ZONE_W0400:
                netDevValue = NETDEV_TIME_ZONE_W0400;
                break;
            case SYSTEM_TIME_ZONE_W0330:
                netDevValue = NETDEV_TIME_ZONE_W0330;
                break;
            case SYSTEM_TIME_ZONE_W0300:
                netDevValue = NETDEV_TIME_ZONE_W0300;
                break;
            case SYSTEM_TIME_ZONE_W0200:
                netDevValue = NETDEV_TIME_ZONE_W0200;
                break;
            case SYSTEM_TIME_ZONE_W0100:
                netDevValue = NETDEV_TIME_ZONE_W0100;
                break;
            case SYSTEM_TIME_ZONE_0000:
                netDevValue = NETDEV_TIME_ZONE_0000;
                break;
            case SYSTEM_TIME_ZONE_E0100:
                netDevValue = NETDEV_TIME_ZONE_E0100;
                break;
            case SYSTEM_TIME_ZONE_E0200:
                netDevValue = NETDEV_TIME_ZONE_E0200;
                break;
            case SYSTEM_TIME_ZONE_E0300:
                netDevValue = NETDEV_TIME_ZONE_E0300;
                break;
            case SYSTEM_TIME_ZONE_E0330:
                netDevValue = NETDEV_TIME_ZONE_E0330;
                break;
            case SYSTEM_TIME_ZONE_E0400:
                netDevValue = NETDEV_TIME_ZONE_E0400;
                break;
            case SYSTEM_TIME_ZONE_E0430:
                netDevValue = NETDEV_TIME_ZONE_E0430;
                break;
            case SYSTEM_TIME_ZONE_E0500:
                netDevValue = NETDEV_TIME_ZONE_E0500;
                break;
            case SYSTEM_TIME_ZONE_E0530:
                netDevValue = NETDEV_TIME_ZONE_E0530;
                break;
            case SYSTEM_TIME_ZONE_E0545:
                netDevValue = NETDEV_TIME_ZONE_E0545;
                break;
            case SYSTEM_TIME_ZONE_E0600:
                netDevValue = NETDEV_TIME_ZONE_E0600;
                break;
            case SYSTEM_TIME_ZONE_E0630:
                netDevValue = NETDEV_TIME_ZONE_E0630;
                break;
            case SYSTEM_TIME_ZONE_E0700:
                netDevValue = NETDEV_TIME_ZONE_E0700;
                break;
            case SYSTEM_TIME_ZONE_E0800:
                netDevValue = NETDEV_TIME_ZONE_E0800;
                break;
            case SYSTEM_TIME_ZONE_E0900:
                netDevValue = NETDEV_TIME_ZONE_E0900;
                break;
            case SYSTEM_TIME_ZONE_E0930:
                netDevValue = NETDEV_TIME_ZONE_E0930;
                break;
            case SYSTEM_TIME_ZONE_E1000:
                netDevValue = NETDEV_TIME_ZONE_E1000;
                break;
            case SYSTEM_TIME_ZONE_E1100:
                netDevValue = NETDEV_TIME_ZONE_E1100;
                break;
            case SYSTEM_TIME_ZONE_E1200:
                netDevValue = NETDEV_TIME_ZONE_E1200;
                break;
            case SYSTEM_TIME_ZONE_E1300:
                netDevValue = NETDEV_TIME_ZONE_E1300;
                break;

            // The cases from here on cover the zones whose codes are 34 to 39; for example, E1400
            // = 50400 goes to 39.
            case SYSTEM_TIME_ZONE_E1400:
                netDevValue = NETDEV_TIME_ZONE_E1400;
                break;

            case SYSTEM_TIME_ZONE_E0830:
                netDevValue = NETDEV_TIME_ZONE_E0830;
                break;

            case SYSTEM_TIME_ZONE_E0845:
                netDevValue = NETDEV_TIME_ZONE_E0845;
                break;

            case SYSTEM_TIME_ZONE_E1030:
                netDevValue = NETDEV_TIME_ZONE_E1030;
                break;

            case SYSTEM_TIME_ZONE_E1245:
                netDevValue = NETDEV_TIME_ZONE_E1245;
                break;

            // This catches every other int, including whole-hour offsets with no constant such as
            // -13 × 3600 = -46800.
            default:
                netDevValue = NETDEV_TIME_ZONE_INVALID;
        }

        // The result is always either one of 0 to 39 or 255.
        return netDevValue;
    }



}
