/*
 * Holds the single ARouter path for the machine module.
 */
package com.module.config.route;

public class MachineRoutePath {
    private static final String module_machine = "/module_machine";

    public static final String MACHINE_ACTIVITY = module_machine+"/MachineActivity";
}
