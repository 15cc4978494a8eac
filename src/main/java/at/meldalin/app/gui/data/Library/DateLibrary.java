package at.meldalin.app.gui.data.Library;

/**
 * This Class will handle date calculations and formating
 */
public class DateLibrary {

    /**
     * This method will return the age of an element. It takes the start time
     * in millieseconds (System.currentTimeMillis()) as parameter.
     *
     * @param startTime The start time of the element
     * @param shortVers True if the short version should be returned
     * @return string of the age (e.g. 20min, 2h 5min)
     */

    public static String formatedAge(long startTime, boolean shortVers) {
        // The difference in milliseconds
        long diff = System.currentTimeMillis() - startTime;

        // A start time up to five minutes (300000 ms) in the future reads as 0min; further ahead
        // gives " ---".
        if (diff < 0) {
            // too long in the future, maybe an error
            if (diff < -1000 * 5 * 60) {
                return " ---";
            }
            return " " + "0" + "min";
        }

        // The diffs
        long minutes = diff / (1000 * 60);
        // Truncating division, e.g. 7,500,000 ms is 125 minutes, 2 hours, 0 days; with shortVers
        // that prints "2h 5min".
        long hours = minutes / 60;
        long days = hours / 24;

        // check the diff
        if (days > 0) {
            if (days > 1 || days == 0) {
                // German labels: plural for every count but one.
                return days + " Tagen";
            } else {
                return days + " Tag";
            }
        } else if (hours > 0) {
            // Minutes left over after whole hours, 125 - 120 = 5 in the example above.
            long minPart = minutes - (hours * 60);
            if (hours > 1 || hours == 0) {
                // The long form omits the leftover minutes.
                return hours + ((shortVers) ? "h " + minPart + "min" : " Stunden");
            } else {
                return hours + ((shortVers) ? "h " + minPart + "min" : " Stunde");
            }
        } else {
            if (minutes > 1 || minutes == 0) {
                return minutes + ((shortVers) ? "min" : " Minuten");
            } else {
                return minutes + ((shortVers) ? "min" : " Minute");
            }
        }
    }
}
