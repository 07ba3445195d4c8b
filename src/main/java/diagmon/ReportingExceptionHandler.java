/*
 * Runs when a thread dies with an uncaught exception. If the configuration is agreed, it writes a
 * report file under the app's files directory. It then always passes the same thread and throwable
 * to the handler that was in place before.
 */
package diagmon;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import diagmonconfig.DiagnosticsConfiguration;
import logging.FillDefaults;

/**
 * Writes an uncaught exception into a report file for the diagnostics agent (when the user agreed),
 * then hands it to the handler that was installed before.
 */
public final class ReportingExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;
    public final DiagnosticsConfiguration configuration;

    public ReportingExceptionHandler(Context context, Thread.UncaughtExceptionHandler previous,
            DiagnosticsConfiguration configuration) {
        this.context = context;
        this.previous = previous;
        this.configuration = configuration;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (configuration.isAgreed()) {
            // The result of mkdirs is not checked; if the folder is missing, the FileWriter's
            // IOException ends up in the catch below.
            File dir = new File(context.getFilesDir(), "diagmon");
            dir.mkdirs();
            // The millisecond timestamp gives each crash its own file. The file's first line is
            // the service id and the thread name, followed by the stack trace.
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".log")))) {
                out.println(configuration.serviceId + " " + thread.getName());
                throwable.printStackTrace(out);
            } catch (IOException e) {
                FillDefaults.error("report failed " + e);
            }
        }
        // Runs after the report is closed, so the file is written before the previous handler
        // acts. With no previous handler, nothing else happens.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
