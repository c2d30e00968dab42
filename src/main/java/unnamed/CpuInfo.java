/*
 * Holds the processor count available to the JVM, read once when the class loads.
 */
package unnamed;

public abstract class CpuInfo {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

}
