/*
 * Holds the page address that receives the session cookies and is loaded after login.
 */
package com.module.machine.value;

public class MachineUrl {

    public static final String MACHINE_MAIN_URL = "https://www.campus.example/app/anon/index.jspx";
}
