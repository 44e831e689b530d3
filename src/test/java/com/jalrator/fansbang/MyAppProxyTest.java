/*
 * Checks that open() runs MyAppProxy's start hook, by capturing standard output while it runs and
 * then looking for the hook's printed line.
 */
package com.jalrator.fansbang;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppProxyTest extends Page {
    @Test
    public void appStartRunsTheHook() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            open();
        } finally {
            // Restores the console even when open() throws, so later output still shows.
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("MyAppProxy Init"));
    }
}
