/*
 * Finds, once at class initialization, the public Throwable method named addSuppressed that takes
 * a single Throwable, and exposes it as addSuppressedMethod. The field stays null if no such
 * method exists.
 */
package suppression;

import H0.x_2;

import java.lang.reflect.Method;

public abstract class ThrowableMethods {
   public static final Method addSuppressedMethod;

   static {
      Method[] throwableMethods = Throwable.class.getMethods();
      x_2.i(throwableMethods, "throwableMethods");
      Method found = null;

      // Looks for addSuppressed(Throwable)
      for (Method candidate : throwableMethods) {
         if (x_2.c(candidate.getName(), "addSuppressed")) {
            Class[] parameterTypes = candidate.getParameterTypes();
            x_2.i(parameterTypes, "it.parameterTypes");
            Object parameterType;
            // Any other parameter count leaves the type null for the check below.
            if (parameterTypes.length == 1) {
               parameterType = parameterTypes[0];
            } else {
               parameterType = null;
            }

            if (x_2.c(parameterType, Throwable.class)) {
               found = candidate;
               break;
            }
         }
      }

      addSuppressedMethod = found;

      // getSuppressed is looked up as well, but the result is not kept
      int index = 0;
      for (int length = throwableMethods.length; index < length && !x_2.c(throwableMethods[index].getName(), "getSuppressed"); ++index) {
      }
   }
}
