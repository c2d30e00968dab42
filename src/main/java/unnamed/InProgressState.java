/*
 * Immutable progress state holding the latest event. Equality compares events by value, and
 * toString always reports direction -1.
 */
package unnamed;

public final class InProgressState extends CertPathBuilderBase
{
    public final ProgressEvent latestEvent;

    public InProgressState(ProgressEvent latestEvent)
    {
        this.latestEvent = latestEvent;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (obj != null && InProgressState.class == obj.getClass())
            {
                obj = (InProgressState)obj;
                return CompatUtils.isEqual(latestEvent, ((InProgressState) (obj)).latestEvent);
            } else
            {
                return false;
            }
        } else
        {
            return true;
        }
    }

    @Override
    public final int hashCode()
    {
        // Offsets the event's hash by 31, so an event hashing to 100 gives 69, and equal events
        // still give equal hashes.
        return latestEvent.hashCode() - 31;
    }

    @Override
    public final String toString()
    {
        return "InProgress(latestEvent=" + latestEvent + ", direction=-1)";
    }

}
