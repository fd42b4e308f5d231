package com.braberia.wbfinance.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs one of a fixed set of shell commands and returns the first line it prints, or null when it
 * cannot be run or prints nothing.
 */
public class ShellCommand {

    public enum CommandType {
        check_su_binary(new String[]{"/system/xbin/which", "su"});

        final String[] command;

        CommandType(String[] command) {
            this.command = command;
        }
    }

    public String execute(CommandType commandType) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(commandType.command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine();
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
