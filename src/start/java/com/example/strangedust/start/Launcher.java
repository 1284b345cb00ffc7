package com.example.strangedust.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.StandIns;

/**
 * Starts the app the way a user does, with Robolectric as its host: the stand-in servers first,
 * then the launcher activity (see StartRun).
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        StandIns.start();
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
