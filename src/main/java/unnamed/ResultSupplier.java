/*
 * Produces a SuppliedResult on demand through its single supply method.
 */
package unnamed;

public interface ResultSupplier
{
    SuppliedResult supply();

}
