/*
 * Reads and sets the system default input method by running shell commands and reading their
 * standard output. Both methods log and swallow every exception, so callers see an empty id or no
 * change instead of an error.
 */
package com.belbevio.muse.desktop;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class InputMethodUtil {
    public static String getSystemInputMethodId() {
        Logger2.info("OttInputManager getSystemInputMid");
        try {
            Process process = Runtime.getRuntime().exec("settings get secure default_input_method");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String id = reader.readLine();
            reader.close();

            // Only the first output line is used; an empty or missing line, or any failure, falls
            // through to the empty-string result.
            if (!TextUtils.isEmpty(id)) {
                process.destroy();
                return id;
            }
            process.destroy();
        } catch (Exception e) {
            Logger2.errorWithCause(e, "OttInputManager getSystemInputMid error.");
        }

        return "";
    }

    public static void setSystemInputMethod(String imid) {
        Logger2.info("OttInputManager setSystemInput: %s", imid);

        if (TextUtils.isEmpty(imid)) {
            Logger2.error("OttInputManager setSystemInput empty mid");
            return;
        }

        String cmd = "ime set " + imid;
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            // Logs output until the stream ends or gives an empty line; the command's result is
            // only logged, never checked.
            while (true) {
                String line = reader.readLine();
                if (TextUtils.isEmpty(line)) {
                    break;
                }
                Logger2.info("OttInputUtil setSystemInput result: %s", line);
            }

            process.destroy();
        } catch (Exception e) {
            Logger2.errorWithCause(e, "OttInputManager setSystemInput error.");
        }
    }
}
