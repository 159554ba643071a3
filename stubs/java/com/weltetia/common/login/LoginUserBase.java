// Stand-in (stubs/) for the host app's sign-in state: the user is always signed in.
package com.weltetia.common.login;

public class LoginUserBase {

    public static boolean hasLogin() {
        return true;
    }
}
