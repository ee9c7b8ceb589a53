package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ReflectionUtilsTest {
    @Test
    public void findsAndInvokesMethodsByClassOrName() throws Exception {
        Method method = ReflectionUtils.getMethodForArgs(String.class, "concat", "java.lang.String");
        assertEquals("ab", ReflectionUtils.invokeMethod(method, "a", "b"));
        assertEquals(Integer.class, ReflectionUtils.findClass("java.lang.Integer"));
    }

    @Test
    public void failuresYieldNullInsteadOfThrowing() throws Exception {
        assertNull(ReflectionUtils.findClass("no.such.Type"));
        Method method = ReflectionUtilsTest.class.getDeclaredMethod("secret");
        assertNull(ReflectionUtils.invokeMethod(method, this));
    }

    private String secret() {
        return "hidden";
    }
}
