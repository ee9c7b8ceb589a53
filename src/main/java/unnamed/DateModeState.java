/*
 * Mutable holder of an int mode, which starts at DEFAULT_MODE (11), and a Date that starts null;
 * setMode stores any int without checking it against the two constants.
 */
package unnamed;

import java.util.Date;

class DateModeState
{
    public static final int DEFAULT_MODE = 11;
    public static final int ALTERNATE_MODE = 12;
    int mode = DEFAULT_MODE;
    Date date = null;

    public int getMode() {
        return mode;
    }

    public Date getDate() {
        return date;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }
}
