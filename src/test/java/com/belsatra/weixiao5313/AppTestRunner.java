/*
 * At the end of each test, calls AppTestSupport.dropRequests inside that test's sandbox, before
 * Robolectric's own cleanup runs.
 */
package com.belsatra.weixiao5313;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Robolectric's runner, which also drops the app's server requests still on the way when a test
 * ends, so that no late reply reaches the next test's new application.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // Loaded through the test class's loader because Robolectric's sandbox has its own
            // copy of the app and test classes, and the runner's copy would clear a different
            // ApiRequests; invoke(null) works because the method is static.
            bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass(AppTestSupport.class.getName()).getMethod("dropRequests").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Exceptions thrown inside dropRequests arrive as InvocationTargetException, which is
            // caught here as well.
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
