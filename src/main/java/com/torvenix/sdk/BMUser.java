/*
 * A global BMID; UpdateDialogTest sets it to 1 to change the prompt's title.
 */
package com.torvenix.sdk;

public class BMUser {
    public static int BMID;
}
