/*
 * Manual runner: starts the app the way Dart does and prints the application and activity classes.
 * It then sends each nonblank line of the file named by the messages property, printing the reply
 * (null when there is none) and every activity that line started.
 */
package com.melrovio.apu;

import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 启动示例，常规测试不运行：mvn -q test -Dtest=StartExample -Dmessages=messages.txt
 * 按清单启动应用和启动页，把文件中每行JSON当作Dart消息发出，打印回复和被启动的Activity
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        Dart dart = new Dart();
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", " + dart.activity.getClass().getName());
        // Without -Dmessages the property is null, and Paths.get throws before any message is
        // sent.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            System.out.println("< " + dart.send(line));
            // Drains every intent queued by this message, so the next line's output shows only its
            // own activities.
            for (Intent intent = dart.next(); intent != null; intent = dart.next()) {
                System.out.println("started " + intent);
            }
        }
    }
}
