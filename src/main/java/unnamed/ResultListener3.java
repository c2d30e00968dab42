/*
 * Callback interface receiving a single ResultHolder when a result arrives.
 */
package unnamed;

public interface ResultListener3
{
    void onResult(final ResultHolder result);
}
