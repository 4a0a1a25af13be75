/*
 * Groups static and instance helpers that each do one fixed thing: print a constant greeting, hand
 * back the current time as a new Date, run an empty counting loop, throw a wrapped failure, or
 * print which way the clock moved between reads. None of the methods reads or writes a field, so
 * instances carry no state and calls may come in any order. Each group repeats one body under
 * numbered names, so the behaviour does not depend on which number is called.
 */
package com.calviria.metro.module.sample;

import java.util.Date;

public class SampleHelperOne {

    /**
     * Prints the same line whatever is passed; the array is never read, so null or an empty array
     * behaves like any other.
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

    /**
     * Builds a new Date from the clock at call time, so two calls give separate objects, and the
     * later one is equal or later unless the system clock is set back.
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

    /**
     * Same result as the other numbered variants; a caller changing the returned Date does not
     * affect later calls.
     */
    public Date currentDate10() {
        return new Date();
    }

    public void spinLoop1() {
        // Counts i from 0 to 9 with an empty body; the loop variable is local, so nothing outside
        // the method changes.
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
        // Ten passes, as in the other loops; changing the bound changes only how long the call
        // takes.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Never returns normally: every call ends with a RuntimeException.
     */
    public void throwWrappedFailure1() {
        try {
            // The checked Exception is caught at once by the clause below, so the method needs no
            // throws declaration.
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping keeps the original as the cause: a caller catching RuntimeException finds
            // getCause().getMessage() equal to "Failed".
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

    public void throwWrappedFailure7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure8() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure9() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes one clock reading as the reference, then compares later readings against it to pick
     * one of three messages.
     */
    public void reportTimeDirection1() {
        long timeSnap = System.currentTimeMillis();
        // System.currentTimeMillis follows the wall clock, so a reading below the snapshot happens
        // only if the system time is set back between the two calls.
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

    public void reportTimeDirection6() {
        long timeSnap = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeSnap) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeSnap) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void reportTimeDirection7() {
        long timeSnap = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeSnap) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeSnap) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void reportTimeDirection8() {
        long timeSnap = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeSnap) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeSnap) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void reportTimeDirection9() {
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
     * Same three-way check as the variants above; the outcome depends only on the clock readings,
     * not on the instance.
     */
    public void reportTimeDirection10() {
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
