/*
 * Provides numbered copies of five fixed behaviours: printing "Hello", returning a new Date for
 * the current moment, running an empty ten-pass loop, throwing a RuntimeException that wraps a
 * checked Exception, and printing how the clock moved across successive reads. With no fields and
 * no calls between methods, each method's result depends only on the system clock or on nothing at
 * all.
 */
package com.calviria.metro.module.sample;

import java.util.Date;

public class SampleHelperTwo {

    /**
     * Static, so it can be called without an instance; the argument, null or not, has no effect on
     * the output.
     */
    public static void sayHello1(String[] message) {
        System.out.println("Hello");
    }

    public static void sayHello2(String[] message) {
        System.out.println("Hello");
    }

    public static void sayHello3(String[] message) {
        System.out.println("Hello");
    }

    public static void sayHello4(String[] message) {
        System.out.println("Hello");
    }

    public static void sayHello5(String[] message) {
        System.out.println("Hello");
    }

    public static void sayHello6(String[] message) {
        System.out.println("Hello");
    }

    public static void sayHello7(String[] message) {
        System.out.println("Hello");
    }

    public static void sayHello8(String[] message) {
        System.out.println("Hello");
    }

    public static void sayHello9(String[] message) {
        System.out.println("Hello");
    }

    /**
     * Returns a Date built from the current system time; since Date is mutable, handing out a new
     * one per call keeps callers' changes apart.
     */
    public Date currentDate1() {
        return new Date();
    }

    public Date currentDate2() {
        return new Date();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Date currentDate4() {
        return new Date();
    }

    public Date currentDate5() {
        return new Date();
    }

    public Date currentDate6() {
        return new Date();
    }

    public Date currentDate7() {
        return new Date();
    }

    public Date currentDate8() {
        return new Date();
    }

    public Date currentDate9() {
        return new Date();
    }

    public Date currentDate10() {
        return new Date();
    }

    /**
     * The loop runs while i < 10, that is for i = 0 to 9, and leaves no trace after returning.
     */
    public void spinLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop6() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop7() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop8() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop9() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Cannot complete normally; the thrown object is always a RuntimeException whose cause is a
     * plain Exception.
     */
    public void throwWrappedFailure1() {
        try {
            // Thrown inside the try so the catch below turns it into an unchecked exception before
            // it leaves the method.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Final wrapped-failure variant; it behaves the same as the first, including the cause message
     * "Failed".
     */
    public void throwWrappedFailure7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Picks one of three messages by comparing a clock snapshot with later readings taken inside
     * the conditions.
     */
    public void reportTimeDirection1() {
        long timeSnap = System.currentTimeMillis();
        // Since currentTimeMillis tracks the adjustable system clock, this holds only when the
        // time is set back between the snapshot and this call.
        if (System.currentTimeMillis() < timeSnap) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeSnap) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void reportTimeDirection2() {
        long timeSnap = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeSnap) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeSnap) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void reportTimeDirection3() {
        long timeSnap = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeSnap) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeSnap) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void reportTimeDirection4() {
        long timeSnap = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeSnap) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeSnap) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Last of the time-direction variants; the printed line goes to standard output and nothing is
     * returned.
     */
    public void reportTimeDirection5() {
        long timeSnap = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeSnap) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeSnap) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }
}
