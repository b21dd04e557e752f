/*
 * Adds one throwable to another's suppressed list by invoking the reflectively found Throwable
 * method, and does nothing when that method was not found.
 */
package suppression;

import H0.x_2;

import h2.e_2;

import java.lang.reflect.Method;

public class ThrowableSuppressor {

    public e_2 createStrategy() {
        return new h2.c_2();
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            x_2.j(cause, "cause");
            x_2.j(exception, "exception");
            Method addSuppressedMethod = ThrowableMethods.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Anything thrown here, from the argument checks or from invoke, is rethrown as the
            // same object without a checked declaration.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
