package at.meldalin.framework.debug;

/**
 * This static class is used for output of any in the system occurring problems
 * and errors.
 */
public class Debug {

    private static StringBuffer debugBuffer = new StringBuffer(255);
    private static StringBuffer errorBuffer = new StringBuffer(255);
    private static StringBuffer stateBuffer = new StringBuffer(255);
    /**
     * Only debug entries honour this switch; errors and state are always recorded.
     */
    public static boolean allowdebug = true;
    public static DebugListener debuglistener;

    /**
     * Appends an element to the stringbuffer for saving caught errors.
     * @param appString Error string to append to the errorBuffer
     */
    public static final void appenderror(String appString) {

        if (appString != null && appString.length() > 0) {
            appString += ", ";
        }
        // Printed before the null check, so a null entry is still shown but not buffered.
        System.out.println("APPEND ERROR: " + appString);

        if (errorBuffer == null || appString == null) {
            return;
        } else if (errorBuffer.length() + appString.length() > 255) {
            if (debuglistener != null) {
                debuglistener.errorIsFull(errorBuffer.append(appString).toString());
            }
            errorBuffer = new StringBuffer(255);
        }
        // After an overflow the entry also starts the fresh buffer; a single entry over 255 chars
        // still lands here.
        errorBuffer.append(appString);

    }

    /**
     * Appends an element to the stringbuffer for debugging.
     * @param appString Debug string to append to the debugBuffer
     */
    public static final void appenddebug(String appString) {
        if (!allowdebug) {
            return;
        }
        if (appString != null && appString.length() > 0) {
            // Debug entries end with a newline, errors and state with ", ".
            appString += "\n";
        }

        if (debugBuffer == null || appString == null) {
            return;
        } else if (debugBuffer.length() + appString.length() > 255) {
            if (debuglistener != null) {
                debuglistener.debugIsFull(debugBuffer.append(appString).toString());
            }
            debugBuffer = new StringBuffer(255);
        }
        debugBuffer.append(appString);
    }

    /**
     * Appends an element to the stringbuffer for saving state information.
     * @param appString State string to append to the stateBuffer
     */
    public static final void appendstate(String appString) {

        if (appString != null && appString.length() > 0) {
            appString += ", ";
        }

        if (stateBuffer == null || appString == null) {
            return;
        } else if (stateBuffer.length() + appString.length() > 255) {
            if (debuglistener != null) {
                debuglistener.stateIsFull(stateBuffer.append(appString).toString());
            }
            stateBuffer = new StringBuffer(255);
        }
        stateBuffer.append(appString);

    }

    /**
     * Returns a String containing the collected errors
     */
    public static final String geterror() {
        return errorBuffer.toString();

    }
    
    public static final void clearError(){
        errorBuffer = new StringBuffer(255);
    }

    public static final String getdebug() {
        return debugBuffer.toString();
    }

    public static final String getstate() {
        return stateBuffer.toString();
    }
    
    /**
     * Nothing is sent to debuglistener, so buffered text is discarded.
     */
    public static final void resetStrings(){
        errorBuffer = new StringBuffer(255);
        debugBuffer = new StringBuffer(255);
        stateBuffer = new StringBuffer(255);
    }
}
