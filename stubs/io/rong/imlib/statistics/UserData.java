// Stand-in for the IM SDK's user data holder; the app uses its name as the local database file name.
package io.rong.imlib.statistics;

public class UserData {
    public static String name = "userdata.db";
}
