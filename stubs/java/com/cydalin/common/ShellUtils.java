// Stand-in for the CydaLin printer SDK's com.cydalin.common.ShellUtils (not served): runs a
// command script through the shell and returns its exit code (-1 when it cannot run).
package com.cydalin.common;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ShellUtils {
    public static int runCommand(String command) {
        try {
            Process process = new ProcessBuilder("sh").redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(command.getBytes(StandardCharsets.UTF_8));
            }
            return process.waitFor();
        } catch (Exception e) {
            return -1;
        }
    }
}
