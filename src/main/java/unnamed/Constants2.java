/*
 * Non-instantiable holder class; its private constructor prevents creating instances.
 */
package unnamed;

/**
 * 常量
 */
public final class Constants2
{
    private Constants2()
    {
    }
}
