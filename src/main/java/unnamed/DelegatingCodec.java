/*
 * Wraps another codec so that null values pass through. decode yields null when the lazy task
 * holds no value, and encode writes a null marker for a null object; otherwise both delegate. The
 * descriptor wraps the delegate's descriptor, and equality and hashing go by the delegate.
 */
package unnamed;

public final class DelegatingCodec implements Codec
{

    public final Codec delegate;
    public final DescriptorImpl descriptor;

    public DelegatingCodec(Codec delegate)
    {
        this.delegate = delegate;
        // Built once here, so getDescriptor returns the same instance on each call.
        descriptor = new DescriptorImpl(delegate.getDescriptor());
    }

    @Override
    public final Object decode(PlaylistTask lazyTask)
    {
        if (lazyTask.hasValue())
        {
            return lazyTask.decodeValue(delegate);
        } else
        {
            return null;
        }
    }

    @Override
    public final void encode(EncodingContext context, Object obj)
    {
        if (obj != null)
        {
            context.encodeValue(delegate, obj);
            return;
        } else
        {
            context.encodeNull();
            return;
        }
    }

    @Override
    public final Descriptor getDescriptor()
    {
        return descriptor;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj != null)
        {
            // Requires the exact class before comparing the two delegates.
            if (DelegatingCodec.class != obj.getClass())
            {
                return false;
            }
            obj = (DelegatingCodec)obj;
            return CompatUtils.isEqual(delegate, ((DelegatingCodec) (obj)).delegate);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return delegate.hashCode();
    }
}
