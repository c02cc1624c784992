package com.calbedor.mediaplayer.videocache;

import java.util.Objects;

/**
 * Contains useful methods to check code preconditions. If some precondition (condition) is not satisfied this utility throws
 */
final class Preconditions {

    /**
     * Checks {@link Object} to be not null.
     *
     * @param o object to check
     * @throws NullPointerException if object {@code o} is null
     */
   static <T> T checkNotNull(T o) {
       // Returns the argument so the check can sit inline in an assignment.
       return Objects.requireNonNull(o);
    }

    /**
     * Checks all {@link Object} to be not null.
     *
     * @param objects objects to check
     * @throws NullPointerException if any object from {@code objects} is null
     */
   static void checkAllNotNull(Object... objects) {
       // Stops at the first null element. A null array passed as the whole varargs also throws,
       // from the loop itself.
       for (Object object : objects) {
           Objects.requireNonNull(object);
       }
    }

    /**
     * Checks {@link Object} to be not null with custom err message.
     *
     * @param o   object to check
     * @param msg custom err message to use
     * @throws NullPointerException if object {@code o} is null
     */
   static <T> T checkNotNull(T o, String msg) {
       return Objects.requireNonNull(o, msg);
    }

    /**
     * Ensures truth.
     *
     * @param expression the boolean to check
     * @throws IllegalArgumentException if expression is false
     */
   static void checkArgument(boolean expression) {
        // Throws without a message; use the two-argument overload when the cause must be readable.
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Ensures truth.
     *
     * @param expression   the boolean to check
     * @param errorMessage the exception message to use if the check fails
     * @throws IllegalArgumentException if expression is false
     */
    static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
