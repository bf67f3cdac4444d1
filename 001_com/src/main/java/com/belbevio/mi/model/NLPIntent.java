/*
 * Wraps a device command and counts as empty when that command is missing or reports itself empty,
 * which NLPContent and NLPAnswer check before calling getDeviceCommand.
 */
package com.belbevio.mi.model;

public class NLPIntent {
    private NLPDeviceCmd device_command;

    public NLPDeviceCmd getDeviceCommand() {
        return device_command;
    }

    public boolean isEmpty() {
        return device_command == null || device_command.isEmpty();
    }

    public void setDeviceCommand(NLPDeviceCmd deviceCmd) {
        this.device_command = deviceCmd;
    }
}
